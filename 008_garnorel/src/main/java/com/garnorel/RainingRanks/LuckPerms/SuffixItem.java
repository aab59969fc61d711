/*
 * Menu entry that shows one rank's suffix and, when clicked after the player's suffix cooldown has
 * run out, makes that suffix the player's LuckPerms suffix. A successful click replaces any suffix
 * at the configured priority, starts a per-second countdown for the cooldown and refreshes the
 * windows showing the item.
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

public class SuffixItem extends BaseItem {

    private RaindropQuests plugin;
    public Rank rank;

    public SuffixItem(RaindropQuests plugin, Rank rank) {
        this.plugin = plugin;
        this.rank = rank;
    }

    @Override
    public ItemProvider getItemProvider() {
        // rank.material must name a Bukkit Material once uppercased, or Material.valueOf throws
        // IllegalArgumentException.
        ItemBuilder builder = new ItemBuilder(Material.valueOf(rank.material.toUpperCase()));

        // '&' colour codes in the suffix are converted before display, and the item hides its
        // enchantment and attribute lines.
        builder.setDisplayName(new ComponentBuilder(ChatColor.translateAlternateColorCodes('&', rank.suffix))
                .color(ChatColor.BLUE)
                .create())
                .addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);

        return builder;
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        int timeLeft = plugin.settings.rainingRanks.suffixCoolDownManager.getCoolDown(player.getUniqueId());
        // Only a cooldown of exactly 0 allows a change; any other value is reported back as the
        // seconds remaining.
        if (timeLeft == 0) {
            // The old suffix at suffixPriority is removed before the new one is set at that same
            // priority.
            plugin.settings.rainingRanks.lpm.removePlayerSuffix(player, plugin.settings.rainingRanks.suffixPriority);
            plugin.settings.rainingRanks.lpm.setPlayerSuffix(player, rank.suffix, plugin.settings.rainingRanks.suffixPriority);
            player.sendMessage("Applied " + rank.suffix + " to your name.");
            plugin.settings.rainingRanks.suffixCoolDownManager.setCoolDown(player.getUniqueId(), plugin.settings.rainingRanks.suffixCoolDown);
            // Counts down every 20 ticks, about one second, starting after the first 20; with a
            // suffixCoolDown of 30 it reaches 0 after 30 runs and cancels itself. With
            // sharedCoolDown on, the prefix cooldown is overwritten with the same value on each
            // run.
            new BukkitRunnable() {
                @Override
                public void run() {
                    int timeLeft = plugin.settings.rainingRanks.suffixCoolDownManager.getCoolDown(player.getUniqueId());
                    timeLeft = Math.max(timeLeft - 1, 0);
                    plugin.settings.rainingRanks.suffixCoolDownManager.setCoolDown(player.getUniqueId(), timeLeft);
                    if (plugin.settings.rainingRanks.sharedCoolDown) {
                        plugin.settings.rainingRanks.prefixCoolDownManager.setCoolDown(player.getUniqueId(), timeLeft);
                    }

                    if (timeLeft == 0) {
                        cancel();
                    }
                }
            }.runTaskTimer(plugin, 20, 20);
            plugin.settings.send.sendMessage(player, plugin.settings.tm.getMessages().get("SuffixSet"), plugin.settings.tm.getDiscord(),
                    plugin.settings.tm.getLogger(), plugin.settings.tm.getBroadcast(), plugin.settings.tm.getPlayer(),
                    plugin.settings.discords.get("Titles"));
            notifyWindows();
        } else {
            player.sendMessage(ChatColor.RED + String.valueOf(timeLeft) + " seconds before you can apply another suffix.");
        }
    }
}
