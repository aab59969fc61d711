/*
 * Builds nine tiers of custom gravel items and registers crafting recipes that compress nine of
 * one tier into one of the next, plus shapeless recipes that split one back into nine of the tier
 * below. registerGravelRecipes fills the public ItemStack fields one tier at a time, because each
 * tier's shaped recipe takes the previous tier's finished item as its exact-match ingredient, so
 * the tiers must be built in order from crushed up to giga. Each tier's name and lore come from
 * the settings.itemInfo entry under its lowercased ID and pass through misc for translation. After
 * all nine compress recipes are added to the server, the return recipes reuse the same field
 * stacks with their amount raised to 9 as results, and the method ends by setting the eight raised
 * fields back to 1.
 */
package com.garnorel.Items;

import com.garnorel.RaindropQuests;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * Holds the finished tier items so other code can hand them out or compare against them; every
 * field stays null until registerGravelRecipes has run, and each holds a one-item stack once it
 * returns.
 */
public class Gravel {

    /**
     * Tier 1, made from nine plain vanilla gravel; each field below is made from nine of the one
     * above it, so tier n stands for 9^n vanilla gravel.
     */
    public ItemStack crushedGravelItem;
    public ItemStack groundedGravelItem;
    public ItemStack pressedGravelItem;
    public ItemStack mashedGravelItem;
    public ItemStack mangledGravelItem;
    public ItemStack quashedGravelItem;
    public ItemStack vanquishedGravelItem;
    public ItemStack pulverizedGravelItem;
    /**
     * Tier 9, the top: 9^9 = 387,420,489 vanilla gravel. It is the result of the last compress
     * recipe and the ingredient of the last return recipe, but no return recipe produces it, so
     * its amount is never changed from 1.
     */
    public ItemStack gigaGravelItem;

