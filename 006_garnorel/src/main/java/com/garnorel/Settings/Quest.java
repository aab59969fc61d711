/*
 * Holds one quest's configuration: display text, requirement and reward maps, currency amounts,
 * broadcast flag, cooldown, limit and its QuestMessage. Unlike Passive it has setters, so its
 * values can be replaced after construction. Only getTitle and getLore translate & colour codes,
 * and they do so on every call; every other getter returns the stored value or reference
 * unchanged.
 */
package com.garnorel.Settings;

import com.garnorel.Messages.QuestMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.ChatColor;

public class Quest {
    private String name;
    private String button;
    private List<String> lore;
    private TreeMap<String, Integer> requirements;
    private int currency;
    private int vault;
    private TreeMap<String, Integer> rewards;
    private boolean broadcast;
    private int cooldown;
    private int limit;
    private String title;
    private QuestMessage message;
    /**
     * As in Passive, vault is taken before currency here, the reverse of the field order, so
     * callers must pass the vault amount first.
     */
    public Quest(String name, String title, String button, List<String> lore, TreeMap<String, Integer> requirements, int vault, int currency, TreeMap<String, Integer> rewards, boolean broadcast, int cooldown, int limit, QuestMessage message) {
        this.name = name;
        this.title = title;
        this.button = button;
        this.lore = lore;
        this.requirements = requirements;
        this.currency = currency;
        this.rewards = rewards;
        this.broadcast = broadcast;
        this.cooldown = cooldown;
        this.limit = limit;
        this.message = message;
        this.vault = vault;
    }
    @Override
    public String toString() {
        // Covers only name, lore, requirements, currency, rewards and broadcast; the title,
        // button, vault, cooldown, limit and message are not shown.
        return name + " | " + lore.toString() + " | " + requirements.toString() + " | " + currency + " | " + rewards.toString() + " | " + broadcast;
    }

    public int getVault() {
        return vault;
    }
    public String getTitle() {
        // Translates on each call without storing the result, so setTitle stores raw text and
        // every read sees the translated form.
        return ChatColor.translateAlternateColorCodes('&',title);
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getName() {
        return name;
    }
    public QuestMessage getMessage(){
        return message;
    }
    public String getButton() {
        return button;
    }
    public void setButton(String button) {
        this.button = button;
    }
    public void setName(String name) {
        this.name = name;
    }

    public List<String> getLore() {
        // Returns a fresh translated copy each time, so editing the returned list does not change
        // the quest; use setLore to replace the stored lore.
        return translateList(lore);
    }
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
    /**
     * Returns the live map rather than a copy, so changes by a caller alter this quest's
     * requirements directly.
     */
    public TreeMap<String, Integer> getReq() {
        return requirements;
    }
    public void setReq(TreeMap<String, Integer> req) {
        this.requirements = req;
    }
    public int getCurrency() {
        return currency;
    }
    public void setCurrency(int c){
        this.currency = c;
    }
    public TreeMap<String, Integer> getRewards() {
        return rewards;
    }
    /**
     * Stores the given map by reference, so the caller's later edits to it show up in this quest.
     */
    public void setRewards(TreeMap<String, Integer> rewards) {
        this.rewards = rewards;
    }
    public boolean getBroadcast() {
        return broadcast;
    }
    public void setBroadcast(boolean b){
        this.broadcast = b;
    }
    public int getCooldown() {
        return cooldown;
    }
    public void setCooldown(int cd){
        this.cooldown = cd;
    }
    public int getLimit() {
        return limit;
    }
    public void setLimit(int limit){
        this.limit = limit;
    }
    public void setQuestMessage(QuestMessage message){
        this.message = message;
    }
}
