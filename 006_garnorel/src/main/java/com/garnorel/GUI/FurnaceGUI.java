package com.garnorel.GUI;

import com.garnorel.RaindropQuests;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;

/**
 * Opens a furnace inventory that is shared through settings rather than owned by each player.
 */
public class FurnaceGUI {
    private RaindropQuests plugin;

    public FurnaceGUI(RaindropQuests plugin){
        this.plugin = plugin;
    }

    //creates an inv for our furnace.
    //this stores it in settings so
    //openFurnace opens that same inv.
    public void createFurnaceInventory(Player player) {
        // The new inventory replaces the one held in settings, so anyone who calls openFurnace
        // afterwards sees this same instance.
        plugin.settings.furnaceInv = Bukkit.createInventory(null , InventoryType.FURNACE);

        openFurnace(player);

    }

    //This opens the furnace for the player (HumanEnt)
    public void openFurnace(HumanEntity ent){
        ent.openInventory(plugin.settings.furnaceInv);

    }
}
