/*
 * Detects which optional server plugins are enabled, stores a flag for each in plugin.settings,
 * and logs the result. Where a hook is present, it also pulls data from it: MythicMobs type IDs, a
 * Citizens NPCManager, the Vault economy provider and DiscordSRV's linking setting. Later branches
 * read the flags written at the top. The DiscordSRV and Vault steps then overwrite their own
 * flags, so those two flags report whether the feature can be used, not just whether the plugin is
 * installed.
 */
package com.garnorel.Utilities;

import com.garnorel.Listeners.NPCManager;
import com.garnorel.RaindropQuests;

import github.scarsz.discordsrv.DiscordSRV;

import io.lumine.mythic.api.mobs.MythicMob;
import io.lumine.mythic.bukkit.MythicBukkit;

import java.io.File;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.configuration.file.YamlConfiguration;

public class CheckDepends {
    /**
     * Must run after plugin.settings and its pm exist, since the branches read them. The results
     * are written into the shared settings rather than returned.
     */
    public void checkDepends(RaindropQuests plugin) {
        //Check for Hooks
        plugin.settings.luckPerms = plugin.getServer().getPluginManager().isPluginEnabled("LuckPerms");
        plugin.settings.mythicMobs = plugin.getServer().getPluginManager().isPluginEnabled("MythicMobs");
        plugin.settings.towny = plugin.getServer().getPluginManager().isPluginEnabled("Towny");
        plugin.settings.jobs = plugin.getServer().getPluginManager().isPluginEnabled("Jobs");
        plugin.settings.mcMMO = plugin.getServer().getPluginManager().isPluginEnabled("mcMMO");
        plugin.settings.vault = plugin.getServer().getPluginManager().isPluginEnabled("Vault");
        plugin.settings.citizens = plugin.getServer().getPluginManager().isPluginEnabled("Citizens");
        plugin.settings.placeHolderAPI = plugin.getServer().getPluginManager().isPluginEnabled("PlaceholderAPI");
        plugin.settings.discordSRV = plugin.getServer().getPluginManager().isPluginEnabled("DiscordSRV");

        if (plugin.settings.luckPerms) {
            plugin.getLogger().info("LuckPerms found. Enabling ranks...");
        } else {
            plugin.getLogger().warning("LuckPerms not found. Disabling ranks..");
        }
        if (plugin.settings.mcMMO) {
            plugin.getLogger().info("mcMMO found. Enabling mcMMO requirements..");
        } else {
            plugin.getLogger().warning("mcMMO not found. Disabling mcMMO requirements..");
        }
        if (plugin.settings.mythicMobs) {
            plugin.getLogger().info("MythicMobs found. Enabling MythicMobs requirements..");
            plugin.getLogger().info("Getting all MythicMob entity IDs..");
            for (MythicMob mob : MythicBukkit.inst().getMobManager().getMobTypes()) {
                // Takes the ID out of each mob's string form: it drops the first ten characters,
                // then keeps everything before the first closing brace. A string shorter than ten
                // characters, or with no brace after them, makes substring throw.
                String id = mob.toString().substring(10);
                id = id.substring(0, id.indexOf("}"));
                // IDs are added to whatever mythicMobTypes already holds, and nothing here clears
                // it first.
                plugin.settings.mythicMobTypes.add(id);
            }
            if (!plugin.settings.mythicMobTypes.isEmpty()) {
                plugin.getLogger().info("MythicMob IDs found..");
            }
        } else {
            plugin.getLogger().warning("MythicMobs not found. Disabling MythicMobs requirements..");
        }
        if (plugin.settings.jobs) {
            plugin.getLogger().info("Jobs found. Enabling jobs requirements..");
        } else {
            plugin.getLogger().warning("Jobs not found. Disabling jobs requirements..");
        }

        if (plugin.settings.towny) {
            plugin.getLogger().info("Towny found. Enabling towny prefix/suffix titles");
        } else {
            plugin.getLogger().warning("Towny not found. Disabling towny prefix/suffix titles");
        }
        // The Citizens messages print only in debug mode, but the NPCManager below is created
        // whenever Citizens is enabled.
        if (plugin.settings.citizens && plugin.settings.pm.getDebug()) {
            plugin.getLogger().info("Citizens found. Enabling NPCs...");
        } else if (!plugin.settings.citizens && plugin.settings.pm.getDebug()) {
            plugin.getLogger().warning("Citizens not found. Disabling NPC commands...");
        }
        if (plugin.settings.pm.getDebug() && plugin.settings.citizens) {
            plugin.getLogger().info("Registering npc listeners..");
        }
        if (plugin.settings.citizens) {
            plugin.settings.npcManager = new NPCManager(plugin);
        }
        if (plugin.settings.placeHolderAPI && plugin.settings.pm.getDebug()) {
            plugin.getLogger().info("PlaceholderAPI found. Hooking into API...");
        } else if (!plugin.settings.placeHolderAPI && plugin.settings.pm.getDebug()) {
            // Without PlaceholderAPI the fallback messages also print only in debug mode; no flag
            // changes here.
            plugin.getLogger().info("PlaceholderAPI not found. Using legacy placeholder only...");
            plugin.getLogger().info("Legacy Placeholders: [%player_name%]");
        }
        if (plugin.settings.vault) {
            // getRegistration returns null when no plugin has registered an Economy service, for
            // example when Vault runs without an economy plugin.
            plugin.settings.rsp = plugin.getServer().getServicesManager().getRegistration(Economy.class);
            if (plugin.settings.rsp == null) {
                plugin.getLogger().info("Vault found but economy not enable. Check you configs...");
            } else {
                // economy is assigned only here in this method, so it keeps its earlier value when
                // Vault is absent or no provider is registered.
                plugin.settings.economy = plugin.settings.rsp.getProvider();
            }
        }
        if (plugin.settings.discordSRV) {
            plugin.getLogger().info("DiscordSRV found. Loading Web GUI...");
            File linkJson = DiscordSRV.getPlugin().getLinkingFile();
            YamlConfiguration linkConfig = YamlConfiguration.loadConfiguration(linkJson);
            // The flag is replaced by DiscordSRV's linking setting, so from here on discordSRV is
            // true only when the plugin is present and linked accounts are required. Bukkit's
            // getBoolean yields false when the key is missing, and the dot splits the path into
            // the section "Require linked account to play" and the key "Enabled".
            plugin.settings.discordSRV = linkConfig.getBoolean("Require linked account to play.Enabled");
            if (plugin.settings.discordSRV) {
                plugin.getLogger().info("Linked accounts are enabled! Continuing...");
            } else {
                plugin.getLogger().warning("Require linked accounts are not enabled! Disabling web GUI. Please see plugins > DiscordSRV > Require linked account to play > Enabled");
            }
        } else {
            plugin.getLogger().warning("DiscordSRV not found. Disabling Web GUI...");
        }
        // Runs whatever the Vault flag is, so the warning also appears when Vault is absent and
        // economy is still null. A non-null economy marks vault as true.
        if (plugin.settings.economy == null) {
            plugin.getLogger().warning("Vault found but no economy found! Ensure you have an economy plugin installed!");
        } else
            plugin.settings.vault = true;

    }
}
