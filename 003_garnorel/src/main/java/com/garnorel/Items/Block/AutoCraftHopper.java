/*
 * Builds the auto-craft hopper item from the "AutoCraftHopper" entry of the plugin's item
 * settings. That entry supplies the material, display name and lore, and the name and lore pass
 * through the plugin's text translation. An "ID" string tag marks the item so the block listeners
 * can recognise it. hopperItem stays null until registerItem runs.
 */
package com.garnorel.Items.Block;

import com.garnorel.RaindropQuests;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * This class is for the AutoCraftHopper block
 */
public class AutoCraftHopper {

    public ItemStack hopperItem;

    public void registerItem() {
        // Material.valueOf throws IllegalArgumentException when the configured material text is
        // not an exact Material constant name.
        hopperItem = new ItemStack(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("AutoCraftHopper").material()));
        ItemMeta hopperItemMeta = hopperItem.getItemMeta();
        assert hopperItemMeta != null;
        hopperItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("AutoCraftHopper").name()));

        List<String> lore = RaindropQuests.getInstance().settings.itemInfo.get("AutoCraftHopper").lore();
        hopperItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));

        PersistentDataContainer hopper = hopperItemMeta.getPersistentDataContainer();
        // BlockEvents reads this tag on placement and compares its value "AutoCraftHopper"
        // ignoring case.
        hopper.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "AutoCraftHopper");

        // The meta was edited apart from the stack, so it has to be set back or the name, lore and
        // tag would not stick.
        hopperItem.setItemMeta(hopperItemMeta);
    }

}
