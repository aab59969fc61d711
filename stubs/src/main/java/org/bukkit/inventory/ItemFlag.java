// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS, HIDE_ATTRIBUTES, HIDE_UNBREAKABLE, HIDE_DESTROYS, HIDE_PLACED_ON, HIDE_POTION_EFFECTS, HIDE_ITEM_SPECIFICS, HIDE_DYE, HIDE_ARMOR_TRIM
}
