/*
 * Registers four shaped crafting recipes whose results are netherite helmet, chestplate, leggings
 * and boots, each tagged with a string ID under the plugin-namespaced "ID" key. Each piece goes
 * through the same steps: make a key, make the item, write the tag into its meta, build the shaped
 * recipe, then set two ingredients. The second ingredient, 'G', is read from slot 2 of the
 * material array of the "CraftNetherArmor" passive in the plugin settings. The public key, item
 * and recipe fields are null until registerCraftingRecipes runs, and all four recipes reach the
 * server only at the end.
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

public class NetherArmor {
  public NamespacedKey netherHelmKey;
  public ItemStack netherHelmItem;
  public ShapedRecipe netherHelmRecipe;

  public NamespacedKey netherChestKey;
  public ItemStack netherChestItem;
  public ShapedRecipe netherChestRecipe;

  public NamespacedKey netherLegsKey;
  public ItemStack netherLegsItem;
  public ShapedRecipe netherLegsRecipe;

  public NamespacedKey netherBootsKey;
  public ItemStack netherBootsItem;
  public ShapedRecipe netherBootsRecipe;

  private RaindropQuests plugin;

  public NetherArmor(RaindropQuests plugin) {
    this.plugin = plugin;
  }

  /**
   * Needs plugin.settings.passives to hold a "CraftNetherArmor" entry whose material array has at
   * least three slots. Reading index 2 of a shorter array throws before any recipe is added,
   * because the addRecipe calls come last.
   */
  public void registerCraftingRecipes() {

    // Nether Helm Recipe
    netherHelmKey = new NamespacedKey(plugin, "rainddropnetherhelm");
    netherHelmItem = new ItemStack(Material.NETHERITE_HELMET);
    ItemMeta netherHelmItemMeta = netherHelmItem.getItemMeta();
    PersistentDataContainer netherHelm = netherHelmItemMeta.getPersistentDataContainer();
    netherHelm.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "netherHelm");
    // The meta is a copy, so the ID tag lands on the helmet only once it is set back here. The
    // recipe built next then captures the tagged result.
    netherHelmItem.setItemMeta(netherHelmItemMeta);
    netherHelmRecipe = new ShapedRecipe(netherHelmKey, netherHelmItem);
    // With the top row empty, 2 netherite ingots and 3 of the configured material fill the lower
    // two rows.
    netherHelmRecipe.shape("   ", "NGN", "G G");
    netherHelmRecipe.setIngredient('N', Material.NETHERITE_INGOT);
    netherHelmRecipe.setIngredient('G', plugin.settings.passives.get("CraftNetherArmor").getNetherMats()[2]);

    // Nether Chest Recipe
    netherChestKey = new NamespacedKey(plugin, "rainddropnetherchest");
    netherChestItem = new ItemStack(Material.NETHERITE_CHESTPLATE);
    ItemMeta netherChestItemMeta = netherChestItem.getItemMeta();
    PersistentDataContainer netherChest = netherChestItemMeta.getPersistentDataContainer();
    netherChest.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "netherChest");
    netherChestItem.setItemMeta(netherChestItemMeta);
    netherChestRecipe = new ShapedRecipe(netherChestKey, netherChestItem);
    // Uses 6 of the configured material and 2 netherite ingots, with the top-centre slot left
    // open.
    netherChestRecipe.shape("G G", "GNG", "GNG");
    netherChestRecipe.setIngredient('N', Material.NETHERITE_INGOT);
    netherChestRecipe.setIngredient('G', plugin.settings.passives.get("CraftNetherArmor").getNetherMats()[2]);

    // Nether Legs Recipe
    netherLegsKey = new NamespacedKey(plugin, "rainddropnetherlegs");
    netherLegsItem = new ItemStack(Material.NETHERITE_LEGGINGS);
    ItemMeta netherLegsItemMeta = netherLegsItem.getItemMeta();
    PersistentDataContainer netherLegs = netherLegsItemMeta.getPersistentDataContainer();
    netherLegs.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "netherLegs");
    netherLegsItem.setItemMeta(netherLegsItemMeta);
    netherLegsRecipe = new ShapedRecipe(netherLegsKey, netherLegsItem);
    // Three of the material across the top and one down each side make 5 in all, plus a netherite
    // ingot in each bottom corner.
    netherLegsRecipe.shape("GGG", "G G", "N N");
    netherLegsRecipe.setIngredient('N', Material.NETHERITE_INGOT);
    netherLegsRecipe.setIngredient('G', plugin.settings.passives.get("CraftNetherArmor").getNetherMats()[2]);

    // Nether Boots Recipe
    netherBootsKey = new NamespacedKey(plugin, "rainddropnetherboots");
    netherBootsItem = new ItemStack(Material.NETHERITE_BOOTS);
    ItemMeta netherBootsItemMeta = netherBootsItem.getItemMeta();
    PersistentDataContainer netherBoots = netherBootsItemMeta.getPersistentDataContainer();
    netherBoots.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "netherBoots");
    netherBootsItem.setItemMeta(netherBootsItemMeta);
    netherBootsRecipe = new ShapedRecipe(netherBootsKey, netherBootsItem);
    // Puts 2 netherite ingots in the middle row and 2 of the configured material directly below
    // them.
    netherBootsRecipe.shape("   ", "N N", "G G");
    netherBootsRecipe.setIngredient('N', Material.NETHERITE_INGOT);
    netherBootsRecipe.setIngredient('G', plugin.settings.passives.get("CraftNetherArmor").getNetherMats()[2]);

    // Registration starts only after all four recipes are fully built, so an exception while
    // building any of them leaves none of the four registered.
    Bukkit.addRecipe(netherHelmRecipe);
    Bukkit.addRecipe(netherChestRecipe);
    Bukkit.addRecipe(netherLegsRecipe);
    Bukkit.addRecipe(netherBootsRecipe);

  }
}
