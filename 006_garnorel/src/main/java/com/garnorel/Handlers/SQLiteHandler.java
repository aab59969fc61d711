/*
 * Handles a single inventory click, entirely inside the constructor, keeping quest tallies,
 * currency and passive ownership in settings.db. A right-click on a quest slot in the quest GUI
 * opens that quest's details, unless the player's tally has reached the quest's limit. A click in
 * the store GUI buys the passive whose index matches the slot: checkBalance, then
 * checkQuestRequirements, then removeFunds. The purchase then records ownership, redraws the store
 * items and sends the purchase message, and a failed balance or requirement check sends the player
 * a message instead. The helpers read the clicker from the player field, which the constructor
 * sets first.
 */
package com.garnorel.Handlers;

import com.garnorel.GUI.ShowQuestGUI;
import com.garnorel.RaindropQuests;
import com.garnorel.Settings.LoadFiles;
import com.garnorel.Settings.Passive;
import com.garnorel.Settings.Quest;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

public class SQLiteHandler {
    private RaindropQuests plugin;
    /**
     * Assigned from the event in the constructor before any helper runs; the money helpers operate
     * on this player.
     */
    private Player player;

    /*
     *  Removes funds from player on purchase
     */
    public boolean removeFunds(Passive passive){
        // Returns true when a charge was made for the enabled money sources and false when neither
        // vault nor customMoney is set; the constructor does not read the result.
        if (plugin.settings.vault && !plugin.settings.customMoney) {
            plugin.settings.economy.withdrawPlayer(player, passive.getVault());
            return true;
        } else if (plugin.settings.vault && plugin.settings.customMoney) {
            plugin.settings.economy.withdrawPlayer(player, passive.getVault());
            // The stored custom currency is read, reduced by the cost and written back, so 50 with
            // a cost of 20 becomes 30.
            plugin.settings.db.setCurrency(player, (plugin.settings.db.getCurrency(player.getUniqueId().toString())) - (passive.getCurrency()));
            return true;
        } else if (!plugin.settings.vault && plugin.settings.customMoney) {
            plugin.settings.db.setCurrency(player, (plugin.settings.db.getCurrency(player.getUniqueId().toString())) - (passive.getCurrency()));
            return true;
        }
        return false;
    }

