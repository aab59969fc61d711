/*
 * Creates tagged netherite axe and sword stacks and registers a shaped crafting recipe for each.
 * Both carry an "ID" tag naming the weapon and a "raindropcustom" tag set to CraftNetherWeapons.
 * Both recipes use index 1 of that passive's netherMats setting as the handle material. The public
 * fields stay null until registerCraftingRecipes runs.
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
    public ItemStack netherAxeItem;
    public ItemStack netherSwordItem;

    public void registerCraftingRecipes() {
        // ---------- Netherite Axe ----------
        NamespacedKey nak = new NamespacedKey(RaindropQuests.getInstance(), "rainddropnetheraxe");
        netherAxeItem = new ItemStack(Material.NETHERITE_AXE);
        ItemMeta nAxeMeta = netherAxeItem.getItemMeta();
        assert nAxeMeta != null;
        PersistentDataContainer netherAxe = nAxeMeta.getPersistentDataContainer();
        netherAxe.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "netherAxe");
        netherAxe.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "CraftNetherWeapons");
        // The tagged meta goes back onto the stack before the recipe below is built from it, so
        // the recipe's result carries the tags.
        netherAxeItem.setItemMeta(nAxeMeta);
        ShapedRecipe netherAxeRecipe = new ShapedRecipe(nak, netherAxeItem);
        // Axe: three ingots form an L in the right-hand columns, and two handle pieces run down
        // the middle column.
        netherAxeRecipe.shape(" NN", " SN", " S ");
        netherAxeRecipe.setIngredient('N', Material.NETHERITE_INGOT);
        // Needs CraftNetherWeapons in the passives settings with at least two netherMats entries,
        // because index 1 is read.
        netherAxeRecipe.setIngredient('S', RaindropQuests.getInstance().settings.passives.get("CraftNetherWeapons").netherMats()[1]);

        // ---------- Netherite Sword ----------
        NamespacedKey nsk = new NamespacedKey(RaindropQuests.getInstance(), "rainddropnethersword");
        netherSwordItem = new ItemStack(Material.NETHERITE_SWORD);
        ItemMeta netherSwordMeta = netherSwordItem.getItemMeta();
        assert netherSwordMeta != null;
        PersistentDataContainer netherSword = netherSwordMeta.getPersistentDataContainer();
        netherSword.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "netherSword");
        netherSword.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "CraftNetherWeapons");
        netherSwordItem.setItemMeta(netherSwordMeta);
        ShapedRecipe netherSwordRecipe = new ShapedRecipe(nsk, netherSwordItem);
        // Sword: two ingots stacked in the middle column above one handle piece.
        netherSwordRecipe.shape(" N ", " N ", " S ");
        netherSwordRecipe.setIngredient('N', Material.NETHERITE_INGOT);
        netherSwordRecipe.setIngredient('S', RaindropQuests.getInstance().settings.passives.get("CraftNetherWeapons").netherMats()[1]);

        Bukkit.addRecipe(netherAxeRecipe);
        Bukkit.addRecipe(netherSwordRecipe);
    }

}
