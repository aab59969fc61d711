/*
 * Builds a netherite axe and sword, tags each with an item ID and the passive name
 * "CraftNetherWeapons", and registers shaped recipes for them. The axe gets two mirrored layouts
 * and the sword one. All three recipes take the second entry of that passive's nether materials
 * alongside netherite ingots. The item fields are set only when registerCraftingRecipes runs.
 */
package com.garnorel.Items;

import com.garnorel.RaindropQuests;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class NetherWeapons {
    /**
     * Both fields are null until registerCraftingRecipes assigns them.
     */
    public ItemStack netherAxeItem;
    public ItemStack netherSwordItem;


    public void registerCraftingRecipes() {
        NamespacedKey netherAxeKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropnetheraxe");
        NamespacedKey netherAxeKey2 = new NamespacedKey(RaindropQuests.getInstance(), "raindropnetheraxe2");
        netherAxeItem = new ItemStack(Material.NETHERITE_AXE);
        ItemMeta netherAxeItemMeta = netherAxeItem.getItemMeta();
        assert netherAxeItemMeta != null;
        PersistentDataContainer netherAxe = netherAxeItemMeta.getPersistentDataContainer();
        netherAxe.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "netherAxe");
        netherAxe.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "CraftNetherWeapons");
        // The meta is applied before the recipes are built so that their result carries the ID and
        // passive tags.
        netherAxeItem.setItemMeta(netherAxeItemMeta);

        // shape the recipe
        ShapedRecipe netherAxeRecipe = new ShapedRecipe(netherAxeKey, netherAxeItem);
        ShapedRecipe netherAxeRecipe2 = new ShapedRecipe(netherAxeKey2, netherAxeItem);
        // The configured material forms the axe blade down the right side, and two netherite
        // ingots form the handle.
        netherAxeRecipe.shape(" SS", " NS", " N ");
        netherAxeRecipe.setIngredient('N', Material.NETHERITE_INGOT);
        // Weapons read index 1 of the netherMats array, while the tool recipes read index 0.
        netherAxeRecipe.setIngredient('S', RaindropQuests.getInstance().settings.passives.get("CraftNetherWeapons").netherMats()[1]);

        // This layout mirrors the first, with the blade on the left, so either orientation crafts
        // the same axe.
        netherAxeRecipe2.shape("SS ", "SN ", " N ");
        netherAxeRecipe2.setIngredient('N', Material.NETHERITE_INGOT);
        netherAxeRecipe2.setIngredient('S', RaindropQuests.getInstance().settings.passives.get("CraftNetherWeapons").netherMats()[1]);

        // netherSword

        NamespacedKey netherSwordKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropnethersword");
        netherSwordItem = new ItemStack(Material.NETHERITE_SWORD);
        ItemMeta netherSwordItemMeta = netherSwordItem.getItemMeta();
        assert netherSwordItemMeta != null;
        PersistentDataContainer netherSword = netherSwordItemMeta.getPersistentDataContainer();
        netherSword.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "netherSword");
        netherSword.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "CraftNetherWeapons");
        netherSwordItem.setItemMeta(netherSwordItemMeta);

        // shape the recipe
        ShapedRecipe netherSwordRecipe = new ShapedRecipe(netherSwordKey, netherSwordItem);
        // The sword reverses the axe's roles: two netherite ingots make the blade and the
        // configured material sits at the bottom as the grip.
        netherSwordRecipe.shape(" N ", " N ", " S ");
        netherSwordRecipe.setIngredient('N', Material.NETHERITE_INGOT);
        netherSwordRecipe.setIngredient('S', RaindropQuests.getInstance().settings.passives.get("CraftNetherWeapons").netherMats()[1]);

        // add the recipes
        Bukkit.addRecipe(netherAxeRecipe);
        Bukkit.addRecipe(netherAxeRecipe2);
        Bukkit.addRecipe(netherSwordRecipe);
    }
}
