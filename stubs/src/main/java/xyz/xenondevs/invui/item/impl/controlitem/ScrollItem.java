// Stand-in of InvUI (ScrollItem), written for this project from the plug-in's calls.
package xyz.xenondevs.invui.item.impl.controlitem;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;

import xyz.xenondevs.invui.gui.ScrollGui;

/** Scrolls its ScrollGui by a number of lines per click (negative = up). */
public abstract class ScrollItem extends ControlItem<ScrollGui<?>> {
    private final int scroll;

    public ScrollItem(int scroll) {
        this.scroll = scroll;
    }

    @Override
    public void handleClick(ClickType clickType, Player player, InventoryClickEvent event) {
        // Any click type scrolls here; InvUI's ScrollItem built from a number reacts to left
        // clicks only.
        if (getGui().canScroll(scroll)) getGui().scroll(scroll);
    }
}
