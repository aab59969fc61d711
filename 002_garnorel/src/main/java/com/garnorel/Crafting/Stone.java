/*
 * Registers ten crafting recipes for five stone tiers, each read from its own settings.itemInfo
 * entry. Each tier gets a result item with the configured material, display name, lore and an "ID"
 * tag in its persistent data. A shaped 3x3 recipe turns nine of that material into the tagged
 * item, and a shapeless recipe turns one exact tagged item back into nine cobblestone.
 * registerStoneRecipes is the only place the public item fields are assigned, and it builds and
 * adds the five compressing recipes before the return recipes that reuse the finished items.
 */
package com.garnorel.Crafting;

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
     * The five compressed results, null until registerStoneRecipes runs; the return recipes below
     * use each one as an exact ingredient and copy its meta.
     */
    public ItemStack weakStoneItem;
    public ItemStack pettyStoneItem;
    public ItemStack hardStoneItem;
    public ItemStack roofRockItem;
    public ItemStack brimstoneItem;
    /**
     * The five return results: nine cobblestone each, carrying a copy of the matching compressed
     * item's meta, so the returned stack shows that tier's name, lore and ID tag.
     */
    public ItemStack weakStoneReturnItem;
    public ItemStack pettyStoneReturnItem;
    public ItemStack hardStoneReturnItem;
    public ItemStack roofRockReturnItem;
    public ItemStack brimstoneReturnItem;

    /**
     * Needs the plugin instance and its settings loaded; Material.valueOf throws
     * IllegalArgumentException when a configured material is not an exact enum constant name, so a
     * lower-case "cobblestone" would stop registration at that tier.
     */
    public void registerStoneRecipes() {
        // Keys are namespaced to the plugin, and the ten keys here are all distinct strings, one
        // per recipe.
        NamespacedKey rStone1 = new NamespacedKey(RaindropQuests.getInstance(), "raindropweakstone");
        weakStoneItem = new ItemStack(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("WeakStone").material()));
        ItemMeta weakStoneItemMeta = weakStoneItem.getItemMeta();
        // The assert is checked only when assertions are enabled with -ea; otherwise a null meta
        // fails at the next call with a NullPointerException.
        assert weakStoneItemMeta != null;
        //Sets meta for the item
        weakStoneItemMeta.setDisplayName(RaindropQuests.getInstance().settings.itemInfo.get("WeakStone").name());
        List<String> lore = RaindropQuests.getInstance().settings.itemInfo.get("WeakStone").lore();
        weakStoneItemMeta.setLore(lore);
        PersistentDataContainer weakStone = weakStoneItemMeta.getPersistentDataContainer();
        // The ID value is what separates this item from a plain stack of the same material, and
        // each tier writes a different value.
        weakStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "weakStone");
        // The meta is written back before the recipe is built, since ShapedRecipe keeps its own
        // copy of the result as it is at construction.
        weakStoneItem.setItemMeta(weakStoneItemMeta);
        ShapedRecipe weakStoneRecipe = new ShapedRecipe(rStone1, weakStoneItem);
        // All nine grid slots are 'S', so the recipe needs a full 3x3 grid of the ingredient.
        weakStoneRecipe.shape("SSS", "SSS", "SSS");
        // The ingredient is given by material alone, unlike the exact-item ingredients of the
        // return recipes; with WeakStone's material set to COBBLESTONE, nine cobblestone craft one
        // tagged WeakStone cobblestone.
        weakStoneRecipe.setIngredient('S', Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("WeakStone").material()));

        // The PettyStone, HardStone, RoofRock and BrimStone tiers repeat the same steps with their
        // own settings entry, key and ID value.
        NamespacedKey rStone2 = new NamespacedKey(RaindropQuests.getInstance(), "raindroppettystone");
        pettyStoneItem = new ItemStack(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("PettyStone").material()));
        ItemMeta PettyStoneItemMeta = pettyStoneItem.getItemMeta();
        assert PettyStoneItemMeta != null;
        //Sets meta for the item
        PettyStoneItemMeta.setDisplayName(RaindropQuests.getInstance().settings.itemInfo.get("PettyStone").name());
        lore = RaindropQuests.getInstance().settings.itemInfo.get("PettyStone").lore();
        PettyStoneItemMeta.setLore(lore);
        PersistentDataContainer PettyStone = PettyStoneItemMeta.getPersistentDataContainer();
        PettyStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "pettyStone");
        pettyStoneItem.setItemMeta(PettyStoneItemMeta);
        ShapedRecipe pettyStoneRecipe = new ShapedRecipe(rStone2, pettyStoneItem);
        pettyStoneRecipe.shape("SSS", "SSS", "SSS");
        pettyStoneRecipe.setIngredient('S', Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("PettyStone").material()));

        NamespacedKey rStone3 = new NamespacedKey(RaindropQuests.getInstance(), "raindrophardstone");
        hardStoneItem = new ItemStack(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("HardStone").material()));
        ItemMeta HardStoneItemMeta = hardStoneItem.getItemMeta();
        assert HardStoneItemMeta != null;
        //Sets meta for the item
        HardStoneItemMeta.setDisplayName(RaindropQuests.getInstance().settings.itemInfo.get("HardStone").name());
        lore = RaindropQuests.getInstance().settings.itemInfo.get("HardStone").lore();
        HardStoneItemMeta.setLore(lore);
        PersistentDataContainer HardStone = HardStoneItemMeta.getPersistentDataContainer();
        HardStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "hardStone");
        hardStoneItem.setItemMeta(HardStoneItemMeta);
        ShapedRecipe hardStoneRecipe = new ShapedRecipe(rStone3, hardStoneItem);
        hardStoneRecipe.shape("SSS", "SSS", "SSS");
        hardStoneRecipe.setIngredient('S', Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("HardStone").material()));

        NamespacedKey rStone4 = new NamespacedKey(RaindropQuests.getInstance(), "raindroproofrock");
        roofRockItem = new ItemStack(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("RoofRock").material()));
        ItemMeta RoofRockItemMeta = roofRockItem.getItemMeta();
        assert RoofRockItemMeta != null;
        //Sets meta for the item
        RoofRockItemMeta.setDisplayName(RaindropQuests.getInstance().settings.itemInfo.get("RoofRock").name());
        lore = RaindropQuests.getInstance().settings.itemInfo.get("RoofRock").lore();
        RoofRockItemMeta.setLore(lore);
        PersistentDataContainer RoofRock = RoofRockItemMeta.getPersistentDataContainer();
        RoofRock.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "roofRock");
        roofRockItem.setItemMeta(RoofRockItemMeta);
        ShapedRecipe roofRockRecipe = new ShapedRecipe(rStone4, roofRockItem);
        roofRockRecipe.shape("SSS", "SSS", "SSS");
        roofRockRecipe.setIngredient('S', Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("RoofRock").material()));

        NamespacedKey rStone5 = new NamespacedKey(RaindropQuests.getInstance(), "raindropbrimstone");
        // The settings key here is "BrimStone" with a capital S, while the key name and ID value
        // below use their own spellings.
        brimstoneItem = new ItemStack(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("BrimStone").material()));
        ItemMeta brimstoneItemMeta = brimstoneItem.getItemMeta();
        assert brimstoneItemMeta != null;
        //Sets meta for the item
        brimstoneItemMeta.setDisplayName(RaindropQuests.getInstance().settings.itemInfo.get("BrimStone").name());
        lore = RaindropQuests.getInstance().settings.itemInfo.get("BrimStone").lore();
        brimstoneItemMeta.setLore(lore);
        PersistentDataContainer BrimStone = brimstoneItemMeta.getPersistentDataContainer();
        BrimStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "brimStone");
        brimstoneItem.setItemMeta(brimstoneItemMeta);
        ShapedRecipe brimstoneRecipe = new ShapedRecipe(rStone5, brimstoneItem);
        brimstoneRecipe.shape("SSS", "SSS", "SSS");
        brimstoneRecipe.setIngredient('S', Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("BrimStone").material()));

        // All five compressing recipes are added only after every tier is built, so a bad material
        // name in any tier leaves none of them registered.
        RaindropQuests.getInstance().getServer().addRecipe(weakStoneRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(pettyStoneRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(hardStoneRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(roofRockRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(brimstoneRecipe);

        NamespacedKey rSK21 = new NamespacedKey(RaindropQuests.getInstance(), "raindropweakstonereturn");
        // A count of 9 matches the nine ingredients of the shaped recipe, so one compressed item
        // returns nine items.
        weakStoneReturnItem = new ItemStack(Material.COBBLESTONE, 9);
        // getItemMeta hands back a copy, so this return item takes the weak tier's name, lore and
        // ID tag without sharing a meta object with weakStoneItem.
        weakStoneReturnItem.setItemMeta(weakStoneItem.getItemMeta());
        ShapelessRecipe weakStoneReturnRecipe = new ShapelessRecipe(rSK21, weakStoneReturnItem);
        // The only ingredient is the exact compressed item, so each return recipe matches its own
        // tier alone.
        weakStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(weakStoneItem));

        // The remaining return recipes follow the same pattern, each taking its meta and exact
        // ingredient from the compressed item built above.
        NamespacedKey rSK22 = new NamespacedKey(RaindropQuests.getInstance(), "raindroppettystonereturn");
        pettyStoneReturnItem = new ItemStack(Material.COBBLESTONE, 9);
        pettyStoneReturnItem.setItemMeta(pettyStoneItem.getItemMeta());
        ShapelessRecipe pettyStoneReturnRecipe = new ShapelessRecipe(rSK22, pettyStoneReturnItem);
        pettyStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(pettyStoneItem));

        NamespacedKey rSK23 = new NamespacedKey(RaindropQuests.getInstance(), "raindrophardstonereturn");
        hardStoneReturnItem = new ItemStack(Material.COBBLESTONE, 9);
        hardStoneReturnItem.setItemMeta(hardStoneItem.getItemMeta());
        ShapelessRecipe hardStoneReturnRecipe = new ShapelessRecipe(rSK23, hardStoneReturnItem);
        hardStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(hardStoneItem));

        NamespacedKey rSK24 = new NamespacedKey(RaindropQuests.getInstance(), "raindroproofrockreturn");
        roofRockReturnItem = new ItemStack(Material.COBBLESTONE, 9);
        roofRockReturnItem.setItemMeta(roofRockItem.getItemMeta());
        ShapelessRecipe roofRockReturnRecipe = new ShapelessRecipe(rSK24, roofRockReturnItem);
        roofRockReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(roofRockItem));

        NamespacedKey rSK25 = new NamespacedKey(RaindropQuests.getInstance(), "raindropbrimstonereturn");
        brimstoneReturnItem = new ItemStack(Material.COBBLESTONE, 9);
        brimstoneReturnItem.setItemMeta(brimstoneItem.getItemMeta());
        ShapelessRecipe brimstoneReturnRecipe = new ShapelessRecipe(rSK25, brimstoneReturnItem);
        brimstoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(brimstoneItem));

        // Return recipes are added last, after their ExactChoice ingredients have been taken from
        // the fully built compressed items.
        RaindropQuests.getInstance().getServer().addRecipe(weakStoneReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(pettyStoneReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(hardStoneReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(roofRockReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(brimstoneReturnRecipe);
    }
}
