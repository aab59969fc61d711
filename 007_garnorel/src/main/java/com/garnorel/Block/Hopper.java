/*
 * Builds the auto-craft hopper item from the settings entry AutoCraftHopper. Its material text
 * must name a Material constant, since valueOf throws otherwise. Its name and lore go through the
 * plugin's text translation, and an ID tag marks the stack. hopperItem stays null until
 * registerItem runs.
 */
package com.garnorel.Block;

import com.garnorel.RaindropQuests;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class Hopper {
    public ItemStack hopperItem;
    public void registerItem() {
        hopperItem = new ItemStack(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("AutoCraftHopper").material()));
        ItemMeta hopperItemMeta = hopperItem.getItemMeta();
        assert hopperItemMeta != null;
        hopperItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("AutoCraftHopper").name()));
        List<String> lore = RaindropQuests.getInstance().settings.itemInfo.get("AutoCraftHopper").lore();
        hopperItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer hopper = hopperItemMeta.getPersistentDataContainer();
        hopper.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "AutoCraftHopper");
        // getItemMeta returns a copy, so the edits reach hopperItem only when written back here.
        hopperItem.setItemMeta(hopperItemMeta);
    }
}
