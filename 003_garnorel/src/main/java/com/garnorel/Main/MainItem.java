/*
 * Wraps one MainMenuItem record as a clickable inventory slot in the InvUI menu framework.
 * getItemProvider turns the record's material, name and lore strings into the stack that is shown,
 * handleClick uses the record's id to open another plugin menu for the clicking player, and
 * compareTo lets a collection of these items be sorted by the record's index. All three paths read
 * the same public mainMenuItem field, so replacing it changes what the item shows and opens.
 */
package com.garnorel.Main;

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

public class MainItem extends AbstractItem implements Comparable<MainItem> {

    public MainMenuItem mainMenuItem;

    /**
     * An item that represents the MainMenuItem
     */
    public MainItem(MainMenuItem mainMenuItem) {
        this.mainMenuItem = mainMenuItem;
    }

    /**
     * Get the item provider for the MainMenuItem
     */
    @Override
    public ItemProvider getItemProvider() {
        // The whole lore string becomes a single component, so the item shows it as one lore line.
        List<ComponentWrapper> cw = new ArrayList<>();
        BaseComponent[] component = new ComponentBuilder(mainMenuItem.lore()).create();
        cw.add(new BungeeComponentWrapper(component));
        // Material.valueOf needs the exact enum constant name, such as "DIAMOND"; any other string
        // throws IllegalArgumentException while the menu is built. The name is coloured blue, and
        // enchantment glint and attribute lines are hidden from the tooltip.
        return new ItemBuilder(Material.valueOf(mainMenuItem.material()))
                .setDisplayName(new ComponentBuilder(mainMenuItem.name())
                .color(ChatColor.BLUE).create())
                .setLore(cw)
                .addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);

    }

    /**
     * Handle the click event
     */
    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // Each known id opens the matching menu through the plugin singleton's settings. An id
        // with no case falls through and opens nothing.
        switch (mainMenuItem.id()) {
            case "Main" -> RaindropQuests.getInstance().settings.mainGUI.createMainGUI(player);
            case "Quests" -> RaindropQuests.getInstance().settings.questGUI.createQuestGUI(player);
            case "Passives" -> RaindropQuests.getInstance().settings.passivesGUI.createPassivesGUI(player);
            case "Ranks" -> RaindropQuests.getInstance().settings.ranks.rankGUI.createRankGUI(player);
            case "Prefix" -> RaindropQuests.getInstance().settings.ranks.prefixManager.createPrefixGUI(player);
            case "Suffix" -> RaindropQuests.getInstance().settings.ranks.suffixManager.createSuffixGUI(player);
        }
        // Asks the windows showing this item to redraw it after the click has been handled.
        notifyWindows();
    }

    /**
     * Get the index of the item
     */
    public Integer getIndex() {
        return mainMenuItem.index();
    }

    /**
     * Compare the items
     * @param mainItem the object to be compared.
     */
    @Override
    public int compareTo(@NotNull MainItem mainItem) {
        // Sorts by ascending menu index. For example, an item with index 2 against one with index
        // 5 returns a negative value, so index 2 comes first.
        return getIndex().compareTo(mainItem.getIndex());
    }

}
