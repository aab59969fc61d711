/*
 * Paged-menu control that steps back one page, created with PageItem's forward flag set to false.
 * It shows a red pane whose lore names the target page or says there is no earlier page.
 */
package com.garnorel.GUI;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.gui.PagedGui;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.controlitem.PageItem;

public class BackItem extends PageItem {
    public BackItem() {
        super(false);
    }

    @Override
    public ItemProvider getItemProvider(@NotNull PagedGui<?> gui) {
        ItemBuilder builder = new ItemBuilder(Material.RED_STAINED_GLASS_PANE);
        // getCurrentPage is zero-based, so it already equals the one-based number of the previous
        // page: at index 2 of 5 pages the lore reads "page 2/5".
        builder.setDisplayName("§7Previous page")
                .addLoreLines(gui.hasPreviousPage()
                        ? "§7Go to page §e" + (gui.getCurrentPage()) + "§7/§e" + gui.getPageAmount()
                        : "§cYou can't go further back");
        builder.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
        return builder;
    }
}
