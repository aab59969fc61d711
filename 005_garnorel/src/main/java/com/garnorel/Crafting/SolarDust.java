/*
 * Builds a redstone item named Solar Dust with one lore line and a string ID tag, keeps it in the
 * public solarDust field, and registers a shaped crafting recipe that yields it. solarDust stays
 * null until registerSolarDust runs.
 */
package com.garnorel.Crafting;

import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class SolarDust {
  private RaindropQuests plugin;
  public ItemStack solarDust;

  public SolarDust(RaindropQuests plugin) {
    this.plugin = plugin;
  }
  public void registerSolarDust(){

    NamespacedKey wireKey = new NamespacedKey(plugin, "raindropwiredust1");
      // The same stack is both the recipe's result and the public field that other code reads
      // after registration.
      solarDust = new ItemStack(Material.REDSTONE);
    ItemMeta wireDustItemMeta = solarDust.getItemMeta();
    wireDustItemMeta.setDisplayName("Solar Dust");
    List<String> lore = new ArrayList<>();
    lore.add("Used to transfer solar power");
    wireDustItemMeta.setLore(lore);

    PersistentDataContainer solarDustData = wireDustItemMeta.getPersistentDataContainer();

    // The tag sits under the plugin-namespaced key "ID". getItemMeta hands out a copy, so the tag
    // reaches the stack only when the meta is written back on the next line.
    solarDustData.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "solardust1");
    solarDust.setItemMeta(wireDustItemMeta);

    ShapedRecipe solarDustRecipe = new ShapedRecipe(wireKey, solarDust);
    // Redstone goes in the corners, copper on the edges and glowstone in the centre. So 4
    // redstone, 4 copper ingots and 1 glowstone dust make one Solar Dust.
    solarDustRecipe.shape("RCR", "CGC", "RCR");
    solarDustRecipe.setIngredient('R', Material.REDSTONE);
    solarDustRecipe.setIngredient('G', Material.GLOWSTONE_DUST);
    solarDustRecipe.setIngredient('C', Material.COPPER_INGOT);

    plugin.getServer().addRecipe(solarDustRecipe);

  }

}
