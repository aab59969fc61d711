/*
 * Turns one configured rank into a clickable menu item that applies the rank's suffix to the
 * clicking player through LuckPerms. Its display shows the color-translated suffix in blue. A
 * click compares the player's last suffix change, kept in the suffix cooldown map, against the
 * configured suffix cooldown. It then either reports the seconds left or replaces the suffix at
 * the configured priority, restarts the cooldown and sends the chat and title notifications. With
 * shared cooldowns, applying a suffix also restarts the prefix cooldown.
 */
package com.garnorel.LuckPerms;

import com.garnorel.RaindropQuests;
import com.garnorel.Ranks.Rank;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemFlag;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.AbstractItem;

public class SuffixItem extends AbstractItem {

    /**
     * Rank that supplies this item's material and suffix text.
     */
    public Rank rank;

    public SuffixItem(Rank rank){
        this.rank = rank;
    }
    @Override
    public ItemProvider getItemProvider() {

        // Material.valueOf throws IllegalArgumentException for an unknown material name. BLUE is
        // set as the base color of the translated suffix name.
        return new ItemBuilder((Material.valueOf(this.rank.material.toUpperCase()))).setDisplayName(new ComponentBuilder(ChatColor.translateAlternateColorCodes('&',this.rank.suffix)).color(ChatColor.BLUE).create())
                .addItemFlags(ItemFlag.HIDE_ENCHANTS,ItemFlag.HIDE_ATTRIBUTES);
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        if (RaindropQuests.getInstance().settings.ranks.suffixCoolDownManager.coolDownsLong.containsKey(player.getUniqueId())) {
            // Same arithmetic as for prefixes. Example: a last change at 2,000,000 ms (2000 s)
            // with a 120 s cooldown, and now 2,050,000 ms (2050 s), gives 70 seconds left.
            long secondsLeft = ((RaindropQuests.getInstance().settings.ranks.suffixCoolDownManager.coolDownsLong.get(player.getUniqueId()) / 1000)
                    + RaindropQuests.getInstance().settings.ranks.suffixCoolDown)
                    - (System.currentTimeMillis() / 1000);
            // At zero or below, the suffix is applied.
            if (secondsLeft > 0) {
                BaseComponent[] component = new ComponentBuilder()
                        .color(ChatColor.RED)
                        .append(String.valueOf(secondsLeft))
                        .append(" seconds before you can apply another suffix.")
                        .create();
                player.spigot().sendMessage(component);
            }else {
                handleSuffix(player);
            }
        }else {
            handleSuffix(player);
        }
        // Redraws open windows after every click; handleSuffix itself does not notify them.
        notifyWindows();
    }

    /**
     * The old suffix at this priority is removed before the new one is set, so only one remains
     * there. The suffix text is passed exactly as stored in the rank.
     */
    private void handleSuffix(@NotNull Player player) {
        // Remove the old suffix if present
        RaindropQuests.getInstance().settings.ranks.lpm.removePlayerSuffix(player, RaindropQuests.getInstance().settings.ranks.suffixPriority);
        // Apply the new suffix to the player
        RaindropQuests.getInstance().settings.ranks.lpm.setPlayerSuffix(player, rank.suffix, RaindropQuests.getInstance().settings.ranks.suffixPriority);
        // Start the suffix cool down
        RaindropQuests.getInstance().settings.ranks.suffixCoolDownManager.coolDownsLong.put(player.getUniqueId(), System.currentTimeMillis());
        // Set timer for shared cooldown
        if (RaindropQuests.getInstance().settings.ranks.sharedCoolDown) {
            // A shared cooldown blocks prefix changes too, since PrefixItem reads this map.
            RaindropQuests.getInstance().settings.ranks.prefixCoolDownManager.coolDownsLong.put(player.getUniqueId(), System.currentTimeMillis());
        }
        BaseComponent[] component = new ComponentBuilder("Applied ").color(ChatColor.RED)
                .append(rank.suffix).color(ChatColor.BLUE).append(" to your name.").color(ChatColor.RED).create();
        player.spigot().sendMessage(component);
        // Send Title message to player and discord
        RaindropQuests.getInstance().settings.send.sendMessage(
                player,
                RaindropQuests.getInstance().settings.tm.getMessages().get("SuffixSet"),
                RaindropQuests.getInstance().settings.tm.getDiscord(),
                RaindropQuests.getInstance().settings.tm.getLogger(),
                RaindropQuests.getInstance().settings.tm.getBroadcast(),
                RaindropQuests.getInstance().settings.tm.getPlayer(),
                RaindropQuests.getInstance().settings.discords.get("Titles"));
    }
}
