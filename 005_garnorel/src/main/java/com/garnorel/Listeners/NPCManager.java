/*
 * Spawns Citizens player NPCs for the quest, passives, rank, prefix and suffix menus and opens the
 * matching menu when a player left-clicks one. Each NPC is created with a name read from
 * config.yml, and clicks are routed by comparing the clicked NPC's name with those same configured
 * names. An NPC is therefore recognised only while its configured name is unchanged.
 */
package com.garnorel.Listeners;

import com.garnorel.RaindropQuests;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.event.NPCLeftClickEvent;
import net.citizensnpcs.api.npc.NPC;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.jetbrains.annotations.NotNull;

@Deprecated
public class NPCManager implements Listener {

    /**
     * Creates the NPC under the configured Quests name and spawns it at the given position and
     * facing; that name is how npcClicked later recognises it.
     */
    public void createQuestNPC(World world, double x, double y, double z, float yaw, float pitch) {
        NPC questNPC = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, npcName("Quests"));
        questNPC.spawn(new Location(world, x, y, z, yaw, pitch));
        questNPC.isProtected();
    }

    /**
     * The Passives, Ranks, Prefix and Suffix spawners work alike; the spawned NPC stays in the
     * Citizens registry only, no reference is kept here.
     */
    public void createPassivesNPC(World world, double x, double y, double z, float yaw, float pitch) {
        NPC storeNPC = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, npcName("Passives"));
        storeNPC.spawn(new Location(world, x, y, z, yaw, pitch));
        storeNPC.isProtected();
    }

    public void createRanksNPC(World world, double x, double y, double z, float yaw, float pitch) {
        NPC storeNPC = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, npcName("Ranks"));
        storeNPC.spawn(new Location(world, x, y, z, yaw, pitch));
        storeNPC.isProtected();
    }

    public void createPrefixNPC(World world, double x, double y, double z, float yaw, float pitch) {
        NPC storeNPC = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, npcName("Prefix"));
        storeNPC.spawn(new Location(world, x, y, z, yaw, pitch));
        storeNPC.isProtected();
    }

    public void createSuffixNPC(World world, double x, double y, double z, float yaw, float pitch) {
        NPC storeNPC = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, npcName("Suffix"));
        storeNPC.spawn(new Location(world, x, y, z, yaw, pitch));
        storeNPC.isProtected();
    }

    /**
     * The name an NPC is created with and matched by: Citizens.<key>.Name in config.yml, with its
     * '&' colour codes translated.
     */
    private static String npcName(String key) {
        return ChatColor.translateAlternateColorCodes('&', RaindropQuests.getInstance().settings.config.getString("Citizens." + key + ".Name"));
    }

    /**
     * Reads and translates every configured name on each click and compares it with the NPC's name
     * ignoring case. The first name that matches opens its menu for the clicker, and an NPC with
     * any other name is ignored.
     */
    @EventHandler
    public void npcClicked(@NotNull NPCLeftClickEvent event) {
        if (event.getNPC().getName().equalsIgnoreCase(npcName("Quests"))) {
            RaindropQuests.getInstance().settings.questGUI.createQuestGUI(event.getClicker());
        } else if (event.getNPC().getName().equalsIgnoreCase(npcName("Passives"))) {
            RaindropQuests.getInstance().settings.passivesGUI.createPassivesGUI(event.getClicker());
        } else if (event.getNPC().getName().equalsIgnoreCase(npcName("Ranks"))) {
            RaindropQuests.getInstance().settings.ranks.rankGUI.createRankGUI(event.getClicker());
        } else if (event.getNPC().getName().equalsIgnoreCase(npcName("Prefix"))) {
            RaindropQuests.getInstance().settings.ranks.prefixManager.createPrefixGUI(event.getClicker());
        } else if (event.getNPC().getName().equalsIgnoreCase(npcName("Suffix"))) {
            RaindropQuests.getInstance().settings.ranks.suffixManager.createSuffixGUI(event.getClicker());
        }
    }
}
