/*
 * Builds a shapeless recipe that turns one melon block into the given item, under the plugin key
 * "Melon". The recipe is returned but not added to the server.
 */
package com.garnorel.Crafting;

import com.garnorel.RaindropQuests;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;

public class CraftSlices {

    public ShapelessRecipe slicesRecipe(ItemStack item) {
        NamespacedKey key = new NamespacedKey(RaindropQuests.getInstance(), "Melon");

        ShapelessRecipe recipe = new ShapelessRecipe(key, item);

        recipe.addIngredient(Material.MELON);

        return recipe;
    }
}
