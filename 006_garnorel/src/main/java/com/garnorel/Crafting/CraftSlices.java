/*
 * Builds, without registering, a shapeless recipe that turns one melon block into a
 * caller-supplied item.
 */
package com.garnorel.Crafting;

import com.garnorel.RaindropQuests;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;

public class CraftSlices {

      public CraftSlices(){

      }

      /**
       * Every call reuses the "Melon" key, and adding the returned recipe to the server is left to
       * the caller.
       */
      public ShapelessRecipe slicesRecipe(RaindropQuests plugin, ItemStack item){
          NamespacedKey key = new NamespacedKey(plugin, "Melon");
          ShapelessRecipe recipe = new ShapelessRecipe(key, item);
          recipe.addIngredient( Material.MELON );
          
          return recipe;
      }
}
