/*
 * Paged-menu control that advances one page, created with PageItem's forward flag set to true. It
 * shows a green pane whose lore names the next page or says that none is left.
 */
package com.garnorel.GUI;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.gui.PagedGui;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.controlitem.PageItem;

public class ForwardItem extends PageItem {

    public ForwardItem() {
        super(true);
    }

    @Override
    public ItemProvider getItemProvider(@NotNull PagedGui<?> gui) {
        ItemBuilder builder = new ItemBuilder(Material.GREEN_STAINED_GLASS_PANE);
        // Adding 2 turns the zero-based current index into the one-based number of the next page:
        // at index 0 of 3 pages the lore reads "page 2/3".
        builder.setDisplayName("§7Next page")
                .addLoreLines(gui.hasNextPage()
                        ? "§7Go to page §e" + (gui.getCurrentPage() + 2) + "§7/§e" + gui.getPageAmount()
                        : "§cThere are no more pages");
        builder.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
        return builder;
    }
}
