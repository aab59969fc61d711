/*
 * Tags a netherite axe and sword with "ID" strings and registers a shaped recipe for each. The
 * recipes use netherite ingots plus the second entry of the "CraftNetherWeapons" material setting
 * as the handle. Each stack's meta is set back before its recipe is made, and both recipes are
 * added to the server together at the end. The item fields are null until that method has run.
 */
package com.garnorel.Crafting;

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

    public ItemStack netherAxeItem;
    public ItemStack netherSwordItem;

    public void registerCraftingRecipes() {
        NamespacedKey netherAxeKey = new NamespacedKey(RaindropQuests.getInstance(), "rainddropnetheraxe");
        netherAxeItem = new ItemStack(Material.NETHERITE_AXE);
        ItemMeta netherAxeItemMeta = netherAxeItem.getItemMeta();
        // The assert runs only with assertions enabled; otherwise a null meta would fail at the
        // next line.
        assert netherAxeItemMeta != null;
        PersistentDataContainer netherAxe = netherAxeItemMeta.getPersistentDataContainer();
        netherAxe.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "netherAxe");
        // Setting the meta back before building the recipe keeps the "netherAxe" tag on the
        // crafted result.
        netherAxeItem.setItemMeta(netherAxeItemMeta);
        ShapedRecipe netherAxeRecipe = new ShapedRecipe(netherAxeKey, netherAxeItem);
        // This takes 3 netherite ingots forming the head on the right and 2 handle pieces down the
        // centre.
        netherAxeRecipe.shape(" NN", " SN", " S ");
        netherAxeRecipe.setIngredient('N', Material.NETHERITE_INGOT);
        // 'S' reads index 1 of netherMats() for the "CraftNetherWeapons" passive, and the sword
        // reads the same entry.
        netherAxeRecipe.setIngredient('S', RaindropQuests.getInstance().settings.passives.get("CraftNetherWeapons").netherMats()[1]);


        NamespacedKey netherSwordKey = new NamespacedKey(RaindropQuests.getInstance(), "rainddropnethersword");
        netherSwordItem = new ItemStack(Material.NETHERITE_SWORD);
        ItemMeta netherSwordItemMeta = netherSwordItem.getItemMeta();
        assert netherSwordItemMeta != null;
        PersistentDataContainer netherSword = netherSwordItemMeta.getPersistentDataContainer();
        netherSword.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "netherSword");
        netherSwordItem.setItemMeta(netherSwordItemMeta);
        ShapedRecipe netherSwordRecipe = new ShapedRecipe(netherSwordKey, netherSwordItem);
        // This takes 2 netherite ingots above 1 handle piece, all in the centre column.
        netherSwordRecipe.shape(" N ", " N ", " S ");
        netherSwordRecipe.setIngredient('N', Material.NETHERITE_INGOT);
        netherSwordRecipe.setIngredient('S', RaindropQuests.getInstance().settings.passives.get("CraftNetherWeapons").netherMats()[1]);

        Bukkit.addRecipe(netherAxeRecipe);
        Bukkit.addRecipe(netherSwordRecipe);

    }
}
