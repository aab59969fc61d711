/*
 * A clickable menu item that offers one suffix. getItemProvider renders it from a material name,
 * the translated suffix as display name and translated lore lines. handleClick checks the player's
 * suffix cooldown timestamp. If none is stored or it has run out, handleSuffix replaces the
 * player's suffix through lpm, stamps the click time, and reports the change to the player and
 * through the configured message sender. With sharedCoolDown set, the prefix cooldown map is
 * stamped with the same time. Open windows are notified after every click.
 */
package com.garnorel.LuckPerms;

import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.List;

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

public class SuffixItem extends AbstractItem {
    /**
     * The name must match a Bukkit Material constant once upper-cased, otherwise Material.valueOf
     * throws IllegalArgumentException when the item is rendered.
     */
    public final String material;
    public final String suffix;
    public final int tier;
    /**
     * The lore list is held by reference and read on each render.
     */
    public final List<String> lore;

    public SuffixItem(String material, String suffix, int tier, List<String> lore) {
        this.material = material;
        this.suffix = suffix;
        this.tier = tier;
        this.lore = lore;
    }

    @Override
    public ItemProvider getItemProvider() {
        List<ComponentWrapper> cw = new ArrayList<>();
        for (String s : lore) {
            // Each lore line passes through translateText before it becomes a chat component, one
            // wrapper per line.
            BaseComponent[] component = new ComponentBuilder(RaindropQuests.getInstance().misc.translateText(s)).create();
            cw.add(new BungeeComponentWrapper(component));
        }
        // A material of "diamond" becomes Material.DIAMOND. Enchantment and attribute tooltips are
        // hidden.
        return new ItemBuilder(Material.valueOf(material.toUpperCase())).setDisplayName(new ComponentBuilder(RaindropQuests.getInstance().misc.translateText(suffix)).create()).addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES).setLore(cw);
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // check if Long exists
        if (RaindropQuests.getInstance().settings.ranks.suffixCoolDownManager.coolDownsLong.containsKey(player.getUniqueId())) {

            // The stored value is a click time in milliseconds and suffixCoolDown is in seconds. A
            // stamp of 1,000,000 ms, a cooldown of 60 and a current time of 1,030,000 ms give 1000
            // + 60 - 1030 = 30 seconds. Both divisions truncate.
            long secondsLeft = ((RaindropQuests.getInstance().settings.ranks.suffixCoolDownManager.coolDownsLong.get(player.getUniqueId()) / 1000) + RaindropQuests.getInstance().settings.ranks.suffixCoolDown) - (System.currentTimeMillis() / 1000);

            // Zero or a negative value means the cooldown has run out, and the suffix is applied.
            if (secondsLeft > 0) {
                BaseComponent[] component = new ComponentBuilder().color(net.md_5.bungee.api.ChatColor.RED).append(String.valueOf(secondsLeft)).append(" seconds before you can apply another suffix.").create();
                player.spigot().sendMessage(component);
            } else {
                handleSuffix(player);
            }
        } else {
            handleSuffix(player);
        }
        // Runs on every path, including a click rejected by the cooldown.
        notifyWindows();
    }

    private void handleSuffix(@NotNull Player player) {
        // remove old suffix
        RaindropQuests.getInstance().settings.ranks.lpm.removePlayerSuffix(player, RaindropQuests.getInstance().settings.ranks.suffixPriority);

        // set new suffix
        RaindropQuests.getInstance().settings.ranks.lpm.setPlayerSuffix(player, suffix, RaindropQuests.getInstance().settings.ranks.suffixPriority);

        // set cooldown
        RaindropQuests.getInstance().settings.ranks.suffixCoolDownManager.coolDownsLong.put(player.getUniqueId(), System.currentTimeMillis());

        // The prefix cooldown map is stamped with the current time as well.
        if (RaindropQuests.getInstance().settings.ranks.sharedCoolDown) {
            RaindropQuests.getInstance().settings.ranks.prefixCoolDownManager.coolDownsLong.put(player.getUniqueId(), System.currentTimeMillis());
        }

        // send message
        BaseComponent[] component = new ComponentBuilder("Applied ").color(net.md_5.bungee.api.ChatColor.RED).append(suffix).color(net.md_5.bungee.api.ChatColor.BLUE).append(" to your name.").color(net.md_5.bungee.api.ChatColor.RED).create();
        player.spigot().sendMessage(component);
        // Sends the "SuffixSet" message to the "Titles" Discord channel entry, with the discord,
        // logger, broadcast and player switches taken from tm.
        RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.discordChannels.get("Titles"), RaindropQuests.getInstance().settings.tm.getMessages().get("SuffixSet"), RaindropQuests.getInstance().settings.tm.getDiscord(), RaindropQuests.getInstance().settings.tm.getLogger(), RaindropQuests.getInstance().settings.tm.getBroadcast(), RaindropQuests.getInstance().settings.tm.getPlayer());

    }
}
