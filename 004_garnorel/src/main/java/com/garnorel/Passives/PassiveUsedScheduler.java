/*
 * Charges a player for a passive that fired during a crafting event and records when it fired. run
 * stamps the passive's cool-down for the clicking player and sends the configured "Used" message.
 * It then deducts the cost once per unit of amount, from Vault, from the database-backed custom
 * currency, or from both, depending on which settings flags are on.
 */
package com.garnorel.Passives;

import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

public class PassiveUsedScheduler extends BukkitRunnable {
    private final CraftItemEvent e;
    private final String passive;
    private final int amount;
    /**
     * amount sets how many times the cost is deducted; zero or a negative value still stamps the
     * cool-down and sends the message but charges nothing.
     */
    public PassiveUsedScheduler(CraftItemEvent e, String passive, int amount){
        this.e = e;
        this.passive = passive;
        this.amount = amount;
    }
    @Override
    public void run() {
        PlayerPassiveCoolDown cd = RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.get(e.getWhoClicked().getUniqueId());
        // The cool-down is keyed by the lower-cased passive name, while the cost and message
        // lookups below use passive exactly as given.
        cd.setPassiveCoolDown(passive.toLowerCase(), System.currentTimeMillis());
        // The player must already have an entry in playerPassiveCoolDownMap, because the value
        // fetched above is dereferenced directly; this put stores it back under the same UUID.
        RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.put(e.getWhoClicked().getUniqueId(), cd);
        notifyPlayerUsed(passive, e);
        for (int i = 0; i < amount; i++) {
            if (RaindropQuests.getInstance().settings.vault) {
                removeVaultBalance(passive, e.getWhoClicked());
            }
            if (RaindropQuests.getInstance().settings.customMoney) {
                removeCustomBalance(passive, e.getWhoClicked());
            }
        }
    }
    public void removeVaultBalance(@NotNull String passive, @NotNull HumanEntity player){
        RaindropQuests.getInstance().settings.economy.withdrawPlayer((Player) player, (int) RaindropQuests.getInstance().settings.passives.get(passive).cost().get("Vault"));
        // Each call sends the new balance, formatted to two decimals after the configured symbol,
        // so amount 3 gives three balance messages; a balance of 12.5 shows as the symbol followed
        // by 12.50.
        player.spigot().sendMessage(new ComponentBuilder(RaindropQuests.getInstance().settings.economyVaultSymbol + String.format("%.2f", RaindropQuests.getInstance().settings.economy.getBalance((Player) player))).create());
    }

    public void removeCustomBalance(@NotNull String passive, @NotNull HumanEntity player){
        // Read-modify-write on the player's row, keyed by uuid, in the column named by the
        // lower-cased passive: a stored 10 with a currency() of 3 becomes 7.
        RaindropQuests.getInstance().dbInterface2.setIntValue(RaindropQuests.getInstance().dbInterface2.getMain(), passive.toLowerCase(), "uuid", player.getUniqueId().toString(),  RaindropQuests.getInstance().dbInterface2.getIntColumn(RaindropQuests.getInstance().dbInterface2.getMain(), passive.toLowerCase(), "uuid", player.getUniqueId().toString())-RaindropQuests.getInstance().settings.passives.get(passive).currency());
    }

    public void notifyPlayerUsed(String passive, @NotNull CraftItemEvent e){
        RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), "Passives", RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getPlayer());
    }
}
