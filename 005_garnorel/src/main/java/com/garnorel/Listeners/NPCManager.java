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

/**
 * Spawns Citizens NPCs for the plugin's menus and opens the matching menu when one is
 * left-clicked.
 */
@Deprecated
public class NPCManager implements Listener {

    /**
     * The display name comes from the Quests entry in the NPC settings, with ampersand colour
     * codes translated.
     */
    public void createQuestNPC(World world, double x, double y, double z, float yaw, float pitch) {
        RaindropQuests.getInstance().settings.questNPC = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, ChatColor.translateAlternateColorCodes('&', RaindropQuests.getInstance().settings.NPCs.get("Quests").name));
        RaindropQuests.getInstance().settings.questNPC.spawn(new Location(world, x, y, z, yaw, pitch));
        RaindropQuests.getInstance().settings.questNPC.isProtected();
    }

    /**
     * The Passives, Ranks, Prefix and Suffix spawners all assign the same storeNPC field, so only
     * the most recently spawned of them stays referenced there.
     */
    public void createPassivesNPC(World world, double x, double y, double z, float yaw, float pitch) {
        RaindropQuests.getInstance().settings.storeNPC = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, ChatColor.translateAlternateColorCodes('&', RaindropQuests.getInstance().settings.NPCs.get("Passives").name));
        RaindropQuests.getInstance().settings.storeNPC.spawn(new Location(world, x, y, z, yaw, pitch));
        RaindropQuests.getInstance().settings.storeNPC.isProtected();
    }

    public void createRanksNPC(World world, double x, double y, double z, float yaw, float pitch) {
        RaindropQuests.getInstance().settings.storeNPC = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, ChatColor.translateAlternateColorCodes('&', RaindropQuests.getInstance().settings.NPCs.get("Ranks").name));
        RaindropQuests.getInstance().settings.storeNPC.spawn(new Location(world, x, y, z, yaw, pitch));
        RaindropQuests.getInstance().settings.storeNPC.isProtected();
    }

    public void createPrefixNPC(World world, double x, double y, double z, float yaw, float pitch) {
        RaindropQuests.getInstance().settings.storeNPC = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, ChatColor.translateAlternateColorCodes('&', RaindropQuests.getInstance().settings.NPCs.get("Prefix").name));
        RaindropQuests.getInstance().settings.storeNPC.spawn(new Location(world, x, y, z, yaw, pitch));
        RaindropQuests.getInstance().settings.storeNPC.isProtected();
    }

    public void createSuffixNPC(World world, double x, double y, double z, float yaw, float pitch) {
        RaindropQuests.getInstance().settings.storeNPC = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, ChatColor.translateAlternateColorCodes('&', RaindropQuests.getInstance().settings.NPCs.get("Suffix").name));
        RaindropQuests.getInstance().settings.storeNPC.spawn(new Location(world, x, y, z, yaw, pitch));
        RaindropQuests.getInstance().settings.storeNPC.isProtected();
    }

    /**
     * Menus are chosen by comparing the clicked NPC's name to each configured name, ignoring case,
     * in the order Quests, Passives, Ranks, Prefix, Suffix; the first match wins, so two entries
     * sharing a name always open the earlier one.
     */
    @EventHandler
    public void npcClicked(@NotNull NPCLeftClickEvent event) {
        // Every configured name read here must exist in the NPC settings, since each entry is
        // fetched by its key and its name read directly.
        if (event.getNPC().getName().equalsIgnoreCase(RaindropQuests.getInstance().settings.NPCs.get("Quests").name)) {
            RaindropQuests.getInstance().settings.questGUI.createQuestGUI(event.getClicker());
        } else if (event.getNPC().getName().equalsIgnoreCase(RaindropQuests.getInstance().settings.NPCs.get("Passives").name)) {
            RaindropQuests.getInstance().settings.passivesGUI.createPassivesGUI(event.getClicker());
        } else if (event.getNPC().getName().equalsIgnoreCase(RaindropQuests.getInstance().settings.NPCs.get("Ranks").name)) {
            RaindropQuests.getInstance().settings.ranks.rankGUI.createRankGUI(event.getClicker());
        } else if (event.getNPC().getName().equalsIgnoreCase(RaindropQuests.getInstance().settings.NPCs.get("Prefix").name)) {
            RaindropQuests.getInstance().settings.ranks.prefixManager.createPrefixGUI(event.getClicker());
        } else if (event.getNPC().getName().equalsIgnoreCase(RaindropQuests.getInstance().settings.NPCs.get("Suffix").name)) {
            RaindropQuests.getInstance().settings.ranks.suffixManager.createSuffixGUI(event.getClicker());
        }
    }
}
