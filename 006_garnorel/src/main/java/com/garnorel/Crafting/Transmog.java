/*
 * Builds and registers one shapeless crafting recipe, keyed raindroptransmog, whose result is
 * leather and whose ingredients are cost pieces of rotten flesh; registerTransmogRecipes fills the
 * recipe, leather and key fields.
 */
package com.garnorel.Crafting;

import com.garnorel.RaindropQuests;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class Transmog {
    private RaindropQuests plugin;
    public int cost;
    public ShapelessRecipe recipe;
    public ItemStack leather;
    NamespacedKey key;

    public Transmog(RaindropQuests plugin, int cost){
        this.plugin = plugin;
        // cost is the number of rotten flesh ingredients, e.g. 3 means three flesh for one
        // leather; Bukkit shapeless recipes hold at most nine ingredients, so a larger cost makes
        // addIngredient throw.
        this.cost = cost;
    }

    //Sets up leather crafting recipe for transmogrification
    public void registerTransmogRecipes(){

        //Creates leather and its particulars and adds to shapelessRecipe
        leather = new ItemStack(Material.LEATHER);
        key = new NamespacedKey(plugin, "raindroptransmog");
        recipe = new ShapelessRecipe(key, leather);
        ItemMeta meta = leather.getItemMeta();
        PersistentDataContainer leather = meta.getPersistentDataContainer();
        leather.set(new NamespacedKey(plugin,"ID"), PersistentDataType.STRING,"leather");


        for(int i = 0; i < cost; i++){
            recipe.addIngredient(Material.ROTTEN_FLESH);
        }
        Bukkit.addRecipe(recipe);
    }
}
