/*
 * Builds the auto-craft hopper item from the settings entry under "autocrafthopper", which
 * supplies its material, name and lore. The item is tagged with the ID "AutoCraftHopper" so it can
 * be recognized later. hopperItem stays null until registerItem runs.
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

public class AutoCraftHopper {
    public ItemStack hopperItem;

    public void registerItem() {
        // Material.valueOf throws IllegalArgumentException when the configured material name
        // matches no Material constant.
        hopperItem = new ItemStack(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("AutoCraftHopper".toLowerCase()).material()));
        ItemMeta hopperItemMeta = hopperItem.getItemMeta();
        assert hopperItemMeta != null;
        // The display name is passed through translateText before it is set; the lore gets the
        // same treatment through translateTextList on the next lines.
        hopperItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("AutoCraftHopper".toLowerCase()).name()));
        List<String> lore = RaindropQuests.getInstance().settings.itemInfo.get("AutoCraftHopper".toLowerCase()).lore();
        hopperItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer hopper = hopperItemMeta.getPersistentDataContainer();
        hopper.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "AutoCraftHopper");
        hopperItem.setItemMeta(hopperItemMeta);
    }
}
