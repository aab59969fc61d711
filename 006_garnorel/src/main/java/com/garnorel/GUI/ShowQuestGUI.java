/*
 * Handles a click on a quest entry in the quest menu: it checks the player's cooldown for the
 * quest, checks and removes the required items, then records the completion and hands out rewards.
 * All work runs inside the constructor, which picks a store by settings.dbType, settings.db for
 * SQLite and settings.data otherwise, and repeats the same steps against each. On success it
 * updates the main, date and tally tables, pays any Vault amount, runs command rewards or gives
 * item rewards, refreshes the info item in slot 49 of settings.inv and sends the quest's Completed
 * message.
 */
package com.garnorel.GUI;

import com.garnorel.RaindropQuests;
import com.garnorel.Settings.Quest;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class ShowQuestGUI {

    /**
     * Requirements, rewards, currency, Vault amount and the date entry are read by the clicked raw
     * slot, while cooldown, tally and message come from q, so the raw slot must be q's index in
     * settings.quests.
     */
    public ShowQuestGUI(RaindropQuests plugin, InventoryClickEvent e, Player p, Quest q) {

        // dbType is compared ignoring case; every other value takes the settings.data branch.
        if(plugin.settings.dbType.equalsIgnoreCase("SQLite")){
            //Processes sql information
            //Are they on cooldown?
            if ((System.currentTimeMillis() - Long.parseLong(plugin.settings.db.getQuestTime(p.getUniqueId().toString(), q.getName()))) <= q.getCooldown() * 1000) {
                // Stored times are epoch milliseconds held as strings; the remaining time is the
                // cooldown in milliseconds minus the elapsed time, divided by 1000, so a 60 second
                // cooldown with 45000 ms elapsed reports 15 seconds.
                p.sendMessage("Still on cooldown for: " + ((q.getCooldown() * 1000) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.db.getQuestTime(p.getUniqueId().toString(), q.getName())))) / 1000 + " seconds.");
            } else {
                //Get Data from quest
                TreeMap<String, Integer> requirements = plugin.settings.quests.get(e.getRawSlot()).getReq();
                Set<String> list = requirements.keySet();
                boolean hasItems = true;
                //Date table values: current time for the clicked quest
                String[] str = new String[plugin.settings.numberOfQuests];

                // In this branch only the clicked quest gets the current time. Every other quest's
                // entry keeps its stored time.
                for (int i = 0; i < plugin.settings.numberOfQuests; i++) {
                    // The array is built before the item check but only written by setDateTable on
                    // success, so a failed claim leaves every stored time unchanged; with three
                    // quests and raw slot 1, entries 0 and 2 are re-read from the store.
                    if (e.getRawSlot() == i) {
                        str[i] = String.valueOf(System.currentTimeMillis());
                    } else
                        str[i] = plugin.settings.db.getQuestTime(p.getUniqueId().toString(), plugin.settings.quests.get(i).getName());
                }
                //Check if Players inventory meets requirements
                for (String s : list) {
                    // hasItems only turns false and the loop keeps going, so every requirement is
                    // checked before any item is removed and a player lacking one item loses
                    // nothing.
                    if (!p.getInventory().containsAtLeast(new ItemStack(Material.getMaterial(s)), requirements.get(s))) {
                        hasItems = false;
                    }
                }
                //Complete the quest for the player!
                if (hasItems) {
                    //Remove items necessary from player's inventory
                    for (String s : list) {
                        p.getInventory().removeItem(new ItemStack(Material.getMaterial(s), requirements.get(s)));
                    }
                    //Load passives
                    ArrayList<Integer> ints = new ArrayList<>();
                    for (String passive : plugin.settings.passiveNames) {
                        // Passive statuses are read in passiveNames order so setMainTable can
                        // write them back unchanged.
                        ints.add(plugin.settings.db.getPassiveStatus(p, passive));
                    }
                    //Increase Currency, Quest by 1, sets everything else as is
                    plugin.settings.db.setMainTable(p, (plugin.settings.db.getCurrency(p.getUniqueId().toString()) + plugin.settings.quests.get(e.getRawSlot()).getCurrency()), (plugin.settings.db.getQuests(p.getUniqueId().toString()) + 1), ints.get(0), ints.get(1), ints.get(2), ints.get(3), ints.get(4), ints.get(5), ints.get(6), ints.get(7), ints.get(8), ints.get(9), ints.get(10), ints.get(11), ints.get(12), ints.get(13), 0, 0, 0, 0, 0, 0);
                    //If vault -> vault bonus.
                    if (plugin.settings.vault) {
                        // The Vault amount comes from the quest at the clicked slot and is paid to
                        // the clicking entity cast to Player.
                        plugin.settings.economy.depositPlayer((Player) e.getWhoClicked(), plugin.settings.quests.get(e.getRawSlot()).getVault());
                    }
                    //Sets date table and quests table for the Player
                    plugin.settings.db.setDateTable(p, str);
                    // One tally string per quest in settings.quests order, incremented only for
                    // the completed quest.
                    String[] limits = new String[plugin.settings.numberOfQuests];
                    //setting up limited only quests tally
                    for (int i = 0; i < plugin.settings.numberOfQuests; i++) {
                        // Quests are matched to q by name ignoring case and the stored tally is
                        // parsed as an int, so a stored "2" becomes "3"; a non-numeric tally
                        // throws NumberFormatException.
                        if (q.getName().equalsIgnoreCase(plugin.settings.quests.get(i).getName())) {
                            String temp = plugin.settings.db.getQuestTally(p.getUniqueId().toString(), (plugin.settings.quests.get(i).getName()));
                            int newTemp = Integer.parseInt(temp) + 1;
                            limits[i] = String.valueOf(newTemp);
                        } else {
                            limits[i] = plugin.settings.db.getQuestTally(p.getUniqueId().toString(), (plugin.settings.quests.get(i).getName()));
                        }
                    }
                    plugin.settings.db.setQuestsTable(p, limits);
                    //Gets rewards, and gives items or runs commands
                    //according to quest
                    TreeMap<String, Integer> rewards = plugin.settings.quests.get(e.getRawSlot()).getRewards();
                    Set<String> r = rewards.keySet();
                    //if item is CMD -> run command
                    for (String str2 : r) {
                        //CMD -> Run command
                        if (str2.length() >= 5 && str2.substring(0, 5).equalsIgnoreCase("CMD:/")) {
                            for (int i = 0; i < rewards.get(str2); i++) {
                                plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), plugin.misc.getPlayerForMessage(str2.substring(5), p));
                            }
                            //Give Item reward
                        } else {
                            // Item reward keys are Material names and values are the stack amounts
                            // added to the player's inventory.
                            p.getInventory().addItem(new ItemStack(Material.getMaterial(str2), rewards.get(str2)));
                        }
                    }

                    //Sets up item info (Points and Currency)
                    if (plugin.settings.vault && plugin.settings.customMoney) {
                        // Currency and quest counts are read back after setMainTable, so slot 49
                        // shows the new totals; the Vault balance is cast to int, so 12.75 is
                        // shown as 12.
                        plugin.settings.inv.setItem(49, plugin.misc.createGuiItem(plugin.settings.info_symbol, "Info", "Money: " + plugin.settings.economyVaultSymbol + (int) plugin.settings.economy.getBalance(p), plugin.settings.customMoneyName + ": " + plugin.settings.db.getCurrency(p.getUniqueId().toString()), "Quests: " + plugin.settings.db.getQuests(p.getUniqueId().toString())));
                    } else {
                        plugin.settings.inv.setItem(49, plugin.misc.createGuiItem(plugin.settings.info_symbol, "Info", plugin.settings.customMoneyName + ": " + plugin.settings.db.getCurrency(p.getUniqueId().toString()), "Quests: " + plugin.settings.db.getQuests(p.getUniqueId().toString())));
                    }

                    //SUCCESS radio chatter!
                    plugin.settings.send.sendMessage(p, q.getMessage().getMessages().get("Completed"), q.getMessage().getDiscord(), q.getMessage().getLogger(), q.getMessage().getBroadcast(), q.getMessage().getPlayer());

                } else {
                    p.sendMessage("You do not have the required mats!");
                }
            }
        } else {

            // Same cooldown test and remaining-seconds message as the SQLite branch, reading
            // stored times from settings.data.
            if ((System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getQuestTime(p.getUniqueId().toString(), q.getName()))) <= q.getCooldown() * 1000) {
                p.sendMessage("Still on cooldown for: " + ((q.getCooldown() * 1000) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getQuestTime(p.getUniqueId().toString(), q.getName())))) / 1000 + " seconds.");
            } else {
                TreeMap<String, Integer> requirements = plugin.settings.quests.get(e.getRawSlot()).getReq();
                Set<String> list = requirements.keySet();
                boolean hasItems = true;
                //Date table values: current time for the clicked quest, stored times for the rest
                String[] str = new String[plugin.settings.numberOfQuests];

                // As in the SQLite branch, quests that were not clicked keep their stored times
                // here, so their cooldowns are kept.
                for (int i = 0; i < plugin.settings.numberOfQuests; i++) {
                    // Only the clicked slot's entry gets the current time, and the array is
                    // written back only after the items are taken.
                    if (e.getRawSlot() == i) {
                        str[i] = String.valueOf(System.currentTimeMillis());
                    } else
                        str[i] = plugin.settings.data.getQuestTime(p.getUniqueId().toString(), plugin.settings.quests.get(i).getName());
                }
                for (String s : list) {
                    // As in the SQLite branch, all requirements are checked before anything is
                    // removed.
                    if (!p.getInventory().containsAtLeast(new ItemStack(Material.getMaterial(s)), requirements.get(s))) {
                        hasItems = false;
                    }
                }
                if (hasItems) {
                    for (String s : list) {
                        p.getInventory().removeItem(new ItemStack(Material.getMaterial(s), requirements.get(s)));
                    }
                    ArrayList<Integer> ints = new ArrayList<>();
                    for (String passive : plugin.settings.passiveNames) {
                        ints.add(plugin.settings.data.getPassiveStatus(p, passive));
                    }
                    // Same fourteen-passive layout as the SQLite branch: currency plus the quest's
                    // currency, completed quests plus one, passives unchanged and six trailing
                    // zeros.
                    plugin.settings.data.setMainTable(p, (plugin.settings.data.getCurrency(p.getUniqueId().toString()) + plugin.settings.quests.get(e.getRawSlot()).getCurrency()), (plugin.settings.data.getQuests(p.getUniqueId().toString()) + 1), ints.get(0), ints.get(1), ints.get(2), ints.get(3), ints.get(4), ints.get(5), ints.get(6), ints.get(7), ints.get(8), ints.get(9), ints.get(10), ints.get(11), ints.get(12), ints.get(13), 0, 0, 0, 0, 0, 0);
                    if (plugin.settings.vault) {
                        plugin.settings.economy.depositPlayer((Player) e.getWhoClicked(), plugin.settings.quests.get(e.getRawSlot()).getVault());
                    }
                    // Writing the new time for the clicked quest starts its cooldown, and happens
                    // only after a successful claim.
                    plugin.settings.data.setDateTable(p, str);
                    String[] limits = new String[plugin.settings.numberOfQuests];
                    for (int i = 0; i < plugin.settings.numberOfQuests; i++) {
                        if (q.getName().equalsIgnoreCase(plugin.settings.quests.get(i).getName())) {
                            // The tally for the matching quest is parsed and incremented, e.g. "0"
                            // becomes "1"; other quests keep their stored tally.
                            String temp = plugin.settings.data.getQuestTally(p.getUniqueId().toString(), (plugin.settings.quests.get(i).getName()));
                            int newTemp = Integer.parseInt(temp) + 1;
                            limits[i] = String.valueOf(newTemp);
                        } else {
                            limits[i] = plugin.settings.data.getQuestTally(p.getUniqueId().toString(), (plugin.settings.quests.get(i).getName()));
                        }
                    }
                    plugin.settings.data.setQuestsTable(p, limits);
                    TreeMap<String, Integer> rewards = plugin.settings.quests.get(e.getRawSlot()).getRewards();
                    Set<String> r = rewards.keySet();
                    //if item is CMD -> run command
                    for (String str2 : r) {
                        // Here the command prefix is "CMD:" with four characters, and any leading
                        // slash after it is dropped from the command text.
                        if (str2.length() >= 4 && str2.substring(0, 4).equalsIgnoreCase("CMD:")) {
                            for (int i = 0; i < rewards.get(str2); i++) {
                                // startsWith("/", 4) tests the character right after the prefix,
                                // so "CMD:say hi" and "cmd:/say hi" both dispatch "say hi", once
                                // per unit of the reward value.
                                plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), plugin.misc.getPlayerForMessage(str2.substring(str2.startsWith("/", 4) ? 5 : 4), p));
                            }
                        } else {
                            p.getInventory().addItem(new ItemStack(Material.getMaterial(str2), rewards.get(str2)));
                        }
                    }
                    if (plugin.settings.vault && plugin.settings.customMoney) {
                        // Slot 49 is refreshed from settings.data with the updated totals, adding
                        // the Vault balance only when both vault and customMoney are set.
                        plugin.settings.inv.setItem(49, plugin.misc.createGuiItem(plugin.settings.info_symbol, "Info", "Money: " + plugin.settings.economyVaultSymbol + (int) plugin.settings.economy.getBalance(p), plugin.settings.customMoneyName + ": " + plugin.settings.data.getCurrency(p.getUniqueId().toString()), "Quests: " + plugin.settings.data.getQuests(p.getUniqueId().toString())));
                    } else {
                        plugin.settings.inv.setItem(49, plugin.misc.createGuiItem(plugin.settings.info_symbol, "Info", plugin.settings.customMoneyName + ": " + plugin.settings.data.getCurrency(p.getUniqueId().toString()), "Quests: " + plugin.settings.data.getQuests(p.getUniqueId().toString())));
                    }
                    //SUCCESS radio chatter!
                    plugin.settings.send.sendMessage(p, q.getMessage().getMessages().get("Completed"), q.getMessage().getDiscord(), q.getMessage().getLogger(), q.getMessage().getBroadcast(), q.getMessage().getPlayer());
                } else {
                    p.sendMessage("You do not have the required items!");
                }
            }
        }
    }
}