    /**
     * Every enabled money source must cover its cost. When both are enabled, a sufficient Vault
     * balance still fails if the custom currency falls short. With neither source enabled, false
     * is returned and the purchase falls into the low-balance message.
     */
    public boolean checkBalance(Passive passive){
        if (plugin.settings.vault && !plugin.settings.customMoney) {
            if (plugin.settings.economy.getBalance(player) >= (passive.getVault())) {
                return true;
            }
        } else if (plugin.settings.vault && plugin.settings.customMoney) {
            if (plugin.settings.economy.getBalance(player) >= (passive.getVault())
                    && plugin.settings.db.getCurrency(player.getUniqueId().toString()) >= (passive.getCurrency())) {
                return true;
            }
        } else if (!plugin.settings.vault && plugin.settings.customMoney) {
            if (plugin.settings.db.getCurrency(player.getUniqueId().toString()) >= (passive.getCurrency())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each required quest's tally is parsed from its stored string and compared with the required
     * count; a single shortfall returns false, and a passive with no requirements always passes.
     */
    public boolean checkQuestRequirements(Player player, Passive passive) {
        for (String s : passive.getRequirements().keySet()) {
            if (Integer.parseInt(plugin.settings.db.getQuestTally(player.getUniqueId().toString(), s)) < passive.getRequirements().get(s)) {
                return false;
            }
        }
        return true;
    }

    public SQLiteHandler(InventoryClickEvent e, RaindropQuests plugin, LoadFiles settings){
        this.plugin = plugin;
        // The click must come from a Player for this cast to succeed.
        Player p = (Player) e.getWhoClicked();
        this.player = p;


        if (e.getView().getTitle().equalsIgnoreCase(plugin.settings.questGUIName)) {
            // Raw slots are mapped straight to quest list positions, so slot 0 is the first quest;
            // the checks keep get() within the list's bounds.
            if (e.isRightClick() && e.getRawSlot() >= 0 && e.getRawSlot() < settings.quests.size()) {
                Quest q = settings.quests.get(e.getRawSlot());

                if (e.getWhoClicked().hasPermission("RaindropQuests.quests." + q.getName())) {
                    // -1 marks a quest without a completion limit.
                    if (q.getLimit() != -1) {
                        // Player is limited to how many times they can take this quest.
                        // Check if player has maxes out. If no, proceed as normal. If yes, send message

                        int value = Integer.parseInt(settings.db.getQuestTally(p.getUniqueId().toString(), q.getName()));

                        // A tally equal to the limit already blocks the quest: with a limit of 5
                        // and a tally of 5, only the message is sent.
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

        // Checked separately from the quest GUI, so a click can reach both branches only if the
        // two GUI names are the same.
        if (e.getView().getTitle().equalsIgnoreCase(plugin.settings.storeGUIName)) {

            // This bound uses the passive count, but each passive's own index decides which
            // purchase applies.
            if (e.getRawSlot() < plugin.settings.passives.size()) {
                for (String str : settings.passiveNames) {
                    if (e.getWhoClicked().hasPermission("raindropquests.passive." + str)) {
                        // A status of 0 means not owned; any other value leads to the "already
                        // have" message for that passive's slot.
                        if (settings.db.getPassiveStatus(p, str) == 0) {
                            if (e.getRawSlot() == settings.getPassive(str).getIndex()) {

                                // Make sure account has enough balance
                                if (checkBalance((settings.passives.get(str)))) {

                                    // Funds are only removed after both the balance and the
                                    // requirement checks pass, so a failed requirement costs
                                    // nothing.
                                    if (checkQuestRequirements(player, settings.passives.get(str))) {
                                        // Add abiilty and remove money
                                        removeFunds(settings.passives.get(str));
                                        // Recording the status as 1 sends later clicks on this
                                        // slot to the "already have" branch.
                                        settings.db.setPassive(p, str, 1);
                                        // The item at the passive's index is replaced with an
                                        // enchanted copy, which shows the passive as bought.
                                        settings.inv.setItem(plugin.settings.getPassive(str).getIndex(), plugin.misc.createGuiItemEnchanted(settings.getPassive(str).getSymbol(), plugin.misc.translateText(settings.passives.get(str).getTitle()), plugin.misc.translateTextList(settings.passives.get(str).getDesc())));

                                        //Change balance

                                        if (plugin.settings.vault && settings.customMoney) {
                                            // Slot 49 holds the info item, which is redrawn after
                                            // the charge so the new balances appear; the Vault
                                            // balance is truncated to a whole number.
                                            settings.inv.setItem(49, plugin.misc.createGuiItem(settings.info_symbol, "Info", "Money: " + settings.economyVaultSymbol + (int) settings.economy.getBalance((Player) e.getWhoClicked()), settings.customMoneyName + ": " + (settings.db.getCurrency(p.getUniqueId().toString())),
                                                    "Quests: " + settings.db.getQuests(p.getUniqueId().toString())));
                                        } else {
                                            // The Vault balance line is shown only when both money
                                            // sources are enabled; with Vault alone, this branch
                                            // shows the custom currency line.
                                            settings.inv.setItem(49, plugin.misc.createGuiItem(settings.info_symbol, "Info", settings.customMoneyName + ": " + (settings.db.getCurrency(p.getUniqueId().toString())),
                                                    "Quests: " + settings.db.getQuests(p.getUniqueId().toString())));
                                        }


                                        // Send purchase message
                                        plugin.settings.send.sendMessage(p, plugin.settings.passivesMessageMap.get(str).getMessages().get("Purchased"),
                                                plugin.settings.passivesMessageMap.get(str).getDiscord(),
                                                plugin.settings.passivesMessageMap.get(str).getLogger(),
                                                plugin.settings.passivesMessageMap.get(str).getBroadcast(),
                                                plugin.settings.passivesMessageMap.get(str).getPlayer());
                                    } else {
                                        // Player doesn't have enough quests completed
                                        p.sendMessage("You do not meet the quest requirements");
                                    }
                                } else {
                                    // Player is not high enough on balance
                                    plugin.misc.sendBalanceMessage(p);
                                }
                            }
                        } else if (settings.db.getPassiveStatus(p, str) != 0) {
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
