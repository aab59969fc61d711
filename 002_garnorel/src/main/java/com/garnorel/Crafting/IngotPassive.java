/*
 * Registers shapeless recipes that craft one iron, gold or copper ingot from a configurable number
 * of the matching ore. The constructor reads the three ore costs from the superheat passive once
 * and keeps them in final fields. registerIngotRecipes then builds three tagged result stacks,
 * adds that many ore ingredients to each recipe and registers them, so the costs are those the
 * settings held when the object was built.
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

public class IngotPassive {
    /**
     * Number of ore items needed per ingot, fixed at construction time.
     */
    private final int ironOreCost;

    private final int goldOreCost;

    private final int copperOreCost;
    public IngotPassive() {
        // The array must hold at least three entries, in the order iron, gold, copper; a shorter
        // array throws ArrayIndexOutOfBoundsException here.
        int[] i = RaindropQuests.getInstance().settings.getPassive("superheat").oreCost();
        this.ironOreCost = i[0];
        this.goldOreCost = i[1];
        this.copperOreCost = i[2];
    }
    public void registerIngotRecipes() {
        // Iron, Copper and Gold ingots by using X amount of their ore
        // 1 ironIngot = X IRON_ORE
        ItemStack ironItem = new ItemStack(Material.IRON_INGOT);
        // Each result is a single ingot, whatever the ore cost.
        ItemStack goldItem = new ItemStack(Material.GOLD_INGOT);
        ItemStack copperItem = new ItemStack(Material.COPPER_INGOT);
        NamespacedKey ironKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropiron");
        NamespacedKey goldKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropgold");
        NamespacedKey copperKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropcopper");

        ItemMeta ironMeta = ironItem.getItemMeta();
        ItemMeta goldMeta = goldItem.getItemMeta();
        ItemMeta copperMeta = copperItem.getItemMeta();

        // The assert only checks when assertions are enabled; otherwise a null meta would fail on
        // the next line. Each meta is a copy and must be written back with setItemMeta for its ID
        // tag to stick.
        assert ironMeta != null;
        PersistentDataContainer iron = ironMeta.getPersistentDataContainer();
        iron.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "iron");
        ironItem.setItemMeta(ironMeta);
        assert goldMeta != null;
        PersistentDataContainer gold = goldMeta.getPersistentDataContainer();
        gold.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "gold");
        goldItem.setItemMeta(goldMeta);
        assert copperMeta != null;
        PersistentDataContainer copper = copperMeta.getPersistentDataContainer();
        copper.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "copper");
        copperItem.setItemMeta(copperMeta);
        ShapelessRecipe ironRecipe = new ShapelessRecipe(ironKey, ironItem);
        ShapelessRecipe goldRecipe = new ShapelessRecipe(goldKey, goldItem);
        ShapelessRecipe copperRecipe = new ShapelessRecipe(copperKey, copperItem);

        // Each pass adds one ore slot. A cost of 4 gives four iron ore for one ingot, and a cost
        // of 0 adds no ore at all. A cost above 9 makes addIngredient throw, since a shapeless
        // recipe holds at most nine ingredients.
        for(int i = 0; i < ironOreCost; i++)
            ironRecipe.addIngredient(Material.IRON_ORE);

        for(int i = 0; i < goldOreCost; i++)
            goldRecipe.addIngredient(Material.GOLD_ORE);

        for(int i = 0; i < copperOreCost; i++)
            copperRecipe.addIngredient(Material.COPPER_ORE);

        // Bukkit.addRecipe forwards to the running server, the same target the other crafting
        // classes reach through getServer().
        Bukkit.addRecipe(ironRecipe);
        Bukkit.addRecipe(goldRecipe);
        Bukkit.addRecipe(copperRecipe);
    }
}
