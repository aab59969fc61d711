/*
 * Answers PlaceholderAPI requests under the RDQRanks identifier, where the parameter must be
 * exactly two underscore-separated parts. When the first part is a configured rank ID, it reports
 * either whether the player belongs to that rank's group or one field of the rank. The special
 * first part "highest" picks the highest-weighted rank among the player's groups. Player groups
 * come from settings.ranks.lpm and rank data from the settings.ranks.ranks map; any other
 * parameter shape returns null.
 */
package com.garnorel.Placeholders;

import com.garnorel.RaindropQuests;
import com.garnorel.Ranks.Rank;

import java.util.ArrayList;
import java.util.Set;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.jetbrains.annotations.NotNull;

public class RankPlaceholder extends PlaceholderExpansion {

    @Override
    public @NotNull String getAuthor() {
        return "QuestPluginDev";
    }

    @Override
    public @NotNull String getIdentifier() {
        return "RDQRanks";
    }

    @Override
    public @NotNull String getVersion() {
        return "1.0.0";
    }

    /**
     * Returning true keeps the expansion registered across PlaceholderAPI reloads.
     */
    public boolean persist() {
        return true;
    }

    @Override
    public String onRequest(OfflinePlayer player, @NotNull String param) {
        String[] params = param.split("_");
        if (params.length == 2) {
            // Groups are fetched before branching because both the "player" check and the
            // "highest" lookup use them.
            Set<String> groups = RaindropQuests.getInstance().settings.ranks.lpm.getPlayerGroups(player);
            Set<String> ranks = RaindropQuests.getInstance().settings.ranks.ranks.keySet();
            // The ranks map is keyed by lowercased rank ID, so it is checked with the lowercased ID.
            if (ranks.contains(params[0].toLowerCase())) {
                // Membership is tested with the lowercased ID, so "Knight_player" looks for a
                // group named "knight".
                if (params[1].equalsIgnoreCase("player")) {
                    if (groups.contains(params[0].toLowerCase())) {
                        return "true";
                    } else {
                        return "false";
                    }
                }
                // This lookup and every field case below use params[0] as typed rather than
                // lowercased, so only a request whose ID matches the map key exactly reaches the
                // switch; any other casing gets "Rank not found!".
                if (RaindropQuests.getInstance().settings.ranks.ranks.get(params[0]) == null) {
                    return "Rank not found!";
                }
                // Field names match in any case. "potions" reports craftingMap and "jobs" reports
                // jobsReborn, and a name not listed falls out of the switch to "Not a rank
                // parameter!".
                switch (params[1].toLowerCase()) {
                    case "rankname" -> {
                        return RaindropQuests.getInstance().settings.ranks.ranks.get(params[0]).rankName;
                    }
                    case "material" -> {
                        return RaindropQuests.getInstance().settings.ranks.ranks.get(params[0]).material;
                    }
                    case "lore" -> {
                        return String.valueOf(RaindropQuests.getInstance().settings.ranks.ranks.get(params[0]).lore);
                    }
                    case "weblore" -> {
                        return String.valueOf(RaindropQuests.getInstance().settings.ranks.ranks.get(params[0]).webLore);
                    }
                    case "quests" -> {
                        return String.valueOf(RaindropQuests.getInstance().settings.ranks.ranks.get(params[0]).quests);
                    }
                    case "rankid" -> {
                        return RaindropQuests.getInstance().settings.ranks.ranks.get(params[0]).rankID;
                    }
                    case "requiredranks" -> {
                        return String.valueOf(RaindropQuests.getInstance().settings.ranks.ranks.get(params[0]).requiredRanks);
                    }
                    case "mcmmo" -> {
                        return String.valueOf(RaindropQuests.getInstance().settings.ranks.ranks.get(params[0]).mcMMO);
                    }
                    case "jobs" -> {
                        return String.valueOf(RaindropQuests.getInstance().settings.ranks.ranks.get(params[0]).jobsReborn);
                    }
                    case "kills" -> {
                        return String.valueOf(RaindropQuests.getInstance().settings.ranks.ranks.get(params[0]).kills);
                    }
                    case "path" -> {
                        return String.valueOf(RaindropQuests.getInstance().settings.ranks.ranks.get(params[0]).path);
                    }
                    case "luckpermsgroup" -> {
                        return RaindropQuests.getInstance().settings.ranks.ranks.get(params[0]).luckPermGroup;
                    }
                    case "prefix" -> {
                        return RaindropQuests.getInstance().settings.ranks.ranks.get(params[0]).prefix;
                    }
                    case "suffix" -> {
                        return RaindropQuests.getInstance().settings.ranks.ranks.get(params[0]).suffix;
                    }
                    case "weight" -> {
                        return String.valueOf(RaindropQuests.getInstance().settings.ranks.ranks.get(params[0]).weight);
                    }
                    case "tier" -> {
                        return String.valueOf(RaindropQuests.getInstance().settings.ranks.ranks.get(params[0]).tier);
                    }
                    case "commands" -> {
                        return String.valueOf(RaindropQuests.getInstance().settings.ranks.ranks.get(params[0]).commands);
                    }
                    case "cost" -> {
                        return String.valueOf(RaindropQuests.getInstance().settings.ranks.ranks.get(params[0]).cost);
                    }
                    case "potions" -> {
                        return String.valueOf(RaindropQuests.getInstance().settings.ranks.ranks.get(params[0]).craftingMap);
                    }
                }
                return "Not a rank parameter!";
            } else if (params[0].equalsIgnoreCase("highest")) {
                ArrayList<Rank> playerRanks = new ArrayList<>();
                Rank highestRank = null;
                // The "default" group is skipped by name in any case. A group with no rank entry
                // adds null, which the next loop ignores.
                for (String s : groups) {
                    if (s.equalsIgnoreCase("default")) {
                        continue;
                    }
                    playerRanks.add(RaindropQuests.getInstance().settings.ranks.ranks.get(s));
                }
                Rank def = null;
                // The first non-null rank seeds the result, and only a strictly larger weight
                // replaces it, so ties keep whichever came first in the group set's iteration
                // order. For example, weights 10, 25, 25 give the first rank of weight 25.
                for (Rank rank : playerRanks) {
                    if (rank == null) {
                        continue;
                    }
                    if (rank.rankID.equalsIgnoreCase("default")) {
                        def = rank;
                    }
                    if (highestRank == null) {
                        highestRank = rank;
                        continue;
                    }
                    if (highestRank.weight < rank.weight) {
                        highestRank = rank;
                    }
                }
                // def is removed from playerRanks only after highestRank is chosen, so a rank
                // whose ID is "default" can still be the result.
                if (def != null) {
                    playerRanks.remove(def);
                }
                // Only "id" and "name" are answered; any other second part, or a player with no
                // rank entry among their groups, falls through to null.
                if (highestRank != null) {
                    if (params[1].equalsIgnoreCase("id")) {
                        return highestRank.rankID;
                    } else if (params[1].equalsIgnoreCase("name")) {
                        return highestRank.rankName;
                    }
                }
            }
        }
        return null;
    }
}
