/*
 * Menu button of a collector's menu for trusting the owner's mcMMO party. getItemProvider chooses
 * the look: a plain border item when mcMMO support is off, a red "Not in a party!" item when the
 * owner has no party, otherwise the trust button with its two hints. handleClick stores the choice
 * in ci.trusted() under "party" as 1.0 or 0.0 and messages the clicker.
 */
package com.garnorel.GUI.Collector;

import com.gmail.nossr50.api.PartyAPI;
import com.garnorel.RaindropQuests;
import com.garnorel.Records.CollectorInventory;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.inventoryaccess.component.BungeeComponentWrapper;
import xyz.xenondevs.inventoryaccess.component.ComponentWrapper;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.AbstractItem;

/**
 * Menu button that turns party trust on or off for the collector in ci.
 */
public class CollectorTrustParty extends AbstractItem {
    private final CollectorInventory ci;

    public CollectorTrustParty(CollectorInventory ci) {
        this.ci = ci;
    }

    @Override
    public ItemProvider getItemProvider() {
        List<ComponentWrapper> cw = new ArrayList<>();
        // With mcMMO support off, the slot shows only the border material and no name, so it looks
        // like filler.
        if (!RaindropQuests.getInstance().settings.mcMMO) {
            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.collectorConfigInfo.border()));
        }
        // The party lookup is made on the collector owner's player as returned by Bukkit, not on the
        // viewer.
        if (!PartyAPI.inParty(Bukkit.getPlayer(ci.player()))) {
            // This item has no lore; its name alone tells the viewer why trust cannot be set.
            BaseComponent[] component = new ComponentBuilder("Not in a party!").color(ChatColor.RED).create();
            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.collectorConfigInfo.trustParty())).setDisplayName(component);
        }
        BaseComponent[] component = new ComponentBuilder("Left click to trust party").create();
        cw.add(new BungeeComponentWrapper(component));
        component = new ComponentBuilder("Right click to remove party trust").create();
        cw.add(new BungeeComponentWrapper(component));

        // The lore lines are wrapped as component wrappers because setLore here takes
        // ComponentWrapper values, not plain strings.
        return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.collectorConfigInfo.trustParty())).setDisplayName("Trust Party").setLore(cw);
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // Clicks are handled the same whatever the item shows. Shift-clicks count as left or right
        // clicks, and other click types change nothing and send no message.
        if (clickType.isLeftClick()) {
            // The value is stored as a double, 1.0 for trusted and 0.0 for not; the button's look
            // does not depend on it, so no window refresh follows.
            ci.trusted().put("party", 1.);
            BaseComponent[] component = new ComponentBuilder("Trusted party!").color(ChatColor.BLUE).create();
            player.spigot().sendMessage(component);
        } else if (clickType.isRightClick()) {
            ci.trusted().put("party", 0.);
            BaseComponent[] component = new ComponentBuilder("Party is not trustworthy!").color(ChatColor.RED).create();
            player.spigot().sendMessage(component);
        }
    }
}
