/*
 * Buys a passive ability for a player when a menu click reaches the constructor, keeping
 * ownership, currency and quest tallies in settings.data and economy balances in settings.economy.
 * The constructor walks every configured passive name. For each name the clicker has permission
 * for and does not yet own, it looks for the one whose index matches the chosen passive. That
 * passive's balance and quest tallies are checked before the player is charged, ownership is
 * recorded and the purchase notice is sent.
 */
package com.garnorel.Handlers.Passives;

import com.garnorel.Passives.Passive;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.jetbrains.annotations.NotNull;

/**
 * Handles the purchase of passives through MySQL
 */
@Deprecated
public class MySQLHandler {
    @Deprecated
    private final RaindropQuests plugin;
    /**
     * Set from the clicking entity in the constructor; checkBalance and removeFunds read this
     * field rather than taking a player argument, so they depend on the constructor having
     * assigned it first.
     */
    @Deprecated
    // Player making the purchase
    public Player player;

    @Deprecated
    // Handles removing funds from the player
    public void removeFunds(Passive ability) {
        // The vault and customMoney flags pick what is charged: vault alone withdraws vault()
        // through the economy, both flags charge both, and customMoney alone charges only the
        // stored currency. Stored currency is read, reduced and written back, e.g. 50 held with a
        // price of 30 writes 20.
        if ((RaindropQuests.getInstance().settings.vault && !RaindropQuests.getInstance().settings.customMoney)) {
            RaindropQuests.getInstance().settings.economy.withdrawPlayer(player, ability.vault());
        }
        else if (RaindropQuests.getInstance().settings.vault && RaindropQuests.getInstance().settings.customMoney) {
            RaindropQuests.getInstance().settings.economy.withdrawPlayer(player, ability.vault());
            RaindropQuests.getInstance().settings.data.setCurrency(player, (RaindropQuests.getInstance().settings.data.getCurrency(player.getUniqueId().toString()) - (ability.currency())));
        }
        else if (!RaindropQuests.getInstance().settings.vault && RaindropQuests.getInstance().settings.customMoney) {
            RaindropQuests.getInstance().settings.data.setCurrency(player, (RaindropQuests.getInstance().settings.data.getCurrency(player.getUniqueId().toString()) - (ability.currency())));
        }
    }

    @Deprecated
    // Handles checking if the player has enough funds
    public boolean checkBalance(Passive ability) {
        // Covers the same flag cases as removeFunds, so a charge only happens in a mode that was
        // checked. With both flags on, both must hold, e.g. an economy balance of 150 against
        // vault() 100 passes, but a currency of 20 against currency() 30 fails the whole check.
        if (RaindropQuests.getInstance().settings.vault && !RaindropQuests.getInstance().settings.customMoney) {
            return RaindropQuests.getInstance().settings.economy.getBalance(player) >= ability.vault();
        }
        else if (RaindropQuests.getInstance().settings.vault && RaindropQuests.getInstance().settings.customMoney) {
            return RaindropQuests.getInstance().settings.economy.getBalance(player) >= ability.vault() && RaindropQuests.getInstance().settings.data.getCurrency(player.getUniqueId().toString()) >= ability.currency();
        }
        else if (!RaindropQuests.getInstance().settings.vault && RaindropQuests.getInstance().settings.customMoney) {
            return RaindropQuests.getInstance().settings.data.getCurrency(player.getUniqueId().toString()) >= ability.currency();
        }
        // With both flags off no currency applies, so every purchase is treated as unaffordable.
        return false;
    }

    @Deprecated
    // Handles checking if the player has completed the quest requirements
    public boolean checkQuestRequirements(Player player, @NotNull Passive abilityName) {
        for (String requirement : abilityName.requirements().keySet()) {
            // Tallies come back as strings and are parsed, so a non-numeric tally throws
            // NumberFormatException; a tally of "3" against a requirement of 5 returns false at
            // once, and an empty requirement map returns true.
            if (Integer.parseInt(RaindropQuests.getInstance().settings.data.getQuestTally(player.getUniqueId().toString(), requirement)) < abilityName.requirements().get(requirement)) {
                return false;
            }
        }
        return true;
    }

    @Deprecated
    // Constructor that passes the event, plugin, and the ability to be purchased
    public MySQLHandler(@NotNull InventoryClickEvent e, @NotNull RaindropQuests plugin, Passive abilityChosen) {
        this.plugin = plugin;
        this.player = (Player) e.getWhoClicked();
        for (String abilityName : RaindropQuests.getInstance().settings.passiveNames) {
            if (e.getWhoClicked().hasPermission("RaindropQuests.passive." + abilityName))  {
                // A status of 0 means not yet owned; a successful purchase below writes 1.
                if (RaindropQuests.getInstance().settings.data.getPassiveStatus(player, abilityName) == 0) {
                    if (abilityChosen.index() == RaindropQuests.getInstance().settings.getPassive(abilityName).index()) {
                        if (checkBalance(RaindropQuests.getInstance().settings.passives.get(abilityName))) {
                            if (checkQuestRequirements(player, RaindropQuests.getInstance().settings.passives.get(abilityName))) {
                                // Funds are taken only after both checks pass, then ownership is
                                // written; the loop continues over the remaining names afterwards.
                                removeFunds(RaindropQuests.getInstance().settings.passives.get(abilityName));
                                RaindropQuests.getInstance().settings.data.setPassive(player, abilityName, 1);
                                RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.passivesMessageMap.get(abilityName).getMessages().get("Purchased"),
                                        RaindropQuests.getInstance().settings.passivesMessageMap.get(abilityName).getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get(abilityName).getLogger(),
                                        RaindropQuests.getInstance().settings.passivesMessageMap.get(abilityName).getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get(abilityName).getPlayer(),
                                        RaindropQuests.getInstance().settings.discords.get("Passives"));
                            }
                        }
                        else RaindropQuests.getInstance().misc.sendBalanceMessage(player);
                    }
                }
                // If the player already has the ability, send a message that..
                else if (RaindropQuests.getInstance().settings.data.getPassiveStatus(player, abilityName) != 0 && abilityChosen.index() == RaindropQuests.getInstance().settings.getPassive(abilityName).index()) {
                    // Reached for an owned passive whose index matches the chosen one; the title
                    // is passed through misc.translateText before being appended.
                    BaseComponent[] message = new ComponentBuilder("You already have ").append(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get(abilityName).title())).create();
                    player.spigot().sendMessage(message);
                }
            }
        }
    }
}
