/*
 * Buys a passive ability for a player from a menu click, using whichever database misc.getDatabase
 * returns for the configured dbType. handlePassive sets the player field and finds the configured
 * passive whose index matches the chosen one. It then checks permission, ownership, balance and
 * quest tallies in that order before charging, recording ownership and sending the purchase
 * notice. The helpers receive the same DBInterface, so one click reads and writes a single store.
 * Failed checks message the player and lead to a false return.
 */
package com.garnorel.Handlers.Passives;

import com.garnorel.Interfaces.DBInterface;
import com.garnorel.Passives.Passive;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.jetbrains.annotations.NotNull;

/**
 * Handles the purchase of passives through the configured database
 */
public class PassiveHandler {
    // Player making the purchase
    public Player player;

    // Handles removing funds from the player
    public void removeFunds(Passive ability, DBInterface db) {
        // The vault and customMoney flags pick what is charged: vault withdraws vault() through
        // the economy, and customMoney reads the stored currency and writes it back reduced, e.g.
        // 50 held minus a price of 30 writes 20. With both flags off nothing is taken.
        if ((RaindropQuests.getInstance().settings.vault && !RaindropQuests.getInstance().settings.customMoney)) {
            RaindropQuests.getInstance().settings.economy.withdrawPlayer(player, ability.vault());
        }
        else if (RaindropQuests.getInstance().settings.vault && RaindropQuests.getInstance().settings.customMoney) {
            RaindropQuests.getInstance().settings.economy.withdrawPlayer(player, ability.vault());
            db.setCurrency(player, (db.getCurrency(player.getUniqueId().toString()) - (ability.currency())));
        }
        else if (!RaindropQuests.getInstance().settings.vault && RaindropQuests.getInstance().settings.customMoney) {
            db.setCurrency(player, (db.getCurrency(player.getUniqueId().toString()) - (ability.currency())));
        }
    }

    // Handles checking if the player has enough funds
    public boolean checkBalance(Passive ability, DBInterface db) {
        // Uses the same flag cases as removeFunds. With both on, each balance must cover its own
        // price, so a currency of 20 against currency() 30 fails even when the economy balance is
        // enough.
        if (RaindropQuests.getInstance().settings.vault && !RaindropQuests.getInstance().settings.customMoney) {
            return RaindropQuests.getInstance().settings.economy.getBalance(player) >= ability.vault();
        }
        else if (RaindropQuests.getInstance().settings.vault && RaindropQuests.getInstance().settings.customMoney) {
            return RaindropQuests.getInstance().settings.economy.getBalance(player) >= ability.vault()
                    && db.getCurrency(player.getUniqueId().toString()) >= ability.currency();
        }
        else if (!RaindropQuests.getInstance().settings.vault && RaindropQuests.getInstance().settings.customMoney) {
            return db.getCurrency(player.getUniqueId().toString()) >= ability.currency();
        }
        // With both flags off the passive counts as unaffordable, and the caller sends the balance
        // message.
        return false;
    }

    // Handles checking if the player has completed the quest requirements
    public boolean checkQuestRequirements(Player player, @NotNull Passive abilityName, DBInterface db) {
        // A passive with no requirement map needs no quests; an empty map also passes, because the
        // loop never runs.
        if (abilityName.requirements() == null) return true;

        for (String requirement : abilityName.requirements().keySet()) {
            // Each tally is a string parsed to an int, so a non-numeric value throws
            // NumberFormatException; e.g. a tally of "3" against a requirement of 5 returns false.
            if (Integer.parseInt(db.getQuestTally(player.getUniqueId().toString(), requirement)) < abilityName.requirements().get(requirement)) {
                return false;
            }
        }
        return true;
    }

    // Handles a click on a passive; returns true if the passive was purchased
    public boolean handlePassive(@NotNull InventoryClickEvent e, Passive abilityChosen) {
        RaindropQuests.getInstance().getLogger().info("Handle click");
        // Looked up once per click and handed to every helper, so all checks and writes in this
        // purchase use one database.
        DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
        // Must be assigned before checkBalance and removeFunds run, since they read this field.
        this.player = (Player) e.getWhoClicked();
        for (String abilityName : RaindropQuests.getInstance().settings.passiveNames) {
            // The index is matched first here, so permission and ownership are only queried for
            // the chosen passive.
            if (abilityChosen.index() == RaindropQuests.getInstance().settings.getPassive(abilityName).index()) {
                RaindropQuests.getInstance().getLogger().info("Passive found");
                if (e.getWhoClicked().hasPermission("RaindropQuests.passive." + abilityName))  {
                    // A status of 0 means not owned; a purchase writes 1.
                    if (db.getPassiveStatus(player, abilityName) == 0) {
                        RaindropQuests.getInstance().getLogger().info("Does not own");
                        if (checkBalance(RaindropQuests.getInstance().settings.passives.get(abilityName), db)) {
                            RaindropQuests.getInstance().getLogger().info("Balance check passed");
                            if (checkQuestRequirements(player, RaindropQuests.getInstance().settings.passives.get(abilityName), db)) {
                                RaindropQuests.getInstance().getLogger().info("Quest requirements passed");
                                // Funds are removed only after both checks pass, and before
                                // ownership is recorded.
                                removeFunds(RaindropQuests.getInstance().settings.passives.get(abilityName), db);
                                db.setPassive(player, abilityName, 1);
                                RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.passivesMessageMap.get(abilityName).getMessages().get("Purchased"),
                                        RaindropQuests.getInstance().settings.passivesMessageMap.get(abilityName).getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get(abilityName).getLogger(),
                                        RaindropQuests.getInstance().settings.passivesMessageMap.get(abilityName).getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get(abilityName).getPlayer(),
                                        RaindropQuests.getInstance().settings.discords.get("Passives"));
                                // Returning here ends the scan after the first successful
                                // purchase.
                                return true;
                            }
                            else {
                                BaseComponent[] message = new ComponentBuilder("You do not meet the quest requirements").create();
                                player.spigot().sendMessage(message);
                            }
                        }
                        else RaindropQuests.getInstance().misc.sendBalanceMessage(player);
                    }
                    // If the player already has the ability, send a message that..
                    else if (db.getPassiveStatus(player, abilityName) != 0 && abilityChosen.index() == RaindropQuests.getInstance().settings.getPassive(abilityName).index()) {
                        BaseComponent[] message = new ComponentBuilder("You already have ").append(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get(abilityName).title())).create();
                        player.spigot().sendMessage(message);
                    }
                }
            }
        }
        // Reached when no configured index matches, when permission is missing, when a check
        // fails, or when the passive is already owned.
        return false;
    }
}
