/*
 * Keeps the inventory held in settings.inv locked so items can't be moved, and passes a right
 * click on a filled slot there to an SQLite or MySQL handler. Each handler compares the event's
 * inventory with the settings.inv of the Settings given to the constructor, so clicks and drags in
 * other inventories are left alone. The database type, though, is read from the plugin instance's
 * settings.
 */
package com.garnorel.Listeners;

import com.garnorel.Handlers.Passives.MySQLHandler;
import com.garnorel.Handlers.Passives.SQLiteHandler;
import com.garnorel.RaindropQuests;
import com.garnorel.Settings.Settings;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.ItemStack;

@Deprecated
public class InventoryClick implements Listener {

    private final Settings settings;
    private final RaindropQuests plugin;
    @Deprecated
    public InventoryClick(RaindropQuests plugin, Settings settings) {

        this.plugin = plugin;
        this.settings = settings;
    }
    @Deprecated
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (event.getClick().equals(ClickType.RIGHT)) {
            if (!event.getInventory().equals(settings.inv))
                return;
            // The click is cancelled before the empty-slot check, so a right click on an empty
            // slot still moves nothing.
            event.setCancelled(true);
            ItemStack clickedItem = event.getCurrentItem();
            // verify current item is not null
            if (clickedItem == null || clickedItem.getType().isAir())
                return;
            // Any type other than "SQLite", in any letter case, goes to the MySQL handler. The new
            // handler is not kept; only its constructor's work counts.
            if (RaindropQuests.getInstance().settings.dbType.equalsIgnoreCase("SQLite")) {
                new SQLiteHandler(event, plugin, RaindropQuests.getInstance().settings.passives.get("Deprecated"));
            } else {
                new MySQLHandler(event, plugin, RaindropQuests.getInstance().settings.passives.get("Deprecated"));
            }
        } else if (event.getClick().equals(ClickType.RIGHT) && event.getInventory().equals(settings.inv)) {
            event.setCancelled(true);
        } else if (event.getInventory().equals(settings.inv)) {
            // Every other click type inside this inventory is cancelled too, so left and shift
            // clicks can't move items.
            event.setCancelled(true);
        }
    }
    @Deprecated
    @EventHandler
    public void onInventoryClick(InventoryDragEvent event) {
        // Drags fire as a separate event from clicks, so they need their own cancel.
        if (event.getInventory().equals(settings.inv))
            event.setCancelled(true);
    }
}
