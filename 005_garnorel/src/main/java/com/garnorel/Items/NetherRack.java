/*
 * Builds a nine-tier compression chain of custom netherrack items and registers crafting recipes
 * in both directions. registerNetherRackRecipes creates each tier as a glowing netherrack stack
 * with a configured name, lore and two persistent tags, then stores it in a public field. It pairs
 * each tier with a full 3x3 shaped recipe whose only ingredient is the tier below, and plain
 * netherrack feeds the first tier. After the nine shaped recipes are added to the server,
 * one-ingredient shapeless recipes turn each tier back into nine of the tier below. The tiers must
 * be built in this order because each recipe reads the field assigned just before it.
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
 * Holds no logic of its own besides registerNetherRackRecipes; all state lives in the nine public
 * item fields, which that method assigns.
 */
public class NetherRack {

    /**
     * Fields run from lowest to highest tier, and each is crafted from nine of the field above it.
     * Every field is null until registerNetherRackRecipes runs, and all hold an amount of 1 once
     * it returns.
     */
    public ItemStack antiRackItem;
    public ItemStack lowRackItem;
    public ItemStack lowerRackItem;
    public ItemStack bottomRackItem;
    public ItemStack underRackItem;
    public ItemStack basalRackItem;
    public ItemStack hadesRackItem;
    public ItemStack infernoRackItem;
    /**
     * Top tier, worth 9^9 = 387,420,489 plain netherrack. It is never the result of a return
     * recipe, so its amount is never changed.
     */
    public ItemStack gigaRackItem;


