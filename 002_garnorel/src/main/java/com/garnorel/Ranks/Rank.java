/*
 * Holds one configured rank, and its constructor parses the raw colon-separated requirement
 * strings into lowercased lookup maps. Other classes read those maps directly through the public
 * fields. The raw lists are kept alongside the maps, and toString prints the raw lists rather than
 * the maps. Ranks compare by weight in descending order, so sorting a list of them puts the
 * heaviest rank first.
 */
package com.garnorel.Ranks;

import java.util.List;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;

public class Rank implements Comparable<Rank> {
    public String rankName;
    public String luckPermGroup;
    public String prefix;
    public String suffix;
    public String rankID;
    public String material;
    public List<String> requiredRank;
    public List<String> mcMMO;
    public List<String> path;
    public List<String> cost;
    public List<String> jobsReborn;
    public List<String> kills;
    public List<String> commands;
    /**
     * Each map is filled only by the constructor, with lowercased keys, so lookups must use
     * lowercase strings such as "economy".
     */
    public TreeMap<String, Integer> jobsMap = new TreeMap<>();
    public TreeMap<String, Integer> killsMap = new TreeMap<>();
    public TreeMap<String,Integer> costMap = new TreeMap<>();
    public TreeMap<String, Integer> mcMMOMap = new TreeMap<>();
    public TreeMap<String, Integer> craftingMap = new TreeMap<>();
    public List<String> pathNames;
    public List<String> requiredRankNames;
    public int weight;
    public int tier;

    public Rank(String rankName, @NotNull String material, String rankID, List<String> requiredRank, List<String> mcMMO, List<String> jobsReborn, List<String> kills, List<String> craftingList, List<String> path  ,String luckPermGroup, String prefix, String suffix, List<String> cost, int weight, int tier, List<String> commands) {
        this.rankName = rankName;
        this.material = material.toUpperCase();
        this.rankID = rankID;
        this.requiredRank = requiredRank;
        this.mcMMO = mcMMO;
        this.jobsReborn = jobsReborn;
        this.kills = kills;
        this.path = path;
        this.luckPermGroup = luckPermGroup;
        this.prefix = prefix;
        this.suffix = suffix;
        this.cost = cost;
        this.weight = weight;
        this.tier = tier;
        this.commands = commands;
        // A weight of -1 skips building the requirement maps
        if(weight != -1) {
            // Crafting entries need three colon parts: the first two are joined, lowercased and
            // prefixed with "minecraft:", and the third is the count; fewer parts or a non-numeric
            // count throw from the constructor.
            for (String str : craftingList) {
                String[] s;
                s = str.split(":");
                s = new String[]{s[0].toLowerCase() + ":" + s[1].toLowerCase(), s[2].toLowerCase()};//Ex: minecraft:diamond_sword
                craftingMap.put("minecraft:" + s[0], Integer.valueOf(s[1]));
            }
            for (String str : cost) {
                String[] s;
                // Entries containing "{" have their first two parts joined into one key, so they
                // never match a plugin name below and reach the final branch, which stores that
                // key with the third part as the amount.
                if (str.contains("{")) {
                    s = str.split(":");
                    s = new String[]{s[0].toLowerCase() + ":" + s[1].toLowerCase(), s[2].toLowerCase()};
                } else {
                    s = str.split(":");//Ex: Economy:700 {Craftbukkit compatible item}:5
                }
                // Plugin-prefixed entries keep a two-part key, e.g. JobsReborn:Fisherman:5 gives
                // "jobsreborn:fisherman" -> 5.
                if (s[0].equalsIgnoreCase("JobsReborn")) {
                    costMap.put(s[0].toLowerCase() + ":" + s[1].toLowerCase(), Integer.valueOf(s[2]));
                }else if (s[0].equalsIgnoreCase("mcMMO")) {
                    costMap.put(s[0].toLowerCase() + ":" + s[1].toLowerCase(), Integer.valueOf(s[2]));
                }else if (s[0].equalsIgnoreCase("MC")){
                    costMap.put(s[0].toLowerCase() + ":" + s[1].toLowerCase(), Integer.valueOf(s[2]));
                }else {
                    // Plain entries such as Economy:700 give "economy" -> 700.
                    costMap.put(s[0].toLowerCase(), Integer.valueOf(s[1]));
                }
            }
            for (String str : mcMMO) {
                String[] s = str.split(":");//Ex: Fishing:600
                mcMMOMap.put(s[0].toLowerCase(), Integer.valueOf(s[1]));
            }
            for (String str : jobsReborn) {//Ex: Fisherman:20
                String[] s = str.split(":");
                jobsMap.put(s[0].toLowerCase(), Integer.valueOf(s[1]));
            }
            for (String str : kills) {//Ex: PVP:5 or Zombie:Skeleton:5
                String[] s = str.split(":");
                if (s[0].equalsIgnoreCase("PVP")) {
                    // PVP entries use the single key "playerkills"; other entries take the second
                    // part, so Zombie:Skeleton:5 gives "skeleton" -> 5.
                    killsMap.put("PlayerKills".toLowerCase(), Integer.valueOf(s[1]));
                }else {
                    killsMap.put(s[1].toLowerCase(), Integer.valueOf(s[2]));
                }
            }
        }
    }

    /**
     * Get the weight of the rank
     * @return weight int
     */
    public int getWeight() {
        return weight;
    }

    @Override
    public String toString() {
        return rankName + "\n" +
                requiredRank.toString() + "\n" +
                mcMMO.toString() + "\n" +
                jobsReborn.toString() + "\n" +
                path.toString() + "\n" +
                luckPermGroup + "\n" +
                cost.toString() + "\n" + weight + "\n" + tier;
    }

    @Override
    public int compareTo(@NotNull Rank o) {
            // Comparing the other weight to this one orders ranks by descending weight: for
            // weights 10 and 5, the weight-10 rank gets 5.compareTo(10) < 0 and sorts first.
            Integer i = o.weight;
            Integer j = this.weight;
            return i.compareTo(j);

    }
}
