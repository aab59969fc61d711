/*
 * Registers one shapeless recipe that turns a configurable number of rotten flesh into a single
 * leather item tagged with ID leather and raindropcustom Transmogrification.
 */
package com.garnorel.Items;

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

    /**
     * Number of rotten flesh the recipe asks for; it is used only when registerTransmogRecipes
     * runs.
     */
    private final int cost;

    public Transmog(int cost) {
        this.cost = cost;
    }

    public void registerTransmogRecipes() {

        ItemStack leather = new ItemStack(Material.LEATHER);
        NamespacedKey key = new NamespacedKey(RaindropQuests.getInstance(), "raindroptransmog");

        //Set PersistentDataContainer ID Value
        ItemMeta meta = leather.getItemMeta();
        assert meta != null;
        PersistentDataContainer leatherData = meta.getPersistentDataContainer();
        leatherData.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "leather");
        leatherData.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Transmogrification");
        leather.setItemMeta(meta);

        // The recipe copies its result, so it is built after the meta is set
        ShapelessRecipe recipe = new ShapelessRecipe(key, leather);
        // Makes one addIngredient call per unit of cost, so a cost of 4 needs four rotten flesh
        // placed in any slots. Bukkit rejects a shapeless recipe with more than nine ingredients.
        for (int i = 0; i < cost; i++) {
            recipe.addIngredient(Material.ROTTEN_FLESH);
        }
        Bukkit.addRecipe(recipe);
    }
}
