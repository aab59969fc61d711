package com.garnorel.Listeners;

import com.garnorel.RaindropQuests;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.event.NPCLeftClickEvent;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.jetbrains.annotations.NotNull;

public class NPCManager implements Listener {
// This method creates the NPCs of the plugins

    /**
     * Creates an NPC through the Citizens NPC registry and spawns it at the given location.
     *
     * @param world Takes the World that this NPC will spawn in
     * @param x     Is x Coordinate of NPC spawn point
     * @param y     Is y Coordinate of NPC spawn point
     * @param z     Is z Coordinate of NPC spawn point
     * @param yaw   Is the yaw of the NPC
     * @param pitch Is the pitch of the NPC
     */
    public void createQuestNPC(World world, double x, double y, double z, float yaw, float pitch) {
        // The NPC's display name comes from the configured name after the '&' colour codes are
        // translated, and npcClicked later matches clicks against the same translated name.
        RaindropQuests.getInstance().settings.questNPC = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, ChatColor.translateAlternateColorCodes('&', RaindropQuests.getInstance().settings.NPCs.get("Quests").name));
        RaindropQuests.getInstance().settings.questNPC.spawn(new Location(world, x, y, z, yaw, pitch));
        // isProtected only reads a flag and its result is thrown away, so this line does not
        // change protection.
        RaindropQuests.getInstance().settings.questNPC.isProtected();
    }

    /**
     * Creates an NPC through the Citizens NPC registry and spawns it at the given location.
     *
     * @param world Takes the World that this NPC will spawn in
     * @param x     Is x Coordinate of NPC spawn point
     * @param y     Is y Coordinate of NPC spawn point
     * @param z     Is z Coordinate of NPC spawn point
     * @param yaw   Is the yaw of the NPC
     * @param pitch Is the pitch of the NPC
     */
    public void createPassivesNPC(World world, double x, double y, double z, float yaw, float pitch) {
        // The passives NPC is stored in storeNPC, the same field that the ranks, prefix and suffix
        // NPCs also write to.
        RaindropQuests.getInstance().settings.storeNPC = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, ChatColor.translateAlternateColorCodes('&', RaindropQuests.getInstance().settings.NPCs.get("Passives").name));
        RaindropQuests.getInstance().settings.storeNPC.spawn(new Location(world, x, y, z, yaw, pitch));
        RaindropQuests.getInstance().settings.storeNPC.isProtected();
    }

    /**
     * Creates an NPC through the Citizens NPC registry and spawns it at the given location.
     *
     * @param world Takes the World that this NPC will spawn in
     * @param x     Is x Coordinate of NPC spawn point
     * @param y     Is y Coordinate of NPC spawn point
     * @param z     Is z Coordinate of NPC spawn point
     * @param yaw   Is the yaw of the NPC
     * @param pitch Is the pitch of the NPC
     */
    public void createRanksNPC(World world, double x, double y, double z, float yaw, float pitch) {
        // This overwrites storeNPC, so only the most recently created store-type NPC stays
        // referenced.
        RaindropQuests.getInstance().settings.storeNPC = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, ChatColor.translateAlternateColorCodes('&', RaindropQuests.getInstance().settings.NPCs.get("Ranks").name));
        RaindropQuests.getInstance().settings.storeNPC.spawn(new Location(world, x, y, z, yaw, pitch));
        RaindropQuests.getInstance().settings.storeNPC.isProtected();
    }

    /**
     * Creates an NPC through the Citizens NPC registry and spawns it at the given location.
     *
     * @param world Takes the World that this NPC will spawn in
     * @param x     Is x Coordinate of NPC spawn point
     * @param y     Is y Coordinate of NPC spawn point
     * @param z     Is z Coordinate of NPC spawn point
     * @param yaw   Is the yaw of the NPC
     * @param pitch Is the pitch of the NPC
     */
    public void createPrefixNPC(World world, double x, double y, double z, float yaw, float pitch) {
        // This also overwrites storeNPC in the same way as the ranks NPC.
        RaindropQuests.getInstance().settings.storeNPC = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, ChatColor.translateAlternateColorCodes('&', RaindropQuests.getInstance().settings.NPCs.get("Prefix").name));
        RaindropQuests.getInstance().settings.storeNPC.spawn(new Location(world, x, y, z, yaw, pitch));
        RaindropQuests.getInstance().settings.storeNPC.isProtected();
    }

    /**
     * Creates an NPC through the Citizens NPC registry and spawns it at the given location.
     *
     * @param world Takes the World that this NPC will spawn in
     * @param x     Is x Coordinate of NPC spawn point
     * @param y     Is y Coordinate of NPC spawn point
     * @param z     Is z Coordinate of NPC spawn point
     * @param yaw   Is the yaw of the NPC
     * @param pitch Is the pitch of the NPC
     */
    public void createSuffixNPC(World world, double x, double y, double z, float yaw, float pitch) {

        // This also overwrites storeNPC, so creating NPCs in a different order changes which one
        // the field keeps.
        RaindropQuests.getInstance().settings.storeNPC = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, ChatColor.translateAlternateColorCodes('&', RaindropQuests.getInstance().settings.NPCs.get("Suffix").name));
        RaindropQuests.getInstance().settings.storeNPC.spawn(new Location(world, x, y, z, yaw, pitch));
        RaindropQuests.getInstance().settings.storeNPC.isProtected();
    }

    @EventHandler  // This is how you will detect if a player clicks an NPC
    public void npcClicked(@NotNull NPCLeftClickEvent event) {

        // The clicked NPC's name is compared, ignoring case, with the configured names in this
        // order, and the first match wins; two NPCs configured with the same name will always open
        // the earlier menu. The configured names have their '&' colour codes translated before
        // comparing.
        if (event.getNPC().getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', RaindropQuests.getInstance().settings.NPCs.get("Quests").name))) {  // Checks if they clicked the already existing NPC

            RaindropQuests.getInstance().settings.questGUI.createQuestGUI(event.getClicker());

        } else if (event.getNPC().getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', RaindropQuests.getInstance().settings.NPCs.get("Passives").name))) {  // Checks if they clicked the already existing NPC

            RaindropQuests.getInstance().settings.passivesGUI.createPassivesGUI(event.getClicker());

        } else if (event.getNPC().getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', RaindropQuests.getInstance().settings.NPCs.get("Ranks").name))) {  // Checks if they clicked the already existing NPC

            RaindropQuests.getInstance().settings.ranks.rankGUI.createRankGUI(event.getClicker());

        } else if (event.getNPC().getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', RaindropQuests.getInstance().settings.NPCs.get("Prefix").name))) {  // Checks if they clicked the already existing NPC

            RaindropQuests.getInstance().settings.ranks.prefixManager.createPrefixGUI(event.getClicker());

        } else if (event.getNPC().getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', RaindropQuests.getInstance().settings.NPCs.get("Suffix").name))) {  // Checks if they clicked the already existing NPC

            RaindropQuests.getInstance().settings.ranks.suffixManager.createSuffixGUI(event.getClicker());
        }
    }
}
