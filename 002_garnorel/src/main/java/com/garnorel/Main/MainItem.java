package com.garnorel.Main;

import com.garnorel.RaindropQuests;

import xyz.xenondevs.inventoryaccess.component.BungeeComponentWrapper;
import xyz.xenondevs.inventoryaccess.component.ComponentWrapper;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.AbstractItem;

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

/**
 * One clickable entry in the main menu, backed by a MainMenuItem. Entries sort by that item's
 * index, so a list of them can be put in menu order.
 */
public class MainItem extends AbstractItem implements Comparable<MainItem> {

    private final RaindropQuests plugin;
    public MainMenuItem mainMenuItem;

    /**
     * Creates a new {@link MainItem}.
     *
     * @param plugin The {@link RaindropQuests} instance.
     * @param mainMenuItem The {@link MainMenuItem} that this item represents.
     */
    public MainItem(RaindropQuests plugin, MainMenuItem mainMenuItem) {
        this.plugin = plugin;
        this.mainMenuItem = mainMenuItem;
    }

    /**
     * Gets the {@link ItemProvider} for this item.
     * Used to set the item's material, name, lore, and item flags.
     *
     * @return The {@link ItemProvider} for this item.
     */
    @Override
    public ItemProvider getItemProvider() {
        List<ComponentWrapper> cw = new ArrayList<>();
        // The whole lore string becomes a single lore line.
        BaseComponent[] component = new ComponentBuilder(mainMenuItem.lore).create();
        cw.add(new BungeeComponentWrapper(component));

        // Material.valueOf needs the exact enum constant name, case included. Any other configured
        // material throws IllegalArgumentException each time the item is drawn.
        return new ItemBuilder(Material.valueOf(mainMenuItem.material))
                .setDisplayName(new ComponentBuilder(mainMenuItem.name)
                        .color(ChatColor.BLUE)
                        .create())
                .setLore(cw)
                .addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
    }

    /**
     * Handles what should happen when the player clicks the item.
     * Uses the {@link MainMenuItem#id} to determine what should happen.
     *
     * @param clickType The {@link ClickType} of the click.
     * @param player The {@link Player} that clicked the item.
     * @param event The {@link InventoryClickEvent} that caused the click.
     */
    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // Ids are matched case-sensitively, and an unknown id does nothing. A null id throws
        // NullPointerException, because a switch on a null String does.
        switch (mainMenuItem.id) {
            case "Main" -> plugin.settings.mainGUI.createMainGUI(player);
            case "Quests" -> plugin.settings.questGUI.createQuestGUI(player);
            case "Passives" -> plugin.settings.passivesGUI.createPassivesGUI(player);
            case "Ranks" -> plugin.settings.ranks.rankGUI.createRankGUI(player);
            case "Prefix" -> plugin.settings.ranks.prefixManager.createPrefixGUI(player);
            case "Suffix" -> plugin.settings.ranks.suffixManager.createSuffixGUI(player);
            default -> {
                // Do Nothing
            }
        }

        // This runs after every click, even when no case matched, so open windows redraw this
        // item.
        notifyWindows();
    }

    /**
     * Gets the index of this item.
     *
     * @return The index of this item.
     */
    public Integer getIndex() {
        // The int index is boxed here, so the result is never null.
        return mainMenuItem.index;
    }

    /**
     * Compares this {@link MainItem} to another {@link MainItem}.
     * Used for sorting.
     *
     * @param mainItem The {@link MainItem} to compare to.
     * @return The comparison value.
     */
    @Override
    public int compareTo(@NotNull MainItem mainItem) {
        // Sorts in ascending index order. Equal indices compare as 0, so their relative order
        // depends on the sort used.
        return this.getIndex().compareTo(mainItem.getIndex());
    }
}
