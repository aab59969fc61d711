// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.inventory;

// Slot 0 result, 1-9 the grid (1-4 for a player's 2x2 grid).
public interface CraftingInventory extends Inventory {
    ItemStack getResult();
    void setResult(ItemStack item);
    ItemStack[] getMatrix();
    void setMatrix(ItemStack[] contents);
    Recipe getRecipe();
}
