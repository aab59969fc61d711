/*
 * Holds one rank's configuration and turns its raw colon-separated string lists into lookup maps.
 * The constructor stores the lists as given and always parses statistic requirements. It fills the
 * crafting, cost, mcMMO, jobs and kills maps only when weight is not -1. Those map keys are
 * lowercased so callers can match them regardless of case. Ranks sort by ascending weight through
 * compareTo.
 */
package com.garnorel.Ranks;

import com.garnorel.RaindropQuests;
import com.garnorel.Records.StatisticRequirement;

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;

public class Rank implements Comparable<Rank> {
    public String rankName;
    public String luckPermGroup;
    public String prefix;
    public String suffix;
    public String rankID;
    /**
     * Always stored uppercase by the constructor.
     */
    public String material;
    public List<String> lore;
    public List<String> webLore;

    public boolean showRequirementsInGame;

    public List<String> requiredRanks;
    public List<String> mcMMO;
    public List<String> path;
    public List<String> cost;
    public List<String> jobsReborn;
    public List<String> kills;
    public List<String> commands;




    /*
    Tree Maps are used to store the data from the lists above
     */
    public TreeMap<String, Integer> jobsMap = new TreeMap<>();
    public TreeMap<String, Integer> killsMap = new TreeMap<>();
    /**
     * Keys are jobsreborn:name, mcmmo:name, mc:name, or a single lowercased name such as economy
     * or an item; values are amounts.
     */
    public TreeMap<String, Integer> costMap = new TreeMap<>();
    public TreeMap<String, Integer> mcMMOMap = new TreeMap<>();
    public TreeMap<String, Integer> craftingMap = new TreeMap<>();
    public List<String> pathNames;
    public List<String> requiredRankNames;
    public List<String> quests;


    /**
     * A weight of -1 leaves all the parsed maps except statisticRequirements empty; weight also
     * sets the sort order.
     */
    public int weight;
    /**
     * RankGUI places ranks on tabs by this value, using tiers 1 to 9.
     */
    public int tier;
    /**
     * Keyed by statistic name, so a repeated name replaces the earlier entry.
     */
    public HashMap<String, StatisticRequirement> statisticRequirements;

