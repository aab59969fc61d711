/*
 * Registers three shapeless recipes that turn a golden food back into gold: a golden apple or an
 * enchanted golden apple into gold ingots, and a golden carrot into gold nuggets. Each recipe
 * takes one item, and the output amount is read from the Transmutation passive when its register
 * method runs. Every result is tagged under the plugin's "ID" key and kept, with its meta and
 * recipe, in public fields. The three methods share no state and can be called in any order.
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

public class GoldenCraft {

    private com.garnorel.RaindropQuests plugin;

    public GoldenCraft(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    public ItemStack goldenAppleItem;
    public ItemMeta goldenAppleItemMeta;
    public ShapelessRecipe goldenAppleRecipe;
    public ItemStack goldenCarrotItem;
    public ItemMeta goldenCarrotItemMeta;
    public ShapelessRecipe goldenCarrotRecipe;
    public ItemStack enchantedGoldenAppleItem;
    public ItemMeta enchantedGoldenAppleItemMeta;
    public ShapelessRecipe enchantedGoldenAppleRecipe;


    /**
     * Example: if getGoldenApple returns 8, one golden apple placed anywhere in the grid crafts 8
     * gold ingots, because the ItemStack amount argument sets the result count.
     */
    public void registerGoldenApple() {
        NamespacedKey goldenAppleKey = new NamespacedKey(plugin, "rainddropgoldenapple");
        goldenAppleItem = new ItemStack(Material.GOLD_INGOT, plugin.settings.getPassive("Transmutation").getGoldenApple());
        goldenAppleItemMeta = goldenAppleItem.getItemMeta();
        PersistentDataContainer goldenApple = goldenAppleItemMeta.getPersistentDataContainer();
        goldenApple.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "goldenApple");
        // getItemMeta returns a copy, so without this write-back the result would lack its ID tag.
        goldenAppleItem.setItemMeta(goldenAppleItemMeta);
        goldenAppleRecipe = new ShapelessRecipe(goldenAppleKey, goldenAppleItem);
        goldenAppleRecipe.addIngredient(Material.GOLDEN_APPLE);
        plugin.getServer().addRecipe(goldenAppleRecipe);
    }

    /**
     * Works like registerGoldenApple, but the result is gold nuggets, counted by getGoldenCarrot.
     */
    public void registerGoldenCarrot() {
        NamespacedKey goldenCarrotKey = new NamespacedKey(plugin, "rainddropgoldencarrot");
        goldenCarrotItem = new ItemStack(Material.GOLD_NUGGET, plugin.settings.getPassive("Transmutation").getGoldenCarrot());
        goldenCarrotItemMeta = goldenCarrotItem.getItemMeta();
        PersistentDataContainer goldenCarrot = goldenCarrotItemMeta.getPersistentDataContainer();
        goldenCarrot.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "goldenCarrot");
        goldenCarrotItem.setItemMeta(goldenCarrotItemMeta);
        goldenCarrotRecipe = new ShapelessRecipe(goldenCarrotKey, goldenCarrotItem);
        goldenCarrotRecipe.addIngredient(Material.GOLDEN_CARROT);
        plugin.getServer().addRecipe(goldenCarrotRecipe);
    }

    /**
     * Yields gold ingots like the plain apple, but the count comes from getEnchantedGoldenApple,
     * so the two apple types can give different amounts.
     */
    public void registerEnchantedGoldenApple() {
        NamespacedKey enchantedGoldenAppleKey = new NamespacedKey(plugin, "rainddropenchantedgoldenapple");
        enchantedGoldenAppleItem = new ItemStack(Material.GOLD_INGOT, plugin.settings.getPassive("Transmutation").getEnchantedGoldenApple());
        enchantedGoldenAppleItemMeta = enchantedGoldenAppleItem.getItemMeta();
        PersistentDataContainer enchantedGoldenApple = enchantedGoldenAppleItemMeta.getPersistentDataContainer();
        enchantedGoldenApple.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "enchantedGoldenApple");
        enchantedGoldenAppleItem.setItemMeta(enchantedGoldenAppleItemMeta);
        enchantedGoldenAppleRecipe = new ShapelessRecipe(enchantedGoldenAppleKey, enchantedGoldenAppleItem);
        enchantedGoldenAppleRecipe.addIngredient(Material.ENCHANTED_GOLDEN_APPLE);
        plugin.getServer().addRecipe(enchantedGoldenAppleRecipe);
    }

}
