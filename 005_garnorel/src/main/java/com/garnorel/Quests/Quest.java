/*
 * Holds one quest's configuration: display title, button material, lore, requirements, currency,
 * vault and reward values, notification flags, cooldown, limit, messages and statistic
 * requirements. The constructor stores its arguments as given and parses the statistic strings
 * into StatisticRequirement entries. getTitle and getLore apply '&' colour codes on each call,
 * while the other getters return the stored values and objects directly.
 */
package com.garnorel.Quests;

import com.garnorel.Messages.QuestMessage;
import com.garnorel.RaindropQuests;
import com.garnorel.Records.StatisticRequirement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.ChatColor;
import org.jetbrains.annotations.NotNull;

public class Quest {
    private String name;
    private final String button;
    private List<String> lore;
    private final TreeMap<String, String> requirements;
    private final int currency;
    private final int vault;
    private final TreeMap<String, Integer> rewards;
    private boolean broadcast;
    public boolean discord;
    public boolean player;
    public boolean logger;
    public String completedMessage;
    private final int coolDown;
    private final int limit;
    private final String title;
    private final QuestMessage message;
    private final int id;
    /**
     * Keyed by the uppercased statistic name, so two entries for the same statistic leave only the
     * last one parsed.
     */
    public HashMap<String, StatisticRequirement> statisticRequirements;
    /**
     * vault comes before currency in this parameter list, the reverse of the field order, so
     * callers must pass them in this order.
     */
    public Quest(String name, int id, String title, String button, List<String> lore, TreeMap<String, String> requirements, int vault, int currency, TreeMap<String, Integer> rewards, boolean broadcast, boolean discord, boolean logger, boolean player, String completedMessage, int coolDown, int limit, QuestMessage message, List<String> statisticRequirements) {
        this.name = name;
        this.id = id;
        this.title = title;
        this.button = button;
        this.lore = lore;
        this.requirements = requirements;
        this.currency = currency;
        this.rewards = rewards;
        this.broadcast = broadcast;
        this.discord = discord;
        this.player = player;
        this.logger = logger;
        this.completedMessage = completedMessage;
        this.coolDown = coolDown;
        this.limit = limit;
        this.message = message;
        this.vault = vault;
        // The map is always created, so callers get an empty map rather than null when no
        // statistics are configured.
        this.statisticRequirements = new HashMap<>();
        if (statisticRequirements != null && !statisticRequirements.isEmpty()) {
            for (String str : statisticRequirements) {
                // Entries take the form STATISTIC:AMOUNT or STATISTIC:SUBTYPE:AMOUNT;
                // "MINE_BLOCK:STONE:64" becomes key MINE_BLOCK with subtype STONE and amount 64.
                // Entries with any other number of parts are skipped without a warning.
                String[] s = str.split(":");
                if (s.length == 2) {
                    try {
                        // The two-part form stores a null subtype.
                        this.statisticRequirements.put(s[0].toUpperCase(), new StatisticRequirement(s[0].toUpperCase(), null, Integer.parseInt(s[1])));
                    } catch (NumberFormatException e) {
                        // A non-numeric amount skips only this entry and logs which quest id and
                        // title to check, and parsing continues with the remaining entries.
                        RaindropQuests.getInstance().sendLoggerWarning("Please ensure you check the config <Statistics> section for " + id + "(QuestID) | " + title + " (Quest Name) in quests.yml");
                    }
                } else if (s.length == 3) {
                    // STATISTIC:SUBTYPE:AMOUNT
                    try {
                        this.statisticRequirements.put(s[0].toUpperCase(), new StatisticRequirement(s[0].toUpperCase(), s[1], Integer.parseInt(s[2])));
                    } catch (NumberFormatException e) {
                        RaindropQuests.getInstance().sendLoggerWarning("Please ensure you check the config <Statistics> section for " + id + "(QuestID) | " + title + " (Quest Name) in quests.yml");
                    }
                }
            }
        }
    }
    @Override
    public String toString() {
        // The summary leaves out the id, title, cooldown, limit and every flag except broadcast.
        return name + " | " + lore.toString() + " | " + requirements.toString() + " | " + currency + " | " + rewards.toString() + " | " + broadcast;
    }
    public int getId() {
        return id;
    }
    public int getVault() {
        return vault;
    }

    public String getTitle() {
        // Translated on every call, so a stored "&aGold" is returned with the section-sign colour
        // code in place of '&', while the field keeps its '&' form.
        return ChatColor.translateAlternateColorCodes('&', title);
    }

    public String getName() {
        return name;
    }

    public QuestMessage getMessage() {
        return message;
    }
    public String getButton() {
        return button;
    }
    public void setName(String name) {
        this.name = name;
    }
    public List<String> getLore() {
        // Returns a new list on each call, so changes to the result do not reach the stored lore.
        return translateList(lore);
    }
    /**
     * The list must be non-null. Elements are translated in order into a new ArrayList, and the
     * input is left unchanged.
     */
    public List<String> translateList(@NotNull List<String> list) {
        List<String> temp = new ArrayList<>();
        for (String s : list) {
            temp.add(ChatColor.translateAlternateColorCodes('&', s));
        }
        return temp;
    }
    public void setLore(List<String> lore) {
        this.lore = lore;
    }
    public TreeMap<String, String> getRequirements() {
        return requirements;
    }
    public int getCurrency() {
        return currency;
    }
    public TreeMap<String, Integer> getRewards() {
        return rewards;
    }
    public boolean getBroadcast() {
        return broadcast;
    }
    public void setBroadcast(boolean enabled) {
        broadcast = enabled;
    }

    public int getCoolDown() {
        return coolDown;
    }
    public int getLimit() {
        return limit;
    }
}
