/*
 * Makes stick items tagged with ID WirelessWand. registerItem rebuilds the base stick in the
 * public field; create calls it and then adds a random wandID, so every wand it hands out is a new
 * stack that no later call changes.
 */
package com.garnorel.Items;

import com.garnorel.RaindropQuests;

import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class WirelessWand {


    public ItemStack wirelessWand;


    public void registerItem() {

        //Create new ItemStack
        wirelessWand = new ItemStack(Material.STICK);

        //Get PersistentDataContainer for setting ID
        ItemMeta wandMeta = wirelessWand.getItemMeta();
        assert wandMeta != null;
        PersistentDataContainer wandData = wandMeta.getPersistentDataContainer();

        //Set ID
        wandData.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "WirelessWand");
        wirelessWand.setItemMeta(wandMeta);
    }

    public ItemStack create() {
        // Rebuilding first gives a new ItemStack, so the stack returned by an earlier call is not
        // overwritten, and the field then refers to the newest wand.
        registerItem();

        //Get PersistentDataContainer for setting custom data
        ItemMeta wandMeta = wirelessWand.getItemMeta();
        assert wandMeta != null;
        PersistentDataContainer wandData = wandMeta.getPersistentDataContainer();

        //Set Unique ID
        wandData.set(new NamespacedKey(RaindropQuests.getInstance(), "wandID"), PersistentDataType.STRING, UUID.randomUUID().toString());
        wirelessWand.setItemMeta(wandMeta);
        return wirelessWand;
    }
}
