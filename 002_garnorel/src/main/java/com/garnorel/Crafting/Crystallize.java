/*
 * Registers one shapeless recipe that turns a single amethyst block into amethyst shards. The
 * shard count comes from the amount of the "Crystallize" passive in settings. Each shard carries
 * the persistent-data tag "ID" = "crystallize", so code can tell these shards from plain ones. The
 * finished stack stays in `shard`.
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

public class Crystallize {

    /**
     * Result stack of the recipe; null until registerRecipes has run.
     */
    public ItemStack shard;

    public void registerRecipes(){
        // Amethyst block crafts into tagged amethyst shards
        shard = new ItemStack(Material.AMETHYST_SHARD, (int) RaindropQuests.getInstance().settings.passives.get("Crystallize").amount());
        NamespacedKey key = new NamespacedKey(RaindropQuests.getInstance(), "raindropamethyst");
        ItemMeta shardMeta = shard.getItemMeta();
        assert shardMeta != null;
        PersistentDataContainer shardData = shardMeta.getPersistentDataContainer();
        shardData.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING,"crystallize");
        // getItemMeta hands back a copy, so the tagged meta reaches the stack only once it is
        // written back here.
        shard.setItemMeta(shardMeta);
        ShapelessRecipe shardRecipe = new ShapelessRecipe(key, shard);
        shardRecipe.addIngredient(Material.AMETHYST_BLOCK);
        RaindropQuests.getInstance().getServer().addRecipe(shardRecipe);
    }
}
