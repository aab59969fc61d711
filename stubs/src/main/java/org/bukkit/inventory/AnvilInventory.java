// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.inventory;

// Slots 0 and 1 are the inputs, 2 the result; the rename text is what the player typed.
public interface AnvilInventory extends Inventory {
    String getRenameText();
    int getRepairCost();
    void setRepairCost(int levels);
}
