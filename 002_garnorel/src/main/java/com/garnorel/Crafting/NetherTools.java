/*
 * Creates tagged netherite pickaxe, shovel and hoe stacks and registers a shaped recipe for each.
 * Each recipe pairs netherite ingots with a handle material taken from the "CraftNetherTools"
 * passive settings. All three keys and stacks are made up front. Each stack then gets its "ID" tag
 * and has its meta set back before its recipe is built around it. The three public item fields are
 * null until registerCraftingRecipes runs.
 */
package com.garnorel.Crafting;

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

    /**
     * As in the armor and weapon classes, each ShapedRecipe is created after the "ID" tag is
     * written to its result stack, since a recipe copies its result when built.
     */
    public void registerCraftingRecipes() {
        // Each key string must differ from the plugin's other recipe keys, because keys identify
        // recipes on the server.
        NamespacedKey netherPickKey = new NamespacedKey(RaindropQuests.getInstance(), "rainddropnetherpick");
        NamespacedKey netherShovelKey = new NamespacedKey(RaindropQuests.getInstance(), "rainddropnethershovel");
        NamespacedKey netherHoeKey = new NamespacedKey(RaindropQuests.getInstance(), "rainddropnetherhoe");

        netherPickItem = new ItemStack(Material.NETHERITE_PICKAXE);
        netherShovelItem = new ItemStack(Material.NETHERITE_SHOVEL);
        netherHoeItem = new ItemStack(Material.NETHERITE_HOE);

        ItemMeta netherPickItemMeta = netherPickItem.getItemMeta();
        assert netherPickItemMeta != null;
        // The tag value "netherPick" is stored under the plugin's "ID" key, the same key the armor
        // and weapon classes use.
        PersistentDataContainer netherPick = netherPickItemMeta.getPersistentDataContainer();
        netherPick.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "netherPick");
        // The meta is set back before the recipe is created; without this, the recipe result would
        // carry no tag.
        netherPickItem.setItemMeta(netherPickItemMeta);
        ShapedRecipe netherPickRecipe = new ShapedRecipe(netherPickKey, netherPickItem);
        // This takes 3 netherite ingots across the top and 2 handle pieces down the centre.
        netherPickRecipe.shape("NNN", " S ", " S ");
        netherPickRecipe.setIngredient('N', Material.NETHERITE_INGOT);
        // 'S' is index 0 of netherMats(), where the armor class reads index 2 and the weapon class
        // reads index 1.
        netherPickRecipe.setIngredient('S', RaindropQuests.getInstance().settings.passives.get("CraftNetherTools").netherMats()[0]);

        ItemMeta netherShovelItemMeta = netherShovelItem.getItemMeta();
        assert netherShovelItemMeta != null;
        PersistentDataContainer netherShovel = netherShovelItemMeta.getPersistentDataContainer();
        netherShovel.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "netherShovel");
        netherShovelItem.setItemMeta(netherShovelItemMeta);
        ShapedRecipe netherShovelRecipe = new ShapedRecipe(netherShovelKey, netherShovelItem);
        // This takes 1 netherite ingot above 2 handle pieces, all in the centre column.
        netherShovelRecipe.shape(" N ", " S ", " S ");
        netherShovelRecipe.setIngredient('N', Material.NETHERITE_INGOT);
        netherShovelRecipe.setIngredient('S', RaindropQuests.getInstance().settings.passives.get("CraftNetherTools").netherMats()[0]);

        ItemMeta netherHoeItemMeta = netherHoeItem.getItemMeta();
        assert netherHoeItemMeta != null;
        PersistentDataContainer netherHoe = netherHoeItemMeta.getPersistentDataContainer();
        netherHoe.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "netherHoe");
        netherHoeItem.setItemMeta(netherHoeItemMeta);
        ShapedRecipe netherHoeRecipe = new ShapedRecipe(netherHoeKey, netherHoeItem);
        // This takes 2 netherite ingots in the top middle and top right slots, above 2 handle
        // pieces in the centre.
        netherHoeRecipe.shape(" NN", " S ", " S ");
        netherHoeRecipe.setIngredient('N', Material.NETHERITE_INGOT);
        netherHoeRecipe.setIngredient('S', RaindropQuests.getInstance().settings.passives.get("CraftNetherTools").netherMats()[0]);

        // Registration waits until all three recipes are built, so a failure partway through adds
        // none of them.
        Bukkit.addRecipe(netherPickRecipe);
        Bukkit.addRecipe(netherShovelRecipe);
        Bukkit.addRecipe(netherHoeRecipe);
    }
}
