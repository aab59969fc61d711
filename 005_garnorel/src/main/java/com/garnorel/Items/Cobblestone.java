/*
 * Builds nine custom cobblestone tiers and registers crafting recipes that compress nine of one
 * tier into one of the next and break one back into nine. Each tier is a plain COBBLESTONE stack
 * whose name and lore come from the plugin settings, tagged in its persistent data and given a
 * hidden enchantment glint. The nine 3x3 compression recipes form a chain: each recipe's
 * ingredient is the item built just before it, so the tiers must be created in order from weak
 * stone up to giga cobblestone. Once all items exist, the shapeless return recipes reuse the same
 * item fields as results, with their amounts set to nine, and the amounts are reset to one at the
 * end.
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
 * Holds the finished tier items in public fields so other code can read them after
 * registerStoneRecipes has run; until then every field is null.
 */
public class Cobblestone {
    /**
     * Tier items from lowest to highest, each worth nine of the one above it in this list (weak
     * stone is nine plain cobblestone).
     */
    public ItemStack weakStoneItem;
    public ItemStack pettyStoneItem;
    public ItemStack hardStoneItem;
    public ItemStack roofRockItem;
    public ItemStack brimStoneItem;
    public ItemStack megaStoneItem;
    public ItemStack broadStoneItem;
    public ItemStack deadlyStoneItem;
    /**
     * Top tier; it only ever appears as a compression result and as a return ingredient, so its
     * amount is never changed from one.
     */
    public ItemStack gigaCobblestoneItem;
    /**
     * Must run once the plugin instance, its settings.itemInfo entries and its misc translator are
     * ready, since every tier reads from them. Every recipe key is namespaced to the plugin and
     * differs per recipe, so the 18 recipes registered here do not share keys.
     */
    public void registerStoneRecipes(){
        //Base recipe
        ItemStack cobblestone = new ItemStack(Material.COBBLESTONE, 1);

        // Key of the compression recipe that yields a weak stone; the matching return recipe uses
        // a separate key with a "return" suffix.
        NamespacedKey weakStoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropweakstone");
        // The material stays COBBLESTONE for every tier, so tiers differ from plain cobblestone
        // and from each other only by the meta set below.
        weakStoneItem = new ItemStack(Material.COBBLESTONE);
        // The assert only fires when the JVM runs with assertions enabled; otherwise a null meta
        // would surface as a NullPointerException on the next line.
        ItemMeta weakStoneItemMeta = weakStoneItem.getItemMeta(); assert weakStoneItemMeta != null;
        // The settings entry is looked up by the lowercased tier name ("WeakStone" becomes
        // "weakstone"), and its configured name goes through the plugin's text translation before
        // becoming the display name.
        weakStoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("WeakStone".toLowerCase()).name()));
        // The same lore variable is reassigned for each tier below, each time read from that
        // tier's own settings entry.
        List<String> lore = RaindropQuests.getInstance().settings.itemInfo.get("WeakStone".toLowerCase()).lore();
        weakStoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer weakStone = weakStoneItemMeta.getPersistentDataContainer();
        // The "ID" tag holds a separate string for each tier, such as "weakStone", and is stored
        // in the item's persistent data.
        weakStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "weakStone");
        // Every tier carries the same "raindropcustom" value "Condense", so this tag marks an item
        // as part of the chain without saying which tier it is.
        weakStone.set(new NamespacedKey(RaindropQuests.getInstance(),"raindropcustom"), PersistentDataType.STRING, "Condense");
        // A level 1 Lure enchantment makes the stack render with the enchantment glint; the hide
        // flag on the next line keeps it off the tooltip.
        weakStoneItemMeta.addEnchant(Enchantment.LURE, 1, true);
        weakStoneItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        // getItemMeta hands back a separate meta object, so none of the name, lore, tags or
        // enchantment reach the stack until it is written back here.
        weakStoneItem.setItemMeta(weakStoneItemMeta);
        ShapedRecipe weakStoneRecipe = new ShapedRecipe(weakStoneKey, weakStoneItem);
        // All nine slots of a 3x3 grid hold the same ingredient, so a craft consumes exactly nine
        // items of the lower tier.
        weakStoneRecipe.shape("SSS", "SSS", "SSS");
        // ExactChoice matches on the whole stack including meta, so only unmodified cobblestone
        // fits here; the named, tagged tiers, although also COBBLESTONE, do not count as base
        // cobblestone.
        weakStoneRecipe.setIngredient('S', new RecipeChoice.ExactChoice(cobblestone));


        NamespacedKey pettyStoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroppettystone");
        pettyStoneItem = new ItemStack(Material.COBBLESTONE);
        ItemMeta pettyStoneItemMeta = pettyStoneItem.getItemMeta(); assert pettyStoneItemMeta != null;
        pettyStoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("PettyStone".toLowerCase()).name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("PettyStone".toLowerCase()).lore();
        pettyStoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer pettyStone = pettyStoneItemMeta.getPersistentDataContainer();
        pettyStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "pettyStone");
        pettyStone.set(new NamespacedKey(RaindropQuests.getInstance(),"raindropcustom"), PersistentDataType.STRING, "Condense");
        pettyStoneItemMeta.addEnchant(Enchantment.LURE, 1, true);
        pettyStoneItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        pettyStoneItem.setItemMeta(pettyStoneItemMeta);
        ShapedRecipe pettyStoneRecipe = new ShapedRecipe(pettyStoneKey, pettyStoneItem);
        pettyStoneRecipe.shape("SSS", "SSS", "SSS");
        // The ingredient is the finished weak stone item, which is why its meta had to be set
        // above before this recipe was built; a petty stone therefore equals 9 x 9 = 81
        // cobblestone.
        pettyStoneRecipe.setIngredient('S', new RecipeChoice.ExactChoice(weakStoneItem));

        NamespacedKey hardStoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindrophardstone");
        hardStoneItem = new ItemStack(Material.COBBLESTONE);
        ItemMeta hardStoneItemMeta = hardStoneItem.getItemMeta(); assert hardStoneItemMeta != null;
        hardStoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("HardStone".toLowerCase()).name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("HardStone".toLowerCase()).lore();
        hardStoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer hardStone = hardStoneItemMeta.getPersistentDataContainer();
        hardStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "hardStone");
        hardStone.set(new NamespacedKey(RaindropQuests.getInstance(),"raindropcustom"), PersistentDataType.STRING, "Condense");
        hardStoneItemMeta.addEnchant(Enchantment.LURE, 1, true);
        hardStoneItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        hardStoneItem.setItemMeta(hardStoneItemMeta);
        ShapedRecipe hardStoneRecipe = new ShapedRecipe(hardStoneKey, hardStoneItem);
        hardStoneRecipe.shape("SSS", "SSS", "SSS");
        // Third tier: one hard stone takes nine petty stones, or 729 cobblestone.
        hardStoneRecipe.setIngredient('S', new RecipeChoice.ExactChoice(pettyStoneItem));

        NamespacedKey roofRockKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroproofrock");
        roofRockItem = new ItemStack(Material.COBBLESTONE);
        ItemMeta roofRockItemMeta = roofRockItem.getItemMeta(); assert roofRockItemMeta != null;
        roofRockItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("RoofRock".toLowerCase()).name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("RoofRock".toLowerCase()).lore();
        roofRockItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer roofRock = roofRockItemMeta.getPersistentDataContainer();
        roofRock.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "roofRock");
        roofRock.set(new NamespacedKey(RaindropQuests.getInstance(),"raindropcustom"), PersistentDataType.STRING, "Condense");
        roofRockItemMeta.addEnchant(Enchantment.LURE, 1, true);
        roofRockItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        roofRockItem.setItemMeta(roofRockItemMeta);
        ShapedRecipe roofRockRecipe = new ShapedRecipe(roofRockKey, roofRockItem);
        roofRockRecipe.shape("SSS", "SSS", "SSS");
        // Roof rock is built from hard stones, 9^4 = 6,561 cobblestone each.
        roofRockRecipe.setIngredient('S', new RecipeChoice.ExactChoice(hardStoneItem));

        NamespacedKey brimstoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropbrimstone");
        brimStoneItem = new ItemStack(Material.COBBLESTONE);
        ItemMeta brimstoneItemMeta = brimStoneItem.getItemMeta(); assert brimstoneItemMeta != null;
        brimstoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("BrimStone".toLowerCase()).name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("BrimStone".toLowerCase()).lore();
        brimstoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer brimStone = brimstoneItemMeta.getPersistentDataContainer();
        brimStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "brimStone");
        brimStone.set(new NamespacedKey(RaindropQuests.getInstance(),"raindropcustom"), PersistentDataType.STRING, "Condense");
        brimstoneItemMeta.addEnchant(Enchantment.LURE, 1, true);
        brimstoneItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        brimStoneItem.setItemMeta(brimstoneItemMeta);
        ShapedRecipe brimstoneRecipe = new ShapedRecipe(brimstoneKey, brimStoneItem);
        brimstoneRecipe.shape("SSS", "SSS", "SSS");
        // Brimstone takes nine roof rocks, 9^5 = 59,049 cobblestone.
        brimstoneRecipe.setIngredient('S', new RecipeChoice.ExactChoice(roofRockItem));

        NamespacedKey megaStoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropmegastone");
        megaStoneItem = new ItemStack(Material.COBBLESTONE);
        ItemMeta megaStoneItemMeta = megaStoneItem.getItemMeta(); assert megaStoneItemMeta != null;
        megaStoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("MegaStone".toLowerCase()).name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("MegaStone".toLowerCase()).lore();
        megaStoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer megaStone = megaStoneItemMeta.getPersistentDataContainer();
        megaStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "megaStone");
        megaStone.set(new NamespacedKey(RaindropQuests.getInstance(),"raindropcustom"), PersistentDataType.STRING, "Condense");
        megaStoneItemMeta.addEnchant(Enchantment.LURE, 1, true);
        megaStoneItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        megaStoneItem.setItemMeta(megaStoneItemMeta);
        ShapedRecipe megaStoneRecipe = new ShapedRecipe(megaStoneKey, megaStoneItem);
        megaStoneRecipe.shape("SSS", "SSS", "SSS");
        // Mega stone takes nine brimstones, 9^6 = 531,441 cobblestone.
        megaStoneRecipe.setIngredient('S', new RecipeChoice.ExactChoice(brimStoneItem));

        NamespacedKey broadStoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropbroadstone");
        broadStoneItem = new ItemStack(Material.COBBLESTONE);
        ItemMeta broadStoneItemMeta = broadStoneItem.getItemMeta(); assert broadStoneItemMeta != null;
        broadStoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("BroadStone".toLowerCase()).name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("BroadStone".toLowerCase()).lore();
        broadStoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer broadStone = broadStoneItemMeta.getPersistentDataContainer();
        broadStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "broadStone");
        broadStone.set(new NamespacedKey(RaindropQuests.getInstance(),"raindropcustom"), PersistentDataType.STRING, "Condense");
        broadStoneItemMeta.addEnchant(Enchantment.LURE, 1, true);
        broadStoneItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        broadStoneItem.setItemMeta(broadStoneItemMeta);
        ShapedRecipe broadStoneRecipe = new ShapedRecipe(broadStoneKey, broadStoneItem);
        broadStoneRecipe.shape("SSS", "SSS", "SSS");
        // Broad stone takes nine mega stones, 9^7 = 4,782,969 cobblestone.
        broadStoneRecipe.setIngredient('S', new RecipeChoice.ExactChoice(megaStoneItem));

        NamespacedKey deadlyStoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropdeadlystone");
        deadlyStoneItem = new ItemStack(Material.COBBLESTONE);
        ItemMeta deadlyStoneItemMeta = deadlyStoneItem.getItemMeta(); assert deadlyStoneItemMeta != null;
        deadlyStoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("DeadlyStone".toLowerCase()).name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("DeadlyStone".toLowerCase()).lore();
        deadlyStoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer deadlyStone = deadlyStoneItemMeta.getPersistentDataContainer();
        deadlyStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "deadlyStone");
        deadlyStone.set(new NamespacedKey(RaindropQuests.getInstance(),"raindropcustom"), PersistentDataType.STRING, "Condense");
        deadlyStoneItemMeta.addEnchant(Enchantment.LURE, 1, true);
        deadlyStoneItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        deadlyStoneItem.setItemMeta(deadlyStoneItemMeta);
        ShapedRecipe deadlyStoneRecipe = new ShapedRecipe(deadlyStoneKey, deadlyStoneItem);
        deadlyStoneRecipe.shape("SSS", "SSS", "SSS");
        // Deadly stone takes nine broad stones, 9^8 = 43,046,721 cobblestone.
        deadlyStoneRecipe.setIngredient('S', new RecipeChoice.ExactChoice(broadStoneItem));

        NamespacedKey gigaStoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropgigacobblestone");
        gigaCobblestoneItem = new ItemStack(Material.COBBLESTONE);
        ItemMeta gigaStoneItemMeta = gigaCobblestoneItem.getItemMeta(); assert gigaStoneItemMeta != null;
        gigaStoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("GigaCobbleStone".toLowerCase()).name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("GigaCobbleStone".toLowerCase()).lore();
        gigaStoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer gigaStone = gigaStoneItemMeta.getPersistentDataContainer();
        gigaStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "gigaCobblestone");
        gigaStone.set(new NamespacedKey(RaindropQuests.getInstance(),"raindropcustom"), PersistentDataType.STRING, "Condense");
        gigaStoneItemMeta.addEnchant(Enchantment.LURE, 1, true);
        gigaStoneItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        gigaCobblestoneItem.setItemMeta(gigaStoneItemMeta);
        ShapedRecipe gigaStoneRecipe = new ShapedRecipe(gigaStoneKey, gigaCobblestoneItem);
        gigaStoneRecipe.shape("SSS", "SSS", "SSS");
        // The last link: one giga cobblestone holds nine deadly stones, or 9^9 = 387,420,489
        // cobblestone.
        gigaStoneRecipe.setIngredient('S', new RecipeChoice.ExactChoice(deadlyStoneItem));

        // Registration comes only after all nine items and recipes are built, in the same
        // lowest-to-highest order.
        RaindropQuests.getInstance().getServer().addRecipe(weakStoneRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(pettyStoneRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(hardStoneRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(roofRockRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(brimstoneRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(megaStoneRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(broadStoneRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(deadlyStoneRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(gigaStoneRecipe);

        NamespacedKey weakStoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropweakstonereturn");
        // Undoing the first tier needs no tier item as a result: one weak stone crafts back into a
        // fresh stack of nine plain cobblestone.
        ShapelessRecipe weakStoneReturnRecipe = new ShapelessRecipe(weakStoneReturnKey, new ItemStack(Material.COBBLESTONE, 9));
        // A shapeless recipe with one ingredient means a single tier item placed in any grid slot
        // triggers the return craft.
        weakStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(weakStoneItem));

        NamespacedKey pettyStoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroppettystonereturn");
        // The weak stone field is raised to nine before it is passed as this recipe's result, so
        // one petty stone yields nine weak stones; the compression recipes that use weak stone as
        // an ingredient were built earlier at amount one.
        weakStoneItem.setAmount(9);
        ShapelessRecipe pettyStoneReturnRecipe = new ShapelessRecipe(pettyStoneReturnKey, weakStoneItem);
        // The ingredient is the one-item petty stone, whose amount has not been changed yet at
        // this point.
        pettyStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(pettyStoneItem));

        NamespacedKey hardStoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindrophardstonereturn");
        // Each step from here repeats the pattern: the lower tier's field is set to nine and used
        // as the result, while the higher tier, still at amount one, is the ingredient.
        pettyStoneItem.setAmount(9);
        ShapelessRecipe hardStoneReturnRecipe = new ShapelessRecipe(hardStoneReturnKey, pettyStoneItem);
        hardStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(hardStoneItem));

        NamespacedKey roofRockReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroproofrockreturn");
        hardStoneItem.setAmount(9);
        ShapelessRecipe roofRockReturnRecipe = new ShapelessRecipe(roofRockReturnKey, hardStoneItem);
        roofRockReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(roofRockItem));

        NamespacedKey brimstoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropbrimstonereturn");
        roofRockItem.setAmount(9);
        ShapelessRecipe brimstoneReturnRecipe = new ShapelessRecipe(brimstoneReturnKey, roofRockItem);
        brimstoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(brimStoneItem));

        NamespacedKey megaStoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropmegastonereturn");
        brimStoneItem.setAmount(9);
        ShapelessRecipe megaStoneReturnRecipe = new ShapelessRecipe(megaStoneReturnKey, brimStoneItem);
        megaStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(megaStoneItem));

        NamespacedKey broadStoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropbroadstonereturn");
        megaStoneItem.setAmount(9);
        ShapelessRecipe broadStoneReturnRecipe = new ShapelessRecipe(broadStoneReturnKey, megaStoneItem);
        broadStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(broadStoneItem));

        NamespacedKey deadlyStoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropdeadlystonereturn");
        broadStoneItem.setAmount(9);
        ShapelessRecipe deadlyStoneReturnRecipe = new ShapelessRecipe(deadlyStoneReturnKey, broadStoneItem);
        deadlyStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(deadlyStoneItem));

        NamespacedKey gigaStoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropgigacobblestonereturn");
        deadlyStoneItem.setAmount(9);
        ShapelessRecipe gigaStoneReturnRecipe = new ShapelessRecipe(gigaStoneReturnKey, deadlyStoneItem);
        // One giga cobblestone returns nine deadly stones; giga cobblestone never serves as a
        // result here, so it keeps amount one throughout.
        gigaStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(gigaCobblestoneItem));

        // The return recipes are registered in the same tier order as the compression recipes.
        RaindropQuests.getInstance().getServer().addRecipe(weakStoneReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(pettyStoneReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(hardStoneReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(roofRockReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(brimstoneReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(megaStoneReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(broadStoneReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(deadlyStoneReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(gigaStoneReturnRecipe);

        // Puts the eight tier fields that were raised to nine back to amount one, so code reading
        // the public fields afterwards gets single items; giga cobblestone is left out because its
        // amount was never changed.
        weakStoneItem.setAmount(1);
        pettyStoneItem.setAmount(1);
        hardStoneItem.setAmount(1);
        roofRockItem.setAmount(1);
        brimStoneItem.setAmount(1);
        megaStoneItem.setAmount(1);
        broadStoneItem.setAmount(1);
        deadlyStoneItem.setAmount(1);
    }
}
