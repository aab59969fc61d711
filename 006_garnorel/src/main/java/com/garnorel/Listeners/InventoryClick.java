/*
 * Stops items from being moved in the plugin's quest and store menus. Every click and drag first
 * runs showingMenu, which sets settings.inv to the viewed inventory when its title matches either
 * menu name. Any click or drag on settings.inv is then cancelled. A right-click on a filled slot
 * of that menu also builds a SQLiteHandler or MySQLHandler, chosen by plugin.settings.dbType,
 * which receives the event and the settings.
 */
package com.garnorel.Listeners;

import com.garnorel.Handlers.MySQLHandler;
import com.garnorel.Handlers.SQLiteHandler;
import com.garnorel.RaindropQuests;
import com.garnorel.Settings.LoadFiles;

import java.util.TreeMap;
import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClick implements Listener {

    public LoadFiles settings;
    public RaindropQuests plugin;

    public TreeMap<UUID, Long>coolDownNotify = new TreeMap<>();
    public InventoryClick (RaindropQuests plugin, LoadFiles settings) {
        this.plugin = plugin;
        this.settings = settings;
    }

    @EventHandler
    public void onInventoryClick (InventoryClickEvent e) {
        // This must run before the equals tests below so that settings.inv refers to the menu this
        // player is viewing.
        showingMenu(e.getView().getTitle(), e.getInventory());
        if (e.getClick().equals(ClickType.RIGHT)) {
            if (!e.getInventory().equals(settings.inv)) {
                return;
            } else {
                // Cancelling before dispatch keeps the clicked item in the menu whatever the
                // handler goes on to do.
                e.setCancelled(true);

                ItemStack clickedItem = e.getCurrentItem();
                if (clickedItem == null || clickedItem.getType().isAir()) {
                    return;
                } else {

                    // The handler is built only for the work its constructor does with the event
                    // and is not kept; the value "SQLite" in any letter case picks SQLite.
                    if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
                        new SQLiteHandler(e, plugin, settings);
                    } else {
                        new MySQLHandler(e, plugin, settings);
                    }

                }
            }
        } else if (e.getClick().equals(ClickType.RIGHT)) {
            if (e.getInventory().equals(settings.inv)) {
                e.setCancelled(true);
            }
        } else {
            if (e.getInventory().equals(settings.inv)) {
                e.setCancelled(true);
            }
        }

    }

    @EventHandler
    public void onInventoryClick (InventoryDragEvent e) {
        // Dragging spreads items over several slots, so a drag on the menu is cancelled outright,
        // with no dispatch.
        showingMenu(e.getView().getTitle(), e.getInventory());
        if (e.getInventory().equals(settings.inv)) {
            e.setCancelled(true);

        }
    }

    /**
     * Each opening makes a new menu in settings.inv, so a player whose menu was opened before
     * another's would no longer match it. A menu with the quest or store title, as the handlers
     * match it, becomes settings.inv again while its own click is handled.
     */
    private void showingMenu(String title, Inventory inventory) {
        // Titles are compared ignoring case, so a view whose title differs from a menu name only
        // in letter case still takes over settings.inv.
        if (title.equalsIgnoreCase(settings.questGUIName) || title.equalsIgnoreCase(settings.storeGUIName)) {
            settings.inv = inventory;
        }
    }



}
