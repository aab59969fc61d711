package com.garnorel.Items;

import com.garnorel.RaindropQuests;

import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * Builds stick-based wands tagged with the WirelessWand ID.
 */
public class WirelessWand {


    public ItemStack wirelessWand;


    /**
     * Replaces the field with a fresh stack each time, so stacks handed out earlier are never
     * changed.
     */
    public void registerItem() {

        //Create new ItemStack
        wirelessWand = new ItemStack(Material.STICK);

        //Get PersistentDataContainer for setting ID
        ItemMeta hopperItemMeta = wirelessWand.getItemMeta();
        assert hopperItemMeta != null;
        PersistentDataContainer hopper = hopperItemMeta.getPersistentDataContainer();

        //Set ID
        hopper.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "WirelessWand");
        wirelessWand.setItemMeta(hopperItemMeta);
    }

    /**
     * Every call gives a new stack with its own random wandID, so no two created wands share an
     * identifier.
     */
    public ItemStack create() {
        registerItem();

        //Get PersistentDataContainer for setting custom data
        ItemMeta hopperItemMeta = wirelessWand.getItemMeta();
        assert hopperItemMeta != null;
        PersistentDataContainer hopper = hopperItemMeta.getPersistentDataContainer();

        //Set Unique ID
        hopper.set(new NamespacedKey(RaindropQuests.getInstance(), "wandID"), PersistentDataType.STRING, UUID.randomUUID().toString());
        wirelessWand.setItemMeta(hopperItemMeta);
        return wirelessWand;
    }
}
