// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

// A dropped item lying in a world.
public interface Item extends Entity {
    ItemStack getItemStack();
    void setItemStack(ItemStack stack);
}
