// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.standin;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

import java.util.Arrays;

// WORKBENCH (3x3) or CRAFTING (a player's 2x2); slot 0 is the result. The server sets the recipe when the grid changes.
public class StandInCraftingInventory extends StandInInventory implements CraftingInventory {
    private Recipe recipe;

    public StandInCraftingInventory(InventoryHolder holder, InventoryType type) { super(holder, type, type.getDefaultSize(), null); }

    @Override public ItemStack getResult() { return getItem(0); }
    @Override public void setResult(ItemStack item) { setItem(0, item); }
    @Override public ItemStack[] getMatrix() { return Arrays.copyOfRange(getContents(), 1, getSize()); }
    /**
     * Extra stacks are dropped here; Bukkit rejects an array longer than the matrix.
     */
    @Override public void setMatrix(ItemStack[] contents) { for (int i = 1; i < getSize(); i++) setItem(i, i - 1 < contents.length ? contents[i - 1] : null); }
    @Override public Recipe getRecipe() { return recipe; }
    public void setRecipe(Recipe recipe) { this.recipe = recipe; }
}
