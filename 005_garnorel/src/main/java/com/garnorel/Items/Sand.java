/*
 * Builds a nine-tier chain of custom sand items and registers crafting recipes that compress each
 * tier into the next and split it back down. Every tier is a plain SAND stack told apart only by
 * its display name, lore, persistent tags and a hidden enchantment, with the name and lore read
 * from the plugin settings. Condense recipes take nine of the previous tier in a full 3x3 grid,
 * starting from plain sand, and return recipes turn one item into nine of the tier below. The
 * public fields are filled only when registerSandRecipes runs, so they stay null until that call,
 * which needs the plugin instance and its settings already loaded.
 */
package com.garnorel.Items;

import static com.garnorel.RaindropQuests.getInstance;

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

public class Sand {

    /**
     * Tier stacks in condense order, from desert up to giga. Each tier is worth nine of the one
     * before, so one gigaSandItem stands for 9^9 = 387,420,489 plain sand. They stay null until
     * registerSandRecipes assigns them, and when it returns all nine hold amount 1.
     */
    public ItemStack desertSandItem,gypsumSandItem,silicaSandItem,blackSandItem,garnetSandItem,quartzSandItem,lithicSandItem, volcanicSandItem, gigaSandItem;



    /**
     * The steps must run in this order. Each tier's meta is finished before the next tier uses it
     * as an ExactChoice ingredient, and all condense recipes are registered before any amount
     * changes. Amounts are raised to 9 only for the return recipes and are reset afterwards.
     * getInstance() is called throughout, so settings.itemInfo must already hold entries for all
     * nine tiers.
     */
    public void registerSandRecipes() {
        //Condense Desert Sand Recipe

        ItemStack sand = new ItemStack(Material.SAND,1);

        // Recipe keys live in the plugin's namespace. A tier's condense and return recipes use
        // different key strings, the return key ending in "return", so the two never share a key.
        NamespacedKey desertSandKey = new NamespacedKey(getInstance(), "raindropdesertsand");
        desertSandItem = new ItemStack(Material.SAND);
        ItemMeta desertSandItemMeta = desertSandItem.getItemMeta();

        // Asserts run only when the JVM enables them, which it does not by default. Without them,
        // a null meta would fail with a NullPointerException on the next line instead.
        assert desertSandItemMeta != null;
        // Name and lore come from the same settings entry, keyed by the lower-cased tier name,
        // here "desertsand". The name passes through misc.translateText and the lore through
        // translateTextList before being set.
        desertSandItemMeta.setDisplayName(getInstance().misc.translateText(getInstance().settings.itemInfo.get("DesertSand".toLowerCase()).name()));
        // The one lore variable is reassigned for each tier, so it only ever holds the list for
        // the tier currently being built.
        List<String> lore = getInstance().settings.itemInfo.get("DesertSand".toLowerCase()).lore();
        desertSandItemMeta.setLore(getInstance().misc.translateTextList(lore));
        PersistentDataContainer desertSandData = desertSandItemMeta.getPersistentDataContainer();
        // The ID tag names the tier and the raindropcustom tag marks it Condense. Both sit in the
        // item's persistent data, so they travel with the stack and are part of the meta an
        // ExactChoice compares.
        desertSandData.set(new NamespacedKey(getInstance(),"ID"), PersistentDataType.STRING, "desertSand");
        desertSandData.set(new NamespacedKey(getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        // Lure level 1 is added with the level restriction ignored, which gives the stack an
        // enchantment glint. HIDE_ENCHANTS keeps the enchantment line out of its tooltip.
        desertSandItemMeta.addEnchant(Enchantment.LURE,1,true);
        desertSandItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        desertSandItem.setItemMeta(desertSandItemMeta);
        // The output is the tier stack itself, a single item carrying the name, lore, tags and
        // glint just set.
        ShapedRecipe desertSandRecipe = new ShapedRecipe(desertSandKey,desertSandItem);
        // All nine slots use the symbol D, so the recipe needs a full 3x3 grid: nine inputs make
        // one item of the next tier.
        desertSandRecipe.shape("DDD", "DDD", "DDD");
        // The plain one-item sand stack made at the top is the only tier-zero input. ExactChoice
        // matches the whole item and not just the material, so a tiered SAND stack with custom
        // meta does not count as plain sand here.
        desertSandRecipe.setIngredient('D',new RecipeChoice.ExactChoice(sand));

        //Condense Gypsum Sand Recipe

        NamespacedKey gypsumSandKey = new NamespacedKey(getInstance(), "raindropgypsumsand");
        gypsumSandItem = new ItemStack(Material.SAND);
        ItemMeta gypsumSandItemMeta = gypsumSandItem.getItemMeta();

        assert gypsumSandItemMeta != null;
        gypsumSandItemMeta.setDisplayName(getInstance().misc.translateText(getInstance().settings.itemInfo.get("GypsumSand".toLowerCase()).name()));
        lore = getInstance().settings.itemInfo.get("GypsumSand".toLowerCase()).lore();
        gypsumSandItemMeta.setLore(getInstance().misc.translateTextList(lore));
        PersistentDataContainer gypsumSand = gypsumSandItemMeta.getPersistentDataContainer();
        gypsumSand.set(new NamespacedKey(getInstance(),"ID"), PersistentDataType.STRING, "gypsumSand");
        gypsumSand.set(new NamespacedKey(getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        gypsumSandItemMeta.addEnchant(Enchantment.LURE,1,true);
        gypsumSandItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        gypsumSandItem.setItemMeta(gypsumSandItemMeta);
        ShapedRecipe gypsumSandRecipe = new ShapedRecipe(gypsumSandKey,gypsumSandItem);
        gypsumSandRecipe.shape("DDD", "DDD", "DDD");
        // Uses the finished desertSandItem as the ingredient, so desert must be fully built first.
        // Each later tier likewise takes the tier built just before it in this method.
        gypsumSandRecipe.setIngredient('D',new RecipeChoice.ExactChoice(desertSandItem));

        //Condense Silica Sand Recipe

        NamespacedKey silicaSandKey = new NamespacedKey(getInstance(), "raindropsilicasand");
        // Every tier uses the same material. Only the exact meta, through
        // ExactChoice, separates one tier's recipe input from another's.
        silicaSandItem = new ItemStack(Material.SAND);
        ItemMeta silicaSandItemMeta = silicaSandItem.getItemMeta();

        assert silicaSandItemMeta != null;
        // The lookup key is lower-cased either way, so "silicaSand" here and "SilicaSand" on the
        // next line both resolve to "silicasand".
        silicaSandItemMeta.setDisplayName(getInstance().misc.translateText(getInstance().settings.itemInfo.get("silicaSand".toLowerCase()).name()));
        lore = getInstance().settings.itemInfo.get("SilicaSand".toLowerCase()).lore();
        silicaSandItemMeta.setLore(getInstance().misc.translateTextList(lore));
        PersistentDataContainer silicaSand = silicaSandItemMeta.getPersistentDataContainer();
        silicaSand.set(new NamespacedKey(getInstance(),"ID"), PersistentDataType.STRING, "silicaSand");
        silicaSand.set(new NamespacedKey(getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        silicaSandItemMeta.addEnchant(Enchantment.LURE,1,true);
        silicaSandItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        silicaSandItem.setItemMeta(silicaSandItemMeta);
        ShapedRecipe silicaSandRecipe = new ShapedRecipe(silicaSandKey,silicaSandItem);
        silicaSandRecipe.shape("DDD", "DDD", "DDD");
        silicaSandRecipe.setIngredient('D',new RecipeChoice.ExactChoice(gypsumSandItem));

        //Condense Black Sand Recipe

        NamespacedKey blackSandKey = new NamespacedKey(getInstance(), "raindropblacksand");
        blackSandItem = new ItemStack(Material.SAND);
        ItemMeta blackSandItemMeta = blackSandItem.getItemMeta();

        assert blackSandItemMeta != null;
        blackSandItemMeta.setDisplayName(getInstance().misc.translateText(getInstance().settings.itemInfo.get("BlackSand".toLowerCase()).name()));
        lore = getInstance().settings.itemInfo.get("BlackSand".toLowerCase()).lore();
        blackSandItemMeta.setLore(getInstance().misc.translateTextList(lore));
        PersistentDataContainer blackSand = blackSandItemMeta.getPersistentDataContainer();
        blackSand.set(new NamespacedKey(getInstance(),"ID"), PersistentDataType.STRING, "blackSand");
        blackSand.set(new NamespacedKey(getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        blackSandItemMeta.addEnchant(Enchantment.LURE,1,true);
        blackSandItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        blackSandItem.setItemMeta(blackSandItemMeta);
        ShapedRecipe blackSandRecipe = new ShapedRecipe(blackSandKey,blackSandItem);
        blackSandRecipe.shape("DDD", "DDD", "DDD");
        blackSandRecipe.setIngredient('D',new RecipeChoice.ExactChoice(silicaSandItem));

        //Condense Garnet Sand Recipe

        NamespacedKey garnetSandKey = new NamespacedKey(getInstance(), "raindropgarnetsand");
        garnetSandItem = new ItemStack(Material.SAND);
        ItemMeta garnetSandItemMeta = garnetSandItem.getItemMeta();

        assert garnetSandItemMeta != null;
        garnetSandItemMeta.setDisplayName(getInstance().misc.translateText(getInstance().settings.itemInfo.get("GarnetSand".toLowerCase()).name()));
        lore = getInstance().settings.itemInfo.get("GarnetSand".toLowerCase()).lore();
        garnetSandItemMeta.setLore(getInstance().misc.translateTextList(lore));
        PersistentDataContainer garnetSand = garnetSandItemMeta.getPersistentDataContainer();
        garnetSand.set(new NamespacedKey(getInstance(),"ID"), PersistentDataType.STRING, "garnetSand");
        garnetSand.set(new NamespacedKey(getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        garnetSandItemMeta.addEnchant(Enchantment.LURE,1,true);
        garnetSandItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        garnetSandItem.setItemMeta(garnetSandItemMeta);
        ShapedRecipe garnetSandRecipe = new ShapedRecipe(garnetSandKey,garnetSandItem);
        garnetSandRecipe.shape("DDD", "DDD", "DDD");
        // Garnet takes black sand, the fourth tier, so one garnet sand stands for 9^5 = 59,049
        // plain sand.
        garnetSandRecipe.setIngredient('D',new RecipeChoice.ExactChoice(blackSandItem));

        //Condense Quartz Sand Recipe

        NamespacedKey quartzSandKey = new NamespacedKey(getInstance(), "raindropquartzsand");
        quartzSandItem = new ItemStack(Material.SAND);
        ItemMeta quartzSandItemMeta = quartzSandItem.getItemMeta();

        assert quartzSandItemMeta != null;
        quartzSandItemMeta.setDisplayName(getInstance().misc.translateText(getInstance().settings.itemInfo.get("QuartzSand".toLowerCase()).name()));
        lore = getInstance().settings.itemInfo.get("QuartzSand".toLowerCase()).lore();
        quartzSandItemMeta.setLore(getInstance().misc.translateTextList(lore));
        PersistentDataContainer quartzSand = quartzSandItemMeta.getPersistentDataContainer();
        quartzSand.set(new NamespacedKey(getInstance(),"ID"), PersistentDataType.STRING, "quartzSand");
        quartzSand.set(new NamespacedKey(getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        quartzSandItemMeta.addEnchant(Enchantment.LURE,1,true);
        quartzSandItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        quartzSandItem.setItemMeta(quartzSandItemMeta);
        ShapedRecipe quartzSandRecipe = new ShapedRecipe(quartzSandKey,quartzSandItem);
        quartzSandRecipe.shape("DDD", "DDD", "DDD");
        quartzSandRecipe.setIngredient('D',new RecipeChoice.ExactChoice(garnetSandItem));

        //Condense Lithic Sand Recipe

        NamespacedKey lithicSandKey = new NamespacedKey(getInstance(), "raindroplithicsand");
        lithicSandItem = new ItemStack(Material.SAND);
        ItemMeta lithicSandItemMeta = lithicSandItem.getItemMeta();

        assert lithicSandItemMeta != null;
        lithicSandItemMeta.setDisplayName(getInstance().misc.translateText(getInstance().settings.itemInfo.get("LithicSand".toLowerCase()).name()));
        lore = getInstance().settings.itemInfo.get("LithicSand".toLowerCase()).lore();
        lithicSandItemMeta.setLore(getInstance().misc.translateTextList(lore));
        PersistentDataContainer lithicSand = lithicSandItemMeta.getPersistentDataContainer();
        lithicSand.set(new NamespacedKey(getInstance(),"ID"), PersistentDataType.STRING, "lithicSand");
        lithicSand.set(new NamespacedKey(getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        lithicSandItemMeta.addEnchant(Enchantment.LURE,1,true);
        lithicSandItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        lithicSandItem.setItemMeta(lithicSandItemMeta);
        ShapedRecipe lithicSandRecipe = new ShapedRecipe(lithicSandKey,lithicSandItem);
        lithicSandRecipe.shape("DDD", "DDD", "DDD");
        // Lithic takes quartz sand, so one lithic sand stands for 9^7 = 4,782,969 plain sand.
        lithicSandRecipe.setIngredient('D',new RecipeChoice.ExactChoice(quartzSandItem));

        //Condense Volcanic Sand Recipe

        NamespacedKey volcanicSandKey = new NamespacedKey(getInstance(), "raindropvolcanicsand");
        volcanicSandItem = new ItemStack(Material.SAND);
        ItemMeta volcanicSandItemMeta = volcanicSandItem.getItemMeta();

        assert volcanicSandItemMeta != null;
        volcanicSandItemMeta.setDisplayName(getInstance().misc.translateText(getInstance().settings.itemInfo.get("VolcanicSand".toLowerCase()).name()));
        lore = getInstance().settings.itemInfo.get("VolcanicSand".toLowerCase()).lore();
        volcanicSandItemMeta.setLore(getInstance().misc.translateTextList(lore));
        PersistentDataContainer volcanicSand = volcanicSandItemMeta.getPersistentDataContainer();
        volcanicSand.set(new NamespacedKey(getInstance(),"ID"), PersistentDataType.STRING, "volcanicSand");
        volcanicSand.set(new NamespacedKey(getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        volcanicSandItemMeta.addEnchant(Enchantment.LURE,1,true);
        volcanicSandItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        volcanicSandItem.setItemMeta(volcanicSandItemMeta);
        ShapedRecipe volcanicSandRecipe = new ShapedRecipe(volcanicSandKey,volcanicSandItem);
        volcanicSandRecipe.shape("DDD", "DDD", "DDD");
        volcanicSandRecipe.setIngredient('D',new RecipeChoice.ExactChoice(lithicSandItem));


        //Condense Giga Sand Recipe

        NamespacedKey gigaSandKey = new NamespacedKey(getInstance(), "raindropgigasand");
        gigaSandItem = new ItemStack(Material.SAND);
        ItemMeta gigaSandItemMeta = gigaSandItem.getItemMeta();

        assert gigaSandItemMeta != null;
        gigaSandItemMeta.setDisplayName(getInstance().misc.translateText(getInstance().settings.itemInfo.get("GigaSand".toLowerCase()).name()));
        lore = getInstance().settings.itemInfo.get("GigaSand".toLowerCase()).lore();
        gigaSandItemMeta.setLore(getInstance().misc.translateTextList(lore));
        PersistentDataContainer gigaSand = gigaSandItemMeta.getPersistentDataContainer();
        gigaSand.set(new NamespacedKey(getInstance(),"ID"), PersistentDataType.STRING, "gigaSand");
        gigaSand.set(new NamespacedKey(getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        gigaSandItemMeta.addEnchant(Enchantment.LURE,1,true);
        gigaSandItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        gigaSandItem.setItemMeta(gigaSandItemMeta);
        ShapedRecipe gigaSandRecipe = new ShapedRecipe(gigaSandKey,gigaSandItem);
        gigaSandRecipe.shape("DDD", "DDD", "DDD");
        // Giga sand is the top tier: it is the output of this recipe but the input of no condense
        // recipe. It appears again only as the ingredient of its own return recipe.
        gigaSandRecipe.setIngredient('D',new RecipeChoice.ExactChoice(volcanicSandItem));

        //Register Condense Sand Recipes

        getInstance().getServer().addRecipe(desertSandRecipe);
        getInstance().getServer().addRecipe(gypsumSandRecipe);
        getInstance().getServer().addRecipe(silicaSandRecipe);
        getInstance().getServer().addRecipe(blackSandRecipe);
        getInstance().getServer().addRecipe(garnetSandRecipe);
        getInstance().getServer().addRecipe(quartzSandRecipe);
        getInstance().getServer().addRecipe(lithicSandRecipe);
        getInstance().getServer().addRecipe(volcanicSandRecipe);
        getInstance().getServer().addRecipe(gigaSandRecipe);

        //Sand Return Recipes

        NamespacedKey desertSandReturnKey = new NamespacedKey(getInstance(), "raindropdesertsandreturn");
        // Splits one desert sand back into nine plain sand. The result is a fresh SAND stack with
        // no meta, so it stacks with ordinary sand.
        ShapelessRecipe desertSandReturnRecipe = new ShapelessRecipe(desertSandReturnKey,new ItemStack(Material.SAND, 9));
        desertSandReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(desertSandItem));

        NamespacedKey gypsumSandReturnKey = new NamespacedKey(getInstance(), "raindropgypsumsandreturn");
        // The tier stack doubles as the return result. Its amount is raised to 9 just before it
        // becomes the result of the recipe for the tier above, so one gypsum sand yields nine
        // desert sand and undoes the 3x3 condense.
        desertSandItem.setAmount(9);
        ShapelessRecipe gypsumSandReturnRecipe = new ShapelessRecipe(gypsumSandReturnKey,desertSandItem);
        // Each return recipe is shapeless with a single exact ingredient, so one tier item in any
        // grid slot matches.
        gypsumSandReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(gypsumSandItem));

        NamespacedKey silicaSandReturnKey = new NamespacedKey(getInstance(), "raindropsilicasandreturn");
        gypsumSandItem.setAmount(9);
        ShapelessRecipe silicaSandReturnRecipe = new ShapelessRecipe(silicaSandReturnKey,gypsumSandItem);
        silicaSandReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(silicaSandItem));

        NamespacedKey blackSandReturnKey = new NamespacedKey(getInstance(), "raindropblacksandreturn");
        silicaSandItem.setAmount(9);
        ShapelessRecipe blackSandReturnRecipe = new ShapelessRecipe(blackSandReturnKey,silicaSandItem);
        blackSandReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(blackSandItem));

        NamespacedKey garnetSandReturnKey = new NamespacedKey(getInstance(), "raindropgarnetsandreturn");
        blackSandItem.setAmount(9);
        ShapelessRecipe garnetSandReturnRecipe = new ShapelessRecipe(garnetSandReturnKey,blackSandItem);
        garnetSandReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(garnetSandItem));

        NamespacedKey quartzSandReturnKey = new NamespacedKey(getInstance(), "raindropquartzsandreturn");
        garnetSandItem.setAmount(9);
        ShapelessRecipe quartzSandReturnRecipe = new ShapelessRecipe(quartzSandReturnKey,garnetSandItem);
        quartzSandReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(quartzSandItem));

        NamespacedKey lithicSandReturnKey = new NamespacedKey(getInstance(), "raindroplithicsandreturn");
        quartzSandItem.setAmount(9);
        ShapelessRecipe lithicSandReturnRecipe = new ShapelessRecipe(lithicSandReturnKey,quartzSandItem);
        lithicSandReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(lithicSandItem));

        NamespacedKey volcanicSandReturnKey = new NamespacedKey(getInstance(), "raindropvolcanicsandreturn");
        lithicSandItem.setAmount(9);
        ShapelessRecipe volcanicSandReturnRecipe = new ShapelessRecipe(volcanicSandReturnKey,lithicSandItem);
        volcanicSandReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(volcanicSandItem));

        NamespacedKey gigaSandReturnKey = new NamespacedKey(getInstance(), "raindropgigasandreturn");
        // Volcanic is the last stack raised to 9. Giga is never a return result, since no tier
        // sits above it, so its amount is never changed.
        volcanicSandItem.setAmount(9);
        ShapelessRecipe gigaSandReturnRecipe = new ShapelessRecipe(gigaSandReturnKey,volcanicSandItem);
        gigaSandReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(gigaSandItem));


        // Return recipes are registered only after all eight result stacks have been set to 9, so
        // each result carries amount 9 when it is added.
        getInstance().getServer().addRecipe(desertSandReturnRecipe);
        getInstance().getServer().addRecipe(gypsumSandReturnRecipe);
        getInstance().getServer().addRecipe(silicaSandReturnRecipe);
        getInstance().getServer().addRecipe(blackSandReturnRecipe);
        getInstance().getServer().addRecipe(garnetSandReturnRecipe);
        getInstance().getServer().addRecipe(quartzSandReturnRecipe);
        getInstance().getServer().addRecipe(lithicSandReturnRecipe);
        getInstance().getServer().addRecipe(volcanicSandReturnRecipe);
        getInstance().getServer().addRecipe(gigaSandReturnRecipe);


        // Puts the eight stacks raised to 9 back to amount 1, so callers reading the public fields
        // get single items. Giga needs no reset because it was never raised.
        desertSandItem.setAmount(1);
        gypsumSandItem.setAmount(1);
        silicaSandItem.setAmount(1);
        blackSandItem.setAmount(1);
        garnetSandItem.setAmount(1);
        quartzSandItem.setAmount(1);
        lithicSandItem.setAmount(1);
        volcanicSandItem.setAmount(1);

    }







}
