// Stand-in of InvUI (SimpleItem), written for this project from the plug-in's calls.
package xyz.xenondevs.invui.item.impl;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;

import xyz.xenondevs.invui.item.ItemProvider;

/** A fixed item that ignores clicks. */
public class SimpleItem extends AbstractItem {
    private final ItemProvider provider;

    public SimpleItem(ItemProvider provider) {
        this.provider = provider;
    }

    @Override
    public ItemProvider getItemProvider() {
        return provider;
    }

    @Override
    public void handleClick(ClickType clickType, Player player, InventoryClickEvent event) {
    }
}
