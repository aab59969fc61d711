/*
 * Carries out a passive's effects once a crafting click has been accepted, as a scheduled task
 * that holds the craft event, the passive's name and a repeat count. run first stamps the player's
 * cooldown for that passive and sends the configured Used message. It then charges the passive's
 * cost once per unit of amount, from Vault, from the custom currency table, or from both,
 * depending on which economies the settings enable.
 */
package com.garnorel.Passives;

import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

public class PassiveUsedScheduler extends BukkitRunnable {
    private final CraftItemEvent e;
    private final String passive;
    /**
     * Number of times the cost is charged; zero or a negative value charges nothing, while the
     * cooldown and the message still happen.
     */
    private final int amount;
    public PassiveUsedScheduler(CraftItemEvent e, String passive, int amount) {
        this.e = e;
        this.passive = passive;
        this.amount = amount;
    }


    @Override
    public void run() {
        // Start the passive's cooldown for this player
        PlayerPassiveCoolDown cd = RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.get(e.getWhoClicked().getUniqueId());
        // The cooldown key is the lowercased passive name and the value is the current epoch time
        // in milliseconds, so later checks can measure elapsed time from this moment.
        cd.setPassiveCoolDown(passive.toLowerCase(), System.currentTimeMillis());

        // Writes the same cooldown object back under the clicking player's UUID.
        RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.put(e.getWhoClicked().getUniqueId(), cd);

        notifyPlayerUsed(passive, e);

        // Each iteration charges every enabled economy once, so amount 3 with a Vault cost of 10
        // withdraws 10 three times and sends three removed and balance message pairs.
        for (int i = 0; i < amount; i++) {
            if (RaindropQuests.getInstance().settings.vault) {
                removeVaultBalance(passive, e.getWhoClicked());
            }
            if (RaindropQuests.getInstance().settings.customMoney) {
                removeCustomBalance(passive, e.getWhoClicked());
            }
        }
    }

    public void removeVaultBalance(@NotNull String passive, @NotNull HumanEntity player) {
        // The charge is read from the passive's cost map under the exact key Vault, and the
        // clicker is cast to Player for the economy call.
        RaindropQuests.getInstance().settings.economy.withdrawPlayer((Player) player, RaindropQuests.getInstance().settings.passives.get(passive).cost().get("Vault"));
        player.spigot().sendMessage(new ComponentBuilder("Removed: " + RaindropQuests.getInstance().settings.economyVaultSymbol + RaindropQuests.getInstance().settings.passives.get(passive).cost().get("Vault")).color(ChatColor.RED).create());
        // Shows the balance left after the withdrawal, formatted to two decimal places.
        player.spigot().sendMessage(new ComponentBuilder(RaindropQuests.getInstance().settings.economyVaultSymbol+String.format("%.2f",RaindropQuests.getInstance().settings.economy.getBalance((Player) player))).create());
    }

    public void removeCustomBalance(@NotNull String passive, @NotNull HumanEntity player) {
        // The custom balance is stored in the "currency" column, in the row matching the player's
        // UUID.
        int currentBalance = RaindropQuests.getInstance().dbInterface2.getIntColumn(RaindropQuests.getInstance().dbInterface2.getMain(), "currency", "uuid", player.getUniqueId().toString());
        // Read-modify-write on the stored value: a balance of 100 and a Currency cost of 25 writes
        // 75.
        RaindropQuests.getInstance().dbInterface2.setIntValue(RaindropQuests.getInstance().dbInterface2.getMain(), "currency", "uuid", player.getUniqueId().toString(), (currentBalance - RaindropQuests.getInstance().settings.passives.get(passive).cost().get("Currency")));
        // Reads the column again so the message shows the value actually stored rather than the
        // locally computed one.
        int newBalance = RaindropQuests.getInstance().dbInterface2.getIntColumn(RaindropQuests.getInstance().dbInterface2.getMain(), "currency", "uuid", player.getUniqueId().toString());

        player.spigot().sendMessage(new ComponentBuilder("Removed: " + RaindropQuests.getInstance().settings.customMoneyName + ": " + RaindropQuests.getInstance().settings.passives.get(passive).cost().get("Currency")).color(ChatColor.RED).create());
        player.spigot().sendMessage(new ComponentBuilder(RaindropQuests.getInstance().settings.customMoneyName+": "+ newBalance).create());
    }

    public void notifyPlayerUsed(String passive, @NotNull CraftItemEvent e) {

        // Sends the passive's Used text under the Passives label, together with that passive's
        // discord, logger, broadcast and player settings from its message entry.
        RaindropQuests.getInstance().settings.send.sendMessage(
                ((Player) e.getWhoClicked()),
                "Passives",
                RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getMessages().get("Used"),
                RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getDiscord(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getLogger(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getBroadcast(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getPlayer());

    }
}
