/*
 * Builds the wireless hopper item: a plain HOPPER stack with no custom name or lore, tagged under
 * the plugin's "ID" key with "WirelessHopper". That tag makes the placement listener record it as
 * a tracked block. hopperItem is null until registerItem runs.
 */
package com.garnorel.Items.Block;

import com.garnorel.RaindropQuests;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * This class is for the WirelessHopper block
 */
public class WirelessHopper {

    public ItemStack hopperItem;

    public void registerItem() {
        hopperItem = new ItemStack(Material.HOPPER);
        ItemMeta hopperItemMeta = hopperItem.getItemMeta();
        assert hopperItemMeta != null;

        PersistentDataContainer hopper = hopperItemMeta.getPersistentDataContainer();
        hopper.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "WirelessHopper");

        // The meta is set back so the tag is stored on the stack.
        hopperItem.setItemMeta(hopperItemMeta);
    }

}
