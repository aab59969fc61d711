/*
 * Creates tagged netherite helmet, chestplate, leggings and boots stacks and registers a shaped
 * crafting recipe for each. Every stack gets an "ID" tag naming the piece and a "raindropcustom"
 * tag set to CraftNetherArmor. Every recipe takes its second ingredient from index 2 of that
 * passive's netherMats setting. The four public fields stay null until registerCraftingRecipes
 * runs, and all four recipes are built before any is added to the server.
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

public class NetherArmor {
    public ItemStack netherHelmItem;
    public ItemStack netherChestItem;
    public ItemStack netherLegsItem;
    public ItemStack netherBootsItem;

    public void registerCraftingRecipes() {
        // ---------- Netherite Helmet ----------
        NamespacedKey nhk = new NamespacedKey(RaindropQuests.getInstance(), "rainddropnetherhelm");
        netherHelmItem = new ItemStack(Material.NETHERITE_HELMET);
        ItemMeta nHelmMeta = netherHelmItem.getItemMeta();
        assert nHelmMeta != null;
        PersistentDataContainer netherHelm = nHelmMeta.getPersistentDataContainer();
        netherHelm.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "netherHelm");
        netherHelm.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "CraftNetherArmor");
        // Setting the tagged meta back onto the stack before the recipe is built puts the tags
        // into the recipe's result.
        netherHelmItem.setItemMeta(nHelmMeta);
        ShapedRecipe netherHelmRecipe = new ShapedRecipe(nhk, netherHelmItem);
        // Helmet: an empty top row, two ingots flanking one configured piece in the middle row,
        // and two configured pieces in the bottom corners, for two ingots and three configured
        // pieces in all.
        netherHelmRecipe.shape("   ", "NGN", "G G");
        netherHelmRecipe.setIngredient('N', Material.NETHERITE_INGOT);
        // Requires a CraftNetherArmor passives entry whose netherMats has at least three elements,
        // as index 2 is read here and in the three recipes below.
        netherHelmRecipe.setIngredient('G', RaindropQuests.getInstance().settings.passives.get("CraftNetherArmor").netherMats()[2]);

        // ---------- Netherite Chestplate ----------
        NamespacedKey nck = new NamespacedKey(RaindropQuests.getInstance(), "rainddropnetherchest");
        netherChestItem = new ItemStack(Material.NETHERITE_CHESTPLATE);
        ItemMeta nChestMeta = netherChestItem.getItemMeta();
        assert nChestMeta != null;
        PersistentDataContainer netherChest = nChestMeta.getPersistentDataContainer();
        netherChest.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "netherChest");
        netherChest.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "CraftNetherArmor");
        netherChestItem.setItemMeta(nChestMeta);
        ShapedRecipe netherChestplateRecipe = new ShapedRecipe(nck, netherChestItem);
        // Chestplate: six configured pieces around two ingots stacked in the centre column, with
        // the top-centre slot left open.
        netherChestplateRecipe.shape("G G", "GNG", "GNG");
        netherChestplateRecipe.setIngredient('N', Material.NETHERITE_INGOT);
        netherChestplateRecipe.setIngredient('G', RaindropQuests.getInstance().settings.passives.get("CraftNetherArmor").netherMats()[2]);

        NamespacedKey nlk = new NamespacedKey(RaindropQuests.getInstance(), "rainddropnetherlegs");
        netherLegsItem = new ItemStack(Material.NETHERITE_LEGGINGS);
        ItemMeta nLegsMeta = netherLegsItem.getItemMeta();
        assert nLegsMeta != null;
        PersistentDataContainer netherLegs = nLegsMeta.getPersistentDataContainer();
        netherLegs.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "netherLegs");
        netherLegs.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "CraftNetherArmor");
        netherLegsItem.setItemMeta(nLegsMeta);
        ShapedRecipe netherLeggingsRecipe = new ShapedRecipe(nlk, netherLegsItem);
        // Leggings: five configured pieces form the waist and upper legs, with one ingot at the
        // bottom of each leg.
        netherLeggingsRecipe.shape("GGG", "G G", "N N");
        netherLeggingsRecipe.setIngredient('N', Material.NETHERITE_INGOT);
        netherLeggingsRecipe.setIngredient('G', RaindropQuests.getInstance().settings.passives.get("CraftNetherArmor").netherMats()[2]);

        NamespacedKey nbk = new NamespacedKey(RaindropQuests.getInstance(), "rainddropnetherboots");
        netherBootsItem = new ItemStack(Material.NETHERITE_BOOTS);
        ItemMeta nBootsMeta = netherBootsItem.getItemMeta();
        assert nBootsMeta != null;
        PersistentDataContainer netherBoots = nBootsMeta.getPersistentDataContainer();
        netherBoots.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "netherBoots");
        netherBoots.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "CraftNetherArmor");
        netherBootsItem.setItemMeta(nBootsMeta);
        ShapedRecipe netherBootsRecipe = new ShapedRecipe(nbk, netherBootsItem);
        // Boots: an empty top row, then two ingots over two configured pieces in the outer
        // columns.
        netherBootsRecipe.shape("   ", "N N", "G G");
        netherBootsRecipe.setIngredient('N', Material.NETHERITE_INGOT);
        netherBootsRecipe.setIngredient('G', RaindropQuests.getInstance().settings.passives.get("CraftNetherArmor").netherMats()[2]);

        Bukkit.addRecipe(netherHelmRecipe);
        Bukkit.addRecipe(netherChestplateRecipe);
        Bukkit.addRecipe(netherLeggingsRecipe);
        Bukkit.addRecipe(netherBootsRecipe);
    }

}
