// Stand-in of InvUI (AnvilWindow), written for this project from the plug-in's calls.
package xyz.xenondevs.invui.window;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;

/** A window shown as an anvil; the player types a text into its rename field. */
public class AnvilWindow extends Window {
    AnvilWindow(Builder<?> builder) {
        super(builder);
    }

    public static Builder<AnvilWindow> single() {
        return new Builder<>(AnvilWindow::new);
    }

    @Override
    Inventory createInventory() {
        return Bukkit.createInventory(null, InventoryType.ANVIL, title);
    }

    /** The text in the anvil's rename field now. */
    public String getRenameText() {
        return inventory instanceof AnvilInventory anvil && anvil.getRenameText() != null ? anvil.getRenameText() : "";
    }
}
