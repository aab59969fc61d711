/*
 * Handles a player's purchase of a passive from an inventory click, checking permission,
 * ownership, balance and quest requirements before charging and recording it. handlePassive stores
 * the clicking player in the shared player field, which removeFunds and checkBalance then read, so
 * those two depend on handlePassive having run first. Ownership is an int flag in the main table,
 * stored in a column named after the passive and keyed by the player's UUID. A successful purchase
 * also updates the cached status map and sends the configured purchase message.
 */
package com.garnorel.Handlers.Passives;

import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;
import com.garnorel.Records.Passive;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.jetbrains.annotations.NotNull;

import static com.garnorel.RaindropQuests.getInstance;

public class PassiveHandler {

    /**
     * Holds the most recent clicker and is overwritten on each handlePassive call.
     */
    public Player player;

    public boolean handlePassive(@NotNull InventoryClickEvent e, Passive passive) {
        DBInterface2 db2 = getInstance().dbInterface2;

        player = (Player) e.getWhoClicked();
        for (String passiveName : getInstance().settings.passiveNames) {
            // The passive is matched to a configured name by index, and each refusal below sends
            // its own message.
            if (passive.index() == getInstance().settings.getPassive(passiveName).index()) {
                if (e.getWhoClicked().hasPermission("RaindropQuests.passive." + passiveName)) {
                    // A flag of 0 means not yet owned; any other value skips the purchase path.
                    if (db2.getIntColumn(db2.getMain(), passiveName, "uuid", player.getUniqueId().toString()) == 0) {
                        if (checkBalance(getInstance().settings.passives.get(passiveName), db2)) {
                            if (checkQuestRequirements(player, getInstance().settings.passives.get(passiveName), db2)) {
                                // Funds are taken only after both the balance and quest checks
                                // pass.
                                removeFunds(getInstance().settings.passives.get(passiveName), db2);
                                db2.setIntValue(db2.getMain(), passiveName, "uuid", player.getUniqueId().toString(), 1);
                                // Mirrors the database write above so the cached status shows the
                                // passive as owned.
                                getInstance().settings.playerPassiveStatusMap.get(player.getUniqueId())
                                        .setPassiveStatus(passive.name(), 1);
                                getInstance().settings.send.sendMessage(player,
                                        getInstance().settings.discordChannels.get("Passives"),getInstance().settings.passivesMessageMap.get(passiveName)
                                                .getMessages().get("Purchased"),
                                        getInstance().settings.passivesMessageMap.get(passiveName).getDiscord(),
                                        getInstance().settings.passivesMessageMap.get(passiveName).getLogger(),
                                        getInstance().settings.passivesMessageMap.get(passiveName).getBroadcast(),
                                        getInstance().settings.passivesMessageMap.get(passiveName).getPlayer());
                                // Returns on the first completed purchase, so the remaining names
                                // are not checked.
                                return true;
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not meet the quest requirements").create();
                                player.spigot().sendMessage(component);

                            }
                        } else {
                            getInstance().misc.sendBalanceMessage(player);
                        }
                    } else if (db2.getIntColumn(db2.getMain(), passiveName, "uuid", player.getUniqueId().toString()) == 1
                        && passive.index() == getInstance().settings.getPassive(passiveName).index()){
                        // Only a flag of exactly 1 reports ownership; other non-zero values give
                        // no message.
                        BaseComponent[] component = new ComponentBuilder("You already have ")
                                .append(getInstance().misc.translateText(getInstance().settings.passives.get(passiveName).title())).create();
                        player.spigot().sendMessage(component);
                    }
                } else {
                    BaseComponent[] component = new ComponentBuilder("You do not have the RDQ permission to purchase!").create();
                    player.spigot().sendMessage(component);
                }
            }
        }

        // False covers every refusal and also the case where no configured name has this passive's
        // index.
        return false;
    }

    /**
     * Charges each enabled economy without checking funds, relying on checkBalance beforehand;
     * e.g. currency 500 and cost 200 writes back 300.
     */
    public void removeFunds(Passive passive, DBInterface2 db2) {
        if (getInstance().settings.vault) {
            getInstance().settings.economy.withdrawPlayer(player, passive.vault());
            player.spigot().sendMessage(new ComponentBuilder(getInstance().settings.economyVaultSymbol + String.format("%.2f",getInstance().settings.economy.getBalance(player))).create());
        }

        if (getInstance().settings.customMoney) {
            db2.setIntValue(db2.getMain(), "currency", "uuid", player.getUniqueId().toString(),
                    db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString()) - passive.currency());
        }
    }

    /**
     * When both economies are enabled, both must cover the cost; e.g. a Vault balance of 100.0
     * against a cost of 150 returns false. With neither enabled it returns false, so no purchase
     * can succeed.
     */
    public boolean checkBalance(Passive passive, DBInterface2 db2) {
        if (getInstance().settings.vault && !getInstance().settings.customMoney) {
            return getInstance().settings.economy.getBalance(player) >= passive.vault();
        } else if (getInstance().settings.vault && getInstance().settings.customMoney) {
            return getInstance().settings.economy.getBalance(player) >= passive.vault()
                    && db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString()) >= passive.currency();
        } else if (!getInstance().settings.vault && getInstance().settings.customMoney) {
            return db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString()) >= passive.currency();
        }
        return false;
    }

    /**
     * Requirements map a quest column to a minimum tally; e.g. a tally of 3 against a requirement
     * of 5 fails. A null map or an empty map passes.
     */
    public boolean checkQuestRequirements(Player player, @NotNull Passive passive, DBInterface2 db2) {
        if (passive.requirements() == null) {
            return true;
        }

        for (String requirement : passive.requirements().keySet()) {
            if (db2.getIntColumn(db2.getQuestTallyTable(), requirement, "uuid", player.getUniqueId().toString()) < passive.requirements().get(requirement)) {
                return false;
            }
        }
        return true;
    }
}
