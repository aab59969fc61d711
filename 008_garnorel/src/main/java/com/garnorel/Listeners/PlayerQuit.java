/*
 * Writes a leaving player's in-memory kill counts to the configured database, then drops their
 * entry from settings.playerKills. Both vanilla and mythic mob counts are written, with one
 * setKillCount call per mob that has a nonzero count. The calls go through settings.db for SQLite
 * and through settings.data otherwise. A player with no entry in the map is skipped entirely.
 */
package com.garnorel.Listeners;

import com.garnorel.RaindropQuests;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuit implements Listener {
    private RaindropQuests plugin;

    //Constructor
    public PlayerQuit(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    //EventHandler for when a player leaves the server

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // Returning here also skips the remove at the end, which does no harm because there is no
        // entry to remove.
        if (plugin.settings.playerKills.get(event.getPlayer().getUniqueId()) == null) {
            return;
        } else {
            if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
                // Each key is a mob name and each value its kill count. Keys are upper-cased
                // before writing, so {"zombie": 5, "creeper": 0} leads to a single call,
                // setKillCount(uuid, "ZOMBIE", 5).
                for (String s : plugin.settings.playerKills.get(event.getPlayer().getUniqueId()).vanillaMobKills.keySet()) {
                    //do you have kills?
                    if (plugin.settings.playerKills.get(event.getPlayer().getUniqueId()).vanillaMobKills.get(s) != null) {
                        // The null test comes first because comparing a null boxed count with 0
                        // would unbox it and throw. Zero counts are skipped, so nothing is written
                        // for them.
                        if (plugin.settings.playerKills.get(event.getPlayer().getUniqueId()).vanillaMobKills.get(s) != 0) {
                            // With debug on, one log line is written per count saved, not once per
                            // player.
                            if (plugin.settings.pm.getDebug()) {
                                plugin.getLogger().info("Updating kill count data..");
                            }
                            plugin.settings.db.setKillCount(event.getPlayer().getUniqueId().toString(), s.toUpperCase(), plugin.settings.playerKills.get(event.getPlayer().getUniqueId()).vanillaMobKills.get(s));
                        }
                    }
                }
                // Mythic mob counts go through the same setKillCount call and follow the same
                // null, zero and upper-casing rules.
                for (String s : plugin.settings.playerKills.get(event.getPlayer().getUniqueId()).mythicMobKills.keySet()) {
                    if (plugin.settings.playerKills.get(event.getPlayer().getUniqueId()).mythicMobKills.get(s) != null) {
                        if (plugin.settings.playerKills.get(event.getPlayer().getUniqueId()).mythicMobKills.get(s) != 0) {
                            if (plugin.settings.pm.getDebug()) {
                                plugin.getLogger().info("Updating kill count data..");
                            }
                            plugin.settings.db.setKillCount(event.getPlayer().getUniqueId().toString(), s.toUpperCase(), plugin.settings.playerKills.get(event.getPlayer().getUniqueId()).mythicMobKills.get(s));
                        }
                    }
                }
            } else {
                // The non-SQLite branch repeats the same two loops against settings.data.
                for (String s : plugin.settings.playerKills.get(event.getPlayer().getUniqueId()).vanillaMobKills.keySet()) {
                    //do you have kills?
                    if (plugin.settings.playerKills.get(event.getPlayer().getUniqueId()).vanillaMobKills.get(s) != null) {
                        if (plugin.settings.playerKills.get(event.getPlayer().getUniqueId()).vanillaMobKills.get(s) != 0) {
                            if (plugin.settings.pm.getDebug()) {
                                plugin.getLogger().info("Updating kill count data..");
                            }
                            plugin.settings.data.setKillCount(event.getPlayer().getUniqueId().toString(), s.toUpperCase(), plugin.settings.playerKills.get(event.getPlayer().getUniqueId()).vanillaMobKills.get(s));
                        }
                    }
                }
                for (String s : plugin.settings.playerKills.get(event.getPlayer().getUniqueId()).mythicMobKills.keySet()) {
                    if (plugin.settings.playerKills.get(event.getPlayer().getUniqueId()).mythicMobKills.get(s) != null) {
                        if (plugin.settings.playerKills.get(event.getPlayer().getUniqueId()).mythicMobKills.get(s) != 0) {
                            if (plugin.settings.pm.getDebug()) {
                                plugin.getLogger().info("Updating kill count data..");
                            }
                            plugin.settings.data.setKillCount(event.getPlayer().getUniqueId().toString(), s.toUpperCase(), plugin.settings.playerKills.get(event.getPlayer().getUniqueId()).mythicMobKills.get(s));
                        }
                    }
                }
            }
        }
        // The entry is removed only after both loops finish, so the map keeps no kill data for
        // players who have left.
        plugin.settings.playerKills.remove(event.getPlayer().getUniqueId());
    }
}
