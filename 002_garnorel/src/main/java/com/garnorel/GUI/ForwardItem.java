/*
 * Renders the "next page" control for InvUI paged GUIs; the true passed to PageItem makes a click
 * move forward one page. The lore names the page it leads to, or says there are no more.
 */
package com.garnorel.GUI;

import org.bukkit.Material;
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
        // on page 1 of 4 the index is 0, and the lore reads "2/4".
        builder.setDisplayName("§7Next page")
                .addLoreLines(gui.hasNextPage()
                        ? "§7Go to page §e" + (gui.getCurrentPage() + 2) + "§7/§e" + gui.getPageAmount()
                        : "§cThere are no more pages");
        return builder;
    }
}