    /**
     * Reads the plugin instance and its settings for every key, name and lore, so it can only run
     * once those exist. The steps keep a fixed order: compress items and recipes from the lowest
     * tier up, their registration, the return recipes built on the same stacks at amount 9, and
     * finally the amount reset.
     */
    public void registerGravelRecipes() {
        // Vanilla Gravel ItemStack
        ItemStack gravel = new ItemStack(Material.GRAVEL, 1);

        // Crushed Gravel Recipe

        // Key for recipe
        NamespacedKey crushedGravelKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropcrushedgravel");
        // Create new ItemStack
        crushedGravelItem = new ItemStack(Material.GRAVEL);
        // Get ItemMeta yay
        ItemMeta crushedGravelItemMeta = crushedGravelItem.getItemMeta();
        assert crushedGravelItemMeta != null;
        // Set display name to config value
        crushedGravelItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("crushedGravel".toLowerCase()).name()));
        // Same with lore
        List<String> lore = RaindropQuests.getInstance().settings.itemInfo.get("crushedGravel".toLowerCase()).lore();
        // The lore is looked up under the same key as the name, the lowercased ID, e.g.
        // "crushedGravel".toLowerCase() gives "crushedgravel", so the settings entry has to exist
        // under that lowercase form.
        crushedGravelItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        // Add PersistentDataType to ItemMeta
        PersistentDataContainer crushedGravel = crushedGravelItemMeta.getPersistentDataContainer();
        // The ID value keeps its mixed case ("crushedGravel") even though the settings key is
        // lowercase, so code reading this tag has to compare against the mixed-case form.
        crushedGravel.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "crushedGravel");
        // All nine tiers carry the same "Condense" value under raindropcustom, so this tag marks
        // an item as one of these compressed items without saying which tier; only the ID tag does
        // that.
        crushedGravel.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        // Level 1 Lure, with the level restriction ignored, gives the item an enchantment glint;
        // the HIDE_ENCHANTS flag on the next line keeps the Lure line out of the tooltip.
        crushedGravelItemMeta.addEnchant(Enchantment.LURE, 1, true);
        crushedGravelItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        // Set item meta
        crushedGravelItem.setItemMeta(crushedGravelItemMeta);
        // Add recipe
        ShapedRecipe crushedGravelRecipe = new ShapedRecipe(crushedGravelKey, crushedGravelItem);
        // Recipe will be all vanilla gravel, so a default shaped recipe
        crushedGravelRecipe.shape("DDD", "DDD", "DDD");
        // The ingredient is an exact-match choice on a plain one-gravel stack, so only gravel
        // without extra meta fits; a compressed tier, although also GRAVEL, cannot be used in
        // place of vanilla gravel. Nine of them in the 3x3 grid give one crushed gravel.
        crushedGravelRecipe.setIngredient('D', new RecipeChoice.ExactChoice(gravel));


        // Grounded Gravel Recipe

        NamespacedKey groundedGravelKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropgroundedgravel");
        // Every tier uses GRAVEL as its material. The ID tag, name and lore are what
        // tell the tiers apart, both to players and to the exact-match ingredients.
        groundedGravelItem = new ItemStack(Material.GRAVEL);
        ItemMeta groundedGravelItemMeta = groundedGravelItem.getItemMeta();
        assert groundedGravelItemMeta != null;
        groundedGravelItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("groundedGravel".toLowerCase()).name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("groundedGravel".toLowerCase()).lore();
        groundedGravelItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer groundedGravel = groundedGravelItemMeta.getPersistentDataContainer();
        groundedGravel.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "groundedGravel");
        groundedGravel.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        groundedGravelItemMeta.addEnchant(Enchantment.LURE, 1, true);
        groundedGravelItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        groundedGravelItem.setItemMeta(groundedGravelItemMeta);
        ShapedRecipe groundedGravelRecipe = new ShapedRecipe(groundedGravelKey, groundedGravelItem);
        groundedGravelRecipe.shape("DDD", "DDD", "DDD");
        // The ingredient is the crushed field built above, which already holds its name, lore,
        // tags and glint, so only finished crushed gravel matches. Nine crushed (9 gravel each)
        // make one grounded, worth 81 vanilla gravel.
        groundedGravelRecipe.setIngredient('D', new RecipeChoice.ExactChoice(crushedGravelItem));


        // Pressed Gravel Recipe

        NamespacedKey pressedGravelKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroppressedgravel");
        pressedGravelItem = new ItemStack(Material.GRAVEL);
        ItemMeta pressedGravelItemMeta = pressedGravelItem.getItemMeta();
        assert pressedGravelItemMeta != null;
        pressedGravelItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("pressedGravel".toLowerCase()).name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("pressedGravel".toLowerCase()).lore();
        pressedGravelItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer pressedGravel = pressedGravelItemMeta.getPersistentDataContainer();
        pressedGravel.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "pressedGravel");
        pressedGravel.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        pressedGravelItemMeta.addEnchant(Enchantment.LURE, 1, true);
        pressedGravelItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        pressedGravelItem.setItemMeta(pressedGravelItemMeta);
        ShapedRecipe pressedGravelRecipe = new ShapedRecipe(pressedGravelKey, pressedGravelItem);
        pressedGravelRecipe.shape("DDD", "DDD", "DDD");
        // Nine grounded make one pressed, so one pressed gravel stands for 9^3 = 729 vanilla
        // gravel.
        pressedGravelRecipe.setIngredient('D', new RecipeChoice.ExactChoice(groundedGravelItem));


        // Mashed Gravel Recipe

        NamespacedKey mashedGravelKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropmashedgravel");
        mashedGravelItem = new ItemStack(Material.GRAVEL);
        ItemMeta mashedGravelItemMeta = mashedGravelItem.getItemMeta();
        assert mashedGravelItemMeta != null;
        mashedGravelItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("mashedGravel".toLowerCase()).name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("mashedGravel".toLowerCase()).lore();
        mashedGravelItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer mashedGravel = mashedGravelItemMeta.getPersistentDataContainer();
        mashedGravel.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "mashedGravel");
        mashedGravel.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        mashedGravelItemMeta.addEnchant(Enchantment.LURE, 1, true);
        mashedGravelItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        mashedGravelItem.setItemMeta(mashedGravelItemMeta);
        ShapedRecipe mashedGravelRecipe = new ShapedRecipe(mashedGravelKey, mashedGravelItem);
        mashedGravelRecipe.shape("DDD", "DDD", "DDD");
        // Nine pressed make one mashed, worth 9^4 = 6,561 vanilla gravel.
        mashedGravelRecipe.setIngredient('D', new RecipeChoice.ExactChoice(pressedGravelItem));


        // Mangled Gravel Recipe

        NamespacedKey mangledGravelKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropmangledgravel");
        mangledGravelItem = new ItemStack(Material.GRAVEL);
        ItemMeta mangledGravelItemMeta = mangledGravelItem.getItemMeta();
        assert mangledGravelItemMeta != null;
        mangledGravelItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("mangledGravel".toLowerCase()).name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("mangledGravel".toLowerCase()).lore();
        mangledGravelItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer mangledGravel = mangledGravelItemMeta.getPersistentDataContainer();
        mangledGravel.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "mangledGravel");
        mangledGravel.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        mangledGravelItemMeta.addEnchant(Enchantment.LURE, 1, true);
        mangledGravelItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        mangledGravelItem.setItemMeta(mangledGravelItemMeta);
        ShapedRecipe mangledGravelRecipe = new ShapedRecipe(mangledGravelKey, mangledGravelItem);
        mangledGravelRecipe.shape("DDD", "DDD", "DDD");
        // Nine mashed make one mangled, worth 9^5 = 59,049 vanilla gravel.
        mangledGravelRecipe.setIngredient('D', new RecipeChoice.ExactChoice(mashedGravelItem));

        // Quashed Gravel Recipe

        NamespacedKey quashedGravelKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropquashedgravel");
        quashedGravelItem = new ItemStack(Material.GRAVEL);
        ItemMeta quashedGravelItemMeta = quashedGravelItem.getItemMeta();
        assert quashedGravelItemMeta != null;
        quashedGravelItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("quashedGravel".toLowerCase()).name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("quashedGravel".toLowerCase()).lore();
        quashedGravelItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer quashedGravel = quashedGravelItemMeta.getPersistentDataContainer();
        quashedGravel.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "quashedGravel");
        quashedGravel.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        quashedGravelItemMeta.addEnchant(Enchantment.LURE, 1, true);
        quashedGravelItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        quashedGravelItem.setItemMeta(quashedGravelItemMeta);
        ShapedRecipe quashedGravelRecipe = new ShapedRecipe(quashedGravelKey, quashedGravelItem);
        quashedGravelRecipe.shape("DDD", "DDD", "DDD");
        // Nine mangled make one quashed, worth 9^6 = 531,441 vanilla gravel.
        quashedGravelRecipe.setIngredient('D', new RecipeChoice.ExactChoice(mangledGravelItem));


        // Vanquished Gravel Recipe

        NamespacedKey vanquishedGravelKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropvanquishedgravel");
        vanquishedGravelItem = new ItemStack(Material.GRAVEL);
        ItemMeta vanquishedGravelItemMeta = vanquishedGravelItem.getItemMeta();
        assert vanquishedGravelItemMeta != null;
        vanquishedGravelItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("vanquishedGravel".toLowerCase()).name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("vanquishedGravel".toLowerCase()).lore();
        vanquishedGravelItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer vanquishedGravel = vanquishedGravelItemMeta.getPersistentDataContainer();
        vanquishedGravel.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "vanquishedGravel");
        vanquishedGravel.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        vanquishedGravelItemMeta.addEnchant(Enchantment.LURE, 1, true);
        vanquishedGravelItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        vanquishedGravelItem.setItemMeta(vanquishedGravelItemMeta);
        ShapedRecipe vanquishedGravelRecipe = new ShapedRecipe(vanquishedGravelKey, vanquishedGravelItem);
        vanquishedGravelRecipe.shape("DDD", "DDD", "DDD");
        // Nine quashed make one vanquished, worth 9^7 = 4,782,969 vanilla gravel.
        vanquishedGravelRecipe.setIngredient('D', new RecipeChoice.ExactChoice(quashedGravelItem));


        // Pulverized Gravel Recipe

        NamespacedKey pulverizedGravelKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroppulverizedgravel");
        pulverizedGravelItem = new ItemStack(Material.GRAVEL);
        ItemMeta pulverizedGravelItemMeta = pulverizedGravelItem.getItemMeta();
        assert pulverizedGravelItemMeta != null;
        pulverizedGravelItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("pulverizedGravel".toLowerCase()).name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("pulverizedGravel".toLowerCase()).lore();
        pulverizedGravelItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer pulverizedGravel = pulverizedGravelItemMeta.getPersistentDataContainer();
        pulverizedGravel.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "pulverizedGravel");
        pulverizedGravel.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        pulverizedGravelItemMeta.addEnchant(Enchantment.LURE, 1, true);
        pulverizedGravelItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        pulverizedGravelItem.setItemMeta(pulverizedGravelItemMeta);
        ShapedRecipe pulverizedGravelRecipe = new ShapedRecipe(pulverizedGravelKey, pulverizedGravelItem);
        pulverizedGravelRecipe.shape("DDD", "DDD", "DDD");
        // Nine vanquished make one pulverized, worth 9^8 = 43,046,721 vanilla gravel.
        pulverizedGravelRecipe.setIngredient('D', new RecipeChoice.ExactChoice(vanquishedGravelItem));


        // Giga Gravel Recipe

        NamespacedKey gigaGravelKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropgigagravel");
        gigaGravelItem = new ItemStack(Material.GRAVEL);
        ItemMeta gigaGravelItemMeta = gigaGravelItem.getItemMeta();
        assert gigaGravelItemMeta != null;
        gigaGravelItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("gigaGravel".toLowerCase()).name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("gigaGravel".toLowerCase()).lore();
        gigaGravelItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer gigaGravel = gigaGravelItemMeta.getPersistentDataContainer();
        gigaGravel.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "gigaGravel");
        gigaGravel.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        gigaGravelItemMeta.addEnchant(Enchantment.LURE, 1, true);
        gigaGravelItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        gigaGravelItem.setItemMeta(gigaGravelItemMeta);
        ShapedRecipe gigaGravelRecipe = new ShapedRecipe(gigaGravelKey, gigaGravelItem);
        gigaGravelRecipe.shape("DDD", "DDD", "DDD");
        // Nine pulverized make one giga, the last tier, worth 9^9 = 387,420,489 vanilla gravel.
        gigaGravelRecipe.setIngredient('D', new RecipeChoice.ExactChoice(pulverizedGravelItem));


        // Add recipes to server
        RaindropQuests.getInstance().getServer().addRecipe(crushedGravelRecipe);
        // All nine compress recipes are built and registered before any field's amount is changed
        // below, so each was made while every tier stack still held a single item.
        RaindropQuests.getInstance().getServer().addRecipe(groundedGravelRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(pressedGravelRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(mashedGravelRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(mangledGravelRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(quashedGravelRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(vanquishedGravelRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(pulverizedGravelRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(gigaGravelRecipe);


        // Return Recipes (Uncondense)


        // Crushed Gravel Return Recipe
        NamespacedKey crushedGravelReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropcrushedgravelreturn");
        // The lowest return recipe gives a new stack of nine vanilla gravel rather than a field,
        // so no field's amount has to change for it.
        ShapelessRecipe crushedGravelReturnRecipe = new ShapelessRecipe(crushedGravelReturnKey, new ItemStack(Material.GRAVEL, 9));
        // A single crushed gravel placed anywhere in the grid matches this shapeless recipe and
        // gives back the nine gravel it was made from.
        crushedGravelReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(crushedGravelItem));

        // Grounded Gravel Return Recipe
        NamespacedKey groundedGravelReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropgroundedGravelreturn");
        // The field itself is raised to 9 so the recipe built on the next line has nine crushed
        // gravel as its result. Each later block repeats this one tier up, and each field is
        // raised only after its own return recipe has already used it as an ingredient.
        crushedGravelItem.setAmount(9);
        ShapelessRecipe groundedGravelReturnRecipe = new ShapelessRecipe(groundedGravelReturnKey, crushedGravelItem);
        // One grounded splits into 9 crushed, and those split into 9 x 9 = 81 vanilla gravel, the
        // same 81 it took to build it.
        groundedGravelReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(groundedGravelItem));

        // Pressed Gravel Return Recipe
        NamespacedKey pressedGravelReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroppressedGravelreturn");
        // Grounded is raised only now, after its use as the ingredient on the line above, so that
        // the pressed return recipe yields nine grounded.
        groundedGravelItem.setAmount(9);
        ShapelessRecipe pressedGravelReturnRecipe = new ShapelessRecipe(pressedGravelReturnKey, groundedGravelItem);
        pressedGravelReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(pressedGravelItem));

        // Mashed Gravel Return Recipe
        NamespacedKey mashedGravelReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropmashedGravelreturn");
        // One pressed splits into nine pressed-tier-below stacks, i.e. nine grounded, which is 729
        // gravel in all.
        pressedGravelItem.setAmount(9);
        ShapelessRecipe mashedGravelReturnRecipe = new ShapelessRecipe(mashedGravelReturnKey, pressedGravelItem);
        mashedGravelReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(mashedGravelItem));

        // Mangled Gravel Return Recipe
        NamespacedKey mangledGravelReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropmangledGravelreturn");
        // Mashed is raised after its last use as an ingredient, so the mangled return recipe
        // yields nine mashed.
        mashedGravelItem.setAmount(9);
        ShapelessRecipe mangledGravelReturnRecipe = new ShapelessRecipe(mangledGravelReturnKey, mashedGravelItem);
        mangledGravelReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(mangledGravelItem));

        // Quashed Gravel Return Recipe
        NamespacedKey quashedGravelReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropquashedGravelreturn");
        // Mangled at amount 9 becomes the quashed return result, following the same order as the
        // blocks above.
        mangledGravelItem.setAmount(9);
        ShapelessRecipe quashedGravelReturnRecipe = new ShapelessRecipe(quashedGravelReturnKey, mangledGravelItem);
        quashedGravelReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(quashedGravelItem));

        // Vanquished Gravel Return Recipe
        NamespacedKey vanquishedGravelReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropvanquishedGravelreturn");
        // Quashed is raised only after the quashed return recipe has taken it as an ingredient.
        quashedGravelItem.setAmount(9);
        ShapelessRecipe vanquishedGravelReturnRecipe = new ShapelessRecipe(vanquishedGravelReturnKey, quashedGravelItem);
        vanquishedGravelReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(vanquishedGravelItem));

        // Pulverized Gravel Return Recipe
        NamespacedKey pulverizedGravelReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroppulverizedGravelreturn");
        // Vanquished becomes the nine-item result of the pulverized return recipe.
        vanquishedGravelItem.setAmount(9);
        ShapelessRecipe pulverizedGravelReturnRecipe = new ShapelessRecipe(pulverizedGravelReturnKey, vanquishedGravelItem);
        pulverizedGravelReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(pulverizedGravelItem));

        // Giga Gravel Return Recipe
        NamespacedKey gigaGravelReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropgigaGravelreturn");
        // Pulverized is the last field raised; giga has no tier above it needing a nine-giga
        // result, so it is left at 1.
        pulverizedGravelItem.setAmount(9);
        ShapelessRecipe gigaGravelReturnRecipe = new ShapelessRecipe(gigaGravelReturnKey, pulverizedGravelItem);
        // One giga splits into nine pulverized; splitting all the way down returns the full
        // 387,420,489 vanilla gravel it took to build.
        gigaGravelReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(gigaGravelItem));

        // Add Return Recipes to server
        RaindropQuests.getInstance().getServer().addRecipe(crushedGravelReturnRecipe);
        // The return recipes are registered only after all eight amount changes above, once every
        // return recipe has its nine-item result.
        RaindropQuests.getInstance().getServer().addRecipe(groundedGravelReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(pressedGravelReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(mashedGravelReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(mangledGravelReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(quashedGravelReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(vanquishedGravelReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(pulverizedGravelReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(gigaGravelReturnRecipe);

        // Sets the eight raised fields back to a single item, so code reading these fields after
        // this method gets one-item stacks; giga was never raised and so has no line here.
        crushedGravelItem.setAmount(1);
        groundedGravelItem.setAmount(1);
        pressedGravelItem.setAmount(1);
        mashedGravelItem.setAmount(1);
        mangledGravelItem.setAmount(1);
        quashedGravelItem.setAmount(1);
        vanquishedGravelItem.setAmount(1);
        // Pulverized, the last field raised to 9, is set back to 1 here as well.
        pulverizedGravelItem.setAmount(1);
    }
}
