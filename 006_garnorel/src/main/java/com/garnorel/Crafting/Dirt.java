/*
 * Defines five named tiers of dirt items and registers crafting recipes for them with the server.
 * registerDirtRecipes first builds each tier item, which is a plain dirt stack whose meta carries
 * a display name, three lore lines and an "ID" string in its persistent data. Alongside each item
 * it builds a shaped recipe that makes the item from a 3x3 grid of dirt. It then registers those
 * five recipes, builds five shapeless return recipes keyed on the exact tier items, and registers
 * those too. The built items stay in public fields so other code can read them after the method
 * has run.
 */
package com.garnorel.Crafting;

import com.garnorel.RaindropQuests;

import java.util.ArrayList;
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

    private RaindropQuests plugin;
    /**
     * Each ...Item field holds one tier's single dirt item, and each ...ReturnItem field holds a
     * nine-item stack with that tier's meta; all of them stay null until registerDirtRecipes runs.
     */
    public ItemStack looseDirtReturnItem;
    public ItemStack looseDirtItem;
    public ItemStack rockyDirtReturnItem;
    public ItemStack rockyDirtItem;
    public ItemStack packedDirtReturnItem;
    public ItemStack packedDirtItem;
    public ItemStack heavyDirtReturnItem;
    public ItemStack heavyDirtItem;
    public ItemStack denseDirtReturnItem;
    public ItemStack denseDirtItem;

    public Dirt (RaindropQuests plugin){
        this.plugin = plugin;
    }

    /**
     * All five tier items and shaped recipes are built before the first addRecipe call, so an
     * exception while building them leaves nothing registered; the return recipes come later
     * because they read those items.
     */
    @SuppressWarnings("deprecation")
    public void registerDirtRecipes() {
        //Dirt 1
        NamespacedKey looseDirtKey = new NamespacedKey(plugin, "raindroploosedirt");
        // A single plain dirt block; the tier is told apart only by the meta set below, not by its
        // material.
        looseDirtItem = new ItemStack(Material.DIRT);
        // getItemMeta hands back a copy, so the edits below only reach the stack through
        // setItemMeta at the end.
        ItemMeta looseDirtItemMeta = looseDirtItem.getItemMeta();
        looseDirtItemMeta.setDisplayName("Loose Dirt");
        List<String> lore = new ArrayList<>();
        lore.add("The weakest of the dirts.");
        lore.add("Most people would say its useless");
        lore.add("but seasoned miners will know better.");
        looseDirtItemMeta.setLore(lore);
        PersistentDataContainer looseDirt = looseDirtItemMeta.getPersistentDataContainer();
        // The "ID" key, namespaced to this plugin, stores a string that identifies the tier apart
        // from the visible name and lore; every tier uses this same key with a different value.
        looseDirt.set( new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "looseDirt");
        looseDirtItem.setItemMeta(looseDirtItemMeta);
        // Built only after setItemMeta, so the recipe's result is the named and tagged item.
        ShapedRecipe looseDirtRecipe = new ShapedRecipe(looseDirtKey, looseDirtItem);
        // Three rows of three "D" cells need a full 3x3 crafting grid, nine dirt in all.
        looseDirtRecipe.shape(new String[]{"DDD", "DDD", "DDD"});
        // 'D' is bound by material alone, so any stack of Material.DIRT fills a cell whatever its
        // meta, unlike the exact-item matching of the return recipes.
        looseDirtRecipe.setIngredient('D', Material.DIRT);

        //Dirt 2
        NamespacedKey rockyDirtKey = new NamespacedKey(plugin, "raindroprockydirt");
        rockyDirtItem = new ItemStack(Material.DIRT);
        ItemMeta rockyDirtItemMeta = looseDirtItem.getItemMeta();
        rockyDirtItemMeta.setDisplayName("Rocky Dirt");
        lore = new ArrayList<>();
        lore.add("Difficult to dig through.");
        lore.add("Upon closer inspection, theres not actually");
        lore.add("that many rocks in here, it is just fairly dense.");
        rockyDirtItemMeta.setLore(lore);
        PersistentDataContainer rockyDirt = rockyDirtItemMeta.getPersistentDataContainer();
        rockyDirt.set( new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "rockyDirt");
        rockyDirtItem.setItemMeta(rockyDirtItemMeta);
        ShapedRecipe rockyDirtRecipe = new ShapedRecipe(rockyDirtKey, rockyDirtItem);
        rockyDirtRecipe.shape(new String[]{"DDD", "DDD", "DDD"});
        rockyDirtRecipe.setIngredient('D', Material.DIRT);

        //Dirt 3
        NamespacedKey packedDirtKey = new NamespacedKey(plugin, "raindroppackeddirt");
        // Tiers three to five repeat the loose-dirt steps, each with its own key, name, lore and
        // ID value.
        packedDirtItem = new ItemStack(Material.DIRT);
        ItemMeta packedDirtItemMeta = packedDirtItem.getItemMeta();
        packedDirtItemMeta.setDisplayName("Packed Dirt");
        lore = new ArrayList<>();
        lore.add("Packed tighter than ever.");
        lore.add("It is only natural that dirt found so deep");
        lore.add("underground would be tougher than even some rocks.");
        packedDirtItemMeta.setLore(lore);
        PersistentDataContainer packedDirt = packedDirtItemMeta.getPersistentDataContainer();
        packedDirt.set( new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "packedDirt");
        packedDirtItem.setItemMeta(packedDirtItemMeta);
        ShapedRecipe packedDirtRecipe = new ShapedRecipe(packedDirtKey, packedDirtItem);
        packedDirtRecipe.shape(new String[]{"DDD", "DDD", "DDD"});
        packedDirtRecipe.setIngredient('D', Material.DIRT);

        //Dirt 4
        NamespacedKey heavyDirtKey = new NamespacedKey(plugin, "raindropheavydirt");
        heavyDirtItem = new ItemStack(Material.DIRT);
        ItemMeta heavyDirtItemMeta = heavyDirtItem.getItemMeta();
        heavyDirtItemMeta.setDisplayName("Heavy Dirt");
        lore = new ArrayList<>();
        lore.add("Filled with heavy minerals.");
        lore.add("The mixture of soil at this level makes it");
        lore.add("more difficult than even to mine the stuff.");
        heavyDirtItemMeta.setLore(lore);
        PersistentDataContainer heavyDirt = heavyDirtItemMeta.getPersistentDataContainer();
        heavyDirt.set( new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "heavyDirt");
        heavyDirtItem.setItemMeta(heavyDirtItemMeta);
        ShapedRecipe heavyDirtRecipe = new ShapedRecipe(heavyDirtKey, heavyDirtItem);
        heavyDirtRecipe.shape(new String[]{"DDD", "DDD", "DDD"});
        heavyDirtRecipe.setIngredient('D', Material.DIRT);

        //Dirt 5
        NamespacedKey denseDirtKey = new NamespacedKey(plugin, "raindropdensedirt");
        denseDirtItem = new ItemStack(Material.DIRT);
        ItemMeta denseDirtItemMeta = denseDirtItem.getItemMeta();
        denseDirtItemMeta.setDisplayName("Dense Dirt");
        lore = new ArrayList<>();
        lore.add("The densest dirt there is.");
        lore.add("Not the toughest material, but most");
        lore.add("definitely the toughest of the dirts.");
        denseDirtItemMeta.setLore(lore);
        PersistentDataContainer denseDirt = denseDirtItemMeta.getPersistentDataContainer();
        denseDirt.set( new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "denseDirt");
        denseDirtItem.setItemMeta(denseDirtItemMeta);
        ShapedRecipe denseDirtRecipe = new ShapedRecipe(denseDirtKey, denseDirtItem);
        denseDirtRecipe.shape(new String[]{"DDD", "DDD", "DDD"});
        denseDirtRecipe.setIngredient('D', Material.DIRT);

        //Add recipes
        plugin.getServer().addRecipe(looseDirtRecipe);
        plugin.getServer().addRecipe(rockyDirtRecipe);
        plugin.getServer().addRecipe(packedDirtRecipe);
        plugin.getServer().addRecipe(heavyDirtRecipe);
        plugin.getServer().addRecipe(denseDirtRecipe);

        //Recipe return materials

        //return 1
        NamespacedKey looseDirtReturnKey = new NamespacedKey(plugin, "raindroploosedirtreturn");
        // Amount 9 equals the nine dirt the shaped recipe consumes, e.g. crafting one loose dirt
        // back gives a stack of 9.
        looseDirtReturnItem = new ItemStack(Material.DIRT, 9);
        // The meta is copied from the tier item, so the returned stack carries that tier's name,
        // lore and ID rather than plain dirt meta.
        looseDirtReturnItem.setItemMeta(looseDirtItem.getItemMeta());
        ShapelessRecipe looseDirtReturnRecipe = new ShapelessRecipe(looseDirtReturnKey, looseDirtReturnItem);
        // The ingredient is the exact tier item, so only that tier's item yields the return.
        looseDirtReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(looseDirtItem));

        //return 2
        NamespacedKey rockyDirtReturnKey = new NamespacedKey(plugin, "raindroprockydirtreturn");
        // Returns 2 to 5 repeat return 1 for their own tier, each with a distinct key ending in
        // "return".
        rockyDirtReturnItem = new ItemStack(Material.DIRT, 9);
        rockyDirtReturnItem.setItemMeta(rockyDirtItem.getItemMeta());
        ShapelessRecipe rockyDirtReturnRecipe = new ShapelessRecipe(rockyDirtReturnKey, rockyDirtReturnItem);
        rockyDirtReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(rockyDirtItem));

        //return 3
        NamespacedKey packedDirtReturnKey = new NamespacedKey(plugin, "raindroppackeddirtreturn");
        packedDirtReturnItem = new ItemStack(Material.DIRT, 9);
        packedDirtReturnItem.setItemMeta(packedDirtItem.getItemMeta());
        ShapelessRecipe packedDirtReturnRecipe = new ShapelessRecipe(packedDirtReturnKey, packedDirtReturnItem);
        packedDirtReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(packedDirtItem));

        //return 4
        NamespacedKey heavyDirtReturnKey = new NamespacedKey(plugin, "raindropheavydirtreturn");
        heavyDirtReturnItem = new ItemStack(Material.DIRT, 9);
        heavyDirtReturnItem.setItemMeta(heavyDirtItem.getItemMeta());
        ShapelessRecipe heavyDirtReturnRecipe = new ShapelessRecipe(heavyDirtReturnKey, heavyDirtReturnItem);
        heavyDirtReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(heavyDirtItem));

        //return 5
        NamespacedKey denseDirtReturnKey = new NamespacedKey(plugin, "raindropdensedirtreturn");
        denseDirtReturnItem = new ItemStack(Material.DIRT, 9);
        denseDirtReturnItem.setItemMeta(denseDirtItem.getItemMeta());
        ShapelessRecipe denseDirtReturnRecipe = new ShapelessRecipe(denseDirtReturnKey, denseDirtReturnItem);
        denseDirtReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(denseDirtItem));

        //Add Shapeless recipes
        plugin.getServer().addRecipe(looseDirtReturnRecipe);
        plugin.getServer().addRecipe(rockyDirtReturnRecipe);
        plugin.getServer().addRecipe(packedDirtReturnRecipe);
        plugin.getServer().addRecipe(heavyDirtReturnRecipe);
        plugin.getServer().addRecipe(denseDirtReturnRecipe);

    }
}
