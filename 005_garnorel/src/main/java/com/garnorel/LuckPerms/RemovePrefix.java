/*
 * Menu button that clears the player's LuckPerms prefix at the configured prefix priority when
 * clicked, then tells the player in chat. The click neither checks nor restarts the prefix
 * cooldown, so a player can clear it at any time.
 */
package com.garnorel.LuckPerms;

import com.garnorel.RaindropQuests;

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

/******REMOVE PREFIX HANLDER*******/
public class RemovePrefix extends AbstractItem {
    @Override
    public ItemProvider getItemProvider() {
        // The material name comes from settings and must match a Material constant once
        // upper-cased; otherwise valueOf throws.
        return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.ranks.removePrefixMaterial.toUpperCase()))
                .setDisplayName(new ComponentBuilder("Clear Prefix Title").create())
                .addItemFlags(ItemFlag.HIDE_ENCHANTS,ItemFlag.HIDE_ATTRIBUTES);
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // Only the prefix at prefixPriority is removed; prefixes at other priorities stay.
        RaindropQuests.getInstance().settings.ranks.lpm.removePlayerPrefix(player, RaindropQuests.getInstance().settings.ranks.prefixPriority);
        BaseComponent[] component = new ComponentBuilder("Prefix title cleared").color(ChatColor.RED).create();
        player.spigot().sendMessage(component);
    }
}
