/*
 * Creates Citizens player-type NPCs for the quests, passives, ranks, prefix and suffix shops, and
 * opens the matching GUI when one of them is left clicked. Each NPC is named from the
 * colour-translated name of its entry in settings.NPCs. The click handler finds the shop by
 * comparing the clicked NPC's name with those same translated names, so the config names are the
 * only link between creation and dispatch. Created NPCs are kept in shared settings fields.
 */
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

public class NPCManager implements Listener {
    public RaindropQuests plugin;

    public NPCManager(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    //Create Quests Shop NPC
    public void createQuestNPC(World world, double x, double y, double z, float yaw, float pitch) {
        // The NPC name is colour-translated from the "Quests" entry in settings. The click handler
        // matches clicks against the same translated name. Throws if the entry is absent.
        plugin.settings.questNPC = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, ChatColor.translateAlternateColorCodes('&', plugin.settings.NPCs.get("Quests").name));
        // The given yaw and pitch set which way the NPC faces once it spawns at the given
        // coordinates.
        plugin.settings.questNPC.spawn(new Location(world, x, y, z, yaw, pitch));
        plugin.settings.questNPC.isProtected();
    }

    //Create passives shop NPC
    public void createPassivesNPC(World world, double x, double y, double z, float yaw, float pitch) {
        // The passives, ranks, prefix and suffix NPCs all write to the one storeNPC field, so
        // after several are created it refers only to the most recently created one.
        plugin.settings.storeNPC = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, ChatColor.translateAlternateColorCodes('&', plugin.settings.NPCs.get("Passives").name));
        plugin.settings.storeNPC.spawn(new Location(world, x, y, z, yaw, pitch));
        plugin.settings.storeNPC.isProtected();
    }

    //Create ranks shop NPC
    public void createRanksNPC(World world, double x, double y, double z, float yaw, float pitch) {
        plugin.settings.storeNPC = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, ChatColor.translateAlternateColorCodes('&', plugin.settings.NPCs.get("Ranks").name));
        plugin.settings.storeNPC.spawn(new Location(world, x, y, z, yaw, pitch));
        plugin.settings.storeNPC.isProtected();
    }

    //Create Prefix shop NPC
    public void createPrefixNPC(World world, double x, double y, double z, float yaw, float pitch) {
        plugin.settings.storeNPC = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, ChatColor.translateAlternateColorCodes('&', plugin.settings.NPCs.get("Prefix").name));
        plugin.settings.storeNPC.spawn(new Location(world, x, y, z, yaw, pitch));
        plugin.settings.storeNPC.isProtected();
    }

    //Create Suffix shop NPC
    public void createSuffixNPC(World world, double x, double y, double z, float yaw, float pitch) {
        plugin.settings.storeNPC = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, ChatColor.translateAlternateColorCodes('&', plugin.settings.NPCs.get("Suffix").name));
        plugin.settings.storeNPC.spawn(new Location(world, x, y, z, yaw, pitch));
        plugin.settings.storeNPC.isProtected();
    }

    //EventHandler for when NPCs are left clicked
    @EventHandler
    public void npcClicked(NPCLeftClickEvent e) {
        // Names are compared ignoring case, and the first matching branch wins. If two config
        // entries translate to the same name, clicks on either NPC open the earlier shop, for
        // example Quests before Passives. An NPC whose name matches none of the five is ignored.
        if (e.getNPC().getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', plugin.settings.NPCs.get("Quests").name))) {
            plugin.settings.questGUI.createQuestGUI(e.getClicker());
        } else if (e.getNPC().getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', plugin.settings.NPCs.get("Passives").name))) {
            plugin.settings.passivesGUI.createPassivesGUI(e.getClicker());
        } else if (e.getNPC().getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', plugin.settings.NPCs.get("Ranks").name))) {
            // The ranks, prefix and suffix GUIs are reached through the rainingRanks object, while
            // the quests and passives GUIs hang directly off settings.
            plugin.settings.rainingRanks.rankGUI.createRankGUI(e.getClicker());
        } else if (e.getNPC().getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', plugin.settings.NPCs.get("Prefix").name))) {
            plugin.settings.rainingRanks.prefixManager.createPrefixGUI(e.getClicker());
        } else if (e.getNPC().getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', plugin.settings.NPCs.get("Suffix").name))) {
            plugin.settings.rainingRanks.suffixManager.createSuffixGUI(e.getClicker());
        }
    }
}
