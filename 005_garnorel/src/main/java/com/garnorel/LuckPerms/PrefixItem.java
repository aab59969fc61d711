/*
 * Shows one selectable prefix as an item in an InvUI menu and applies that prefix to the player
 * who clicks it. getItemProvider builds the item from the stored material name, prefix and lore,
 * each translated through the plugin's misc helper. A click is first checked against the player's
 * entry in the prefix cooldown map. When no cooldown is pending, handlePrefix replaces the
 * player's prefix at the configured priority through LuckPermsManager, records the time in the
 * cooldown map and sends a PrefixSet notice through the plugin's send helper.
 */
package com.garnorel.LuckPerms;

import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemFlag;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.inventoryaccess.component.BungeeComponentWrapper;
import xyz.xenondevs.inventoryaccess.component.ComponentWrapper;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.AbstractItem;

public class PrefixItem extends AbstractItem {
    /**
     * A Bukkit Material name in any case; getItemProvider uppercases it, and an unknown name makes
     * Material.valueOf throw.
     */
    public final String material;
    public final String prefix;
    public final int tier;
    public final List<String> lore;

    public PrefixItem(String material, String prefix, int tier, List<String> lore) {
        this.material = material;
        this.prefix = prefix;
        this.tier = tier;
        this.lore = lore;
    }

    @Override
    public ItemProvider getItemProvider() {
        List<ComponentWrapper> cw = new ArrayList<>();
        for (String s : lore) {
            BaseComponent[] component = new ComponentBuilder(RaindropQuests.getInstance().misc.translateText(s)).create();
            cw.add(new BungeeComponentWrapper(component));
        }
        return new ItemBuilder(Material.valueOf(material.toUpperCase()))
                .setDisplayName(new ComponentBuilder(RaindropQuests.getInstance().misc.translateText(prefix)).create())
                .addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES)
                .setLore(cw);
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        if (RaindropQuests.getInstance().settings.ranks.prefixCoolDownManager.coolDownsLong.containsKey(player.getUniqueId())) {
            // The stored time is in milliseconds and the cooldown is in seconds; e.g. a stamp of
            // 1,000,000 ms is 1000 s, so with a 60 s cooldown and a clock at 1030 s this gives 30
            // seconds left.
            long secondsLeft = RaindropQuests.getInstance().settings.ranks.prefixCoolDownManager.coolDownsLong.get(player.getUniqueId()) / 1000
                    + RaindropQuests.getInstance().settings.ranks.prefixCoolDown
                    - (System.currentTimeMillis() / 1000);
            if (secondsLeft > 0) {
                BaseComponent[] component = new ComponentBuilder()
                        .color(ChatColor.RED)
                        .append(String.valueOf(secondsLeft)).append(" seconds before you can apply another prefix.")
                        .create();
                player.spigot().sendMessage(component);
            } else {
                // An expired stamp is treated like no stamp, and the prefix is applied.
                handlePrefix(player);
            }
        } else {
            handlePrefix(player);
        }
        // Refreshes the windows showing this item after either branch.
        notifyWindows();
    }

    private void handlePrefix(@NotNull Player player) {
        // Removing first keeps a single prefix at the configured priority, because setPlayerPrefix
        // only adds a node.
        RaindropQuests.getInstance().settings.ranks.lpm.removePlayerPrefix(player, RaindropQuests.getInstance().settings.ranks.prefixPriority);
        RaindropQuests.getInstance().settings.ranks.lpm.setPlayerPrefix(player, prefix, RaindropQuests.getInstance().settings.ranks.prefixPriority);
        RaindropQuests.getInstance().settings.ranks.prefixCoolDownManager.coolDownsLong.put(player.getUniqueId(), System.currentTimeMillis());
        // With a shared cooldown, the suffix cooldown map gets the same time stamp, so the suffix
        // cooldown starts together with the prefix cooldown.
        if (RaindropQuests.getInstance().settings.ranks.sharedCoolDown) {
            RaindropQuests.getInstance().settings.ranks.suffixCoolDownManager.coolDownsLong.put(player.getUniqueId(), System.currentTimeMillis());
        }
        BaseComponent[] component = new ComponentBuilder("Applied ")
                .color(ChatColor.RED)
                .append(prefix)
                .color(ChatColor.BLUE)
                .append(" to your name.")
                .color(ChatColor.RED)
                .create();
        player.spigot().sendMessage(component);
        // Hands the Titles Discord channel, the PrefixSet message and the tm output flags to the
        // send helper.
        RaindropQuests.getInstance().settings.send.sendMessage(
                player,
                RaindropQuests.getInstance().settings.discordChannels.get("Titles"),
                RaindropQuests.getInstance().settings.tm.getMessages().get("PrefixSet"),
                RaindropQuests.getInstance().settings.tm.getDiscord(),
                RaindropQuests.getInstance().settings.tm.getLogger(),
                RaindropQuests.getInstance().settings.tm.getBroadcast(),
                RaindropQuests.getInstance().settings.tm.getPlayer());
        notifyWindows();
    }
}
