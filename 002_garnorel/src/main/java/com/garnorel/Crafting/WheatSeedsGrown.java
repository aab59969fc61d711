/*
 * Registers one shapeless recipe that turns a configured number of wheat seeds into a single wheat
 * item tagged with an "ID" of "wheat". The seed count comes from the "Seeds" cost of the
 * "Expedire" passive in the plugin settings, and the built result is kept in a public field.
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
    /**
     * The tagged wheat result, null until registerRecipes runs.
     */
    public ItemStack wheat;
    public void registerRecipes(){
        wheat = new ItemStack(Material.WHEAT);
        NamespacedKey key = new NamespacedKey(RaindropQuests.getInstance(), "raindropwheat");
        ItemMeta wheatMeta = wheat.getItemMeta();
        assert wheatMeta != null;
        PersistentDataContainer container = wheatMeta.getPersistentDataContainer();
        container.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "wheat");
        wheat.setItemMeta(wheatMeta);
        ShapelessRecipe wheatRecipe = new ShapelessRecipe(key, wheat);
        // The limit is read from settings on every pass; with a Seeds cost of 3, three wheat seeds
        // anywhere in the grid craft one tagged wheat.
        for(int i = 0; i < RaindropQuests.getInstance().settings.passives.get("Expedire").cost().get("Seeds"); i++){
            wheatRecipe.addIngredient(Material.WHEAT_SEEDS);
        }
        RaindropQuests.getInstance().getServer().addRecipe(wheatRecipe);
    }
}
