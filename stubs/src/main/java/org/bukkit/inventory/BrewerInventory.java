// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.inventory;

import org.bukkit.block.BrewingStand;

// Slots 0-2 bottles, 3 ingredient, 4 fuel.
public interface BrewerInventory extends Inventory {
    ItemStack getIngredient();
    void setIngredient(ItemStack item);
    ItemStack getFuel();
    void setFuel(ItemStack item);
    @Override BrewingStand getHolder();
}
