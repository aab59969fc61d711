// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.standin;

import org.bukkit.block.BrewingStand;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.ItemStack;

public class StandInBrewerInventory extends StandInInventory implements BrewerInventory {
    public StandInBrewerInventory(BrewingStand holder) { super(holder, InventoryType.BREWING, 5, null); }

    @Override public ItemStack getIngredient() { return getItem(3); }
    @Override public void setIngredient(ItemStack item) { setItem(3, item); }
    @Override public ItemStack getFuel() { return getItem(4); }
    @Override public void setFuel(ItemStack item) { setItem(4, item); }
    @Override public BrewingStand getHolder() { return (BrewingStand) super.getHolder(); }
}
