/*
 * Registers three shapeless recipes that turn raw ore into one ingot each: iron ore to iron ingot,
 * gold ore to gold ingot and copper ore to copper ingot. The constructor reads the ore count for
 * each recipe once from the superheat passive, so an existing instance never sees later changes to
 * the settings. registerIngotRecipes then builds the tagged results, adds that many ores to each
 * recipe and registers all three with the server.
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
    private final int ironOreCost;
    private final int goldOreCost;
    private final int copperOreCost;

    public ShapelessRecipe ironRecipe;
    public ShapelessRecipe goldRecipe;
    public ShapelessRecipe copperRecipe;
    private final RaindropQuests plugin;

    public IngotPassive(RaindropQuests plugin) {
        this.plugin = plugin;

        // getOreCost must return at least three entries, in the order iron, gold, copper; a
        // shorter array throws ArrayIndexOutOfBoundsException here.
        int[] i = plugin.settings.getPassive("superheat").getOreCost();
        this.ironOreCost = i[0]; //number of iron ore per ingot
        this.goldOreCost = i[1]; //same with ^
        this.copperOreCost = i[2]; //same with ^
    }

    public NamespacedKey ironKey;
    public NamespacedKey goldKey;
    public NamespacedKey copperKey;
    public ItemStack iron;
    public ItemStack gold;
    public ItemStack copper;
    public void registerIngotRecipes(){
        iron = new ItemStack(Material.IRON_INGOT);
        gold = new ItemStack(Material.GOLD_INGOT);
        copper = new ItemStack(Material.COPPER_INGOT);
        ItemMeta ironMeta = iron.getItemMeta();
        ItemMeta goldMeta = gold.getItemMeta();
        ItemMeta copperMeta = copper.getItemMeta();

        // These local containers shadow the ItemStack fields of the same names, which is why the
        // write-back and the recipe calls below go through this.
        PersistentDataContainer iron = ironMeta.getPersistentDataContainer();
        iron.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "iron");
        PersistentDataContainer gold = goldMeta.getPersistentDataContainer();
        gold.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "gold");
        PersistentDataContainer copper = copperMeta.getPersistentDataContainer();
        copper.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "copper");
        this.iron.setItemMeta(ironMeta);
        this.gold.setItemMeta(goldMeta);
        this.copper.setItemMeta(copperMeta);

        ironKey = new NamespacedKey(plugin, "raindropiron");
        ironRecipe =  new ShapelessRecipe(ironKey, this.iron);
        goldKey = new NamespacedKey(plugin, "raindropgold");
        goldRecipe =  new ShapelessRecipe(goldKey, this.gold);
        copperKey = new NamespacedKey(plugin, "raindropcopper");
        copperRecipe =  new ShapelessRecipe(copperKey, this.copper);

        // Example: an iron cost of 3 adds three iron ore, so three ore craft one ingot. A
        // shapeless recipe holds at most nine ingredients, so any cost above 9 makes addIngredient
        // throw.
        for(int i = 0; i < ironOreCost; i++){
            ironRecipe.addIngredient(Material.IRON_ORE);
        }
        for(int i = 0; i < goldOreCost; i++){
            goldRecipe.addIngredient(Material.GOLD_ORE);
        }
        for(int i = 0; i < copperOreCost; i++){
            copperRecipe.addIngredient(Material.COPPER_ORE);
        }

        // Bukkit.addRecipe reaches the same server as the plugin.getServer().addRecipe calls used
        // in the other crafting classes.
        Bukkit.addRecipe(ironRecipe);
        Bukkit.addRecipe(goldRecipe);
        Bukkit.addRecipe(copperRecipe);
    }


}
