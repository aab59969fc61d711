/*
 * A scroll control for invUI scroll GUIs that moves the content one line down on click (super(1))
 * and shows as a green pane.
 */
package com.garnorel.GUI;

import org.bukkit.Material;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.gui.ScrollGui;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.controlitem.ScrollItem;

public class ScrollDownItem extends ScrollItem {
    public ScrollDownItem() {
        super(1);
    }

    @Override
    public ItemProvider getItemProvider(@NotNull ScrollGui<?> gui) {
        ItemBuilder builder = new ItemBuilder(Material.GREEN_STAINED_GLASS_PANE);

        builder.setDisplayName("§7Scroll down");

        // Once no further line is available, a red lore line tells the player they are at the
        // bottom.
        if (!gui.canScroll(1)) {
            builder.addLoreLines("§cYou can't scroll further down");
        }

        return builder;
    }
}
