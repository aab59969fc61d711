/*
 * Sells a passive through an inventory click. The handler finds the configured passive whose index
 * matches the clicked one, then checks the permission, the owned flag, the balance and the
 * quest-tally requirements. If all pass, it charges the player, marks the passive owned in both
 * the database and the in-memory status map, and sends the Purchased message. The clicking player
 * is kept in a field that removeFunds and checkBalance read, so those two only work after
 * handlePassive has set it. Costs come from Vault, the custom currency column, or both, depending
 * on settings.
 */
package com.garnorel.Handlers.Passives;

import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;
import com.garnorel.Records.Passive;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.jetbrains.annotations.NotNull;

public class PassiveHandler {
    /**
     * Set on each handlePassive call and shared with removeFunds and checkBalance, which take no
     * player argument.
     */
    public Player player;

    /**
     * Returns true only when a purchase completed. Every refusal sends the player a message and
     * falls through to return false.
     */
    public boolean handlePassive(@NotNull InventoryClickEvent e, Passive passive) {
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        player = (Player) e.getWhoClicked();
        // Scans all configured names to map the clicked passive back to its config key by
        // comparing indexes. The key found is also the permission suffix and the database column
        // name.
        for (String str : RaindropQuests.getInstance().settings.passiveNames) {
            if (passive.index() == RaindropQuests.getInstance().settings.getPassive(str).index()) {
                if (e.getWhoClicked().hasPermission("RaindropQuests.passive." + str)) {
                    // The passive's column holds 0 when not owned and 1 when owned. Any other
                    // value matches neither branch and produces no message.
                    if (db2.getIntColumn(db2.getMain(), str, "uuid", player.getUniqueId().toString()) == 0) {
                        // Order matters here: balance and quest requirements are both checked
                        // before removeFunds, so a refused purchase never withdraws anything.
                        if (checkBalance(RaindropQuests.getInstance().settings.passives.get(str), db2)) {
                            if (checkQuestRequirements(player, RaindropQuests.getInstance().settings.passives.get(str), db2)) {
                                removeFunds(RaindropQuests.getInstance().settings.passives.get(str), db2);
                                db2.setIntValue(db2.getMain(), str, "uuid", player.getUniqueId().toString(), 1);
                                // Keeps the cached per-player status in step with the database
                                // write above. This assumes the player's entry already exists in
                                // playerPassiveStatusMap.
                                RaindropQuests.getInstance().settings.playerPassiveStatusMap.get(player.getUniqueId()).setPassiveStatus(passive.name(), 1);
                                RaindropQuests.getInstance().settings.send.sendMessage
                                        (player, RaindropQuests.getInstance().settings.discordChannels.get("Passives"),
                                                RaindropQuests.getInstance().settings.passivesMessageMap.get(str).getMessages().get("Purchased"),
                                                RaindropQuests.getInstance().settings.passivesMessageMap.get(str).getDiscord(),
                                                RaindropQuests.getInstance().settings.passivesMessageMap.get(str).getLogger(),
                                                RaindropQuests.getInstance().settings.passivesMessageMap.get(str).getBroadcast(),
                                                RaindropQuests.getInstance().settings.passivesMessageMap.get(str).getPlayer());
                                return true;
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not meet the quest requirements").create();
                                player.spigot().sendMessage(component);
                            }
                        } else RaindropQuests.getInstance().misc.sendBalanceMessage(player);
                    } else if ((db2.getIntColumn(db2.getMain(), str, "uuid", player.getUniqueId().toString()) == 1)) {
                        if ((passive.index() == RaindropQuests.getInstance().settings.getPassive(str).index())) {
                            BaseComponent[] component = new ComponentBuilder("You already have ")
                                    .append(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get(str).title()))
                                    .create();
                            player.spigot().sendMessage(component);
                        }
                    }
                } else {
                    BaseComponent[] component = new ComponentBuilder("You do not have the RDQ permission to purchase!").create();
                    player.spigot().sendMessage(component);
                }
            }
        }
        return false;
    }

    /**
     * Charges every enabled economy, so with both Vault and custom money on, both prices are
     * taken. After each charge it shows the amount removed and the new balance.
     */
    public void removeFunds(Passive passive, DBInterface2 db2) {
        if (RaindropQuests.getInstance().settings.vault) {
            RaindropQuests.getInstance().settings.economy.withdrawPlayer(player, passive.vault());
            player.spigot().sendMessage(new ComponentBuilder("Removed: " + RaindropQuests.getInstance().settings.economyVaultSymbol + passive.vault()).color(ChatColor.RED).create());
            player.spigot().sendMessage(new ComponentBuilder(RaindropQuests.getInstance().settings.economyVaultSymbol + String.format("%.2f", RaindropQuests.getInstance().settings.economy.getBalance(player))).create());
        }
        if (RaindropQuests.getInstance().settings.customMoney) {
            // Read-modify-write on the currency column. For example, a balance of 50 and a cost of
            // 20 stores 30.
            db2.setIntValue(db2.getMain(), "currency", "uuid", player.getUniqueId().toString(), db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString()) - passive.currency());
            player.spigot().sendMessage(new ComponentBuilder("Removed: " + RaindropQuests.getInstance().settings.customMoneyName + ": " + passive.currency()).color(ChatColor.RED).create());
            player.spigot().sendMessage(new ComponentBuilder(RaindropQuests.getInstance().settings.customMoneyName + ": " + db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString())).create());
        }
    }

    /**
     * Each enabled economy must cover its price. If both are on, both must pass. If neither Vault
     * nor custom money is enabled, it returns false.
     */
    public boolean checkBalance(Passive passive, DBInterface2 db2) {
        if (RaindropQuests.getInstance().settings.vault && !RaindropQuests.getInstance().settings.customMoney) {
            return RaindropQuests.getInstance().settings.economy.getBalance(player) >= passive.vault();
        } else if (RaindropQuests.getInstance().settings.vault && RaindropQuests.getInstance().settings.customMoney) {
            return RaindropQuests.getInstance().settings.economy.getBalance(player) >= passive.vault()
                    && db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString()) >= passive.currency();
        } else if (!RaindropQuests.getInstance().settings.vault && RaindropQuests.getInstance().settings.customMoney) {
            return db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString()) >= passive.currency();
        }
        return false;
    }

    /**
     * Each requirement key names a column in the quest tally table, and its value is the minimum
     * completion count. For example, a requirement of 3 with a tally of 2 returns false. A null
     * map counts as no requirements.
     */
    public boolean checkQuestRequirements(Player player, @NotNull Passive passive, DBInterface2 db2) {
        if (passive.requirements() == null) return true;
        for (String s : passive.requirements().keySet()) {
            if (db2.getIntColumn(db2.getQuestTallyTable(), s, "uuid", player.getUniqueId().toString()) < passive.requirements().get(s))
                return false;
        }
        return true;
    }
}
