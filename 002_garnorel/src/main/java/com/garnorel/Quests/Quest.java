/*
 * Holds one quest's configuration. getTitle and getLore translate '&' colour codes each time they
 * are called, while getName and getButton return the stored text unchanged. QuestItem turns
 * getButton into a Material and getName into a permission node, and sorts by getId.
 * RandomQuestsRunnable uses getId as the quest's slot in the selection array and getName as its
 * database key.
 */
package com.garnorel.Quests;

import com.garnorel.Messages.QuestMessage;

import java.util.ArrayList;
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
    private final TreeMap<String,Integer> rewards;
    private boolean broadcast;
    /**
     * These flags and completedMessage are public and have no getters, so other code reads and
     * writes them directly.
     */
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
     * The parameter order differs from the field order. vault comes before currency, and the
     * booleans come as broadcast, discord, logger, player, so callers must pass them in that
     * order.
     */
    public Quest(String name, int id, String title, String button, List<String> lore, TreeMap<String,String> requirements, int vault, int currency, TreeMap<String,Integer> rewards, boolean broadcast, boolean discord, boolean logger, boolean player, String completedMessage, int coolDown, int limit, QuestMessage message) {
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
    }

    @Override
    public String toString() {
        // Prints only some fields, and shows the lore untranslated.
        return this.name + " | " + this.lore.toString() + " | " + this.requirements.toString() + " | " + this.currency + " | " + this.rewards.toString() + " | " + broadcast;
    }

    public int getId() {
        return id;
    }

    public int getVault() { return vault; }

    public String getTitle() {
        // Translates on every call, so the stored title keeps its '&' codes. For example,
        // "&aMiner" comes back with the section-sign code in place of '&'.
        return ChatColor.translateAlternateColorCodes('&',title);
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

    /**
     * Builds a new list on each call, so edits to the result do not reach the stored lore. Use
     * setLore to change it.
     */
    public List<String> getLore() {
        return translateList(lore);
    }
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

    /**
     * Returns the stored map itself, so changes made by a caller change this quest's requirements.
     */
    public TreeMap<String, String> getRequirements() {
        return requirements;
    }

    public int getCurrency() {
        return currency;
    }

    /**
     * Like getRequirements, this returns the live map, not a copy.
     */
    public TreeMap<String, Integer> getRewards() {
        return rewards;
    }

    public boolean getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(boolean enabled) {
        broadcast = enabled;
    }

    public int getCoolDown(){
        return coolDown;
    }
    public int getLimit() {
        return limit;
    }
}
