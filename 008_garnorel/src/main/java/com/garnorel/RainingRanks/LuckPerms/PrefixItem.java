/*
 * Shows one rank's prefix as a clickable item and, when the player's cooldown is zero, switches
 * their LuckPerms prefix to it. A click replaces the prefix at the configured priority, starts the
 * cooldown and a once-per-second timer that counts it down, and may copy that count into the
 * suffix cooldown. It then sends the configured notice and refreshes the item in open windows.
 */
package com.garnorel.RainingRanks.LuckPerms;

import com.garnorel.RaindropQuests;
import com.garnorel.RainingRanks.Ranks.Rank;

import de.studiocode.invui.item.ItemProvider;
import de.studiocode.invui.item.builder.ItemBuilder;
import de.studiocode.invui.item.impl.BaseItem;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

public class PrefixItem extends BaseItem {
    private RaindropQuests plugin;
    public Rank rank;

    public PrefixItem(RaindropQuests plugin, Rank rank) {
        this.plugin = plugin;
        this.rank = rank;
    }

    @Override
    public ItemProvider getItemProvider() {

        // The rank's material name is upper-cased to match a Material constant, so "diamond"
        // becomes DIAMOND; a name with no matching constant makes valueOf throw
        // IllegalArgumentException. The '&' codes in the prefix are turned into colour codes for
        // the display name.
        return new ItemBuilder(Material.valueOf(rank.material.toUpperCase()))
                .setDisplayName(new ComponentBuilder(ChatColor.translateAlternateColorCodes('&',rank.prefix)).create())
                .addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
    }





    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // Zero means the player may pick a new prefix; any other value is the number of seconds
        // left.
        int timeLeft = plugin.settings.rainingRanks.prefixCoolDownManager.getCoolDown(player.getUniqueId());
        if (timeLeft == 0) {
            // Removing before setting leaves only the new prefix at this priority.
            plugin.settings.rainingRanks.lpm.removePlayerPrefix(player, plugin.settings.rainingRanks.prefixPriority);
            plugin.settings.rainingRanks.lpm.setPlayerPrefix(player, rank.prefix, plugin.settings.rainingRanks.prefixPriority);
            player.sendMessage("Applied " + rank.prefix + " to your name.");
            plugin.settings.rainingRanks.prefixCoolDownManager.setCoolDown(player.getUniqueId(), plugin.settings.rainingRanks.prefixCoolDown);

            // Creating new scheduler that counts the cooldown down once per second
            new BukkitRunnable() {
                public void run() {
                    int timeLeft = plugin.settings.rainingRanks.prefixCoolDownManager.getCoolDown(player.getUniqueId());
                    timeLeft = Math.max(timeLeft - 1, 0);
                    plugin.settings.rainingRanks.prefixCoolDownManager.setCoolDown(player.getUniqueId(), timeLeft);
                    // With a shared cooldown, the suffix cooldown is overwritten with the same
                    // count each second.
                    if (plugin.settings.rainingRanks.sharedCoolDown) {
                        plugin.settings.rainingRanks.suffixCoolDownManager.setCoolDown(player.getUniqueId(), timeLeft);
                    }
                    if (timeLeft == 0) {
                        cancel();
                    }
                }
            }.runTaskTimer(plugin, 20, 20);

            plugin.settings.send.sendMessage(player, plugin.settings.tm.getMessages().get("PrefixSet"), plugin.settings.tm.getDiscord(), plugin.settings.tm.getLogger(), plugin.settings.tm.getBroadcast(), plugin.settings.tm.getPlayer(), plugin.settings.discords.get("Titles"));
            // Redraws this item in every window that shows it.
            notifyWindows();

        } else {
            // For example, 12 seconds left gives "12 seconds before you can apply another prefix."
            // in red.
            player.sendMessage(ChatColor.RED.toString() + timeLeft + " seconds before you can apply another prefix.");
        }
    }
}
