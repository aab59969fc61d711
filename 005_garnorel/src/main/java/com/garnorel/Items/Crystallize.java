/*
 * Creates a tagged stack of amethyst shards and registers a shapeless recipe that crafts it from a
 * single amethyst block.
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

public class Crystallize {
    /**
     * Null until registerRecipes runs; after that it is the recipe's result.
     */
    public ItemStack shard;

    /**
     * The stack size comes from the Crystallize passive's configured amount, and the int cast
     * drops any fractional part, so an amount of 3.8 would give 3 shards.
     */
    public void registerRecipes() {
        shard = new ItemStack(Material.AMETHYST_SHARD, (int) RaindropQuests.getInstance().settings.passives.
            get("Crystallize").amount());
        NamespacedKey craftDrop = new NamespacedKey(RaindropQuests.getInstance(), "raindropamethyst");

        ItemMeta shardMeta = shard.getItemMeta();
        assert shardMeta != null;
        PersistentDataContainer shardData = shardMeta.getPersistentDataContainer();

        // Both tags mark the shards so they can be told apart from vanilla amethyst shards: ID is
        // set to crystallize and raindropcustom to Crystallize.
        shardData.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING,
            "crystallize");
        shardData.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING,
            "Crystallize");
        // The tags only take effect once the edited meta copy is written back here, which must
        // happen before the recipe is built from the stack.
        shard.setItemMeta(shardMeta);

        ShapelessRecipe shardRecipe = new ShapelessRecipe(craftDrop, shard);
        shardRecipe.addIngredient(Material.AMETHYST_BLOCK);

        RaindropQuests.getInstance().getServer().addRecipe(shardRecipe);
    }
}
