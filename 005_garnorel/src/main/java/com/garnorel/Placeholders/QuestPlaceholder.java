/*
 * Answers PlaceholderAPI requests under the RDQQuest identifier by turning the parameter text into
 * either the player's "quests" total from the main database table or one field of a configured
 * quest. Quest lookups walk settings.quests, match the first underscore-separated part to a quest
 * name and the second to a field name, and read per-player completions from the quest tally table
 * keyed by the player's UUID. Requests that match nothing return null.
 */
package com.garnorel.Placeholders;

import com.garnorel.Quests.Quest;
import com.garnorel.RaindropQuests;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.jetbrains.annotations.NotNull;

public class QuestPlaceholder extends PlaceholderExpansion {

    @Override
    public @NotNull String getAuthor() {
        return "QuestPluginDev";
    }

    @Override
    public @NotNull String getIdentifier() {
        return "RDQQuest";
    }

    @Override
    public @NotNull String getVersion() {
        return "1.0.0";
    }

    /**
     * Returning true keeps the expansion registered when PlaceholderAPI reloads its expansions.
     */
    public boolean persist(){
        return true;
    }

    @Override
    public String onRequest(OfflinePlayer player, @NotNull String param) {
        // "total" is checked before splitting, so it is answered even though it has no underscore
        // and cannot clash with a quest field.
        if (param.equalsIgnoreCase("total")) {
            return String.valueOf((RaindropQuests.getInstance().dbInterface2.getIntColumn(RaindropQuests.getInstance().dbInterface2.getMain(), "quests", "uuid", player.getUniqueId().toString())));
        }
        // Splitting on underscores turns "daily_limit" into ["daily", "limit"] and
        // "daily_message_completed" into three parts; a quest name that itself contains an
        // underscore yields extra parts and matches nothing.
        String[] params = param.split("_");
        if (params.length == 2 || params.length == 3) {
            for (Quest quest : RaindropQuests.getInstance().settings.quests) {
                // When the field name is not recognised, the loop moves on to later quests and
                // ends at the final null.
                if (params[0].equalsIgnoreCase(quest.getName())) {
                    if (params[1].equalsIgnoreCase("name")) {
                        return quest.getTitle();
                    }
                    if (params[1].equalsIgnoreCase("cooldown")) {
                        return String.valueOf(quest.getCoolDown());
                    }
                    if (params[1].equalsIgnoreCase("limit")) {
                        return String.valueOf(quest.getLimit());
                    }
                    if (params[1].equalsIgnoreCase("lore")) {
                        return String.valueOf(quest.getLore());
                    }
                    if (params[1].equalsIgnoreCase("currency")) {
                        return String.valueOf(quest.getCurrency());
                    }
                    if (params[1].equalsIgnoreCase("vault")) {
                        return String.valueOf(quest.getVault());
                    }
                    if (params[1].equalsIgnoreCase("button")) {
                        return String.valueOf(quest.getButton());
                    }
                    if (params[1].equalsIgnoreCase("message") && params.length == 3 && params[2].equalsIgnoreCase("completed")) {
                        return String.valueOf(quest.getMessage().getMessages().get("Completed"));
                    }
                    if (params[1].equalsIgnoreCase("completions")) {
                        // The tally column is looked up by params[0] as typed, not by
                        // quest.getName(), so its case follows the placeholder text.
                        return String.valueOf(RaindropQuests.getInstance().dbInterface2.getIntColumn(RaindropQuests.getInstance().dbInterface2.getQuestTallyTable(), params[0], "uuid", player.getUniqueId().toString()));
                    }
                }
            }
        }
        return null;
    }
}
