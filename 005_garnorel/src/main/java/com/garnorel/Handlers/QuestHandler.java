/*
 * Completes a quest from an inventory click. The click is rejected while the quest's cool-down
 * runs; otherwise statistic, item and PlaceholderAPI requirements are checked, and only when all
 * pass does it take the items, pay rewards and record the completion. Recording increments the
 * main quests count, stores the last-completion timestamp that drives the cool-down, and bumps the
 * per-quest tally that passive purchases check. Each reward is either a console command run a
 * given number of times or an item stack given to the player or dropped.
 */
package com.garnorel.Handlers;

import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.Quests.Quest;
import com.garnorel.RaindropQuests;
import com.garnorel.Records.StatisticRequirement;

import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class QuestHandler {

    /**
     * The player p is used for requirements, items and records, while money rewards go to the
     * event's clicker.
     */
    public void handleQuest(InventoryClickEvent e, @NotNull Player p, @NotNull Quest quest) {
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        // The last completion is stored as a millisecond string, and the cool-down is in seconds.
        // For example, with a 60 s cool-down and a completion 45000 ms ago, 45000 <= 60000 blocks
        // the click, and 15000 / 1000 = 15 seconds is passed to duration. At exactly the cool-down
        // length it is still blocked.
        if (System.currentTimeMillis() - Long.parseLong(db2.getStringColumn(db2.getQuestLastTable(), quest.getName(), "uuid", p.getUniqueId().toString())) <= quest.getCoolDown() * 1000L) {
            BaseComponent[] component = new ComponentBuilder("Still on cool down for ")
                    .color(ChatColor.RED)
                    .append(String.valueOf(RaindropQuests.getInstance().misc.duration(((quest.getCoolDown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(db2.getStringColumn(db2.getQuestLastTable(), quest.getName(), "uuid", p.getUniqueId().toString())))) / 1000L)))
                    .color(ChatColor.RED)
                    .create();
            p.spigot().sendMessage(component);
        } else {
            // Statistic failure returns at once, before any item or placeholder check.
            if (!checkStatistics(p.getPlayer(), quest)) {
                BaseComponent[] component = new ComponentBuilder("Failed to meet the statistic requirements!")
                        .color(ChatColor.RED)
                        .create();
                p.spigot().sendMessage(component);
                return;
            }
            TreeMap<String, String> requirements = quest.getRequirements();
            Set<String> list = requirements.keySet();
            boolean hasItems = true;
            boolean placeholder = true;
            // Keys starting with "papi" are PlaceholderAPI requirements, all others are material names
            for (String s : list) {
                if (!(s.toLowerCase().startsWith("papi"))) {
                    // Material.valueOf throws IllegalArgumentException for a key that is not an
                    // enum constant name. The value string must parse as an int count.
                    if (!p.getInventory().containsAtLeast(new ItemStack(Objects.requireNonNull(Material.valueOf(s))), Integer.parseInt(requirements.get(s))))
                        hasItems = false;
                }
            }
            // The message is sent, but the loop below still runs. Nothing is taken because the
            // final check needs both flags.
            if (!hasItems) {
                p.spigot().sendMessage((new ComponentBuilder("Failed to meet item crafting requirements")
                        .color(ChatColor.RED)
                        .create()));
            }
            for (String s : list) {
                if (!s.toLowerCase().startsWith("papi")) continue;
                try {
                    int required = Integer.parseInt(requirements.get(s));
                    // substring(5) drops the four-letter prefix plus one separator character,
                    // leaving the placeholder text to resolve for this player.
                    int playerValue = Integer.parseInt(PlaceholderAPI.setPlaceholders(p.getPlayer(), s.substring(5)));
                    if (playerValue < required) placeholder = false;
                } catch (NumberFormatException err) {
                    // If either the required value or the resolved placeholder is not an integer,
                    // the requirement becomes a case-insensitive text match instead of a minimum.
                    if (!(PlaceholderAPI.setPlaceholders(p.getPlayer(), s.substring(5)).equalsIgnoreCase(requirements.get(s)))) {
                        placeholder = false;
                    }
                }
            }
            if (hasItems && placeholder) {
                // Items are removed only after every item and placeholder check has passed, so a
                // failed attempt keeps the inventory intact.
                for (String s : list) {
                    if (s.toLowerCase().startsWith("papi")) continue;
                    p.getInventory().removeItem(
                            new ItemStack(
                                    Objects.requireNonNull(
                                            Material.valueOf(s)),
                                    Integer.parseInt(requirements.get(s))));
                }
                db2.setIntValue(db2.getMain(), "quests", "uuid", p.getUniqueId().toString(), db2.getIntColumn(db2.getMain(), "quests", "uuid", p.getUniqueId().toString()) + 1);
                if (RaindropQuests.getInstance().settings.vault) {
                    RaindropQuests.getInstance().settings.economy.depositPlayer((Player) e.getWhoClicked(), quest.getVault());
                    e.getWhoClicked().spigot().sendMessage(new ComponentBuilder("Received: " + RaindropQuests.getInstance().settings.economyVaultSymbol + quest.getVault()).color(ChatColor.BLUE).create());
                    e.getWhoClicked().spigot().sendMessage(new ComponentBuilder(RaindropQuests.getInstance().settings.economyVaultSymbol + String.format("%.2f", RaindropQuests.getInstance().settings.economy.getBalance(((Player) e.getWhoClicked())))).create());
                }
                if (RaindropQuests.getInstance().settings.customMoney) {
                    db2.setIntValue(db2.getMain(), "currency", "uuid", e.getWhoClicked().getUniqueId().toString(), db2.getIntColumn(db2.getMain(), "currency", "uuid", e.getWhoClicked().getUniqueId().toString()) + quest.getCurrency());
                    e.getWhoClicked().spigot().sendMessage(new ComponentBuilder("Received: " + RaindropQuests.getInstance().settings.customMoneyName + ": " + quest.getCurrency()).color(ChatColor.BLUE).create());
                    e.getWhoClicked().spigot().sendMessage(new ComponentBuilder(RaindropQuests.getInstance().settings.customMoneyName + ": " + db2.getIntColumn(db2.getMain(), "currency", "uuid", e.getWhoClicked().getUniqueId().toString())).create());
                }
                // Writing the current time restarts the cool-down tested at the top of
                // handleQuest.
                db2.setStringValue(db2.getQuestLastTable(), quest.getName(), "uuid", p.getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
                // This per-quest tally is the same table PassiveHandler.checkQuestRequirements
                // compares against passive requirements.
                db2.setIntValue(db2.getQuestTallyTable(), quest.getName(), "uuid", p.getUniqueId().toString(), db2.getIntColumn(db2.getQuestTallyTable(), quest.getName(), "uuid", p.getUniqueId().toString()) + 1);
                TreeMap<String, Integer> rewards = quest.getRewards();
                Set<String> r = rewards.keySet();
                for (String str : r) {
                    // Keys shorter than five characters are compared whole, which avoids substring
                    // going out of bounds. A key starting "CMD:/" in any case is a command reward.
                    String strCheck = str.length() >= 5 ? str.substring(0, 5) : str;
                    if (strCheck.equalsIgnoreCase("CMD:/")) {
                        // The reward value is a repeat count. For example, "CMD:/say hi" mapped to
                        // 2 dispatches "say hi" twice from the console, after getPlayerForMessage
                        // processes it with the player.
                        for (int i = 0; i < rewards.get(str); i++) {
                            RaindropQuests.getInstance().getServer().dispatchCommand(RaindropQuests.getInstance().getServer().getConsoleSender(),
                                    RaindropQuests.getInstance().misc.getPlayerForMessage(str.substring(5), p));

                        }
                    } else {
                        // With no empty slot the whole stack is dropped at the player's feet;
                        // otherwise whatever addItem cannot fit is dropped there as well.
                        if (p.getInventory().firstEmpty() == -1) {
                            Objects.requireNonNull(Bukkit.getServer().getWorld(p.getWorld().getUID())).dropItemNaturally(p.getLocation(), new ItemStack(Objects.requireNonNull(Material.valueOf(str)), rewards.get(str)));
                        } else {
                            RaindropQuests.getInstance().misc.giveOrDrop(p, new ItemStack(Objects.requireNonNull(Material.valueOf(str)), rewards.get(str)));
                        }
                    }
                }
                // Sent last, only on a successful completion, using the quest's own message
                // routing flags and the Quests channel.
                RaindropQuests.getInstance().settings.send.sendMessage(p, RaindropQuests.getInstance().settings.discordChannels.get("Quests"), quest.getMessage().getMessages().get("Completed"), quest.getMessage().getDiscord(), quest.getMessage().getLogger(), quest.getMessage().getBroadcast(), quest.getMessage().getPlayer());
            }
        }
    }

    /**
     * Every statistic requirement must reach its amount, and an empty map passes. A null material
     * selects the untyped statistic; otherwise the count for that material is used.
     */
    public boolean checkStatistics(Player player, @NotNull Quest quest) {
        for (StatisticRequirement sr : quest.statisticRequirements.values()) {
            if (sr.material() == null) {
                if ((player.getStatistic(Statistic.valueOf(sr.statistic())) < sr.amount())) return false;
            } else {
                if (player.getStatistic(Statistic.valueOf(sr.statistic()), Material.valueOf(sr.material())) < sr.amount())
                    return false;
            }
        }
        return true;
    }

}
