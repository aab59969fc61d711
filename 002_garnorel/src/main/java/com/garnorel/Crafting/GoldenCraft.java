/*
 * Registers three one-ingredient shapeless recipes that turn golden food back into gold. A golden
 * apple or an enchanted golden apple becomes gold ingots, and a golden carrot becomes gold
 * nuggets. Each output count is read from the Transmutation passive when its method runs. The
 * result is tagged with a string ID in its meta before the recipe is added to the server, and the
 * result stacks are kept in public fields that stay null until their method is called.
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
    public ItemStack goldenAppleItem;
    public ItemStack goldenCarrotItem;
    public ItemStack enchantedGoldenAppleItem;

    public void registerGoldenApple() {
        //transmutation - 1 golden apple -> configured amount of gold ingots
        NamespacedKey goldenAppleKey = new NamespacedKey(RaindropQuests.getInstance(), "rainddropgoldenapple");
        // The stack size is the configured count. If goldenApple() returned 8, crafting one golden
        // apple would yield a stack of eight ingots. The count is read once here, so a later
        // settings change does not alter a recipe that is already registered.
        goldenAppleItem = new ItemStack(Material.GOLD_INGOT, RaindropQuests.getInstance().settings.getPassive("Transmutation").goldenApple());
        ItemMeta goldenAppleItemMeta = goldenAppleItem.getItemMeta();
        assert goldenAppleItemMeta != null;
        PersistentDataContainer goldenApple = goldenAppleItemMeta.getPersistentDataContainer();
        // Write the tag into the meta copy, then store it back with setItemMeta; skipping that
        // call would leave the result untagged.
        goldenApple.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "goldenApple");
        goldenAppleItem.setItemMeta(goldenAppleItemMeta);
        ShapelessRecipe goldenAppleRecipe = new ShapelessRecipe(goldenAppleKey, goldenAppleItem);
        // A single ingredient fits in the 2x2 inventory grid, so this can be crafted without a
        // crafting table.
        goldenAppleRecipe.addIngredient(Material.GOLDEN_APPLE);
        RaindropQuests.getInstance().getServer().addRecipe(goldenAppleRecipe);
    }

    public void registerGoldenCarrot() {
        //transmutation - 1 golden carrot -> configured amount of gold nuggets
        NamespacedKey goldenCarrotKey = new NamespacedKey(RaindropQuests.getInstance(), "rainddropgoldencarrot");
        // Same steps as the golden apple, but the output is nuggets and the count comes from
        // goldenCarrot().
        goldenCarrotItem = new ItemStack(Material.GOLD_NUGGET, RaindropQuests.getInstance().settings.getPassive("Transmutation").goldenCarrot());
        ItemMeta goldenCarrotItemMeta = goldenCarrotItem.getItemMeta();
        assert goldenCarrotItemMeta != null;
        PersistentDataContainer goldenCarrot = goldenCarrotItemMeta.getPersistentDataContainer();
        goldenCarrot.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "goldenCarrot");
        goldenCarrotItem.setItemMeta(goldenCarrotItemMeta);
        ShapelessRecipe goldenCarrotRecipe = new ShapelessRecipe(goldenCarrotKey, goldenCarrotItem);
        goldenCarrotRecipe.addIngredient(Material.GOLDEN_CARROT);
        RaindropQuests.getInstance().getServer().addRecipe(goldenCarrotRecipe);
    }

    public void registerEnchantedGoldenApple() {
        //transmutation - 1 enchanted golden apple -> configured amount of gold ingots
        NamespacedKey enchantedGoldenAppleKey = new NamespacedKey(RaindropQuests.getInstance(), "rainddropenchantedgoldenapple");
        // Enchanted golden apples also yield ingots; their count comes from a separate setting,
        // enchantedGoldenApple(), so it can differ from the plain apple's.
        enchantedGoldenAppleItem = new ItemStack(Material.GOLD_INGOT, RaindropQuests.getInstance().settings.getPassive("Transmutation").enchantedGoldenApple());
        ItemMeta enchantedGoldenAppleItemMeta = enchantedGoldenAppleItem.getItemMeta();
        assert enchantedGoldenAppleItemMeta != null;
        PersistentDataContainer enchantedGoldenApple = enchantedGoldenAppleItemMeta.getPersistentDataContainer();
        enchantedGoldenApple.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "enchantedGoldenApple");
        enchantedGoldenAppleItem.setItemMeta(enchantedGoldenAppleItemMeta);
        ShapelessRecipe enchantedGoldenAppleRecipe = new ShapelessRecipe(enchantedGoldenAppleKey, enchantedGoldenAppleItem);
        enchantedGoldenAppleRecipe.addIngredient(Material.ENCHANTED_GOLDEN_APPLE);
        // The key string is fixed, so a second call reuses a key that is already registered.
        RaindropQuests.getInstance().getServer().addRecipe(enchantedGoldenAppleRecipe);
    }
}
