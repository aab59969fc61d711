/*
 * Registers one shapeless recipe that turns a fixed number of rotten flesh into a single leather
 * item tagged with an "ID" of "leather" in its persistent data. The count is set when the object
 * is constructed and read once when registerTransmogRecipes builds the recipe.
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
    private final int cost;
    /**
     * cost is the number of rotten flesh the recipe asks for, one grid slot each.
     */
    public Transmog(int cost){
        this.cost = cost;
    }
    public void registerTransmogRecipes() {
        ItemStack transmog = new ItemStack(Material.LEATHER);
        NamespacedKey key = new NamespacedKey(RaindropQuests.getInstance(), "raindroptransmog");
        ItemMeta transmogMeta = transmog.getItemMeta();
        assert transmogMeta != null;
        PersistentDataContainer rottenFlesh = transmogMeta.getPersistentDataContainer();
        rottenFlesh.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "leather");
        transmog.setItemMeta(transmogMeta);
        // The recipe copies its result, so it is created after the tag is set
        ShapelessRecipe transmogRecipe = new ShapelessRecipe(key, transmog);

        // Each pass adds one rotten flesh slot, so cost 4 needs four flesh in the grid and cost 0
        // adds none; a crafting grid holds at most nine.
        for (int i = 0; i < cost; i++) {
            transmogRecipe.addIngredient(Material.ROTTEN_FLESH);
        }
        Bukkit.addRecipe(transmogRecipe);
    }
}
