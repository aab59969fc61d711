/*
 * Detects which optional plugins are enabled, stores a flag for each in the shared plugin
 * settings, and logs what will be turned on or off. For three of them it gathers more: MythicMobs
 * mob IDs, the Vault economy provider and the DiscordSRV linked-account option. The first group of
 * assignments must come first, because every later block reads those flags. Two flags are
 * overwritten further down, so after the call they no longer mean only that the plugin is present.
 */
package com.garnorel.Utilities;

import com.garnorel.RaindropQuests;

import github.scarsz.discordsrv.DiscordSRV;

import io.lumine.mythic.api.mobs.MythicMob;
import io.lumine.mythic.bukkit.MythicBukkit;

import net.milkbowl.vault.economy.Economy;

public class CheckDepends {

    /**
     * Each call overwrites the flags and the economy fields. It only adds to mythicMobTypes and
     * never clears it.
     */
    public void checkDepends() {
        // isPluginEnabled is true only for a plugin that is loaded and enabled right now, so an
        // installed plugin that failed to enable counts as missing.
        RaindropQuests.getInstance().settings.luckPerms = RaindropQuests.getInstance().getServer().getPluginManager().isPluginEnabled("LuckPerms");
        RaindropQuests.getInstance().settings.mythicMobs = RaindropQuests.getInstance().getServer().getPluginManager().isPluginEnabled("MythicMobs");
        RaindropQuests.getInstance().settings.towny = RaindropQuests.getInstance().getServer().getPluginManager().isPluginEnabled("Towny");
        RaindropQuests.getInstance().settings.jobs = RaindropQuests.getInstance().getServer().getPluginManager().isPluginEnabled("Jobs");
        RaindropQuests.getInstance().settings.mcMMO = RaindropQuests.getInstance().getServer().getPluginManager().isPluginEnabled("mcMMO");
        RaindropQuests.getInstance().settings.vault = RaindropQuests.getInstance().getServer().getPluginManager().isPluginEnabled("Vault");
        RaindropQuests.getInstance().settings.placeHolderAPI = RaindropQuests.getInstance().getServer().getPluginManager().isPluginEnabled("PlaceholderAPI");
        RaindropQuests.getInstance().settings.discordSRV = RaindropQuests.getInstance().getServer().getPluginManager().isPluginEnabled("DiscordSRV");

        if (RaindropQuests.getInstance().settings.luckPerms) {
            RaindropQuests.getInstance().sendLoggerInfo("LuckPerms found. Enabling ranks...");
        } else {
            RaindropQuests.getInstance().sendLoggerWarning("LuckPerms not found. Disabling ranks..");
        }
        if (RaindropQuests.getInstance().settings.mcMMO) {
            RaindropQuests.getInstance().sendLoggerInfo("mcMMO found. Enabling mcMMO requirements..");
        } else {
            RaindropQuests.getInstance().sendLoggerWarning("mcMMO not found. Disabling mcMMO requirements..");
        }
        if (RaindropQuests.getInstance().settings.mythicMobs) {
            RaindropQuests.getInstance().sendLoggerInfo("MythicMobs found. Enabling MythicMobs requirements..");
            RaindropQuests.getInstance().sendLoggerInfo("Getting all MythicMob entity IDs..");
            // Types that the MythicMobs mob manager lists as vanilla are skipped, so only custom
            // mobs are collected.
            for (MythicMob mythicMob : MythicBukkit.inst().getMobManager().getMobTypes()) {
                if (!MythicBukkit.inst().getMobManager().getVanillaTypes().contains(mythicMob)) {
                    // The ID comes from the mob's toString text: the first ten characters are
                    // dropped and the rest is cut at the first closing brace. Text shorter than
                    // ten characters or without a brace makes substring throw.
                    String mobTypeName = mythicMob.toString().substring(10);
                    mobTypeName = mobTypeName.substring(0, mobTypeName.indexOf("}"));
                    RaindropQuests.getInstance().settings.mythicMobTypes.add(mobTypeName);
                }
            }
            // The success line is logged only when at least one ID was gathered.
            if (!RaindropQuests.getInstance().settings.mythicMobTypes.isEmpty()) {
                RaindropQuests.getInstance().sendLoggerInfo("MythicMob IDs found..");
            }
        } else {
            RaindropQuests.getInstance().sendLoggerWarning("MythicMobs not found. Disabling MythicMobs requirements..");
        }
        if (RaindropQuests.getInstance().settings.jobs) {
            RaindropQuests.getInstance().sendLoggerInfo("Jobs found. Enabling jobs requirements..");
        } else {
            RaindropQuests.getInstance().sendLoggerWarning("Jobs not found. Disabling jobs requirements..");
        }
        if (RaindropQuests.getInstance().settings.towny) {
            RaindropQuests.getInstance().sendLoggerInfo("Towny found. Enabling towny prefix/suffix titles");
        } else {
            RaindropQuests.getInstance().sendLoggerWarning("Towny not found. Disabling towny prefix/suffix titles");
        }
        // Both PlaceholderAPI messages appear only in debug mode, so outside it this block logs
        // nothing either way.
        if (RaindropQuests.getInstance().settings.placeHolderAPI && RaindropQuests.getInstance().settings.pm.getDebug()) {
            RaindropQuests.getInstance().sendLoggerInfo("PlaceholderAPI found. Hooking into API...");
        } else if (!RaindropQuests.getInstance().settings.placeHolderAPI && RaindropQuests.getInstance().settings.pm.getDebug()) {
            RaindropQuests.getInstance().sendLoggerInfo("PlaceholderAPI not found. Using legacy placeholder only...");
            RaindropQuests.getInstance().sendLoggerInfo("Legacy Placeholders: [%player_name%]");
        }

        if (RaindropQuests.getInstance().settings.vault) {
            // Bukkit's services manager returns a registration only when some plugin has
            // registered an Economy provider.
            RaindropQuests.getInstance().settings.rsp = RaindropQuests.getInstance().getServer().getServicesManager().getRegistration(Economy.class);
            if (RaindropQuests.getInstance().settings.rsp == null) {
                RaindropQuests.getInstance().sendLoggerInfo("Vault found but economy not enable. Check you configs...");
            } else {
                RaindropQuests.getInstance().settings.economy = RaindropQuests.getInstance().settings.rsp.getProvider();
            }
        }
        // This check runs even when Vault was not detected. Whenever an economy provider is held,
        // vault is set to true, so afterwards the flag also reflects a usable economy and not only
        // the plugin.
        if (RaindropQuests.getInstance().settings.economy == null) {
            RaindropQuests.getInstance().sendLoggerWarning("Vault found but no economy found! Ensure you have an economy plugin installed!");
        } else {
            RaindropQuests.getInstance().settings.vault = true;
        }

        if (RaindropQuests.getInstance().settings.discordSRV) {
            RaindropQuests.getInstance().sendLoggerInfo("DiscordSRV found. Loading Web GUI...");
            // From here discordSRV holds DiscordSRV's "Require linked account to play" setting. It
            // is true only when the plugin is enabled and that option is on.
            RaindropQuests.getInstance().settings.discordSRV = DiscordSRV.config().getBoolean("Require linked account to play.Enabled");

            if (RaindropQuests.getInstance().settings.discordSRV) {
                RaindropQuests.getInstance().sendLoggerInfo("Linked accounts are enabled! Continuing...");
            } else {
                RaindropQuests.getInstance().sendLoggerWarning("Require linked accounts are not enabled! Disabling web GUI. Please see plugins > DiscordSRV > linking.yml > Require linked account to play > Enabled");
            }
        } else {
            RaindropQuests.getInstance().sendLoggerWarning("DiscordSRV not found. Disabling Web GUI...");
        }
    }
}
