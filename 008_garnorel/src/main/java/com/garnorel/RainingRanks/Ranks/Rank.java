/*
 * Holds one rank's configured data and, for regular ranks, parses its colon-separated requirement
 * strings into lookup maps used by the rank-up code. A rank built with weight -1 skips that
 * parsing, which lets callers pass null lists, as the Towny suffix ranks do.
 */
package com.garnorel.RainingRanks.Ranks;

import java.util.List;
import java.util.TreeMap;

public class Rank {
  public String rankName;
  public String rankID;
  public String material;
  public List<String> requiredRank;
  public List<String> mcMMO;
  public List<String> path;
  public String luckPermGroup;
  public String prefix;
  public String suffix;
  public List<String> cost;
  /**
   * costMap keys keep two parts for JobsReborn, mcMMO, MM and MC entries, such as "mcMMO:Mining",
   * and only the first part for all other entries, such as "Economy". Keys are sorted and
   * case-sensitive.
   */
  public TreeMap<String, Integer> costMap = new TreeMap<>();
  public TreeMap<String, Integer> mcMMOMap = new TreeMap<>();
  public List<String> jobsReborn;
  public List<String> kills;
  public TreeMap<String, Integer> jobsMap = new TreeMap<>();
  public TreeMap<String, Integer> killsMap = new TreeMap<>();
  public int weight;
  public int tier;

  //Constructor
  public Rank(String rankName, String material, String rankID, List<String> requiredRank, List<String> mcMMO, List<String> jobsReborn, List<String> kills, List<String> path,
      String luckPermGroup, String prefix, String suffix, List<String> cost, int weight, int tier
  ) {
    this.rankName = rankName;
    this.material = material;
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
    // With any weight except -1, the cost, mcMMO, jobsReborn and kills lists must be non-null.
    // Each entry needs the expected colon parts, and a non-numeric count makes Integer.valueOf
    // throw NumberFormatException.
    if (weight != -1) {
      for (String str : cost) {
        String[] s = str.split(":");
        // For example, "mcMMO:Mining:50" becomes the key "mcMMO:Mining" with value 50. A later
        // entry with the same key overwrites the earlier one.
        if (s[0].equalsIgnoreCase("JobsReborn")) {
          costMap.put(s[0] + ":" + s[1], Integer.valueOf(s[2]));
          continue;
        }
        if (s[0].equalsIgnoreCase("mcMMO")) {
          costMap.put(s[0] + ":" + s[1], Integer.valueOf(s[2]));
          continue;
        }
        if (s[0].equalsIgnoreCase("MM")) {
          costMap.put(s[0] + ":" + s[1], Integer.valueOf(s[2]));
          continue;
        }
        if (s[0].equalsIgnoreCase("MC")) {
          costMap.put(s[0] + ":" + s[1], Integer.valueOf(s[2]));
          continue;
        }
        // Two-part entries such as "Economy:500" become "Economy" mapped to 500.
        costMap.put(s[0], Integer.valueOf(s[1]));
      }
      for (String str : mcMMO) {
        String[] s = str.split(":");
        mcMMOMap.put(s[0], Integer.valueOf(s[1]));
      }
      for (String str : jobsReborn) {
        String[] s = str.split(":");
        jobsMap.put(s[0], Integer.valueOf(s[1]));
      }
      // "PVP:10" is stored as PlayerKills with value 10. Any other entry needs three parts and is
      // keyed by its middle part, so "X:Zombie:20" becomes Zombie with value 20.
      for (String str : kills) {
        String[] s = str.split(":");
        if (s[0].equalsIgnoreCase("PVP")) {
          killsMap.put("PlayerKills", Integer.valueOf(s[1]));
        } else {
          killsMap.put(s[1], Integer.valueOf(s[2]));
        }
      }
    }
  }

  //Print rank
  @Override
  public String toString() {
    // This string needs requiredRank, mcMMO, jobsReborn, path and cost to be non-null. It leaves
    // out prefix, suffix and kills.
    return rankName + "\n" + requiredRank.toString() + "\n" + mcMMO.toString() + "\n" + jobsReborn.toString() + "\n" + path.toString()
        + "\n" + luckPermGroup + "\n" + cost.toString() + "\n" + weight + "\n" + tier;
  }
}
