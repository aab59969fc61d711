/*
 * Handles a single inventory click, entirely inside the constructor, reading and writing player
 * data through settings.data. A right-click on a quest slot in the quest GUI opens that quest's
 * details, unless the player's tally for the quest has reached its limit. A click in the store GUI
 * buys the passive whose index matches the slot, in this order: checkBalance, then
 * checkQuestRequirements, then removeFunds. The purchase then marks the passive as owned, redraws
 * its store item and the info item, and sends the purchase message. Each helper reads the clicker
 * from the player field, which the constructor sets before calling any of them.
 */
package com.garnorel.Handlers;

import com.garnorel.GUI.ShowQuestGUI;
import com.garnorel.RaindropQuests;
import com.garnorel.Settings.LoadFiles;
import com.garnorel.Settings.Passive;
import com.garnorel.Settings.Quest;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

public class MySQLHandler {
    private RaindropQuests plugin;
    /**
     * Set from the click event in the constructor; checkBalance and removeFunds charge and check
     * this player, not a parameter.
     */
    private Player player;
    /*
     *  Removes funds from player on purchase
     */
    public void removeFunds(Passive passive){
        // The vault and customMoney flags select the charge: the Vault economy alone, both Vault
        // and the custom currency, or the custom currency alone; with neither flag set nothing is
        // charged.
        if (plugin.settings.vault && !plugin.settings.customMoney) {
            plugin.settings.economy.withdrawPlayer(player, passive.getVault());
        } else if (plugin.settings.vault && plugin.settings.customMoney) {
            plugin.settings.economy.withdrawPlayer(player, passive.getVault());
            // The custom currency is updated by reading the stored amount, subtracting the cost
            // and writing the total back, so 100 with a cost of 30 becomes 70.
            plugin.settings.data.setCurrency(player, (plugin.settings.data.getCurrency(player.getUniqueId().toString())) - (passive.getCurrency()));
        } else if (!plugin.settings.vault && plugin.settings.customMoney) {
            plugin.settings.data.setCurrency(player, (plugin.settings.data.getCurrency(player.getUniqueId().toString())) - (passive.getCurrency()));
        }
    }

