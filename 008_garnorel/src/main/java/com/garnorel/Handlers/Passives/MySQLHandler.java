package com.garnorel.Handlers.Passives;

import com.garnorel.Passives.Passive;
import com.garnorel.RaindropQuests;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Manages Passive purchases using the MySQL data store.
 * Handles checking for permission, balance, removing funds and updating GUI.
 */
public class MySQLHandler {

    private RaindropQuests plugin;
    private Player player;

    /**
     * Removes the price of the passive from the player using either vault economy, custom currency, or both.
     *
     * @param passive The passive object to take the price of.
     */
    public void removeFunds(Passive passive){
        // The flag pair picks the charge: Vault only, both currencies, or custom currency only.
        // With neither flag set nothing is withdrawn.
        if (plugin.settings.vault && !plugin.settings.customMoney) {
            plugin.settings.economy.withdrawPlayer(player, passive.getVault());
        } else if (plugin.settings.vault && plugin.settings.customMoney) {
            plugin.settings.economy.withdrawPlayer(player, passive.getVault());
            // The custom balance is read, reduced and written back in separate calls, so there is
            // no floor at zero here. That guarantee comes only from checkBalance having passed
            // first.
            plugin.settings.data.setCurrency(player, plugin.settings.data.getCurrency(player.getUniqueId().toString())-passive.getCurrency());
        } else if (!plugin.settings.vault && plugin.settings.customMoney) {
            plugin.settings.data.setCurrency(player, plugin.settings.data.getCurrency(player.getUniqueId().toString())-passive.getCurrency());
        }
    }

    /**
     * Checks if the player has enough money to purchase a passive
     * @param passive The passive object to check the price of.
     * @return true if the player has enough money to purchase the passive
     */
    public boolean checkBalance(Passive passive){
        // The branches here must match removeFunds, so a passive is charged only in the currencies
        // that were checked. With neither flag set this returns false, so nothing can be bought.
        if (plugin.settings.vault && !plugin.settings.customMoney) {
            if (plugin.settings.economy.getBalance(player) >= passive.getVault()) {
                return true;
            }
        } else if (plugin.settings.vault && plugin.settings.customMoney) {
            // Both balances must cover their own price. For example, 100 Vault money and 5 custom
            // currency do not pass a price of 50 and 10.
            if (plugin.settings.economy.getBalance(player) >= passive.getVault() && plugin.settings.data.getCurrency(player.getUniqueId().toString()) >= passive.getCurrency()) {
                return true;
            }
        } else if (!plugin.settings.vault && plugin.settings.customMoney) {
            if (plugin.settings.data.getCurrency(player.getUniqueId().toString()) >= passive.getCurrency()) {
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
        // Each requirement maps a quest name to the tally it needs, and every one must be met. An
        // empty map passes.
        for (String requirement : passive.getRequirements().keySet()) {
            // The stored tally is held as text and parsed here. A value that is not a number
            // throws NumberFormatException out of the purchase.
            if (Integer.parseInt(plugin.settings.data.getQuestTally(player.getUniqueId().toString(), requirement)) < passive.getRequirements().get(requirement)){
                return false;
            }
        }
        return true;
    }

    /**
     * Checks if the player has permission to purchase the passive and runs purchase methods if they do or deny them if they don't
     * @param event the InventoryClickEvent
     * @param plugin the RaindropQuests plugin instance
     * @param passive the Passive object
     * @see com.garnorel.Passives.Passive
     */
    public MySQLHandler(InventoryClickEvent event, RaindropQuests plugin, Passive passive) {
        this.plugin = plugin;
        player = (Player) event.getWhoClicked();
        // Every configured passive is scanned, and the clicked one is found by matching its GUI
        // slot index. Without the permission for a passive, a click on it does nothing and sends
        // no message.
        for (String passiveName : plugin.settings.passiveNames) {
            if (event.getWhoClicked().hasPermission("RaindropQuests.passive." + passiveName)) {
                // A status of 0 means the passive is not owned yet, and any other value means it
                // is owned.
                if (plugin.settings.data.getPassiveStatus(player, passiveName) == 0) {
                    if (passive.getIndex() == plugin.settings.getPassive(passiveName).getIndex()) {
                        if (checkBalance(plugin.settings.passives.get(passiveName))){
                            if (checkQuestRequirements(player, plugin.settings.passives.get(passiveName))) {
                                // Funds are taken before the passive is recorded as owned. The GUI
                                // updates below need the new balance and status to already be
                                // stored.
                                removeFunds(plugin.settings.passives.get(passiveName));
                                plugin.settings.data.setPassive(player, passiveName, 1);
                                plugin.settings.inv.setItem(plugin.settings.getPassive(passiveName).getIndex(), plugin.misc.createGuiItemEnchanted(plugin.settings.getPassive(passiveName).getSymbol(),plugin.misc.translateText(plugin.settings.passives.get(passiveName).getTitle()), plugin.misc.translateTextList(plugin.settings.passives.get(passiveName).getDesc())));
                                if (plugin.settings.vault && plugin.settings.customMoney) {
                                    // Slot 49 holds the info item. It is redrawn so it shows the
                                    // balances after the purchase.
                                    plugin.settings.inv.setItem(49, plugin.misc.createGuiItem(plugin.settings.info_symbol, "Info" , "Money: " + plugin.settings.economyVaultSymbol + (int) plugin.settings.economy.getBalance(player), plugin.settings.customMoneyName + ": " + plugin.settings.data.getCurrency(player.getUniqueId().toString()), "Quests: " + plugin.settings.data.getQuests(player.getUniqueId().toString())));
                                } else {
                                    plugin.settings.inv.setItem(49, plugin.misc.createGuiItem(plugin.settings.info_symbol, "Info", plugin.settings.customMoneyName + ": " + plugin.settings.data.getCurrency(player.getUniqueId().toString()), "Quests: " + plugin.settings.data.getQuests(player.getUniqueId().toString())));
                                }
                                plugin.settings.send.sendMessage(player,plugin.settings.passivesMessageMap.get(passiveName).getMessages().get("Purchased"), plugin.settings.passivesMessageMap.get(passiveName).getDiscord(), plugin.settings.passivesMessageMap.get(passiveName).getLogger(), plugin.settings.passivesMessageMap.get(passiveName).getBroadcast(), plugin.settings.passivesMessageMap.get(passiveName).getPlayer(), plugin.settings.discords.get("Passives"));
                            } else {
                                // Failing the quest requirements leaves the player with no message
                                // in this handler.
                                continue;
                            }
                        } else {
                            plugin.misc.sendBalanceMessage(player);
                            continue;
                        }

                    } else {
                        continue;
                    }
                } else if (plugin.settings.data.getPassiveStatus(player, passiveName) != 0) {
                    if (passive.getIndex() == plugin.settings.getPassive(passiveName).getIndex()) {
                        player.sendMessage("You already have " + plugin.misc.translateText(plugin.settings.passives.get(passiveName).getTitle()));
                        continue;
                    } else {
                        continue;
                    }
                }
            }
        }
    }
}
