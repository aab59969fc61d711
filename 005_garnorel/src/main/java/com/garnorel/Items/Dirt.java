/*
 * Defines a nine-tier chain of compressed dirt items and registers the crafting recipes that move
 * between neighbouring tiers. A single call to registerDirtRecipes builds each tier as a DIRT
 * stack with a configured name and lore, a hidden enchantment glint and persistent tags. It then
 * adds a shaped 3x3 recipe that turns nine of the previous tier into one of the new tier, starting
 * from plain dirt. Each recipe's ingredient is an exact match on the previous tier's finished
 * stack, so the tiers are built in ascending order. After the nine compression recipes are added
 * to the server, nine shapeless recipes reverse each step, and the public fields keep the finished
 * stacks for other code to read.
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

import static com.garnorel.RaindropQuests.getInstance;

/**
 * Every step reads settings.itemInfo and misc from the plugin instance returned by getInstance, so
 * both must be set before registerDirtRecipes is called.
 */
public class Dirt {
    /**
     * Tier one, worth 9 plain dirt. Like the other eight fields, it is null until
     * registerDirtRecipes runs and holds a one-item stack once it returns.
     */
    public ItemStack looseDirtItem;
    public ItemStack rockyDirtItem;
    public ItemStack packedDirtItem;
    public ItemStack heavyDirtItem;
    public ItemStack denseDirtItem;
    public ItemStack obsceneDirtItem;
    public ItemStack mightyDirtItem;
    public ItemStack dirtyDirtItem;
    /**
     * Top tier. Each step up multiplies by nine, so one giga dirt is worth 9^9 = 387,420,489 plain
     * dirt (loose 9, rocky 81, packed 729, heavy 6,561, dense 59,049, obscene 531,441, mighty
     * 4,782,969, dirty 43,046,721).
     */
    public ItemStack gigaDirtItem;
    /**
     * Registers 18 recipes: nine compression recipes, then nine return recipes. While the return
     * recipes are built, the amounts of eight of the item fields are changed temporarily, and they
     * are set back to 1 at the end.
     */
    public void registerDirtRecipes() {
        // Ingredient template for tier one. ExactChoice compares item meta as well as type,
        // ignoring amount, so dirt that carries a custom name or tags does not match it.
        ItemStack dirt = new ItemStack(Material.DIRT, 1);
        // Recipe keys are namespaced to the plugin, and each of the 18 keys in this method is
        // distinct.
        NamespacedKey looseDirtKey = new NamespacedKey(getInstance(), "raindroploosedirt");
        looseDirtItem = new ItemStack(Material.DIRT);
        ItemMeta looseDirtItemMeta = looseDirtItem.getItemMeta();
        // Asserts only run with the JVM's -ea flag. Without it, a null meta would instead fail
        // with a NullPointerException at setDisplayName.
        assert looseDirtItemMeta != null;
        // Config entries are looked up by the lowercased tier name, here "loosedirt". If the
        // lookup yields null, calling name() throws a NullPointerException and no recipe from this
        // method is registered.
        looseDirtItemMeta.setDisplayName(getInstance().misc.translateText(getInstance().settings.itemInfo.get("LooseDirt".toLowerCase()).name()));
        List<String> lore = getInstance().settings.itemInfo.get("LooseDirt".toLowerCase()).lore();
        looseDirtItemMeta.setLore(getInstance().misc.translateTextList(lore));
        PersistentDataContainer looseDirt = looseDirtItemMeta.getPersistentDataContainer();
        // All nine tiers share Material.DIRT, so this ID string is what tells the tiers apart in
        // persistent data.
        looseDirt.set(new NamespacedKey(getInstance(), "ID"), PersistentDataType.STRING, "looseDirt");
        // Every tier gets the same "Condense" value under this key, which marks the whole family
        // in a single check.
        looseDirt.set(new NamespacedKey(getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        // The true flag lets the enchantment bypass normal level limits. Together with the hidden
        // flag on the next line, the item shows a glint without a visible enchantment line.
        looseDirtItemMeta.addEnchant(Enchantment.LURE, 1, true);
        looseDirtItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        // getItemMeta hands back a copy, so none of the edits above reach the stack until the meta
        // is written back here.
        looseDirtItem.setItemMeta(looseDirtItemMeta);
        ShapedRecipe looseDirtRecipe = new ShapedRecipe(looseDirtKey, looseDirtItem);
        // All nine slots are filled, so the recipe needs a full 3x3 crafting grid and cannot be
        // made in the 2x2 player inventory grid.
        looseDirtRecipe.shape("DDD", "DDD", "DDD");
        looseDirtRecipe.setIngredient('D', new RecipeChoice.ExactChoice(dirt));
        NamespacedKey rockyDirtKey = new NamespacedKey(getInstance(), "raindroprockydirt");
        rockyDirtItem = new ItemStack(Material.DIRT);
        ItemMeta rockyDirtItemMeta = rockyDirtItem.getItemMeta();
        assert rockyDirtItemMeta != null;
        rockyDirtItemMeta.setDisplayName(getInstance().misc.translateText(getInstance().settings.itemInfo.get("RockyDirt".toLowerCase()).name()));
        lore = getInstance().settings.itemInfo.get("RockyDirt".toLowerCase()).lore();
        rockyDirtItemMeta.setLore(getInstance().misc.translateTextList(lore));
        PersistentDataContainer rockyDirt = rockyDirtItemMeta.getPersistentDataContainer();
        rockyDirt.set(new NamespacedKey(getInstance(), "ID"), PersistentDataType.STRING, "rockyDirt");
        rockyDirt.set(new NamespacedKey(getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        rockyDirtItemMeta.addEnchant(Enchantment.LURE, 1, true);
        rockyDirtItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        rockyDirtItem.setItemMeta(rockyDirtItemMeta);
        ShapedRecipe rockyDirtRecipe = new ShapedRecipe(rockyDirtKey, rockyDirtItem);
        rockyDirtRecipe.shape("DDD", "DDD", "DDD");
        // The ingredient is the finished loose dirt stack, including its tags, name and lore. A
        // stack that differs in meta, such as one renamed in an anvil, does not match.
        rockyDirtRecipe.setIngredient('D', new RecipeChoice.ExactChoice(looseDirtItem));
        NamespacedKey packedDirtKey = new NamespacedKey(getInstance(), "raindroppackeddirt");
        packedDirtItem = new ItemStack(Material.DIRT);
        ItemMeta packedDirtItemMeta = packedDirtItem.getItemMeta();
        assert packedDirtItemMeta != null;
        packedDirtItemMeta.setDisplayName(getInstance().misc.translateText(getInstance().settings.itemInfo.get("PackedDirt".toLowerCase()).name()));
        lore = getInstance().settings.itemInfo.get("PackedDirt".toLowerCase()).lore();
        packedDirtItemMeta.setLore(getInstance().misc.translateTextList(lore));
        PersistentDataContainer packedDirt = packedDirtItemMeta.getPersistentDataContainer();
        packedDirt.set(new NamespacedKey(getInstance(), "ID"), PersistentDataType.STRING, "packedDirt");
        packedDirt.set(new NamespacedKey(getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        packedDirtItemMeta.addEnchant(Enchantment.LURE, 1, true);
        packedDirtItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        packedDirtItem.setItemMeta(packedDirtItemMeta);
        ShapedRecipe packedDirtRecipe = new ShapedRecipe(packedDirtKey, packedDirtItem);
        packedDirtRecipe.shape("DDD", "DDD", "DDD");
        // Each tier follows the same pattern of building its stack and then a 3x3 recipe on the
        // tier below. Every ingredient field must already have its meta applied at the point it is
        // used here.
        packedDirtRecipe.setIngredient('D', new RecipeChoice.ExactChoice(rockyDirtItem));
        NamespacedKey heavyDirtKey = new NamespacedKey(getInstance(), "raindropheavydirt");
        heavyDirtItem = new ItemStack(Material.DIRT);
        ItemMeta heavyDirtItemMeta = heavyDirtItem.getItemMeta();
        assert heavyDirtItemMeta != null;
        heavyDirtItemMeta.setDisplayName(getInstance().misc.translateText(getInstance().settings.itemInfo.get("HeavyDirt".toLowerCase()).name()));
        lore = getInstance().settings.itemInfo.get("HeavyDirt".toLowerCase()).lore();
        heavyDirtItemMeta.setLore(getInstance().misc.translateTextList(lore));
        PersistentDataContainer heavyDirt = heavyDirtItemMeta.getPersistentDataContainer();
        heavyDirt.set(new NamespacedKey(getInstance(), "ID"), PersistentDataType.STRING, "heavyDirt");
        heavyDirt.set(new NamespacedKey(getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        heavyDirtItemMeta.addEnchant(Enchantment.LURE, 1, true);
        heavyDirtItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        heavyDirtItem.setItemMeta(heavyDirtItemMeta);
        ShapedRecipe heavyDirtRecipe = new ShapedRecipe(heavyDirtKey, heavyDirtItem);
        heavyDirtRecipe.shape("DDD", "DDD", "DDD");
        heavyDirtRecipe.setIngredient('D', new RecipeChoice.ExactChoice(packedDirtItem));
        NamespacedKey denseDirtKey = new NamespacedKey(getInstance(), "raindropdensedirt");
        denseDirtItem = new ItemStack(Material.DIRT);
        ItemMeta denseDirtItemMeta = denseDirtItem.getItemMeta();
        assert denseDirtItemMeta != null;
        denseDirtItemMeta.setDisplayName(getInstance().misc.translateText(getInstance().settings.itemInfo.get("DenseDirt".toLowerCase()).name()));
        lore = getInstance().settings.itemInfo.get("DenseDirt".toLowerCase()).lore();
        denseDirtItemMeta.setLore(getInstance().misc.translateTextList(lore));
        PersistentDataContainer denseDirt = denseDirtItemMeta.getPersistentDataContainer();
        denseDirt.set(new NamespacedKey(getInstance(), "ID"), PersistentDataType.STRING, "denseDirt");
        denseDirt.set(new NamespacedKey(getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        denseDirtItemMeta.addEnchant(Enchantment.LURE, 1, true);
        denseDirtItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        denseDirtItem.setItemMeta(denseDirtItemMeta);
        ShapedRecipe denseDirtRecipe = new ShapedRecipe(denseDirtKey, denseDirtItem);
        denseDirtRecipe.shape("DDD", "DDD", "DDD");
        denseDirtRecipe.setIngredient('D', new RecipeChoice.ExactChoice(heavyDirtItem));
        // RaindropQuests.getInstance is the same static method as the statically imported
        // getInstance used elsewhere, so these keys share the plugin's namespace.
        NamespacedKey obsceneDirtKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropobscenedirt");
        obsceneDirtItem = new ItemStack(Material.DIRT);
        ItemMeta obsceneDirtItemMeta = obsceneDirtItem.getItemMeta();
        assert obsceneDirtItemMeta != null;
        obsceneDirtItemMeta.setDisplayName(getInstance().misc.translateText(getInstance().settings.itemInfo.get("ObsceneDirt".toLowerCase()).name()));
        lore = getInstance().settings.itemInfo.get("ObsceneDirt".toLowerCase()).lore();
        obsceneDirtItemMeta.setLore(getInstance().misc.translateTextList(lore));
        PersistentDataContainer obsceneDirt = obsceneDirtItemMeta.getPersistentDataContainer();
        obsceneDirt.set(new NamespacedKey(getInstance(), "ID"), PersistentDataType.STRING, "obsceneDirt");
        obsceneDirt.set(new NamespacedKey(getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        obsceneDirtItemMeta.addEnchant(Enchantment.LURE, 1, true);
        obsceneDirtItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        obsceneDirtItem.setItemMeta(obsceneDirtItemMeta);
        ShapedRecipe obsceneDirtRecipe = new ShapedRecipe(obsceneDirtKey, obsceneDirtItem);
        obsceneDirtRecipe.shape("DDD", "DDD", "DDD");
        obsceneDirtRecipe.setIngredient('D', new RecipeChoice.ExactChoice(denseDirtItem));
        NamespacedKey mightyDirtKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropmightydirt");
        mightyDirtItem = new ItemStack(Material.DIRT);
        ItemMeta mightyDirtItemMeta = mightyDirtItem.getItemMeta();
        assert mightyDirtItemMeta != null;
        mightyDirtItemMeta.setDisplayName(getInstance().misc.translateText(getInstance().settings.itemInfo.get("MightyDirt".toLowerCase()).name()));
        lore = getInstance().settings.itemInfo.get("MightyDirt".toLowerCase()).lore();
        mightyDirtItemMeta.setLore(getInstance().misc.translateTextList(lore));
        PersistentDataContainer mightyDirt = mightyDirtItemMeta.getPersistentDataContainer();
        mightyDirt.set(new NamespacedKey(getInstance(), "ID"), PersistentDataType.STRING, "mightyDirt");
        mightyDirt.set(new NamespacedKey(getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        mightyDirtItemMeta.addEnchant(Enchantment.LURE, 1, true);
        mightyDirtItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        mightyDirtItem.setItemMeta(mightyDirtItemMeta);
        ShapedRecipe mightyDirtRecipe = new ShapedRecipe(mightyDirtKey, mightyDirtItem);
        mightyDirtRecipe.shape("DDD", "DDD", "DDD");
        mightyDirtRecipe.setIngredient('D', new RecipeChoice.ExactChoice(obsceneDirtItem));
        NamespacedKey dirtyDirtKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropdirtydirt");
        dirtyDirtItem = new ItemStack(Material.DIRT);
        ItemMeta dirtyDirtItemMeta = dirtyDirtItem.getItemMeta();
        assert dirtyDirtItemMeta != null;
        dirtyDirtItemMeta.setDisplayName(getInstance().misc.translateText(getInstance().settings.itemInfo.get("DirtyDirt".toLowerCase()).name()));
        lore = getInstance().settings.itemInfo.get("DirtyDirt".toLowerCase()).lore();
        dirtyDirtItemMeta.setLore(getInstance().misc.translateTextList(lore));
        PersistentDataContainer dirtyDirt = dirtyDirtItemMeta.getPersistentDataContainer();
        dirtyDirt.set(new NamespacedKey(getInstance(), "ID"), PersistentDataType.STRING, "dirtyDirt");
        dirtyDirt.set(new NamespacedKey(getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        dirtyDirtItemMeta.addEnchant(Enchantment.LURE, 1, true);
        dirtyDirtItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        dirtyDirtItem.setItemMeta(dirtyDirtItemMeta);
        ShapedRecipe dirtyDirtRecipe = new ShapedRecipe(dirtyDirtKey, dirtyDirtItem);
        dirtyDirtRecipe.shape("DDD", "DDD", "DDD");
        dirtyDirtRecipe.setIngredient('D', new RecipeChoice.ExactChoice(mightyDirtItem));
        NamespacedKey gigaDirtKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropgigadirt");
        gigaDirtItem = new ItemStack(Material.DIRT);
        ItemMeta gigaDirtItemMeta = gigaDirtItem.getItemMeta();
        assert gigaDirtItemMeta != null;
        gigaDirtItemMeta.setDisplayName(getInstance().misc.translateText(getInstance().settings.itemInfo.get("GigaDirt".toLowerCase()).name()));
        lore = getInstance().settings.itemInfo.get("GigaDirt".toLowerCase()).lore();
        gigaDirtItemMeta.setLore(getInstance().misc.translateTextList(lore));
        PersistentDataContainer gigaDirt = gigaDirtItemMeta.getPersistentDataContainer();
        gigaDirt.set(new NamespacedKey(getInstance(), "ID"), PersistentDataType.STRING, "gigaDirt");
        gigaDirt.set(new NamespacedKey(getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        gigaDirtItemMeta.addEnchant(Enchantment.LURE, 1, true);
        gigaDirtItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        gigaDirtItem.setItemMeta(gigaDirtItemMeta);
        ShapedRecipe gigaDirtRecipe = new ShapedRecipe(gigaDirtKey, gigaDirtItem);
        gigaDirtRecipe.shape("DDD", "DDD", "DDD");
        // Gig dirt is the end of the chain, so no recipe in this method takes it as an ingredient
        // for a higher tier.
        gigaDirtRecipe.setIngredient('D', new RecipeChoice.ExactChoice(dirtyDirtItem));
        // The compression recipes are registered while every tier stack still has an amount of 1,
        // before the amounts are changed below.
        getInstance().getServer().addRecipe(looseDirtRecipe);
        getInstance().getServer().addRecipe(rockyDirtRecipe);
        getInstance().getServer().addRecipe(packedDirtRecipe);
        getInstance().getServer().addRecipe(heavyDirtRecipe);
        getInstance().getServer().addRecipe(denseDirtRecipe);
        getInstance().getServer().addRecipe(obsceneDirtRecipe);
        getInstance().getServer().addRecipe(mightyDirtRecipe);
        getInstance().getServer().addRecipe(dirtyDirtRecipe);
        getInstance().getServer().addRecipe(gigaDirtRecipe);
        // Each tier breaks back down into nine items of the tier below
        NamespacedKey looseDirtReturnKey = new NamespacedKey(getInstance(), "raindroploosedirtreturn");
        // The result is untagged plain dirt, which matches the tier-one ingredient template again.
        // Loose dirt therefore cycles 9 to 1 and back to 9 without loss.
        ShapelessRecipe looseDirtReturnRecipe = new ShapelessRecipe(looseDirtReturnKey, new ItemStack(Material.DIRT, 9));
        // The ingredient is taken while looseDirtItem still has an amount of 1, before its amount
        // is raised on the next lines.
        looseDirtReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(looseDirtItem));
        NamespacedKey rockyDirtReturnKey = new NamespacedKey(getInstance(), "raindroprockydirtreturn");
        // The same field stack is set to 9 just before it becomes the return result. The pattern
        // repeats for each tier: the ingredient of the current return recipe is built first, then
        // the tier below is raised to 9 and used as the result.
        looseDirtItem.setAmount(9);
        ShapelessRecipe rockyDirtReturnRecipe = new ShapelessRecipe(rockyDirtReturnKey, looseDirtItem);
        rockyDirtReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(rockyDirtItem));
        NamespacedKey packedDirtReturnKey = new NamespacedKey(getInstance(), "raindroppackeddirtreturn");
        // The rocky dirt ingredient was already taken at the previous return step, while its
        // amount was 1, so raising it now only affects the packed dirt return result.
        rockyDirtItem.setAmount(9);
        ShapelessRecipe packedDirtReturnRecipe = new ShapelessRecipe(packedDirtReturnKey, rockyDirtItem);
        packedDirtReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(packedDirtItem));
        NamespacedKey heavyDirtReturnKey = new NamespacedKey(getInstance(), "raindropheavydirtreturn");
        packedDirtItem.setAmount(9);
        ShapelessRecipe heavyDirtReturnRecipe = new ShapelessRecipe(heavyDirtReturnKey, packedDirtItem);
        heavyDirtReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(heavyDirtItem));
        NamespacedKey denseDirtReturnKey = new NamespacedKey(getInstance(), "raindropdensedirtreturn");
        heavyDirtItem.setAmount(9);
        ShapelessRecipe denseDirtReturnRecipe = new ShapelessRecipe(denseDirtReturnKey, heavyDirtItem);
        denseDirtReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(denseDirtItem));
        NamespacedKey obsceneDirtReturnKey = new NamespacedKey(getInstance(), "raindropobscenedirtreturn");
        denseDirtItem.setAmount(9);
        ShapelessRecipe obsceneDirtReturnRecipe = new ShapelessRecipe(obsceneDirtReturnKey, denseDirtItem);
        obsceneDirtReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(obsceneDirtItem));
        NamespacedKey mightyDirtReturnKey = new NamespacedKey(getInstance(), "raindropmightydirtreturn");
        obsceneDirtItem.setAmount(9);
        ShapelessRecipe mightyDirtReturnRecipe = new ShapelessRecipe(mightyDirtReturnKey, obsceneDirtItem);
        mightyDirtReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(mightyDirtItem));
        NamespacedKey dirtyDirtReturnKey =  new NamespacedKey(getInstance(), "raindropdirtydirtreturn");
        mightyDirtItem.setAmount(9);
        ShapelessRecipe dirtyDirtReturnRecipe = new ShapelessRecipe(dirtyDirtReturnKey, mightyDirtItem);
        dirtyDirtReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(dirtyDirtItem));
        NamespacedKey gigaDirtReturnKey =  new NamespacedKey(getInstance(), "raindropgigadirtreturn");
        dirtyDirtItem.setAmount(9);
        ShapelessRecipe gigaDirtReturnRecipe = new ShapelessRecipe(gigaDirtReturnKey, dirtyDirtItem);
        // gigaDirtItem is only ever an ingredient here, never a result, so its amount is never
        // raised and it needs no reset below.
        gigaDirtReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(gigaDirtItem));
        // The return recipes go in only after every result has been set to 9, so each one yields
        // nine items of the tier below. For example, one dense dirt gives 9 heavy dirt, worth 9 ×
        // 6,561 = 59,049 plain dirt.
        getInstance().getServer().addRecipe(looseDirtReturnRecipe);
        getInstance().getServer().addRecipe(rockyDirtReturnRecipe);
        getInstance().getServer().addRecipe(packedDirtReturnRecipe);
        getInstance().getServer().addRecipe(heavyDirtReturnRecipe);
        getInstance().getServer().addRecipe(denseDirtReturnRecipe);
        getInstance().getServer().addRecipe(obsceneDirtReturnRecipe);
        getInstance().getServer().addRecipe(mightyDirtReturnRecipe);
        getInstance().getServer().addRecipe(dirtyDirtReturnRecipe);
        getInstance().getServer().addRecipe(gigaDirtReturnRecipe);
        // These resets put the eight raised fields back to one-item stacks, so code that reads the
        // public fields after registration gets a single item rather than nine.
        looseDirtItem.setAmount(1);
        rockyDirtItem.setAmount(1);
        packedDirtItem.setAmount(1);
        heavyDirtItem.setAmount(1);
        denseDirtItem.setAmount(1);
        obsceneDirtItem.setAmount(1);
        mightyDirtItem.setAmount(1);
        dirtyDirtItem.setAmount(1);
    }
}
