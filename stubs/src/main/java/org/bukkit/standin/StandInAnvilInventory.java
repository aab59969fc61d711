// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.standin;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.InventoryHolder;

// The rename text is what the player typed (StandInServer.rename / console "<player> rename <text>").
public class StandInAnvilInventory extends StandInInventory implements AnvilInventory {
    private String renameText;
    private int repairCost;

    public StandInAnvilInventory(InventoryHolder holder, String title) { super(holder, InventoryType.ANVIL, 3, title); }

    @Override public String getRenameText() { return renameText; }
    public void setRenameText(String text) { renameText = text; }
    /**
     * Only the stored value, 0 at first; a server computes this cost itself.
     */
    @Override public int getRepairCost() { return repairCost; }
    @Override public void setRepairCost(int levels) { repairCost = levels; }
}
