/*
 * Keeps one player's kill tally, and all of it is marked deprecated. Vanilla and mythic mob kills
 * go in separate maps keyed by mob type name, and a separate int holds player kills. The
 * constructor reads the mob type lists from settings, so those settings must be loaded first.
 */
package com.garnorel.Counters;

import com.garnorel.RaindropQuests;

import java.util.HashMap;
import java.util.UUID;

@Deprecated
public class KillCount {
    public UUID playerId;
    public HashMap<String, Integer> vanillaMobKills;
    public HashMap<String, Integer> mythicMobKills;
    public int playerKills;
    @Deprecated
    public KillCount(UUID playerId) {
        this.playerId = playerId;
        vanillaMobKills = new HashMap<>();
        mythicMobKills = new HashMap<>();
        // Every configured mob type starts at zero; types added to settings later have no entry
        // until their first kill is added.
        for (String mob : RaindropQuests.getInstance().settings.vanillaMobsTypes) {
            vanillaMobKills.put(mob, 0);
        }
        for (String mob : RaindropQuests.getInstance().settings.mythicMobTypes) {
            mythicMobKills.put(mob, 0);
        }
    }

    @Deprecated
    public void addVanillaMobKill(String mob, int amount) {
        // A name not yet in the map starts at `amount`, which is not checked. Example: a zero or
        // negative amount is stored as it is.
        if (vanillaMobKills.containsKey(mob)) {
            int i = vanillaMobKills.get(mob);
            vanillaMobKills.put(mob, i + amount);
        } else {
            vanillaMobKills.put(mob, amount);
        }
    }

    @Deprecated
    public void addMythicMobKill(String mob, int amount) {
        if (mythicMobKills.containsKey(mob)) {
            int i = mythicMobKills.get(mob);
            mythicMobKills.put(mob, i + amount);
        } else {
            mythicMobKills.put(mob, amount);
        }
    }

    @Deprecated
    public void addPlayerKill(int amount) {
        // Adds to the running total with no bound or sign check.
        playerKills += amount;
    }

    @Override
    @Deprecated
    public String toString() {
        // The mythic map is printed last, after a bar and with no label.
        return "PlayerID: " + playerId + " | PKs: " + playerKills + "VanillaMap: " + vanillaMobKills.toString() + " | " + mythicMobKills.toString();
    }
}
