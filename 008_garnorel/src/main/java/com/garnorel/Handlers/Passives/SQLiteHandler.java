/*
 * Buys a passive for the player who clicked an inventory slot, using the SQLite store at
 * plugin.settings.db. All the work runs in the constructor. It walks the configured passive names
 * and acts only on the one that sits at the clicked slot, that the player has permission for and
 * that they don't own yet. For that passive it checks the balance and quest tallies, takes the
 * price, records ownership, redraws the GUI and sends the purchase message. The helper methods
 * read the plugin and player fields, so the constructor must set both before calling any of them.
 */
package com.garnorel.Handlers.Passives;

import com.garnorel.Passives.Passive;
import com.garnorel.RaindropQuests;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Passive buying handler for SQLite
 */
public class SQLiteHandler {
        private RaindropQuests plugin;
        private Player player;
        /**
         * Takes the vault price, the custom currency price, or both, as chosen by the two settings
         * flags. Custom currency is stored back as the current value minus the price, so holding
         * 50 with a price of 20 leaves 30. Returns false, charging nothing, only when both flags
         * are off.
         */
        public boolean removeFunds(Passive passive){
            if (plugin.settings.vault && !plugin.settings.customMoney) {
                plugin.settings.economy.withdrawPlayer(player, passive.getVault());
                return true;
            } else if (plugin.settings.vault && plugin.settings.customMoney) {
                plugin.settings.economy.withdrawPlayer(player, passive.getVault());
                plugin.settings.db.setCurrency(player, plugin.settings.db.getCurrency(player.getUniqueId().toString())-passive.getCurrency());
                return true;
            } else if (!plugin.settings.vault && plugin.settings.customMoney) {
                plugin.settings.db.setCurrency(player, plugin.settings.db.getCurrency(player.getUniqueId().toString())-passive.getCurrency());
                return true;
            }
            return false;
        }
        /**
         * Each enabled currency must cover its own price, and equal amounts pass: a vault balance
         * of 100 against a price of 100 returns true. With both flags off this returns false, so
         * the purchase is refused.
         */
        public boolean checkBalance(Passive passive){
            if (plugin.settings.vault && !plugin.settings.customMoney) {
                if (plugin.settings.economy.getBalance(player) >= passive.getVault()) {
                    return true;
                }
            } else if (plugin.settings.vault && plugin.settings.customMoney) {
                if (plugin.settings.economy.getBalance(player) >= passive.getVault() && plugin.settings.db.getCurrency(player.getUniqueId().toString()) >= passive.getCurrency()) {
                    return true;
                }
            } else if (!plugin.settings.vault && plugin.settings.customMoney) {
                if (plugin.settings.db.getCurrency(player.getUniqueId().toString()) >= passive.getCurrency()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Checks if the player has completed the required quests for a passive
         * @param passive The passive being purchased
         * @return true if the player has completed the required quests
         */
        public boolean checkQuestRequirements(Player player, Passive passive) {
            // Requirements map a quest name to a minimum tally. The stored tally comes back as a
            // string and is parsed as an int, so a non-numeric value throws NumberFormatException.
            // The first shortfall returns false, and an empty map passes.
            for (String requirement : passive.getRequirements().keySet()) {
                if (Integer.parseInt(plugin.settings.db.getQuestTally(player.getUniqueId().toString(), requirement)) < passive.getRequirements().get(requirement)){
                    return false;
                }
            }
            return true;
        }

        public SQLiteHandler(InventoryClickEvent event, RaindropQuests plugin, Passive passive) {
            this.plugin = plugin;
            // The clicker is cast to Player; the helper methods rely on this field.
            player = (Player) event.getWhoClicked();
            for (String passiveName : plugin.settings.passiveNames) {
                // The permission node is built from the name, so a passive named Speed needs
                // RaindropQuests.passive.Speed. Passives without that permission are skipped
                // without any message.
                if (event.getWhoClicked().hasPermission("RaindropQuests.passive." + passiveName)) {
                    // A status of 0 means not owned; setPassive with 1 below marks it owned, so a
                    // second click falls into the already-owned branch.
                    if (plugin.settings.db.getPassiveStatus(player, passiveName) == 0) {
                        // Only the configured passive whose slot index equals the clicked
                        // passive's index is processed.
                        if (passive.getIndex() == plugin.settings.getPassive(passiveName).getIndex()) {
                            if (checkBalance(plugin.settings.passives.get(passiveName))){
                                if (checkQuestRequirements(player, plugin.settings.passives.get(passiveName))) {
                                    // Funds are taken only after both checks pass, and before
                                    // ownership is stored.
                                    removeFunds(plugin.settings.passives.get(passiveName));
                                    plugin.settings.db.setPassive(player, passiveName, 1);
                                    plugin.settings.inv.setItem(plugin.settings.getPassive(passiveName).getIndex(), plugin.misc.createGuiItemEnchanted(plugin.settings.getPassive(passiveName).getSymbol(),plugin.misc.translateText(plugin.settings.passives.get(passiveName).getTitle()), plugin.misc.translateTextList(plugin.settings.passives.get(passiveName).getDesc())));
                                    // Slot 49 holds the info item; vault money, cut to an int, is
                                    // shown only when both currencies are enabled.
                                    if (plugin.settings.vault && plugin.settings.customMoney) {
                                        plugin.settings.inv.setItem(49, plugin.misc.createGuiItem(plugin.settings.info_symbol, "Info" , "Money: " + plugin.settings.economyVaultSymbol + (int) plugin.settings.economy.getBalance((Player) event.getWhoClicked()), plugin.settings.customMoneyName + ": " + plugin.settings.db.getCurrency(player.getUniqueId().toString()), "Quests: " + plugin.settings.db.getQuests(player.getUniqueId().toString())));
                                    } else {
                                        plugin.settings.inv.setItem(49, plugin.misc.createGuiItem(plugin.settings.info_symbol, "Info", plugin.settings.customMoneyName + ": " + plugin.settings.db.getCurrency(player.getUniqueId().toString()), "Quests: " + plugin.settings.db.getQuests(player.getUniqueId().toString())));
                                    }
                                    // The sending options come from this passive's entry in
                                    // passivesMessageMap, using its Purchased text and the
                                    // Passives discord entry.
                                    plugin.settings.send.sendMessage(player,plugin.settings.passivesMessageMap.get(passiveName).getMessages().get("Purchased"), plugin.settings.passivesMessageMap.get(passiveName).getDiscord(), plugin.settings.passivesMessageMap.get(passiveName).getLogger(), plugin.settings.passivesMessageMap.get(passiveName).getBroadcast(), plugin.settings.passivesMessageMap.get(passiveName).getPlayer(), plugin.settings.discords.get("Passives"));
                                } else {
                                    player.sendMessage("You do not meet the quest requirements");
                                    continue;
                                }

                            } else {
                                plugin.misc.sendBalanceMessage(player);
                                continue;
                            }

                        } else {
                            continue;
                        }
                    } else if (plugin.settings.db.getPassiveStatus(player, passiveName) != 0) {
                        if (passive.getIndex() == plugin.settings.getPassive(passiveName).getIndex()) {
                            player.sendMessage("You already have " + plugin.misc.translateText(plugin.settings.passives.get(passiveName).getTitle()));
                        } else {
                            continue;
                        }
                    }
                }
            }
        }
}
