/*
 * Renders the "previous page" control for InvUI paged GUIs; the false passed to PageItem makes a
 * click move back one page. The lore names the page it leads to, or says there is none.
 */
package com.garnorel.GUI;

import org.bukkit.Material;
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

        // The current page index is zero-based, so printing it unchanged gives the one-based
        // number of the previous page: on page 3 of 5 the index is 2, and the lore reads "2/5".
        builder.setDisplayName("§7Previous page")
                .addLoreLines(gui.hasPreviousPage()
                        ? "§7Go to page §e" + gui.getCurrentPage() + "§7/§e" + gui.getPageAmount()
                        : "§cYou can't go further back");
        return builder;
    }
}
