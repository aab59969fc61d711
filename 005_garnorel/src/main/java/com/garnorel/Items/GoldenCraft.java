/*
 * Registers three recipes that turn a golden apple, golden carrot or enchanted golden apple back
 * into gold, each result tagged as a Transmutation item. Output counts come from the Transmutation
 * passive and are read when each method runs, so a registration uses whatever value is configured
 * at that moment. The three methods are independent, and each fills its own public field, which
 * stays null until that method is called.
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

public class GoldenCraft {
    public ItemStack goldenAppleItem;
    public ItemStack goldenCarrotItem;
    public ItemStack enchantedGoldenAppleItem;

    public void registerGoldenApple() {
        // This key must differ from every other recipe key the plugin registers; calling the
        // method again reuses it.
        NamespacedKey goldenAppleKey = new NamespacedKey(RaindropQuests.getInstance(), "rainddropgoldenapple");
        // The stack size is the configured goldenApple() amount; for example, 8 gives eight gold
        // ingots per apple crafted, and the tags apply to the whole stack.
        goldenAppleItem = new ItemStack(Material.GOLD_INGOT, RaindropQuests.getInstance().settings.getPassive("Transmutation").goldenApple());
        ItemMeta goldenAppleItemMeta = goldenAppleItem.getItemMeta();
        // Only checked with -ea; otherwise a null meta fails with a NullPointerException on the
        // next line.
        assert goldenAppleItemMeta != null;
        PersistentDataContainer goldenApple = goldenAppleItemMeta.getPersistentDataContainer();
        goldenApple.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "goldenApple");
        goldenApple.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Transmutation");
        // The meta must be written back before the recipe is built so the crafted ingots carry
        // both tags.
        goldenAppleItem.setItemMeta(goldenAppleItemMeta);
        ShapelessRecipe goldenAppleRecipe = new ShapelessRecipe(goldenAppleKey, goldenAppleItem);
        // There is a single ingredient, so one golden apple in any slot is enough.
        goldenAppleRecipe.addIngredient(Material.GOLDEN_APPLE);
        RaindropQuests.getInstance().getServer().addRecipe(goldenAppleRecipe);
    }

    public void registerGoldenCarrot() {
        NamespacedKey goldenCarrotKey = new NamespacedKey(RaindropQuests.getInstance(), "rainddropgoldencarrot");
        // The carrot converts to gold nuggets rather than ingots, in the configured goldenCarrot()
        // amount.
        goldenCarrotItem = new ItemStack(Material.GOLD_NUGGET, RaindropQuests.getInstance().settings.getPassive("Transmutation").goldenCarrot());
        ItemMeta goldenCarrotItemMeta = goldenCarrotItem.getItemMeta();
        assert goldenCarrotItemMeta != null;
        PersistentDataContainer goldenCarrot = goldenCarrotItemMeta.getPersistentDataContainer();
        goldenCarrot.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "goldenCarrot");
        goldenCarrot.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Transmutation");
        goldenCarrotItem.setItemMeta(goldenCarrotItemMeta);
        ShapelessRecipe goldenCarrotRecipe = new ShapelessRecipe(goldenCarrotKey, goldenCarrotItem);
        // One golden carrot in any slot is consumed per craft.
        goldenCarrotRecipe.addIngredient(Material.GOLDEN_CARROT);
        RaindropQuests.getInstance().getServer().addRecipe(goldenCarrotRecipe);
    }

    public void registerEnchantedGoldenApple() {
        NamespacedKey enchantedGoldenAppleKey = new NamespacedKey(RaindropQuests.getInstance(), "rainddropenchantedgoldenapple");
        // The enchanted apple yields ingots again, with its own count taken from
        // enchantedGoldenApple().
        enchantedGoldenAppleItem = new ItemStack(Material.GOLD_INGOT, RaindropQuests.getInstance().settings.getPassive("Transmutation").enchantedGoldenApple());
        ItemMeta enchantedGoldenAppleItemMeta = enchantedGoldenAppleItem.getItemMeta();
        assert enchantedGoldenAppleItemMeta != null;
        PersistentDataContainer enchantedGoldenApple = enchantedGoldenAppleItemMeta.getPersistentDataContainer();
        enchantedGoldenApple.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "enchantedGoldenApple");
        enchantedGoldenApple.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Transmutation");
        enchantedGoldenAppleItem.setItemMeta(enchantedGoldenAppleItemMeta);
        ShapelessRecipe enchantedGoldenAppleRecipe = new ShapelessRecipe(enchantedGoldenAppleKey, enchantedGoldenAppleItem);
        // Only one enchanted golden apple is consumed per craft, whatever the configured output
        // count.
        enchantedGoldenAppleRecipe.addIngredient(Material.ENCHANTED_GOLDEN_APPLE);
        RaindropQuests.getInstance().getServer().addRecipe(enchantedGoldenAppleRecipe);
    }
}
