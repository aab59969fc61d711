/*
 * Creates tagged netherite pickaxe, shovel and hoe stacks and registers a shaped crafting recipe
 * for each with the server. Every stack carries an "ID" tag naming the tool and a "raindropcustom"
 * tag set to the CraftNetherTools passive key. Each recipe takes its handle material from index 0
 * of that passive's netherMats setting. The three public fields hold the result stacks and stay
 * null until registerCraftingRecipes runs.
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
   public ItemStack netherPickItem;
    public ItemStack netherShovelItem;
    public ItemStack netherHoeItem;

    public void registerCraftingRecipes() {
        // Recipe keys, namespaced to the plugin, that identify these recipes among all recipes
        // registered with the server.
        NamespacedKey np = new NamespacedKey(RaindropQuests.getInstance(), "rainddropnetherpick");
        NamespacedKey ns = new NamespacedKey(RaindropQuests.getInstance(), "rainddropnethershovel");
        NamespacedKey nh = new NamespacedKey(RaindropQuests.getInstance(), "rainddropnetherhoe");

        netherPickItem = new ItemStack(Material.NETHERITE_PICKAXE);
        netherShovelItem = new ItemStack(Material.NETHERITE_SHOVEL);
        netherHoeItem = new ItemStack(Material.NETHERITE_HOE);

        // ShapedRecipe copies its result when built, so each recipe is created only after the
        // meta is set on its result stack below.
        ItemMeta nPickMeta = netherPickItem.getItemMeta();
        assert nPickMeta != null;
        PersistentDataContainer netherPick = nPickMeta.getPersistentDataContainer();
        // "ID" says which tool this is, while "raindropcustom" holds the passives key it was made
        // under; both are string tags kept in the item's persistent data.
        netherPick.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "netherPick");
        netherPick.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "CraftNetherTools");
        netherPickItem.setItemMeta(nPickMeta);
        ShapedRecipe netherPickaxeRecipe = new ShapedRecipe(np, netherPickItem);
        // Three netherite ingots fill the top row, and the configured material runs down the
        // centre column of the lower two rows.
        netherPickaxeRecipe.shape("NNN", " S ", " S ");
        netherPickaxeRecipe.setIngredient('N', Material.NETHERITE_INGOT);
        // Needs a CraftNetherTools entry in the passives settings whose netherMats array has at
        // least one element; the same index 0 material is used for all three tools.
        netherPickaxeRecipe.setIngredient('S', RaindropQuests.getInstance().settings.passives.get("CraftNetherTools").netherMats()[0]);
        ItemMeta nShovelMeta = netherShovelItem.getItemMeta();
        assert nShovelMeta != null;
        PersistentDataContainer netherShovel = nShovelMeta.getPersistentDataContainer();
        netherShovel.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "netherShovel");
        netherShovel.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "CraftNetherTools");
        netherShovelItem.setItemMeta(nShovelMeta);
        ShapedRecipe netherShovelRecipe = new ShapedRecipe(ns, netherShovelItem);
        netherShovelRecipe.shape(" N ", " S ", " S ");
        netherShovelRecipe.setIngredient('N', Material.NETHERITE_INGOT);
        netherShovelRecipe.setIngredient('S', RaindropQuests.getInstance().settings.passives.get("CraftNetherTools").netherMats()[0]);
        ItemMeta nHoeMeta = netherHoeItem.getItemMeta();
        assert nHoeMeta != null;
        PersistentDataContainer netherHoe = nHoeMeta.getPersistentDataContainer();
        netherHoe.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "netherHoe");
        netherHoe.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "CraftNetherTools");
        netherHoeItem.setItemMeta(nHoeMeta);
        ShapedRecipe netherHoeRecipe = new ShapedRecipe(nh, netherHoeItem);
        // The hoe layout differs from the shovel's only by a second ingot in the top-right slot.
        netherHoeRecipe.shape(" NN", " S ", " S ");
        netherHoeRecipe.setIngredient('N', Material.NETHERITE_INGOT);
        netherHoeRecipe.setIngredient('S', RaindropQuests.getInstance().settings.passives.get("CraftNetherTools").netherMats()[0]);
        Bukkit.addRecipe(netherPickaxeRecipe);
        Bukkit.addRecipe(netherShovelRecipe);
        Bukkit.addRecipe(netherHoeRecipe);
    }

}