    /**
     * When weight is not -1, craftingList, cost, mcMMO, jobsReborn and kills must be non-null.
     * Each of their entries needs enough colon-separated parts and an integer amount; otherwise an
     * index or number-format exception leaves the constructor.
     */
    public Rank(String rankName, @NotNull String material, List<String> lore, List<String> webLore, List<String> quests, boolean showRequirementsInGame, String rankID, List<String> requiredRanks, List<String> mcMMO, List<String> jobsReborn, List<String> kills, List<String> craftingList, List<String> path, String luckPermGroup, String prefix, String suffix, List<String> cost, int weight, int tier, List<String> commands, List<String> statisticRequirements) {
        this.rankName = rankName;
        this.material = material.toUpperCase();
        this.lore = lore;
        this.webLore = webLore;
        this.quests = quests;
        this.showRequirementsInGame = showRequirementsInGame;
        this.rankID = rankID;
        this.requiredRanks = requiredRanks;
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

        //Statistics (vanilla minecraft)
        this.statisticRequirements = new HashMap<>();
        if(statisticRequirements != null && !statisticRequirements.isEmpty()) {
            for (String str : statisticRequirements) {
                // NAME:10 gives requirement NAME with no second part and amount 10, while
                // NAME:SUB:10 also stores SUB. Entries with any other part count are skipped
                // without a warning.
                String[] s = str.split(":");

                if (s.length == 2) {
                    try {
                        this.statisticRequirements.put(s[0], new StatisticRequirement(s[0], null, Integer.parseInt(s[1])));
                    } catch (NumberFormatException e) {
                        // A non-integer amount only logs a warning naming the rank, and the entry
                        // is skipped.
                        RaindropQuests.getInstance().sendLoggerWarning("Please ensure you check the config <Statistics> section for " + rankID + "(RankID) | " + rankName + " (Rank Name) in ranks.yml");
                    }
                } else if (s.length == 3) {
                    try {
                        this.statisticRequirements.put(s[0], new StatisticRequirement(s[0], s[1], Integer.parseInt(s[2])));
                    } catch (NumberFormatException e) {
                        RaindropQuests.getInstance().sendLoggerWarning("Please ensure you check the config <Statistics> section for " + rankID + "(RankID) | " + rankName + " (Rank Name) in ranks.yml");
                    }
                }
            }
        }




        if (weight != -1) {
            for (String str : craftingList) {
                String[] s = str.split(":");
                // Every crafting entry needs three parts; for example, A:B:3 becomes key
                // minecraft:a:b with amount 3.
                s = new String[]{s[0].toLowerCase() + ":" + s[1].toLowerCase(), s[2].toLowerCase()};
                // Add minecraft: to the key
                craftingMap.put("minecraft:" + s[0], Integer.valueOf(s[1]));
            }

            for (String str : cost) {
                String[] s;
                // For entries containing a brace, the first two parts are joined into one
                // lowercased key and the third becomes the amount. Because that joined key
                // contains a colon, it never equals a prefix below, so these entries always reach
                // the final branch.
                if (str.contains("{")) {
                    s = str.split(":");
                    s = new String[]{s[0].toLowerCase() + ":" + s[1].toLowerCase(), s[2].toLowerCase()};
                } else {
                    s = str.split(":");
                }
                // For example, JobsReborn:Miner:10 is stored as jobsreborn:miner with 10.
                if (s[0].equalsIgnoreCase("JobsReborn")) {
                    costMap.put(s[0].toLowerCase() + ":" + s[1].toLowerCase(), Integer.valueOf(s[2]));
                } else if (s[0].equalsIgnoreCase("mcMMO")) {
                    costMap.put(s[0].toLowerCase() + ":" + s[1].toLowerCase(), Integer.valueOf(s[2]));
                } else if (s[0].equalsIgnoreCase("MC")) {
                    costMap.put(s[0].toLowerCase() + ":" + s[1].toLowerCase(), Integer.valueOf(s[2]));
                } else {
                    // Two-part entries land here; for example, Economy:500 becomes economy with
                    // 500 and Diamond:3 becomes diamond with 3.
                    costMap.put(s[0].toLowerCase(), Integer.valueOf(s[1]));
                }

            }

            for (String str : mcMMO) {
                String[] s = str.split(":");
                // For example, Mining:50 is stored as mining with 50.
                mcMMOMap.put(s[0].toLowerCase(), Integer.valueOf(s[1]));
            }
            for (String str : jobsReborn) {
                String[] s = str.split(":");
                jobsMap.put(s[0].toLowerCase(), Integer.valueOf(s[1]));
            }
            for (String str : kills) {
                String[] s = str.split(":");
                // PVP:5 is stored as playerkills with 5. Any other entry uses its second and third
                // parts and ignores the first, so X:Zombie:20 becomes zombie with 20.
                if (s[0].equalsIgnoreCase("PVP")) {
                    killsMap.put("PlayerKills".toLowerCase(), Integer.valueOf(s[1]));
                } else {
                    killsMap.put(s[1].toLowerCase(), Integer.valueOf(s[2]));
                }
            }

        }
    }
    public int getWeight(){
        return this.weight;
    }

    @Override
    public String toString(){
        // Dumps the main fields one per line; the listed lists must be non-null.
        return rankName + "\n"
                + requiredRanks.toString() + "\n"
                + mcMMO.toString() + "\n"
                + jobsReborn.toString() + "\n"
                + path.toString() + "\n"
                + luckPermGroup + "\n"
                + cost.toString() + "\n"
                + weight + "\n"
                + tier;
    }
    @Override
    public int compareTo(@NotNull Rank o) {
        // Compares this weight against the other's, so sorting orders ranks from lowest to highest
        // weight. Integer.compareTo avoids the overflow that subtracting weights could cause.
        Integer i = o.weight;
        Integer j = this.weight;
        return j.compareTo(i);
    }
}
