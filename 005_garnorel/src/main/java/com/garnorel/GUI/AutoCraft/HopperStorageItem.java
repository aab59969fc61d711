/*
 * A read-only GUI button whose lore lists a hopper's stored materials, one line per distinct
 * ItemStack with its count. Clicks on it are ignored.
 */
package com.garnorel.GUI.AutoCraft;

import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.AbstractItem;

/**
 * HopperStorageItem is the item that is held in which the storage is.
 * The lore of the item is the storage of the hopper.
 */
public class HopperStorageItem extends AbstractItem {
    /**
     * The map is kept by reference without copying, so the lore reflects the map's contents each
     * time the provider is built.
     */
    private final HashMap<ItemStack,Integer> storedMaterials;
    public HopperStorageItem(HashMap<ItemStack, Integer> storedMaterials) {
        this.storedMaterials = storedMaterials;
    }

    @Override
    public ItemProvider getItemProvider() {
        ItemBuilder builder;
        // A null map shows "Storage is empty!". A non-null empty map instead shows "Storage" with
        // no lore lines.
        if(storedMaterials == null){
            builder = new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.storage()));
            builder.setDisplayName("Storage is empty!");
            return builder;
        }
        ArrayList<String> lore = new ArrayList<>();
        for(ItemStack i : storedMaterials.keySet()){
            // Keys without item meta are skipped and get no lore line.
            if(i.getItemMeta() != null) {
                // Items without a custom name use a name built from the material. For example,
                // IRON_INGOT becomes "Iron Ingot", giving "Iron Ingot: 12" for a count of 12.
                if (i.getItemMeta().getDisplayName().isEmpty()) {
                    lore.add(WordUtils.capitalizeFully(i.getType().toString().toLowerCase().replaceAll("_", " ")) + ": " + storedMaterials.get(i));
                }else {
                    lore.add(i.getItemMeta().getDisplayName() + ": " + storedMaterials.get(i));
                }
            }

        }
        builder = new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.storage()))
                .setDisplayName("Storage")
                .addLoreLines(lore.toArray(new String[0]));
        return builder;
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
    }
}
