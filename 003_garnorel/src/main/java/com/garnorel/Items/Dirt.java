/*
 * Builds five tiers of condensed dirt items from their configured material, name and lore, and
 * registers a 3x3 recipe that crafts each one. It then registers a shapeless recipe that breaks
 * each tier back into nine plain dirt. registerDirtRecipes does all of this in one pass and keeps
 * the created stacks in the public fields, which stay null until it has run. Each tier repeats the
 * same steps with its own configuration key: LooseDirt, RockyDirt, PackedDirt, HeavyDirt and
 * DenseDirt.
 */
package com.garnorel.Items;

import com.garnorel.RaindropQuests;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class Dirt {

    /**
     * Condensed result stacks, one per tier, each carrying a translated name, lore and the ID and
     * raindropcustom tags; the return recipes use these same stacks as their exact ingredients.
     */
    public ItemStack looseDirtItem;
    public ItemStack rockyDirtItem;
    public ItemStack packedDirtItem;
    public ItemStack heavyDirtItem;
    public ItemStack denseDirtItem;
    /**
     * Output stacks of the return recipes, each nine plain DIRT.
     */
    public ItemStack looseDirtReturnItem;
    public ItemStack rockyDirtReturnItem;
    public ItemStack packedDirtReturnItem;
    public ItemStack heavyDirtReturnItem;
    public ItemStack denseDirtReturnItem;


    /**
     * Every step reads the plugin instance and settings.itemInfo, so both must be ready before
     * this is called.
     */
    public void registerDirtRecipes() {

        // Each of the ten recipes gets its own key under the plugin's namespace, and the server
        // uses that key to tell the recipes apart.
        NamespacedKey key = new NamespacedKey(RaindropQuests.getInstance(), "raindroploosedirt");
        // Material.valueOf treats the configured text as an enum constant name and throws
        // IllegalArgumentException when it matches none, so "DIRT" works but "dirt" stops
        // registration at this tier.
        this.looseDirtItem = new ItemStack(Material.valueOf(
            RaindropQuests.getInstance().settings.itemInfo.get("LooseDirt").material()
        ));
        // getItemMeta hands back a copy, so the edits below only reach the stack once they are
        // written back with setItemMeta.
        ItemMeta looseDirtItemMeta = this.looseDirtItem.getItemMeta();
        // The assert is checked only when assertions are enabled; otherwise a null meta would fail
        // with a NullPointerException on the next call.
        assert looseDirtItemMeta != null;
        // The configured name goes through misc.translateText before it becomes the display name;
        // the lore is passed through translateTextList in the same way.
        looseDirtItemMeta.setDisplayName(
            RaindropQuests.getInstance().misc.translateText(
                RaindropQuests.getInstance().settings.itemInfo.get("LooseDirt").name()
            )
        );
        // This lore variable is reused for every later tier and reassigned before each use.
        List<String> lore = RaindropQuests.getInstance().settings.itemInfo.get("LooseDirt").lore();
        looseDirtItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer looseDirt = looseDirtItemMeta.getPersistentDataContainer();
        // The ID value is unique per tier (looseDirt, rockyDirt and so on), so tiers stay
        // distinguishable by their data even if two share a material.
        looseDirt.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING,
            "looseDirt");
        // All five tiers carry the same raindropcustom value, Condense.
        looseDirt.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING,
            "Condense");
        this.looseDirtItem.setItemMeta(looseDirtItemMeta);


        // The recipe is built after setItemMeta, so its result already carries the name, lore and
        // tags.
        ShapedRecipe looseDirtRecipe = new ShapedRecipe(key, this.looseDirtItem);
        looseDirtRecipe.shape("DDD", "DDD", "DDD");
        // The ingredient is the tier's own configured material, given as a Material, so any nine
        // items of that material match whatever their meta. Because the result stack keeps the
        // default amount of one, nine of them craft a single condensed item.
        looseDirtRecipe.setIngredient('D', Material.valueOf(
            RaindropQuests.getInstance().settings.itemInfo.get("LooseDirt").material()
        ));

        // Rockydirt
        NamespacedKey rockyKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroprockydirt");
        // Rocky dirt repeats the loose dirt steps with the RockyDirt configuration, its own key
        // and the ID rockyDirt; packed, heavy and dense dirt below follow the same pattern.
        this.rockyDirtItem = new ItemStack(Material.valueOf(
            RaindropQuests.getInstance().settings.itemInfo.get("RockyDirt").material()
        ));
        ItemMeta rockyDirtItemMeta = this.rockyDirtItem.getItemMeta();
        assert rockyDirtItemMeta != null;
        rockyDirtItemMeta.setDisplayName(
            RaindropQuests.getInstance().misc.translateText(
                RaindropQuests.getInstance().settings.itemInfo.get("RockyDirt").name()
            )
        );
        lore = RaindropQuests.getInstance().settings.itemInfo.get("RockyDirt").lore();
        rockyDirtItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer rockyDirt = rockyDirtItemMeta.getPersistentDataContainer();
        rockyDirt.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING,
            "rockyDirt");
        rockyDirt.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING,
            "Condense");
        this.rockyDirtItem.setItemMeta(rockyDirtItemMeta);


        ShapedRecipe rockyDirtRecipe = new ShapedRecipe(rockyKey, this.rockyDirtItem);
        rockyDirtRecipe.shape("DDD", "DDD", "DDD");
        rockyDirtRecipe.setIngredient('D', Material.valueOf(
            RaindropQuests.getInstance().settings.itemInfo.get("RockyDirt").material()
        ));

        // Packed Dirt
        NamespacedKey packedKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroppackeddirt");
        this.packedDirtItem = new ItemStack(Material.valueOf(
            RaindropQuests.getInstance().settings.itemInfo.get("PackedDirt").material()
        ));
        ItemMeta packedDirtItemMeta = this.packedDirtItem.getItemMeta();
        assert packedDirtItemMeta != null;
        packedDirtItemMeta.setDisplayName(
            RaindropQuests.getInstance().misc.translateText(
                RaindropQuests.getInstance().settings.itemInfo.get("PackedDirt").name()
            )
        );
        lore = RaindropQuests.getInstance().settings.itemInfo.get("PackedDirt").lore();
        packedDirtItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer packedDirt = packedDirtItemMeta.getPersistentDataContainer();
        packedDirt.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING,
            "packedDirt");
        packedDirt.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING,
            "Condense");
        this.packedDirtItem.setItemMeta(packedDirtItemMeta);


        ShapedRecipe packedDirtRecipe = new ShapedRecipe(packedKey, this.packedDirtItem);
        packedDirtRecipe.shape("DDD", "DDD", "DDD");
        packedDirtRecipe.setIngredient('D', Material.valueOf(
            RaindropQuests.getInstance().settings.itemInfo.get("PackedDirt").material()
        ));

        // Heavy Dirt
        NamespacedKey heavyKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropheavydirt");
        this.heavyDirtItem = new ItemStack(Material.valueOf(
            RaindropQuests.getInstance().settings.itemInfo.get("HeavyDirt").material()
        ));
        ItemMeta heavyDirtItemMeta = this.heavyDirtItem.getItemMeta();
        assert heavyDirtItemMeta != null;
        heavyDirtItemMeta.setDisplayName(
            RaindropQuests.getInstance().misc.translateText(
                RaindropQuests.getInstance().settings.itemInfo.get("HeavyDirt").name()
            )
        );
        lore = RaindropQuests.getInstance().settings.itemInfo.get("HeavyDirt").lore();
        heavyDirtItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer heavyDirt = heavyDirtItemMeta.getPersistentDataContainer();
        heavyDirt.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING,
            "heavyDirt");
        heavyDirt.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING,
            "Condense");
        this.heavyDirtItem.setItemMeta(heavyDirtItemMeta);


        ShapedRecipe heavyDirtRecipe = new ShapedRecipe(heavyKey, this.heavyDirtItem);
        heavyDirtRecipe.shape("DDD", "DDD", "DDD");
        heavyDirtRecipe.setIngredient('D', Material.valueOf(
            RaindropQuests.getInstance().settings.itemInfo.get("HeavyDirt").material()
        ));

        // Dense Dirt
        NamespacedKey denseKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropdensedirt");
        // Dense dirt is the last tier, and denseDirtItem must be assigned here before the return
        // recipes below read it.
        this.denseDirtItem = new ItemStack(Material.valueOf(
            RaindropQuests.getInstance().settings.itemInfo.get("DenseDirt").material()
        ));
        ItemMeta denseDirtItemMeta = this.denseDirtItem.getItemMeta();
        assert denseDirtItemMeta != null;
        denseDirtItemMeta.setDisplayName(
            RaindropQuests.getInstance().misc.translateText(
                RaindropQuests.getInstance().settings.itemInfo.get("DenseDirt").name()
            )
        );
        lore = RaindropQuests.getInstance().settings.itemInfo.get("DenseDirt").lore();
        denseDirtItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer denseDirt = denseDirtItemMeta.getPersistentDataContainer();
        denseDirt.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING,
            "denseDirt");
        denseDirt.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING,
            "Condense");
        this.denseDirtItem.setItemMeta(denseDirtItemMeta);


        ShapedRecipe denseDirtRecipe = new ShapedRecipe(denseKey, this.denseDirtItem);
        denseDirtRecipe.shape("DDD", "DDD", "DDD");
        denseDirtRecipe.setIngredient('D', Material.valueOf(
            RaindropQuests.getInstance().settings.itemInfo.get("DenseDirt").material()
        ));

        // The crafting recipes are registered only after all five tiers are built, so an exception
        // in any tier's setup above leaves none of them registered.
        RaindropQuests.getInstance().getServer().addRecipe(looseDirtRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(rockyDirtRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(packedDirtRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(heavyDirtRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(denseDirtRecipe);

        // RETURN RECIPES
        NamespacedKey looseKeyReturn = new NamespacedKey(RaindropQuests.getInstance(), "raindroploosedirtreturn");
        // The returned nine dirt are plain dirt, with no name, lore or tags.
        this.looseDirtReturnItem = new ItemStack(Material.DIRT, 9);
        // Worked example: one loose dirt item placed in any slot crafts nine DIRT, while a plain
        // stack of the configured material does not match, because ExactChoice compares the whole
        // item, meta and tags included.
        ShapelessRecipe looseDirtReturnRecipe = new ShapelessRecipe(looseKeyReturn, this.looseDirtReturnItem);
        // The only ingredient is the exact condensed item of that tier.
        looseDirtReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(this.looseDirtItem));


        // The remaining return recipes each get their own return key and point at their own tier's
        // condensed stack.
        NamespacedKey rockyKeyReturn = new NamespacedKey(RaindropQuests.getInstance(), "raindroprockydirtreturn");
        this.rockyDirtReturnItem = new ItemStack(Material.DIRT, 9);
        ShapelessRecipe rockyDirtReturnRecipe = new ShapelessRecipe(rockyKeyReturn, this.rockyDirtReturnItem);
        rockyDirtReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(this.rockyDirtItem));

        NamespacedKey packedKeyReturn = new NamespacedKey(RaindropQuests.getInstance(), "raindroppackeddirtreturn");
        this.packedDirtReturnItem = new ItemStack(Material.DIRT, 9);
        ShapelessRecipe packedDirtReturnRecipe = new ShapelessRecipe(packedKeyReturn, this.packedDirtReturnItem);
        packedDirtReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(this.packedDirtItem));

        NamespacedKey heavyKeyReturn = new NamespacedKey(RaindropQuests.getInstance(), "raindropheavydirtreturn");
        this.heavyDirtReturnItem = new ItemStack(Material.DIRT, 9);
        ShapelessRecipe heavyDirtReturnRecipe = new ShapelessRecipe(heavyKeyReturn, this.heavyDirtReturnItem);
        heavyDirtReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(this.heavyDirtItem));

        NamespacedKey denseKeyReturn = new NamespacedKey(RaindropQuests.getInstance(), "raindropdensedirtreturn");
        this.denseDirtReturnItem = new ItemStack(Material.DIRT, 9);
        ShapelessRecipe denseDirtReturnRecipe = new ShapelessRecipe(denseKeyReturn, this.denseDirtReturnItem);
        denseDirtReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(this.denseDirtItem));

        // Return recipes are registered last, after every condensed item they take as an
        // ingredient has been created.
        RaindropQuests.getInstance().getServer().addRecipe(looseDirtReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(rockyDirtReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(packedDirtReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(heavyDirtReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(denseDirtReturnRecipe);
    }
}
