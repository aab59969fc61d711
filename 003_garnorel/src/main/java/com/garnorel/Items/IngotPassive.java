/*
 * Adds three shapeless recipes that turn a configured number of ore blocks into one iron, gold or
 * copper ingot tagged as a Superheat item. The constructor reads the three ore costs once from the
 * superheat passive, and registerIngotRecipes then builds and registers the recipes from those
 * stored values. For that reason an instance must be created after the settings are available, and
 * later changes to the costs only take effect in a new instance.
 */
package com.garnorel.Items;

import com.garnorel.RaindropQuests;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class IngotPassive {
	private final int ironOreCost;

	private final int goldOreCost;

	private final int copperOreCost;

	public IngotPassive() {
		// oreCost() must give at least three values, in the order iron, gold, copper; a shorter
		// array throws ArrayIndexOutOfBoundsException here.
		int[] oreCosts = RaindropQuests.getInstance().settings.getPassive("superheat").oreCost();
		ironOreCost = oreCosts[0];
		goldOreCost = oreCosts[1];
		copperOreCost = oreCosts[2];
	}

	public void registerIngotRecipes() {
		ItemStack ironItem = new ItemStack(Material.IRON_INGOT);
		ItemStack goldItem = new ItemStack(Material.GOLD_INGOT);
		ItemStack copperItem = new ItemStack(Material.COPPER_INGOT);
		NamespacedKey ironKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropiron");
		NamespacedKey goldKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropgold");
		NamespacedKey copperKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropcopper");
		// Each meta is a copy of the stack's meta. Tags written to it only reach the item through
		// the setItemMeta calls, which must happen before the recipe is built, since a recipe
		// copies its result.
		ItemMeta ironMeta = ironItem.getItemMeta();
		ItemMeta goldMeta = goldItem.getItemMeta();
		ItemMeta copperMeta = copperItem.getItemMeta();
		assert ironMeta != null;
		PersistentDataContainer iron = ironMeta.getPersistentDataContainer();
		iron.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "iron");
		iron.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Superheat");
		ironItem.setItemMeta(ironMeta);
		assert goldMeta != null;
		PersistentDataContainer gold = goldMeta.getPersistentDataContainer();
		gold.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "gold");
		gold.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Superheat");
		goldItem.setItemMeta(goldMeta);
		assert copperMeta != null;
		PersistentDataContainer copper = copperMeta.getPersistentDataContainer();
		copper.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "copper");
		copper.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Superheat");
		copperItem.setItemMeta(copperMeta);
		ShapelessRecipe ironRecipe = new ShapelessRecipe(ironKey, ironItem);
		ShapelessRecipe goldRecipe = new ShapelessRecipe(goldKey, goldItem);
		ShapelessRecipe copperRecipe = new ShapelessRecipe(copperKey, copperItem);
		// A cost of n adds n ore ingredients; for example, a cost of 4 means four iron ore
		// anywhere in the grid craft one tagged ingot. A cost of 0 adds none, and above nine
		// addIngredient throws, because a shapeless recipe holds at most nine.
		for (int i = 0; i < ironOreCost; i++) {
			ironRecipe.addIngredient(Material.IRON_ORE);
		}
		for (int i = 0; i < goldOreCost; i++) {
			goldRecipe.addIngredient(Material.GOLD_ORE);
		}
		for (int i = 0; i < copperOreCost; i++) {
			copperRecipe.addIngredient(Material.COPPER_ORE);
		}
		// Bukkit.addRecipe forwards to the server, so this is the same registration the other item
		// classes reach through getServer().
		Bukkit.addRecipe(ironRecipe);
		Bukkit.addRecipe(goldRecipe);
		Bukkit.addRecipe(copperRecipe);
	}
}
