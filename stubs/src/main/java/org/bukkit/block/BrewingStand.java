// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.block;

import org.bukkit.inventory.BrewerInventory;

public interface BrewingStand extends Container {
    @Override BrewerInventory getInventory();
    int getBrewingTime();
    void setBrewingTime(int ticks);
}
