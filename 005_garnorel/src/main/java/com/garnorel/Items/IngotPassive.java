/*
 * Registers shapeless crafting recipes that turn a configurable number of ore blocks into large
 * stacks of ingots tagged as Superheat items. The constructor reads three ore counts from the
 * "superheat" passive settings. registerIngotRecipes then builds one tagged result stack per metal
 * and reuses it for the ordinary, deepslate and, for gold, nether ore recipes before adding all
 * seven to the server. The constructor reads the plugin instance's settings at once, so they must
 * be loaded before this class is created.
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

public class IngotPassive {

    /**
     * Number of ore items each recipe for that metal needs, taken from settings entries 0, 1 and 2
     * in that order.
     */
    private final int ironOreCost;
    private final int goldOreCost;
    private final int copperOreCost;

    public IngotPassive() {
        // The settings array must hold at least three entries; a shorter one throws
        // ArrayIndexOutOfBoundsException here.
        int[] oreCosts = RaindropQuests.getInstance().settings.getPassive("superheat").oreCost();
        this.ironOreCost = oreCosts[0];
        this.goldOreCost = oreCosts[1];
        this.copperOreCost = oreCosts[2];
    }

    public void registerIngotRecipes() {
        // Output sizes are fixed at 32 iron, 32 gold and 64 copper, whatever the ore cost.
        ItemStack ironItem = new ItemStack(Material.IRON_INGOT, 32);
        ItemStack goldItem = new ItemStack(Material.GOLD_INGOT, 32);
        ItemStack copperItem = new ItemStack(Material.COPPER_INGOT, 64);
        ItemMeta ironMeta = ironItem.getItemMeta();
        ItemMeta goldMeta = goldItem.getItemMeta();
        ItemMeta copperMeta = copperItem.getItemMeta();
        // The assert checks only when the JVM has assertions enabled; otherwise a null meta would
        // fail on the next line with a NullPointerException.
        assert ironMeta != null;
        // Each stack gets an ID naming its metal and a raindropcustom value of Superheat, both
        // under this plugin's namespace.
        PersistentDataContainer iron = ironMeta.getPersistentDataContainer();
        iron.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "iron");
        iron.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Superheat");
        // Writes the edited meta back, because getItemMeta hands out a copy.
        ironItem.setItemMeta(ironMeta);
        assert goldMeta != null;
        PersistentDataContainer gold = goldMeta.getPersistentDataContainer();
        gold.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "gold");
        gold.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Superheat");
        goldItem.setItemMeta(goldMeta);
        assert copperMeta != null;
        PersistentDataContainer copper = copperMeta.getPersistentDataContainer();
        copper.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "copper");
        copper.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Superheat");
        copperItem.setItemMeta(copperMeta);
        // Each recipe needs its own key, while ore variants of one metal share the same result
        // stack.
        NamespacedKey ironKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropiron");
        ShapelessRecipe ironRecipe = new ShapelessRecipe(ironKey, ironItem);
        NamespacedKey goldKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropgold");
        ShapelessRecipe goldRecipe = new ShapelessRecipe(goldKey, goldItem);
        NamespacedKey copperKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropcopper");
        ShapelessRecipe copperRecipe = new ShapelessRecipe(copperKey, copperItem);
        NamespacedKey ironKeyDeep = new NamespacedKey(RaindropQuests.getInstance(), "raindropirondeep");
        ShapelessRecipe ironRecipeDeep = new ShapelessRecipe(ironKeyDeep, ironItem);
        NamespacedKey goldKeyDeep = new NamespacedKey(RaindropQuests.getInstance(), "raindropgolddeep");
        ShapelessRecipe goldRecipeDeep = new ShapelessRecipe(goldKeyDeep, goldItem);
        NamespacedKey copperKeyDeep = new NamespacedKey(RaindropQuests.getInstance(), "raindropcopperdeep");
        ShapelessRecipe copperRecipeDeep = new ShapelessRecipe(copperKeyDeep, copperItem);
        NamespacedKey goldNetherKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropgoldnether");
        ShapelessRecipe goldNetherRecipe = new ShapelessRecipe(goldNetherKey, goldItem);

        // One ingredient is added per unit of cost, so a cost of 3 makes both iron recipes need
        // three ore blocks.
        for (int i = 0; i < ironOreCost; i++) {
            ironRecipe.addIngredient(Material.IRON_ORE);
            ironRecipeDeep.addIngredient(Material.DEEPSLATE_IRON_ORE);
        }
        for (int i = 0; i < goldOreCost; i++) {
            goldRecipe.addIngredient(Material.GOLD_ORE);
            goldRecipeDeep.addIngredient(Material.DEEPSLATE_GOLD_ORE);
            // Nether gold ore uses the same count as the other two gold recipes.
            goldNetherRecipe.addIngredient(Material.NETHER_GOLD_ORE);
        }
        for (int i = 0; i < copperOreCost; i++) {
            copperRecipe.addIngredient(Material.COPPER_ORE);
            copperRecipeDeep.addIngredient(Material.DEEPSLATE_COPPER_ORE);
        }
        // Registration comes last, so each recipe already holds its full ingredient list.
        Bukkit.addRecipe(ironRecipe);
        Bukkit.addRecipe(goldRecipe);
        Bukkit.addRecipe(copperRecipe);
        Bukkit.addRecipe(ironRecipeDeep);
        Bukkit.addRecipe(goldRecipeDeep);
        Bukkit.addRecipe(copperRecipeDeep);
        Bukkit.addRecipe(goldNetherRecipe);
    }
}
