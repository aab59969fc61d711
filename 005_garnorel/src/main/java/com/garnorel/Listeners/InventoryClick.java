package com.garnorel.Listeners;

import com.garnorel.RaindropQuests;
import com.garnorel.Settings.Settings;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.ItemStack;

public class InventoryClick implements Listener {
    public Settings settings;
    public RaindropQuests plugin;

    public InventoryClick(RaindropQuests plugin, Settings settings) {
        this.plugin = plugin;
        this.settings = settings;
    }
    //Cancel players ability to click inside of our gui
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        // Right clicks inside our GUI are handled here, every other click in it is cancelled below.
        // Clicks in any other inventory pass through untouched.
        if (e.getClick().equals(ClickType.RIGHT)) {
            // Compared by equals against the single GUI inventory held in settings, so this only
            // matches that one instance.
            if (!e.getInventory().equals(settings.inv)) { //if the inventory is not our gui, return
                return;
            } else {
                // Cancel before inspecting the item, so the click is blocked even on empty slots.
                e.setCancelled(true);
                ItemStack clickedItem = e.getCurrentItem();
                // Empty slots come back as null or as an air item. Both count as nothing clicked.
                if (clickedItem == null || clickedItem.getType().isAir()) {
                    return;
                } else {
                    if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
                    }
                }
            }
        } else if ((e.getClick().equals(ClickType.RIGHT) && e.getInventory().equals(settings.inv))) {
            e.setCancelled(true);
        } else if (e.getInventory().equals(settings.inv)) {
            e.setCancelled(true);
        }
    }

    //Cancel players ability to drag inside of our gui
    @EventHandler
    public void onInventoryClick(InventoryDragEvent e) {
        // Dragging across the GUI is cancelled as well. Otherwise items could be dragged into or
        // out of it.
        if (e.getInventory().equals((settings.inv))) {
            e.setCancelled(true);
        }
    }
}
