/*
 * Builds a shapeless recipe that turns one melon into the given slices stack, after tagging that
 * stack with raindropcustom set to custom; the recipe is returned rather than registered.
 */
package com.garnorel.Items;

import com.garnorel.RaindropQuests;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class CraftSlices {
	
	/**
	 * The caller's stack is changed in place, and the caller still has to add the returned recipe
	 * to the server; if the stack or its meta is null, only the tagging step is skipped.
	 */
	public ShapelessRecipe slicesRecipe(ItemStack slices) {
		if (slices != null) {
			ItemMeta sliceMeta = slices.getItemMeta();
			if (sliceMeta != null) {
				PersistentDataContainer slicePDC = sliceMeta.getPersistentDataContainer();
				
				slicePDC.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "custom");
			}
			
			slices.setItemMeta(sliceMeta);
		}
		
		NamespacedKey key = new NamespacedKey(RaindropQuests.getInstance(), "raindropmelon");
		ShapelessRecipe melonSlices = new ShapelessRecipe(key, slices);
		
		melonSlices.addIngredient(Material.MELON);
		
		return melonSlices;
	}
}
