/*
 * Holds one quest's configuration: display text, button material, requirement and reward maps,
 * currency amounts, notification flags, cooldown and limit. The text getters translate '&' colour
 * codes on every call and return fresh strings or lists, while the maps are returned as the stored
 * objects. QuestItem reads the name, button, lore and id to draw and sort its menu button, and
 * passes the whole quest to the quest handler on a click.
 */
package com.garnorel.Quests;

import com.garnorel.Messages.QuestMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.ChatColor;

public class Quest {


    private String name;

    private String button;

    private List<String> lore;

    private TreeMap<String,Integer> requirements;

    private int currency;

    private int vault;

    private TreeMap<String, Integer> rewards;

    private boolean broadcast;

    public boolean discord;

    public boolean player;

    public boolean logger;

    public String completedMesssage;

    private int cooldown;

    private int limit;

    private String title;

    private QuestMessage message;

    private int id;

    /**
     * The parameter order differs from the field order: vault precedes currency, and logger
     * precedes player. Swapping two ints or two booleans here still compiles but stores the wrong
     * values.
     */
    public Quest(String name, int id, String title, String button, List<String> lore, TreeMap<String, Integer> requirements, int vault, int currency, TreeMap<String, Integer> rewards, boolean broadcast, boolean discord, boolean logger, boolean player, String completedMesssage, int cooldown, int limit, QuestMessage message) {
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
        this.completedMesssage = completedMesssage;
        this.cooldown = cooldown;
        this.limit = limit;
        this.message = message;
        this.vault = vault;
    }




    @Override
    public String toString() {
        // Throws NullPointerException if lore, requirements or rewards is null, because toString
        // is called on each of them.
        return this.name + " | " + this.lore.toString() + " | " + this.requirements.toString() + " | " + this.currency + " | " + this.rewards.toString() + " | " + this.broadcast;
    }

    public int getId() {
        return id;
    }

    public int getVault() {
        return vault;
    }

    public String  getTitle() {
        // Translates on each call, so the stored title keeps its raw '&' codes.
        return ChatColor.translateAlternateColorCodes('&', this.title);
    }

    public String getName() {
        return this.name;
    }

    public QuestMessage getMessage() {
        return message;
    }

    public String getButton() {
        return this.button;
    }
    public void setName(String name) {
        this.name = name;
    }

    public List<String> getLore() {
        // Returns a new translated list, so a caller editing it does not change the stored lore.
        // setLore, by contrast, stores the given list object itself.
        return translateList(this.lore);
    }

    /**
     * Translates each entry separately; for example ["&aGo", "Stop"] gives a green "Go" and an
     * unchanged "Stop". A null list throws NullPointerException.
     */
    public List<String> translateList(List<String> list) {
        List<String> temp = new ArrayList<>();
        for (String s : list) {
            temp.add(ChatColor.translateAlternateColorCodes('&', s));
        }
        return temp;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    public TreeMap<String, Integer> getReq() {
        // Returns the stored TreeMap itself, iterated in ascending key order, so any edit a caller
        // makes changes this quest.
        return this.requirements;
    }

    public int getCurrency() {
        return this.currency;
    }

    public TreeMap<String, Integer> getRewards() {
        return this.rewards;
    }

    public boolean getBroadcast() {
        return this.broadcast;
    }

    public void setBroadcast(boolean b) {
        this.broadcast = b;
    }

    public int getCooldown() {
        return cooldown;
    }

    public void setCooldown(int cd) {
        this.cooldown = cd;
    }
    public int getLimit() {
        return limit;
    }


}