    /**
     * Each call builds new stacks and reassigns all nine fields, then registers eighteen recipes
     * under fixed keys. The config lookups, the shaped-recipe steps and the return-recipe steps
     * all read fields set earlier in this same method.
     */
    public void registerNetherRackRecipes() {
        // Plain single netherrack with no custom meta, used only as the exact-match ingredient of
        // the first tier. The tier items share its material but carry a custom name, so they do
        // not match it.
        ItemStack netherrack = new ItemStack(Material.NETHERRACK, 1);

        // ====== Anti-Rack Recipe ===================================================
        NamespacedKey antiNetherRackKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropantirack");

        // Each tier starts as an ordinary one-count netherrack stack; only the meta applied below
        // sets it apart from vanilla netherrack and from the other tiers.
        antiRackItem = new ItemStack(Material.NETHERRACK);
        ItemMeta antiRackMeta = antiRackItem.getItemMeta();
        // This check runs only when the JVM has assertions enabled.
        assert antiRackMeta != null;
        // The lookup key is lower-cased first, so "AntiRack" here and "antiRack" on the next line
        // read the same "antirack" entry. The configured name goes through translateText before it
        // is set as the display name.
        antiRackMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("AntiRack".toLowerCase()).name()));
        List<String> antiRackLore = RaindropQuests.getInstance().settings.itemInfo.get("antiRack".toLowerCase()).lore();
        antiRackMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(antiRackLore));
        PersistentDataContainer antiRackDataHolder = antiRackMeta.getPersistentDataContainer();
        // The ID string is different for each of the nine tiers, while the raindropcustom tag
        // below holds the same "Condense" value on all of them.
        antiRackDataHolder.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "antiRack");
        antiRackDataHolder.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        // Adds Lure at level 1 with the level restriction ignored, then hides it with
        // HIDE_ENCHANTS. The stack shows the enchantment glint but lists no enchantment.
        antiRackMeta.addEnchant(Enchantment.LURE, 1, true);
        antiRackMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        // The meta is written back before the stack is used as a recipe result or ingredient, so
        // the recipes built below see the name, lore, tags and enchantment.
        antiRackItem.setItemMeta(antiRackMeta);

        // Every key created in this method is distinct, across both the shaped recipes and the
        // return recipes.
        ShapedRecipe antiNetherRackRecipe = new ShapedRecipe(antiNetherRackKey, antiRackItem);
        // All nine slots use the same symbol, so the grid must be full: 9 plain netherrack craft 1
        // anti-rack.
        antiNetherRackRecipe.shape("DDD",
                "DDD",
                "DDD");
        // ExactChoice matches on item type and metadata, so only unmodified netherrack fills these
        // slots.
        antiNetherRackRecipe.setIngredient('D', new RecipeChoice.ExactChoice(netherrack));
        //============================================

        // ====== Low-Rack Recipe =================================================
        NamespacedKey lowNetherRackKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroplowrack");

        // Built the same way as the anti tier, but with its own config entry and the ID "lowRack".
        lowRackItem = new ItemStack(Material.NETHERRACK);
        ItemMeta lowRackMeta = lowRackItem.getItemMeta();
        assert lowRackMeta != null;
        lowRackMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("LowRack".toLowerCase()).name()));
        List<String> lowRackLore = RaindropQuests.getInstance().settings.itemInfo.get("LowRack".toLowerCase()).lore();
        lowRackMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lowRackLore));
        PersistentDataContainer dataContainer_lowRack = lowRackMeta.getPersistentDataContainer();
        dataContainer_lowRack.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "lowRack");
        dataContainer_lowRack.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        lowRackMeta.addEnchant(Enchantment.LURE, 1, true);
        lowRackMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        lowRackItem.setItemMeta(lowRackMeta);


        ShapedRecipe lowNetherRackRecipe = new ShapedRecipe(lowNetherRackKey, lowRackItem);
        lowNetherRackRecipe.shape("DDD",
                "DDD",
                "DDD");
        // The ingredient is the finished antiRackItem, which is why the anti block must run first.
        // One low-rack therefore holds 9 x 9 = 81 netherrack.
        lowNetherRackRecipe.setIngredient('D', new RecipeChoice.ExactChoice(antiRackItem));
        //============================================

        // ====== Lower-Rack Recipe ==================================================
        NamespacedKey lowerNetherRackKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroplowerrack");

        // Third tier, built the same way with the "lowerrack" config entry and the ID "lowerRack".
        lowerRackItem = new ItemStack(Material.NETHERRACK);
        ItemMeta lowerRackMeta = lowerRackItem.getItemMeta();
        assert lowerRackMeta != null;
        lowerRackMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("LowerRack".toLowerCase()).name()));
        List<String> lowerRackLore = RaindropQuests.getInstance().settings.itemInfo.get("LowerRack".toLowerCase()).lore();
        lowerRackMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lowerRackLore));
        PersistentDataContainer dataContainerLOWER = lowerRackMeta.getPersistentDataContainer();
        dataContainerLOWER.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "lowerRack");
        dataContainerLOWER.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        lowerRackMeta.addEnchant(Enchantment.LURE, 1, true);
        lowerRackMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        lowerRackItem.setItemMeta(lowerRackMeta);

        ShapedRecipe lowerNetherRackRecipe = new ShapedRecipe(lowerNetherRackKey, lowerRackItem);
        lowerNetherRackRecipe.shape("DDD",
                "DDD",
                "DDD");

        // Consumes nine low-racks, so one lower-rack holds 9^3 = 729 netherrack.
        lowerNetherRackRecipe.setIngredient('D', new RecipeChoice.ExactChoice(lowRackItem));
        //============================================

        // ====== Bottom-Rack Recipe ==================================================
        NamespacedKey bottomNetherRackKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropbottomrack");

        bottomRackItem = new ItemStack(Material.NETHERRACK);
        ItemMeta bottomRackMeta = bottomRackItem.getItemMeta();
        assert bottomRackMeta != null;
        bottomRackMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("BottomRack".toLowerCase()).name()));
        List<String> bottomRackLore = RaindropQuests.getInstance().settings.itemInfo.get("BottomRack".toLowerCase()).lore();
        bottomRackMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(bottomRackLore));
        PersistentDataContainer dataContainerBOTTOM = bottomRackMeta.getPersistentDataContainer();
        dataContainerBOTTOM.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "bottomRack");
        dataContainerBOTTOM.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        bottomRackMeta.addEnchant(Enchantment.LURE, 1, true);
        bottomRackMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        bottomRackItem.setItemMeta(bottomRackMeta);

        ShapedRecipe bottomNetherRackRecipe = new ShapedRecipe(bottomNetherRackKey, bottomRackItem);
        bottomNetherRackRecipe.shape("DDD",
                "DDD",
                "DDD");

        // Consumes nine lower-racks, so one bottom-rack holds 9^4 = 6,561 netherrack.
        bottomNetherRackRecipe.setIngredient('D', new RecipeChoice.ExactChoice(lowerRackItem));
        //============================================

        // ====== Under-Rack Recipe ==================================================
        NamespacedKey underNetherRackKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropunderrack");

        underRackItem = new ItemStack(Material.NETHERRACK);
        ItemMeta underRackMeta = underRackItem.getItemMeta();
        assert underRackMeta != null;
        underRackMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("UnderRack".toLowerCase()).name()));
        List<String> underRackLore = RaindropQuests.getInstance().settings.itemInfo.get("UnderRack".toLowerCase()).lore();
        underRackMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(underRackLore));
        PersistentDataContainer dataContainerUnder = underRackMeta.getPersistentDataContainer();
        dataContainerUnder.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "underRack");
        dataContainerUnder.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        underRackMeta.addEnchant(Enchantment.LURE, 1, true);
        underRackMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        underRackItem.setItemMeta(underRackMeta);

        ShapedRecipe underNetherRackRecipe = new ShapedRecipe(underNetherRackKey, underRackItem);
        underNetherRackRecipe.shape("DDD",
                "DDD",
                "DDD");

        // Consumes nine bottom-racks, so one under-rack holds 9^5 = 59,049 netherrack.
        underNetherRackRecipe.setIngredient('D', new RecipeChoice.ExactChoice(bottomRackItem));
        //============================================

        // ==== Basal-Rack Recipe ===========================================
        NamespacedKey basalNetherRackKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropbasalrack");

        basalRackItem = new ItemStack(Material.NETHERRACK);
        ItemMeta basalRackMeta = basalRackItem.getItemMeta();
        assert basalRackMeta != null;
        basalRackMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("BasalRack".toLowerCase()).name()));
        List<String> basalRackLore = RaindropQuests.getInstance().settings.itemInfo.get("BasalRack".toLowerCase()).lore();
        basalRackMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(basalRackLore));
        PersistentDataContainer dataContainerBasal = basalRackMeta.getPersistentDataContainer();
        dataContainerBasal.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "basalRack");
        dataContainerBasal.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        basalRackMeta.addEnchant(Enchantment.LURE, 1, true);
        basalRackMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        basalRackItem.setItemMeta(basalRackMeta);

        ShapedRecipe basalNetherRackRecipe = new ShapedRecipe(basalNetherRackKey, basalRackItem);
        basalNetherRackRecipe.shape("DDD",
                "DDD",
                "DDD");

        // Consumes nine under-racks, so one basal-rack holds 9^6 = 531,441 netherrack.
        basalNetherRackRecipe.setIngredient('D', new RecipeChoice.ExactChoice(underRackItem));
        //============================================

        // ====== Hades-Rack Recipe ==================================================
        NamespacedKey hadesNetherRackKey = new NamespacedKey(RaindropQuests.getInstance(), "raindrophadesrack");

        hadesRackItem = new ItemStack(Material.NETHERRACK);
        ItemMeta hadesRackMeta = hadesRackItem.getItemMeta();
        assert hadesRackMeta != null;
        hadesRackMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("HadesRack".toLowerCase()).name()));
        List<String> hadesRackLore = RaindropQuests.getInstance().settings.itemInfo.get("HadesRack".toLowerCase()).lore();
        hadesRackMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(hadesRackLore));
        PersistentDataContainer dataContainerHades = hadesRackMeta.getPersistentDataContainer();
        dataContainerHades.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "hadesRack");
        dataContainerHades.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        hadesRackMeta.addEnchant(Enchantment.LURE, 1, true);
        hadesRackMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        hadesRackItem.setItemMeta(hadesRackMeta);

        ShapedRecipe hadesNetherRackRecipe = new ShapedRecipe(hadesNetherRackKey, hadesRackItem);
        hadesNetherRackRecipe.shape("DDD",
                "DDD",
                "DDD");

        // Consumes nine basal-racks, so one hades-rack holds 9^7 = 4,782,969 netherrack.
        hadesNetherRackRecipe.setIngredient('D', new RecipeChoice.ExactChoice(basalRackItem));
        //============================================

        // ====== Inferno-Rack Recipe ================================================
        NamespacedKey infernoNetherRackKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropinfernorack");

        infernoRackItem = new ItemStack(Material.NETHERRACK);
        ItemMeta infernoRackMeta = infernoRackItem.getItemMeta();
        assert infernoRackMeta != null;
        infernoRackMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("InfernoRack".toLowerCase()).name()));
        List<String> infernoRackLore = RaindropQuests.getInstance().settings.itemInfo.get("InfernoRack".toLowerCase()).lore();
        infernoRackMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(infernoRackLore));
        PersistentDataContainer dataContainerInferno = infernoRackMeta.getPersistentDataContainer();
        dataContainerInferno.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "infernoRack");
        dataContainerInferno.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        infernoRackMeta.addEnchant(Enchantment.LURE, 1, true);
        infernoRackMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        infernoRackItem.setItemMeta(infernoRackMeta);

        ShapedRecipe infernoNetherRackRecipe = new ShapedRecipe(infernoNetherRackKey, infernoRackItem);
        infernoNetherRackRecipe.shape("DDD",
                "DDD",
                "DDD");

        // Consumes nine hades-racks, so one inferno-rack holds 9^8 = 43,046,721 netherrack.
        infernoNetherRackRecipe.setIngredient('D', new RecipeChoice.ExactChoice(hadesRackItem));
        //============================================

        // ====== GigaRack Recipe ==================================================
        NamespacedKey gigaNetherRackKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropgigarack");

        gigaRackItem = new ItemStack(Material.NETHERRACK);
        ItemMeta gigaRackMeta = gigaRackItem.getItemMeta();
        assert gigaRackMeta != null;
        gigaRackMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("GigaRack".toLowerCase()).name()));
        List<String> gigaRackLore = RaindropQuests.getInstance().settings.itemInfo.get("GigaRack".toLowerCase()).lore();
        gigaRackMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(gigaRackLore));
        PersistentDataContainer dataContainerGiga = gigaRackMeta.getPersistentDataContainer();
        dataContainerGiga.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "gigaRack");
        dataContainerGiga.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        gigaRackMeta.addEnchant(Enchantment.LURE, 1, true);
        gigaRackMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        gigaRackItem.setItemMeta(gigaRackMeta);

        ShapedRecipe gigaNetherRackRecipe = new ShapedRecipe(gigaNetherRackKey, gigaRackItem);
        gigaNetherRackRecipe.shape("DDD",
                "DDD",
                "DDD");

        // Consumes nine inferno-racks, so one giga-rack holds 9^9 = 387,420,489 netherrack.
        gigaNetherRackRecipe.setIngredient('D', new RecipeChoice.ExactChoice(infernoRackItem));
        //============================================

        RaindropQuests.getInstance().getServer().addRecipe(antiNetherRackRecipe);
        // The order in which these are added does not change any recipe's ingredient, since each
        // ingredient was fixed when its recipe object was built above.
        RaindropQuests.getInstance().getServer().addRecipe(lowNetherRackRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(lowerNetherRackRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(bottomNetherRackRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(underNetherRackRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(basalNetherRackRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(hadesNetherRackRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(infernoNetherRackRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(gigaNetherRackRecipe);


        //Netherrack Return Recipes
        // ====== Anti-Rack Return Recipe ===================================================
        NamespacedKey antiNetherRackReturnRecipeKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropantirackreturn");
        // Reverses the first shaped recipe: the result is a fresh stack of 9 plain netherrack.
        ShapelessRecipe antiNetherRackReturnRecipe = new ShapelessRecipe(antiNetherRackReturnRecipeKey, new ItemStack(Material.NETHERRACK, 9));
        // Takes a single ingredient, so one anti-rack placed in any grid slot is enough.
        // antiRackItem still has amount 1 at this point.
        antiNetherRackReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(antiRackItem));
        //============================================

        NamespacedKey lowNetherRackReturnRecipeKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroplowrackreturn");
        // The antiRackItem field is raised to 9 just before it becomes this recipe's result, so
        // one low-rack returns nine anti-racks. This happens only after the anti-rack return
        // recipe above has taken its ingredient from the field, and the end of the method sets the
        // amount back to 1.
        antiRackItem.setAmount(9);
        ShapelessRecipe lowNetherRackReturnRecipe = new ShapelessRecipe(lowNetherRackReturnRecipeKey, antiRackItem);
        // lowRackItem is still at amount 1 here; its amount is raised only in the next block,
        // where it becomes a result.
        lowNetherRackReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(lowRackItem));
        //============================================

        NamespacedKey lowerNetherRackReturnRecipeKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroplowerrackreturn");
        // Same step one tier up: one lower-rack gives back nine low-racks.
        lowRackItem.setAmount(9);
        ShapelessRecipe lowerNetherRackReturnRecipe = new ShapelessRecipe(lowerNetherRackReturnRecipeKey, lowRackItem);
        lowerNetherRackReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(lowerRackItem));
        //============================================

        NamespacedKey bottomNetherRackReturnRecipeKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropbottomrackreturn");
        // One bottom-rack gives back nine lower-racks.
        lowerRackItem.setAmount(9);
        ShapelessRecipe bottomNetherRackReturnRecipe = new ShapelessRecipe(bottomNetherRackReturnRecipeKey, lowerRackItem);
        bottomNetherRackReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(bottomRackItem));
        //============================================

        NamespacedKey underNetherRackReturnRecipeKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropunderrackreturn");
        // One under-rack gives back nine bottom-racks.
        bottomRackItem.setAmount(9);
        ShapelessRecipe underNetherRackReturnRecipe = new ShapelessRecipe(underNetherRackReturnRecipeKey, bottomRackItem);
        underNetherRackReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(underRackItem));
        //============================================

        NamespacedKey basalNetherRackReturnRecipeKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropbasalrackreturn");
        // One basal-rack gives back nine under-racks.
        underRackItem.setAmount(9);
        ShapelessRecipe basalNetherRackReturnRecipe = new ShapelessRecipe(basalNetherRackReturnRecipeKey, underRackItem);
        basalNetherRackReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(basalRackItem));
        //============================================

        NamespacedKey hadesNetherRackReturnRecipeKey = new NamespacedKey(RaindropQuests.getInstance(), "raindrophadesrackreturn");
        // One hades-rack gives back nine basal-racks.
        basalRackItem.setAmount(9);
        ShapelessRecipe hadesNetherRackReturnRecipe = new ShapelessRecipe(hadesNetherRackReturnRecipeKey, basalRackItem);
        hadesNetherRackReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(hadesRackItem));
        //============================================

        NamespacedKey infernoNetherRackReturnRecipeKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropinfernorackreturn");
        // One inferno-rack gives back nine hades-racks.
        hadesRackItem.setAmount(9);
        ShapelessRecipe infernoNetherRackReturnRecipe = new ShapelessRecipe(infernoNetherRackReturnRecipeKey, hadesRackItem);
        infernoNetherRackReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(infernoRackItem));
        //============================================

        NamespacedKey gigaNetherRackReturnRecipeKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropgigarackreturn");
        // One giga-rack gives back nine inferno-racks; this is the last field raised to 9.
        infernoRackItem.setAmount(9);
        ShapelessRecipe gigaNetherRackReturnRecipe = new ShapelessRecipe(gigaNetherRackReturnRecipeKey, infernoRackItem);
        // gigaRackItem appears here only as an ingredient. No recipe yields giga-racks in a batch,
        // so its amount stays at 1.
        gigaNetherRackReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(gigaRackItem));
        //============================================

        RaindropQuests.getInstance().getServer().addRecipe(antiNetherRackReturnRecipe);
        // These are registered only after all eight result amounts have been set to 9 and every
        // return recipe has been built.
        RaindropQuests.getInstance().getServer().addRecipe(lowNetherRackReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(lowerNetherRackReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(bottomNetherRackReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(underNetherRackReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(basalNetherRackReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(hadesNetherRackReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(infernoNetherRackReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(gigaNetherRackReturnRecipe);

        // Puts the eight fields raised to 9 back to a single item, so after the method each public
        // field holds one item. gigaRackItem needs no reset because its amount was never changed.
        antiRackItem.setAmount(1);
        lowRackItem.setAmount(1);
        lowerRackItem.setAmount(1);
        bottomRackItem.setAmount(1);
        underRackItem.setAmount(1);
        basalRackItem.setAmount(1);
        hadesRackItem.setAmount(1);
        infernoRackItem.setAmount(1);
    }
}
