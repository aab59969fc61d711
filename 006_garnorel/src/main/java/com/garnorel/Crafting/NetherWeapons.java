/*
 * Registers shaped recipes for a netherite axe and a netherite sword, each result tagged with a
 * string ID under the plugin-namespaced "ID" key. Their handle ingredient comes from slot 1 of the
 * material array of the "CraftNetherWeapons" passive in the plugin settings. The public fields are
 * filled by registerCraftingRecipes and read as null before it runs.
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

  public NamespacedKey netherAxeKey;
  public ItemStack netherAxeItem;
  public ShapedRecipe netherAxeRecipe;

  public NamespacedKey netherSwordKey;
  public ItemStack netherSwordItem;
  public ShapedRecipe netherSwordRecipe;

  private RaindropQuests plugin;

  public NetherWeapons(RaindropQuests plugin) {
    this.plugin = plugin;
  }

  /**
   * Requires a "CraftNetherWeapons" entry whose material array has at least two slots. A shorter
   * array throws while the axe is being built, before either recipe is added.
   */
  public void registerCraftingRecipes() {

    // Nether Axe Recipe
    netherAxeKey = new NamespacedKey(plugin, "rainddropnetheraxe");
    netherAxeItem = new ItemStack(Material.NETHERITE_AXE);
    ItemMeta netherAxeItemMeta = netherAxeItem.getItemMeta();
    PersistentDataContainer netherAxe = netherAxeItemMeta.getPersistentDataContainer();
    netherAxe.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "netherAxe");
    // The meta is a copy, so the ID tag is on the axe only after this write-back. That is why the
    // recipe is created on the next line and not before.
    netherAxeItem.setItemMeta(netherAxeItemMeta);
    netherAxeRecipe = new ShapedRecipe(netherAxeKey, netherAxeItem);
    // Three ingots form a hook in the upper right over two handle items, so one axe takes 5
    // inputs.
    netherAxeRecipe.shape(" NN", " SN", " S ");
    netherAxeRecipe.setIngredient('N', Material.NETHERITE_INGOT);
    netherAxeRecipe.setIngredient('S', plugin.settings.passives.get("CraftNetherWeapons").getNetherMats()[1]);

    netherSwordKey = new NamespacedKey(plugin, "rainddropnethersword");
    netherSwordItem = new ItemStack(Material.NETHERITE_SWORD);
    ItemMeta netherSwordItemMeta = netherSwordItem.getItemMeta();
    PersistentDataContainer netherSword = netherSwordItemMeta.getPersistentDataContainer();
    netherSword.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "netherSword");
    netherSwordItem.setItemMeta(netherSwordItemMeta);
    netherSwordRecipe = new ShapedRecipe(netherSwordKey, netherSwordItem);
    // Two ingots are stacked over one handle item in the middle column, so one sword takes 3
    // inputs.
    netherSwordRecipe.shape(" N ", " N ", " S ");
    netherSwordRecipe.setIngredient('N', Material.NETHERITE_INGOT);
    netherSwordRecipe.setIngredient('S', plugin.settings.passives.get("CraftNetherWeapons").getNetherMats()[1]);

    // Both recipes are added only after both are fully built.
    Bukkit.addRecipe(netherAxeRecipe);
    Bukkit.addRecipe(netherSwordRecipe);
  }
}
