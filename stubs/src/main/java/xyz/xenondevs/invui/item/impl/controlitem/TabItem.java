// Stand-in of InvUI (TabItem), written for this project from the plug-in's calls.
package xyz.xenondevs.invui.item.impl.controlitem;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;

import xyz.xenondevs.invui.gui.TabGui;

/** Shows tab number {@code tab} (from 0) of its TabGui when clicked. */
public abstract class TabItem extends ControlItem<TabGui> {
    private final int tab;

    public TabItem(int tab) {
        this.tab = tab;
    }

    @Override
    public void handleClick(ClickType clickType, Player player, InventoryClickEvent event) {
        // Any click type switches the tab here; InvUI's TabItem reacts to left clicks only.
        getGui().setTab(tab);
    }
}
