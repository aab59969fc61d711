/*
 * A scroll control for invUI scroll GUIs that moves the content one line up on click (super(-1))
 * and shows as a red pane.
 */
package com.garnorel.GUI;

import org.bukkit.Material;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.gui.ScrollGui;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.controlitem.ScrollItem;

public class ScrollUpItem extends ScrollItem {
    public ScrollUpItem() {
        super(-1);
    }

    @Override
    public ItemProvider getItemProvider(@NotNull ScrollGui<?> gui) {
        ItemBuilder builder = new ItemBuilder(Material.RED_STAINED_GLASS_PANE);

        builder.setDisplayName("§7Scroll up");

        // At the first line, upward scrolling is impossible, so a lore line warns the player.
        if (!gui.canScroll(-1)) {
            builder.addLoreLines("§cYou've reached the top");
        }

        return builder;
    }
}
