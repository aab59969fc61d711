/*
 * Builds a fixed chest item named "Collector", independent of the settings, and marks it with two
 * persistent string tags. chest stays null until registerItem runs.
 */
package com.garnorel.Items.Block;

import com.garnorel.RaindropQuests;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class CollectorChest {

    public ItemStack chest;

    public void registerItem() {
        chest = new ItemStack(Material.CHEST);

        // Set the display name
        ItemMeta chestMeta = chest.getItemMeta();
        assert chestMeta != null;
        chestMeta.setDisplayName("Collector");

        // Add id to the item
        PersistentDataContainer chestData = chestMeta.getPersistentDataContainer();
        // Both the ID value "collectorChest" and the "raindropcustom" value "Collector" are
        // stored, so code that reads either key can identify this chest.
        chestData.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "collectorChest");
        chestData.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Collector");

        chest.setItemMeta(chestMeta);
    }
}
