/*
 * Registers three shaped crafting recipes that yield a netherite pickaxe, shovel and hoe, each
 * carrying a string ID tag under the plugin-namespaced "ID" key. The head is always netherite
 * ingots, while the handle ingredient 'S' comes from the "CraftNetherTools" passive in the plugin
 * settings. The public key, item and recipe fields stay null until registerCraftingRecipes runs,
 * and the three recipes go to Bukkit together at the end.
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

public class NetherTools {
  public NamespacedKey netherPickKey;
  public NamespacedKey netherShovelKey;
  public NamespacedKey netherHoeKey;
  public ItemStack netherPickItem;
  public ItemStack netherShovelItem;
  public ItemStack netherHoeItem;
  public  ShapedRecipe netherPickRecipe;
  public  ShapedRecipe netherShovelRecipe;
  public  ShapedRecipe netherHoeRecipe;

  private RaindropQuests plugin;
  public NetherTools(RaindropQuests plugin) {
    this.plugin = plugin;
  }
  /**
   * Needs a "CraftNetherTools" passive whose material array has a slot 0. Keys and items are all
   * made first; each recipe object is made after its item is tagged, then shaped.
   */
  public void registerCraftingRecipes() {

    // Nether Pickaxe Recipe
    netherPickKey = new NamespacedKey(plugin, "rainddropnetherpick");
    netherShovelKey = new NamespacedKey(plugin, "rainddropnethershovel");
    netherHoeKey = new NamespacedKey(plugin, "rainddropnetherhoe");
    netherPickItem = new ItemStack(Material.NETHERITE_PICKAXE);
    netherShovelItem = new ItemStack(Material.NETHERITE_SHOVEL);
    netherHoeItem = new ItemStack(Material.NETHERITE_HOE);

    ItemMeta netherPickItemMeta = netherPickItem.getItemMeta();
    PersistentDataContainer netherPick = netherPickItemMeta.getPersistentDataContainer();
    netherPick.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "netherPick");
    // The meta is a copy, so the tag reaches the pickaxe only when it is written back. The recipe
    // has to be built after this line so that its result carries the tag.
    netherPickItem.setItemMeta(netherPickItemMeta);
    netherPickRecipe = new ShapedRecipe(netherPickKey, netherPickItem);
    // Three netherite ingots sit over two handle items in the middle column, so one pickaxe takes
    // 5 inputs.
    netherPickRecipe.shape("NNN", " S ", " S ");
    netherPickRecipe.setIngredient('N', Material.NETHERITE_INGOT);
    netherPickRecipe.setIngredient('S', plugin.settings.passives.get("CraftNetherTools").getNetherMats()[0]);

    // Nether Shovel Recipe
    ItemMeta netherShovelItemMeta = netherShovelItem.getItemMeta();
    PersistentDataContainer netherShovel = netherShovelItemMeta.getPersistentDataContainer();
    netherShovel.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "netherShovel");
    netherShovelItem.setItemMeta(netherShovelItemMeta);
    netherShovelRecipe = new ShapedRecipe(netherShovelKey, netherShovelItem);
    // One ingot sits on top of two handle items down the middle column, so one shovel takes 3
    // inputs.
    netherShovelRecipe.shape(" N ", " S ", " S ");
    netherShovelRecipe.setIngredient('N', Material.NETHERITE_INGOT);
    netherShovelRecipe.setIngredient('S', plugin.settings.passives.get("CraftNetherTools").getNetherMats()[0]);

    // Nether Hoe Recipe
    ItemMeta netherHoeItemMeta = netherHoeItem.getItemMeta();
    PersistentDataContainer netherHoe = netherHoeItemMeta.getPersistentDataContainer();
    netherHoe.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "netherHoe");
    netherHoeItem.setItemMeta(netherHoeItemMeta);
    netherHoeRecipe = new ShapedRecipe(netherHoeKey, netherHoeItem);
    // Two ingots take the top-right pair and the handle runs down the centre, so one hoe takes 4
    // inputs.
    netherHoeRecipe.shape(" NN", " S ", " S ");
    netherHoeRecipe.setIngredient('N', Material.NETHERITE_INGOT);
    netherHoeRecipe.setIngredient('S', plugin.settings.passives.get("CraftNetherTools").getNetherMats()[0]);

    // The three recipes are added only after all of them are built. A missing passive or a
    // too-short material array therefore throws before any of them is registered.
    Bukkit.addRecipe(netherPickRecipe);
    Bukkit.addRecipe(netherShovelRecipe);
    Bukkit.addRecipe(netherHoeRecipe);
  }
}
