/*
 * Registers a shapeless crafting recipe under the key raindropwheat that turns nine wheat seeds
 * into one wheat; registerRecipes must be called after construction for the wheat and wheatRecipe
 * fields to be set.
 */
package com.garnorel.Crafting;

import com.garnorel.RaindropQuests;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class WheatSeedsGrown {
    private RaindropQuests plugin;
    public ItemStack wheat;

    public ShapelessRecipe wheatRecipe;

    public WheatSeedsGrown(RaindropQuests plugin){
        this.plugin = plugin;
    }

    //Creates a shapeless recipe with 9x wheat seeds as
    //ingredients to create 1x wheat
    public void registerRecipes(){
        wheat = new ItemStack(Material.WHEAT);
        NamespacedKey key = new NamespacedKey(plugin, "raindropwheat");
        ItemMeta wheatMeta = wheat.getItemMeta();
        PersistentDataContainer wheatData = wheatMeta.getPersistentDataContainer();
        // Tags the metadata's data container with the ID value wheat under the plugin's ID key.
        wheatData.set(new NamespacedKey(plugin,"ID"), PersistentDataType.STRING,"wheat");

        wheatRecipe = new ShapelessRecipe(key,wheat);
        // Nine is the largest ingredient count a shapeless recipe takes, filling the whole
        // crafting grid.
        for(int i = 0; i < 9; i++){
            wheatRecipe.addIngredient(Material.WHEAT_SEEDS);
        }
        plugin.getServer().addRecipe(wheatRecipe);
    }
}
