/*
 * Per-player tally of kills, kept as one count per vanilla mob type, one count per mythic mob
 * type, and a single total of player kills. Every configured mob type starts at zero, and later
 * kills are added by type name.
 */
package com.garnorel.Counters;

import com.garnorel.RaindropQuests;

import java.util.HashMap;
import java.util.UUID;

public class KillCount{

    public UUID playerId;
    public HashMap<String, Integer> vanillaMobKills;
    public HashMap<String,Integer> mythicMobKills;
    public int playerKills;

    public KillCount(RaindropQuests plugin, UUID playerId) {
        this.playerId = playerId;
        this.vanillaMobKills = new HashMap<>();
        this.mythicMobKills = new HashMap<>();
        // Seeding from the configured type lists means toString shows every configured type,
        // including those never killed.
        for(String s: plugin.settings.vanillaMobsTypes) {
            vanillaMobKills.put(s, 0);
        }
        for(String s: plugin.settings.mythicMobTypes) {
            mythicMobKills.put(s, 0);
        }
    }


    public void addVanillaMobKill(String mob, int amount) {
        // Names outside the configured lists are still recorded: an unseen mob starts at the given
        // amount, so adding 2 stores 2, and adding 3 more then gives 5.
        if (vanillaMobKills.containsKey(mob)) {
            int i = vanillaMobKills.get(mob);
            vanillaMobKills.put(mob, i + amount);
        } else {
            vanillaMobKills.put(mob, amount);
        }
    }

    public void addMythicMobKill(String mob, int amount) {
        if (mythicMobKills.containsKey(mob)) {
            int i = mythicMobKills.get(mob);
            mythicMobKills.put(mob, i + amount);
        } else {
            mythicMobKills.put(mob, amount);
        }
    }

    public void addPlayerKill(int amount) {
        // amount is added as given, so a negative value lowers the total.
        playerKills += amount;
    }

    @Override
    public String toString() {
        return "PlayerID: " + playerId + " | PKs: " + playerKills + "VanillaMap: " + vanillaMobKills.toString() + " | " + mythicMobKills.toString();
    }

    
}
