// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.inventory;

public interface Recipe {
    ItemStack getResult();
}
