/*
 * Registers a shapeless recipe that turns a configured number of wheat seeds into one wheat item
 * tagged with ID wheat and raindropcustom Expedire, and keeps that result in a public field.
 */
package com.garnorel.Items;

import com.garnorel.RaindropQuests;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class WheatSeedsGrown {

    public ItemStack wheat;

    public void registerRecipes() {

        wheat = new ItemStack(Material.WHEAT);
        NamespacedKey key = new NamespacedKey(RaindropQuests.getInstance(), "raindropwheat");

        //Set PersistentDataContainer ID Value
        ItemMeta wheatMeta = wheat.getItemMeta();
        assert wheatMeta != null;
        PersistentDataContainer wheatData = wheatMeta.getPersistentDataContainer();
        wheatData.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "wheat");
        wheatData.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Expedire");
        wheat.setItemMeta(wheatMeta);

        ShapelessRecipe wheatRecipe = new ShapelessRecipe(key, wheat);
        // The bound is the Seeds entry of the Expedire passive's cost, looked up again on every
        // loop test. A value of 3 adds three wheat seeds, and 0 adds none.
        for (int i = 0; i < RaindropQuests.getInstance().settings.passives.get("Expedire").cost().get("Seeds"); i++) {
            wheatRecipe.addIngredient(Material.WHEAT_SEEDS);
        }
        RaindropQuests.getInstance().getServer().addRecipe(wheatRecipe);
    }
}
