// Stand-in of InvUI (Item), written for this project from the plug-in's calls.
package xyz.xenondevs.invui.item;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;

/** Something shown in a gui slot that reacts to clicks. */
public interface Item {
    ItemProvider getItemProvider();

    void handleClick(ClickType clickType, Player player, InventoryClickEvent event);
}
