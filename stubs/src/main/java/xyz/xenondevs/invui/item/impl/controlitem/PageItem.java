// Stand-in of InvUI (PageItem), written for this project from the plug-in's calls.
package xyz.xenondevs.invui.item.impl.controlitem;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;

import xyz.xenondevs.invui.gui.PagedGui;

/** Turns its PagedGui one page forward (true) or back (false) per click. */
public abstract class PageItem extends ControlItem<PagedGui<?>> {
    private final boolean forward;

    public PageItem(boolean forward) {
        this.forward = forward;
    }

    @Override
    public void handleClick(ClickType clickType, Player player, InventoryClickEvent event) {
        // Any click type turns the page here; InvUI's PageItem reacts to left clicks only.
        if (forward) getGui().goForward();
        else getGui().goBack();
    }
}
