/*
 * Shows one passive as a clickable InvUI item, building the icon from the passive's symbol, title
 * and description. Clicks go to PassiveHandler, and a true result sets enchanted, which adds an
 * "Owned" lore line and a hidden enchantment glow on the next render. notifyWindows makes open
 * windows ask for the provider again, and items sort by the passive's index.
 */
package com.garnorel.Passives;

import com.garnorel.Handlers.Passives.PassiveHandler;
import com.garnorel.Records.Passive;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.enchantments.Enchantment;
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

public class PassiveItem extends AbstractItem implements Comparable<PassiveItem>{
    public Passive passive;
    /**
     * Starts false and is only ever set to true in the shown code, so an owned passive stays
     * marked for this item's lifetime.
     */
    public boolean enchanted;

    public PassiveItem(Passive passive){
        this.passive = passive;
    }
    @Override
    public ItemProvider getItemProvider() {
        List<ComponentWrapper> cw = new ArrayList<>();
        for (String s : passive.desc()) {
            // Each description line has & colour codes translated, the same way "&7Owned" below
            // becomes grey text.
            BaseComponent[] component = new ComponentBuilder(ChatColor.translateAlternateColorCodes('&', s)).create();
            cw.add(new BungeeComponentWrapper(component));
        }
        if (enchanted) {
            BaseComponent[] component = new ComponentBuilder(ChatColor.translateAlternateColorCodes('&', "&7Owned")).create();
            cw.add(new BungeeComponentWrapper(component));
            // CHANNELING at level 1 with the level restriction ignored gives the glow, and
            // HIDE_ENCHANTS keeps its name out of the tooltip.
            return new ItemBuilder(passive.symbol()).setDisplayName(new ComponentBuilder(ChatColor.translateAlternateColorCodes('&', passive.title())).create())
                    .setLore(cw)
                    .addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES)
                    .addEnchantment(Enchantment.CHANNELING, 1, true);
        }
        return new ItemBuilder(passive.symbol()).setDisplayName(new ComponentBuilder(ChatColor.translateAlternateColorCodes('&', passive.title())).create())
               .setLore(cw)
               .addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
    }
    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        if (new PassiveHandler().handlePassive(event, passive)) {
            enchanted = true;
        }
        // Called even when the handler refuses, so open windows redraw in both cases.
        notifyWindows();
    }
    public Integer getIndex() {
        return passive.index();
    }
    @Override
    public int compareTo(@NotNull PassiveItem passiveItem) {
        // Ascending by index, so index 2 sorts before index 5; Integer.compareTo avoids the
        // overflow a subtraction could hit.
        return getIndex().compareTo(passiveItem.getIndex());
    }
}