    /**
     * Returns true only when every enabled money source covers its cost. With both flags on, a
     * Vault balance of 50 against 40 passes, but custom currency of 10 against 20 fails, so the
     * result is false. With neither flag set the result is always false.
     */
    public boolean checkBalance(Passive passive){
        if (plugin.settings.vault && !plugin.settings.customMoney) {
            if (plugin.settings.economy.getBalance(player) >= (passive.getVault())) {
                return true;
            }
        } else if (plugin.settings.vault && plugin.settings.customMoney) {
            if (plugin.settings.economy.getBalance(player) >= (passive.getVault())
                    && plugin.settings.data.getCurrency(player.getUniqueId().toString()) >= (passive.getCurrency())) {
                return true;
            }
        } else if (!plugin.settings.vault && plugin.settings.customMoney) {
            if (plugin.settings.data.getCurrency(player.getUniqueId().toString()) >= (passive.getCurrency())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requirements map quest names to minimum completion counts; the stored tally string is parsed
     * as an int, any count below its minimum fails, and an empty map passes.
     */
    public boolean checkQuestRequirements(Player player, Passive passive) {
        for (String s : passive.getRequirements().keySet()) {
            if (Integer.parseInt(plugin.settings.data.getQuestTally(player.getUniqueId().toString(), s)) < passive.getRequirements().get(s)) {
                return false;
            }
        }
        return true;
    }

    public MySQLHandler(InventoryClickEvent e, RaindropQuests plugin, LoadFiles settings){
        this.plugin = plugin;
        // The cast assumes the clicker is a Player.
        Player p = (Player) e.getWhoClicked();
        this.player = p;

        if (e.getView().getTitle().equalsIgnoreCase(plugin.settings.questGUIName)) {
            // The raw slot is used directly as an index into the quest list; the bounds check
            // skips negative slots from clicks outside the inventory and slots past the last
            // quest.
            if (e.isRightClick() && e.getRawSlot() >= 0 && e.getRawSlot() < plugin.settings.quests.size()) {
                Quest q = plugin.settings.quests.get(e.getRawSlot());

                if (e.getWhoClicked().hasPermission("RaindropQuests.quests." + q.getName())) {
                    // A limit of -1 means the quest can be taken any number of times.
                    if (q.getLimit() != -1) {
                        // Player is limited to how many times they can take this quest.
                        // Check if player has maxes out. If no, proceed as normal. If yes, send message

                        int value = Integer.parseInt(settings.data.getQuestTally(e.getWhoClicked().getUniqueId().toString(), q.getName()));

                        // With a limit of 3, a tally of 3 shows the message and a tally of 2 opens
                        // the details.
                        if (value >= q.getLimit()) {
                            p.sendMessage("Quest limit reached");
                        } else {
                            // Open the quest details inventory
                            new ShowQuestGUI(plugin, e, p, q);
                        }
                    } else {
                        // There is no quest limit for this quest
                        new ShowQuestGUI(plugin, e, p, q);

                    }
                }

            }
        }

        // This title check is independent of the quest-GUI check, so if both GUI names are equal,
        // both branches run.
        if (e.getView().getTitle().equalsIgnoreCase(plugin.settings.storeGUIName)) {

            // Only the upper bound is checked here; the passive actually bought is found below by
            // matching its configured index to the slot.
            if (e.getRawSlot() < plugin.settings.passives.size()) {
                // Every permitted passive is visited, but only the one whose index equals the
                // clicked slot is acted on.
                for (String str : settings.passiveNames) {
                    if (e.getWhoClicked().hasPermission("raindropquests.passive." + str)) {
                        // A status of 0 means the player does not own the passive yet; the
                        // purchase writes 1.
                        if (settings.data.getPassiveStatus(p, str) == 0) {
                            if (e.getRawSlot() == settings.getPassive(str).getIndex()) {

                                // Make sure account has enough balance
                                if (checkBalance((settings.passives.get(str)))) {

                                    // If the requirements are not met, this branch ends without
                                    // charging the player or sending a message.
                                    if (checkQuestRequirements(player, settings.passives.get(str))) {
                                        // Add abiilty and remove money
                                        removeFunds(settings.passives.get(str));
                                        settings.data.setPassive(p, str, 1);
                                        // The bought slot is redrawn with the enchanted version of
                                        // its item, which marks it as owned.
                                        settings.inv.setItem(plugin.settings.getPassive(str).getIndex(), plugin.misc.createGuiItemEnchanted(settings.getPassive(str).getSymbol(), plugin.misc.translateText(settings.passives.get(str).getTitle()), plugin.misc.translateTextList(settings.passives.get(str).getDesc())));

                                        //Change balance

                                        if (plugin.settings.vault && settings.customMoney) {
                                            // Slot 49 holds the info item; the Vault balance is
                                            // cast to int, so 12.75 is shown as 12.
                                            settings.inv.setItem(49, plugin.misc.createGuiItem(plugin.settings.info_symbol, "Info", "Money: " + plugin.settings.economyVaultSymbol + (int) plugin.settings.economy.getBalance(p), plugin.settings.customMoneyName + ": " + (plugin.settings.data.getCurrency(p.getUniqueId().toString())),
                                                    "Quests: " + plugin.settings.data.getQuests(p.getUniqueId().toString())));
                                        } else {
                                            // This branch also runs when only Vault is enabled,
                                            // and then shows the custom currency line instead of
                                            // the Vault balance.
                                            settings.inv.setItem(49, plugin.misc.createGuiItem(settings.info_symbol, "Info", plugin.settings.customMoneyName + ": " + (plugin.settings.data.getCurrency(p.getUniqueId().toString())),
                                                    "Quests: " + settings.data.getQuests(p.getUniqueId().toString())));
                                        }


                                        // Send purchase message
                                        plugin.settings.send.sendMessage(p, plugin.settings.passivesMessageMap.get(str).getMessages().get("Purchased"),
                                                plugin.settings.passivesMessageMap.get(str).getDiscord(),
                                                plugin.settings.passivesMessageMap.get(str).getLogger(),
                                                plugin.settings.passivesMessageMap.get(str).getBroadcast(),
                                                plugin.settings.passivesMessageMap.get(str).getPlayer());
                                    }
                                } else {
                                    // Player is not high enough on balance
                                    plugin.misc.sendBalanceMessage(p);
                                }
                            }
                        } else if (settings.data.getPassiveStatus(p, str) != 0) {
                            // Player already has passive
                            if (e.getRawSlot() == settings.getPassive(str).getIndex()) {
                                // send message that player already has ability
                                p.sendMessage("You already have " + plugin.misc.translateText(settings.passives.get(str).getTitle()));
                            }
                        }
                    }
                }

            }
        }
    }
}
