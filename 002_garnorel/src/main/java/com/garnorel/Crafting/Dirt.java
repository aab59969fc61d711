/*
 * Registers ten recipes for five dirt tiers: Loose, Rocky, Packed, Heavy and Dense. Each tier item
 * takes its material, display name and lore from its itemInfo entry, and it gets an "ID"
 * persistent-data string that names the tier. A shaped recipe crafts it from nine items of that
 * same configured material. A shapeless return recipe then turns one exact tier item back into
 * nine DIRT. The built stacks stay in the public fields for other code to read.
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

public class Dirt {

    /**
     * Tier result stacks, also used as the exact ingredients of the return recipes; all stay null
     * until registerDirtRecipes runs.
     */
    public ItemStack looseDirtItem;
    public ItemStack rockyDirtItem;

    public ItemStack packedDirtItem;

    public ItemStack heavyDirtItem;
    public ItemStack denseDirtItem;

    /**
     * Return results: nine DIRT each, carrying a copy of the matching tier item's meta.
     */
    public ItemStack looseDirtReturnItem;

    public ItemStack rockyDirtReturnItem;

    public ItemStack packedDirtReturnItem;

    public ItemStack heavyDirtReturnItem;

    public ItemStack denseDirtReturnItem;

    /**
     * Build every tier before adding any recipe, because each return recipe needs the finished
     * tier item as its ingredient.
     */
    public void registerDirtRecipes() {
        // Loose Dirt
        NamespacedKey looseDirtKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroploosedirt");
        // Material.valueOf throws IllegalArgumentException when the configured name is not an
        // exact Material constant. No recipe is added until every tier is built, so a bad name in
        // any tier stops all ten from registering.
        looseDirtItem = new ItemStack(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("LooseDirt").material()));
        ItemMeta looseDirtItemMeta = looseDirtItem.getItemMeta();
        assert looseDirtItemMeta != null;
        looseDirtItemMeta.setDisplayName(
                RaindropQuests.getInstance().settings.itemInfo.get("LooseDirt").name());
        // One `lore` variable is reassigned for each tier, and each list is handed to setLore as
        // read from settings.
        List<String> lore = RaindropQuests.getInstance().settings.itemInfo.get("LooseDirt").lore();
        looseDirtItemMeta.setLore(lore);
        PersistentDataContainer looseDirt = looseDirtItemMeta.getPersistentDataContainer();
        // All tiers use the same plugin-namespaced "ID" key, and only the string value tells them
        // apart, here "looseDirt".
        looseDirt.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "looseDirt");
        // The edited meta is a copy and has no effect on the stack until it is written back here.
        looseDirtItem.setItemMeta(looseDirtItemMeta);
        ShapedRecipe looseDirtRecipe = new ShapedRecipe(looseDirtKey, looseDirtItem);
        // Nine 'D' slots fill the whole 3x3 grid, so only a crafting table can make this recipe
        // and the 2x2 inventory grid cannot.
        looseDirtRecipe.shape("DDD", "DDD", "DDD");
        // The ingredient is matched by Material alone, so any stack of the configured material
        // fits, whether it is tagged or not. Example: with material DIRT, nine plain dirt give one
        // Loose Dirt item.
        looseDirtRecipe.setIngredient('D',
                Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("LooseDirt").material()));

        // Rocky Dirt
        NamespacedKey rockyDirtKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroprockydirt");
        // Same steps as the loose tier, using the "RockyDirt" entry and the ID value "rockyDirt".
        rockyDirtItem = new ItemStack(
                Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("RockyDirt").material()));
        ItemMeta rockyDirtItemMeta = rockyDirtItem.getItemMeta();
        assert rockyDirtItemMeta != null;
        rockyDirtItemMeta.setDisplayName(
                RaindropQuests.getInstance().settings.itemInfo.get("RockyDirt").name());
        lore = RaindropQuests.getInstance().settings.itemInfo.get("RockyDirt").lore();
        rockyDirtItemMeta.setLore(lore);
        PersistentDataContainer rockyDirt = rockyDirtItemMeta.getPersistentDataContainer();
        rockyDirt.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "rockyDirt");
        rockyDirtItem.setItemMeta(rockyDirtItemMeta);
        // Its key must differ from those of the other tiers; each recipe key is the tier name with
        // the "raindrop" prefix.
        ShapedRecipe rockyDirtRecipe = new ShapedRecipe(rockyDirtKey, rockyDirtItem);
        rockyDirtRecipe.shape("DDD", "DDD", "DDD");
        rockyDirtRecipe.setIngredient('D',
                Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("RockyDirt").material()));

        // Packed Dirt
        NamespacedKey packedDirtKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroppackeddirt");
        // Same steps, using the "PackedDirt" entry and the ID value "packedDirt".
        packedDirtItem = new ItemStack(
                Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("PackedDirt").material()));
        ItemMeta packedDirtItemMeta = packedDirtItem.getItemMeta();
        assert packedDirtItemMeta != null;
        packedDirtItemMeta.setDisplayName(
                RaindropQuests.getInstance().settings.itemInfo.get("PackedDirt").name());
        lore = RaindropQuests.getInstance().settings.itemInfo.get("PackedDirt").lore();
        packedDirtItemMeta.setLore(lore);
        PersistentDataContainer packedDirt = packedDirtItemMeta.getPersistentDataContainer();
        packedDirt.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "packedDirt");
        packedDirtItem.setItemMeta(packedDirtItemMeta);
        ShapedRecipe packedDirtRecipe = new ShapedRecipe(packedDirtKey, packedDirtItem);
        packedDirtRecipe.shape("DDD", "DDD", "DDD");
        packedDirtRecipe.setIngredient('D',
                Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("PackedDirt").material()));

        // Heavy Dirt
        NamespacedKey heavyDirtKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropheavydirt");
        // Same steps, using the "HeavyDirt" entry and the ID value "heavyDirt".
        heavyDirtItem = new ItemStack(
                Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("HeavyDirt").material()));
        ItemMeta heavyDirtItemMeta = heavyDirtItem.getItemMeta();
        assert heavyDirtItemMeta != null;
        heavyDirtItemMeta.setDisplayName(
                RaindropQuests.getInstance().settings.itemInfo.get("HeavyDirt").name());
        lore = RaindropQuests.getInstance().settings.itemInfo.get("HeavyDirt").lore();
        heavyDirtItemMeta.setLore(lore);
        PersistentDataContainer heavyDirt = heavyDirtItemMeta.getPersistentDataContainer();
        heavyDirt.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "heavyDirt");
        heavyDirtItem.setItemMeta(heavyDirtItemMeta);
        ShapedRecipe heavyDirtRecipe = new ShapedRecipe(heavyDirtKey, heavyDirtItem);
        heavyDirtRecipe.shape("DDD", "DDD", "DDD");
        heavyDirtRecipe.setIngredient('D',
                Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("HeavyDirt").material()));

        // Dense Dirt
        NamespacedKey denseDirtKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropdensedirt");
        // Same steps, using the "DenseDirt" entry and the ID value "denseDirt".
        denseDirtItem = new ItemStack(
                Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("DenseDirt").material()));
        ItemMeta denseDirtItemMeta = denseDirtItem.getItemMeta();
        assert denseDirtItemMeta != null;
        denseDirtItemMeta.setDisplayName(
                RaindropQuests.getInstance().settings.itemInfo.get("DenseDirt").name());
        lore = RaindropQuests.getInstance().settings.itemInfo.get("DenseDirt").lore();
        denseDirtItemMeta.setLore(lore);
        PersistentDataContainer denseDirt = denseDirtItemMeta.getPersistentDataContainer();
        denseDirt.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "denseDirt");
        denseDirtItem.setItemMeta(denseDirtItemMeta);
        ShapedRecipe denseDirtRecipe = new ShapedRecipe(denseDirtKey, denseDirtItem);
        denseDirtRecipe.shape("DDD", "DDD", "DDD");
        // Each tier's ingredient is its own configured material, not the tier below it, so the
        // tiers do not chain unless the settings make them.
        denseDirtRecipe.setIngredient('D',
                Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("DenseDirt").material()));

        // adds recipes to server
        RaindropQuests.getInstance().getServer().addRecipe(looseDirtRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(rockyDirtRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(packedDirtRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(heavyDirtRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(denseDirtRecipe);

        // Return recipes
        // Loose Dirt
        NamespacedKey looseDirtReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroploosedirtreturn");
        // The output is always nine DIRT, whatever material the tier is configured with, so
        // crafting a tier and then returning it gives back nine items.
        looseDirtReturnItem = new ItemStack(Material.DIRT, 9);
        // The tier's meta is copied onto the DIRT, so the returned dirt shows the tier's name and
        // lore and keeps its "ID" tag.
        looseDirtReturnItem.setItemMeta(looseDirtItem.getItemMeta());
        ShapelessRecipe looseDirtReturnRecipe = new ShapelessRecipe(looseDirtReturnKey, looseDirtReturnItem);
        // The ingredient is the exact compressed item of that tier.
        looseDirtReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(looseDirtItem));

        // Rocky Dirt
        NamespacedKey rockyDirtReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroprockydirtreturn");
        rockyDirtReturnItem = new ItemStack(Material.DIRT, 9);
        rockyDirtReturnItem.setItemMeta(rockyDirtItem.getItemMeta());
        ShapelessRecipe rockyDirtReturnRecipe = new ShapelessRecipe(rockyDirtReturnKey, rockyDirtReturnItem);
        // An ExactChoice compares the whole item, meta included, so a plain stack of the tier's
        // material cannot be returned, and neither can one with a changed name or tag.
        rockyDirtReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(rockyDirtItem));

        // Packed Dirt
        NamespacedKey packedDirtReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroppackeddirtreturn");
        packedDirtReturnItem = new ItemStack(Material.DIRT, 9);
        // Same pattern: nine DIRT that copy the packed tier's meta.
        packedDirtReturnItem.setItemMeta(packedDirtItem.getItemMeta());
        ShapelessRecipe packedDirtReturnRecipe = new ShapelessRecipe(packedDirtReturnKey, packedDirtReturnItem);
        packedDirtReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(packedDirtItem));

        // Heavy Dirt
        NamespacedKey heavyDirtReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropheavydirtreturn");
        heavyDirtReturnItem = new ItemStack(Material.DIRT, 9);
        // Same pattern for the heavy tier.
        heavyDirtReturnItem.setItemMeta(heavyDirtItem.getItemMeta());
        ShapelessRecipe heavyDirtReturnRecipe = new ShapelessRecipe(heavyDirtReturnKey, heavyDirtReturnItem);
        heavyDirtReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(heavyDirtItem));

        // Dense Dirt
        NamespacedKey denseDirtReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropdensedirtreturn");
        denseDirtReturnItem = new ItemStack(Material.DIRT, 9);
        // Same pattern for the dense tier.
        denseDirtReturnItem.setItemMeta(denseDirtItem.getItemMeta());
        ShapelessRecipe denseDirtReturnRecipe = new ShapelessRecipe(denseDirtReturnKey, denseDirtReturnItem);
        denseDirtReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(denseDirtItem));

        // adds recipes to server
        RaindropQuests.getInstance().getServer().addRecipe(looseDirtReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(rockyDirtReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(packedDirtReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(heavyDirtReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(denseDirtReturnRecipe);
    }
}
