/*
 * Builds five tiers of condensed stone items from configured item settings and registers two
 * crafting recipes per tier with the server. The first is a 3x3 shaped recipe of one material that
 * yields a single tagged item; the second is a shapeless recipe that turns that exact tagged item
 * back into nine cobblestone. registerStoneRecipes does all of it in one pass and stores each
 * built item in a public field so other code can compare against it. The condensed items are built
 * first, since the return recipes match on them, and the fields stay null until the method has
 * run.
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

public class Stone {

    /**
     * Condensed results, one per tier; each has the configured material and name plus an ID tag
     * and a raindropcustom tag of "Condense".
     */
    public ItemStack weakStoneItem;
    public ItemStack pettyStoneItem;
    public ItemStack hardStoneItem;
    public ItemStack roofRockItem;
    public ItemStack brimstoneItem;
    /**
     * Stacks of nine cobblestone handed out by the return recipes.
     */
    public ItemStack weakStoneReturnItem;
    public ItemStack pettyStoneReturnItem;
    public ItemStack hardStoneReturnItem;
    public ItemStack roofRockReturnItem;
    public ItemStack brimstoneReturnItem;

    /**
     * Each tier repeats the same steps under a different settings key (WeakStone, PettyStone,
     * HardStone, RoofRock, BrimStone): build the result item, tag it, then build a shaped recipe
     * whose nine slots all take that tier's material. Calling the method again rebuilds every item
     * and adds recipes again under the same keys.
     */
    public void registerStoneRecipes(){
        //Condensor Recipes
        //Weak Stone
        NamespacedKey weakStoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropweakstone");
        // Material.valueOf needs the configured string to be an exact Material constant name such
        // as STONE. Any other text throws IllegalArgumentException, which stops this tier and
        // every later one.
        weakStoneItem = new ItemStack(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("WeakStone").material()));
        ItemMeta weakStoneItemMeta = weakStoneItem.getItemMeta();
        // The assert only runs when assertions are enabled; without them, a null meta fails on the
        // next line with a NullPointerException.
        assert weakStoneItemMeta != null;
        // The display name and lore pass through translateText and translateTextList before they
        // are stored, so the configured text is not set as-is.
        weakStoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("WeakStone").name()));
        List<String> lore = RaindropQuests.getInstance().settings.itemInfo.get("WeakStone").lore();
        weakStoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer weakStone = weakStoneItemMeta.getPersistentDataContainer();
        // The ID value tells this item apart from an ordinary block of the same material, and the
        // raindropcustom value marks it as a condensing product.
        weakStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "weakStone");
        weakStone.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        // getItemMeta hands back a copy, so the changes only reach the stack once the meta is
        // written back here. The recipe below takes its result from this finished stack.
        weakStoneItem.setItemMeta(weakStoneItemMeta);

        ShapedRecipe weakStoneRecipe = new ShapedRecipe(weakStoneKey, weakStoneItem);
        // All nine grid slots use the same symbol, so the recipe needs a full 3x3 grid of that one
        // material; nine of the configured block give one tagged item.
        weakStoneRecipe.shape("SSS", "SSS", "SSS");
        // The ingredient is given as a Material, so it matches by material alone, unlike the
        // return recipes, which use ExactChoice.
        weakStoneRecipe.setIngredient('S', Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("WeakStone").material()));

        //Petty Stone
        NamespacedKey pettyStoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroppettystone");
        // Same steps as the first tier, read from the PettyStone settings entry and tagged
        // pettyStone.
        pettyStoneItem = new ItemStack(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("PettyStone").material()));
        ItemMeta pettyStoneItemMeta = pettyStoneItem.getItemMeta();
        assert pettyStoneItemMeta != null;
        pettyStoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("PettyStone").name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("PettyStone").lore();
        pettyStoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer pettyStone = pettyStoneItemMeta.getPersistentDataContainer();
        pettyStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "pettyStone");
        pettyStone.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        pettyStoneItem.setItemMeta(pettyStoneItemMeta);

        ShapedRecipe pettyStoneRecipe = new ShapedRecipe(pettyStoneKey, pettyStoneItem);
        pettyStoneRecipe.shape("SSS", "SSS", "SSS");
        pettyStoneRecipe.setIngredient('S', Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("PettyStone").material()));

        //Hard Stone
        NamespacedKey hardStoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindrophardstone");
        // Third tier, read from the HardStone entry and tagged hardStone.
        hardStoneItem = new ItemStack(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("HardStone").material()));
        ItemMeta hardStoneItemMeta = hardStoneItem.getItemMeta();
        assert hardStoneItemMeta != null;
        hardStoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("HardStone").name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("HardStone").lore();
        hardStoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer hardStone = hardStoneItemMeta.getPersistentDataContainer();
        hardStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "hardStone");
        hardStone.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        hardStoneItem.setItemMeta(hardStoneItemMeta);

        ShapedRecipe hardStoneRecipe = new ShapedRecipe(hardStoneKey, hardStoneItem);
        hardStoneRecipe.shape("SSS", "SSS", "SSS");
        hardStoneRecipe.setIngredient('S', Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("HardStone").material()));

        //Roof Rock
        NamespacedKey roofRockKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroproofrock");
        roofRockItem = new ItemStack(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("RoofRock").material()));
        ItemMeta roofRockItemMeta = roofRockItem.getItemMeta();
        assert roofRockItemMeta != null;
        roofRockItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("RoofRock").name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("RoofRock").lore();
        roofRockItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer roofRock = roofRockItemMeta.getPersistentDataContainer();
        roofRock.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "roofRock");
        roofRock.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        roofRockItem.setItemMeta(roofRockItemMeta);

        ShapedRecipe roofRockRecipe = new ShapedRecipe(roofRockKey, roofRockItem);
        roofRockRecipe.shape("SSS", "SSS", "SSS");
        roofRockRecipe.setIngredient('S', Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("RoofRock").material()));

        //Brimstone
        NamespacedKey brimstoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropbrimstone");
        brimstoneItem = new ItemStack(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("BrimStone").material()));
        ItemMeta brimstoneItemMeta = brimstoneItem.getItemMeta();
        assert brimstoneItemMeta != null;
        brimstoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("BrimStone").name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("BrimStone").lore();
        brimstoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer brimStone = brimstoneItemMeta.getPersistentDataContainer();
        brimStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "brimStone");
        brimStone.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        brimstoneItem.setItemMeta(brimstoneItemMeta);

        ShapedRecipe brimstoneRecipe = new ShapedRecipe(brimstoneKey, brimstoneItem);
        brimstoneRecipe.shape("SSS", "SSS", "SSS");
        brimstoneRecipe.setIngredient('S', Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("BrimStone").material()));

        //Add Recipes
        RaindropQuests.getInstance().getServer().addRecipe(weakStoneRecipe);
        // The recipes are added only after every tier is built, so a Material.valueOf failure in
        // any tier leaves none of the condensing recipes registered.
        RaindropQuests.getInstance().getServer().addRecipe(pettyStoneRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(hardStoneRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(roofRockRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(brimstoneRecipe);

        //Condensor Return Recipes
        //Weak Stone
        NamespacedKey weakStoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropweakstonereturn");
        // Every tier returns the same nine cobblestone, whatever material its condensed item is
        // made of.
        weakStoneReturnItem = new ItemStack(Material.COBBLESTONE, 9);
        // The returned cobblestone are plain, with no display name, lore, ID or raindropcustom
        // tags.
        ShapelessRecipe weakStoneReturnRecipe = new ShapelessRecipe(weakStoneReturnKey, weakStoneReturnItem);
        // The single ingredient is the exact condensed item, so each return recipe matches its
        // own tier alone.
        weakStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(weakStoneItem));

        //Petty Stone
        NamespacedKey pettyStoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroppettystonereturn");
        // ExactChoice is built from pettyStoneItem, so that field must already hold the finished
        // tagged item at this point.
        pettyStoneReturnItem = new ItemStack(Material.COBBLESTONE, 9);
        ShapelessRecipe pettyStoneReturnRecipe = new ShapelessRecipe(pettyStoneReturnKey, pettyStoneReturnItem);
        pettyStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(pettyStoneItem));

        //Hard Stone
        NamespacedKey hardStoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindrophardstonereturn");
        hardStoneReturnItem = new ItemStack(Material.COBBLESTONE, 9);
        ShapelessRecipe hardStoneReturnRecipe = new ShapelessRecipe(hardStoneReturnKey, hardStoneReturnItem);
        hardStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(hardStoneItem));

        //Roof Rock
        NamespacedKey roofRockReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroproofrockreturn");
        roofRockReturnItem = new ItemStack(Material.COBBLESTONE, 9);
        ShapelessRecipe roofRockReturnRecipe = new ShapelessRecipe(roofRockReturnKey, roofRockReturnItem);
        roofRockReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(roofRockItem));

        //Brimstone
        NamespacedKey brimstoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropbrimstonereturn");
        // ExactChoice matches on type and metadata, so a condensed item whose name, lore or tags
        // were changed no longer fits its return recipe.
        brimstoneReturnItem = new ItemStack(Material.COBBLESTONE, 9);
        ShapelessRecipe brimstoneReturnRecipe = new ShapelessRecipe(brimstoneReturnKey, brimstoneReturnItem);
        brimstoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(brimstoneItem));

        //Add Recipes
        RaindropQuests.getInstance().getServer().addRecipe(weakStoneReturnRecipe);
        // Ten recipes are registered in all, each under its own key in this plugin's namespace.
        RaindropQuests.getInstance().getServer().addRecipe(pettyStoneReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(hardStoneReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(roofRockReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(brimstoneReturnRecipe);

    }
}
