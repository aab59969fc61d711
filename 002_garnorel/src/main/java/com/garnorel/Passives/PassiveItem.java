/*
 * Shows a Passive as a clickable InvUI menu item and orders such items by the passive's index.
 * getItemProvider builds the item from the passive's symbol, title and description lines. A click
 * sends the passive to PassiveHandler. If the handler returns true, the enchanted flag is set, and
 * every later render adds an "Owned" lore line and a hidden enchantment glint. notifyWindows after
 * each click makes open menus request the provider again.
 */
package com.garnorel.Passives;

import com.garnorel.Handlers.Passives.PassiveHandler;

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

public class PassiveItem extends AbstractItem implements Comparable<PassiveItem> {
    public Passive passive;
    /**
     * Starts false and is set true only by handleClick. Nothing here sets it back, so once this
     * instance has been marked owned, it keeps the owned look.
     */
    public boolean enchanted;

    public PassiveItem(Passive passive) {
        super();
        this.passive = passive;
    }
    @Override
    public ItemProvider getItemProvider() {
        // Each description line becomes one lore line, with '&' colour codes translated before the
        // component is built.
        List<ComponentWrapper> cw = new ArrayList<>();
        for(String s : passive.desc())
        {
            BaseComponent[] component = new ComponentBuilder(ChatColor.translateAlternateColorCodes('&',s)).create();
            cw.add(new BungeeComponentWrapper(component));
        }

        if(enchanted)
        {
            BaseComponent[] component = new ComponentBuilder(ChatColor.translateAlternateColorCodes('&',"&7Owned")).create();
            cw.add(new BungeeComponentWrapper(component));
            // The Channeling enchantment is there only to give the item a glint. HIDE_ENCHANTS
            // keeps the enchantment's name out of the tooltip.
            ItemBuilder ib = new ItemBuilder(passive.symbol())
                    .setDisplayName(new ComponentBuilder(ChatColor.translateAlternateColorCodes('&',passive.title())).create())
                    .setLore(cw)
                    .addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES)
                    .addEnchantment(Enchantment.CHANNELING, 1, true);
            return ib;
        }



        ItemBuilder ib = new ItemBuilder(passive.symbol())
                .setDisplayName(new ComponentBuilder(ChatColor.translateAlternateColorCodes('&',passive.title())).create())
                .setLore(cw)
                .addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
        return ib;
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // A new PassiveHandler is created for every click. The passive counts as owned only when
        // handlePassive returns true.
        if(new PassiveHandler().handlePassive(event, passive)){
            enchanted = true;
        }
        // Runs even when the handler returned false. Open windows re-render either way, so an
        // owned passive shows its new look at once.
        notifyWindows();
    }

    public Integer getIndex() {
        return passive.index();
    }

    /**
     * Sorts by passive index in ascending order. For example, index 2 sorts before index 5, and
     * equal indexes compare as 0.
     */
    @Override
    public int compareTo(@NotNull PassiveItem passive) {
        return getIndex().compareTo(passive.getIndex());
    }
}
