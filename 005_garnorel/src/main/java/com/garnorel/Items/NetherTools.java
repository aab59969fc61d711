/*
 * Builds netherite pickaxe, shovel and hoe results and registers shaped crafting recipes for them
 * with the server. Each result item is tagged in its persistent data container with an item ID and
 * the passive name "CraftNetherTools", so other code can recognise these crafted stacks. In every
 * recipe, netherite ingots fill one part of the tool and the first entry of that passive's
 * configured nether materials fills the other part. The public item fields are only filled once
 * registerCraftingRecipes has run.
 */
package com.garnorel.Items;

import com.garnorel.RaindropQuests;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class NetherTools {
    /**
     * Each of these fields is assigned a new stack by registerCraftingRecipes and stays null until
     * then.
     */
    public ItemStack netherPickItem;
    public ItemStack netherShovelItem;
    public ItemStack netherHoeItem;

    public void registerCraftingRecipes() {
        NamespacedKey netherPickKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropnetherpick");
        NamespacedKey netherShovelKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropnethershovel");
        NamespacedKey netherHoeKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropnetherhoe");
        // Each registered recipe needs its own key, so the second hoe layout gets a separate one
        // even though it yields the same item.
        NamespacedKey netherHoeKey2 = new NamespacedKey(RaindropQuests.getInstance(), "raindropnetherhoe2");
        netherPickItem = new ItemStack(Material.NETHERITE_PICKAXE);
        netherShovelItem = new ItemStack(Material.NETHERITE_SHOVEL);
        netherHoeItem = new ItemStack(Material.NETHERITE_HOE);

        // set ID on the item
        ItemMeta netherPickItemMeta = netherPickItem.getItemMeta();
        // getItemMeta is expected to return meta for a netherite tool, and this assert only checks
        // that when assertions are enabled.
        assert netherPickItemMeta != null;
        PersistentDataContainer netherPick = netherPickItemMeta.getPersistentDataContainer();
        // The "ID" value names the exact tool, while "raindropcustom" records which passive the
        // item belongs to.
        netherPick.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "netherPick");
        netherPick.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "CraftNetherTools");

        // The tagged meta is written back before the recipe is built, so the recipe's result
        // carries both tags.
        netherPickItem.setItemMeta(netherPickItemMeta);
        ShapedRecipe netherPickRecipe = new ShapedRecipe(netherPickKey, netherPickItem);
        // The configured material forms the pickaxe head across the top row, and netherite ingots
        // form the handle in the middle column.
        netherPickRecipe.shape("SSS", " N ", " N ");
        netherPickRecipe.setIngredient('N', Material.NETHERITE_INGOT);
        // Tools use index 0 of the netherMats array from the "CraftNetherTools" passive, so every
        // tool recipe here shares the same head material.
        netherPickRecipe.setIngredient('S', RaindropQuests.getInstance().settings.passives.get("CraftNetherTools").netherMats()[0]);

        // set ID on the item
        ItemMeta netherShovelItemMeta = netherShovelItem.getItemMeta();
        assert netherShovelItemMeta != null;
        PersistentDataContainer netherShovel = netherShovelItemMeta.getPersistentDataContainer();
        netherShovel.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "netherShovel");
        netherShovel.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "CraftNetherTools");

        netherShovelItem.setItemMeta(netherShovelItemMeta);
        ShapedRecipe netherShovelRecipe = new ShapedRecipe(netherShovelKey, netherShovelItem);

        netherShovelRecipe.shape(" S ", " N ", " N ");
        netherShovelRecipe.setIngredient('N', Material.NETHERITE_INGOT);
        netherShovelRecipe.setIngredient('S', RaindropQuests.getInstance().settings.passives.get("CraftNetherTools").netherMats()[0]);

        // set ID on the item
        ItemMeta netherHoeItemMeta = netherHoeItem.getItemMeta();
        assert netherHoeItemMeta != null;
        PersistentDataContainer netherHoe = netherHoeItemMeta.getPersistentDataContainer();
        netherHoe.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "netherHoe");
        netherHoe.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "CraftNetherTools");

        netherHoeItem.setItemMeta(netherHoeItemMeta);
        ShapedRecipe netherHoeRecipe = new ShapedRecipe(netherHoeKey, netherHoeItem);
        ShapedRecipe netherHoeRecipe2 = new ShapedRecipe(netherHoeKey2, netherHoeItem);
        // The hoe reverses the pickaxe's roles: netherite ingots make the head and the configured
        // material makes the handle.
        netherHoeRecipe.shape(" NN", " S ", " S ");
        netherHoeRecipe.setIngredient('N', Material.NETHERITE_INGOT);
        netherHoeRecipe.setIngredient('S', RaindropQuests.getInstance().settings.passives.get("CraftNetherTools").netherMats()[0]);


        // This layout mirrors the first, with the head on the left instead of the right, so either
        // orientation in the grid crafts the hoe.
        netherHoeRecipe2.shape("NN ", " S ", " S ");
        netherHoeRecipe2.setIngredient('N', Material.NETHERITE_INGOT);
        netherHoeRecipe2.setIngredient('S', RaindropQuests.getInstance().settings.passives.get("CraftNetherTools").netherMats()[0]);


        // Recipes are only added once all four are fully shaped, and both hoe recipes produce the
        // same tagged hoe.
        Bukkit.addRecipe(netherPickRecipe);
        Bukkit.addRecipe(netherShovelRecipe);
        Bukkit.addRecipe(netherHoeRecipe);
        Bukkit.addRecipe(netherHoeRecipe2);
    }
}
