/*
 * Builds the token item from the mcMMOToken settings entry and keeps it in a public field for
 * other code to use. The item gets the configured material, a translated name, the lore and an ID
 * tag of mcMMOToken.
 */
package com.garnorel.Items;

import com.garnorel.RaindropQuests;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class mcMMOToken {

    public ItemStack mcMMOToken;

    public void registerItem() {
        ItemInfo info = RaindropQuests.getInstance().settings.itemInfo.get("mcMMOToken");
        // An unknown material name in the settings makes valueOf throw IllegalArgumentException.
        mcMMOToken = new ItemStack(Material.valueOf(info.material()));

        //Set display name and lore
        ItemMeta shardMeta = mcMMOToken.getItemMeta();
        assert shardMeta != null;
        shardMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(info.name()));
        // Unlike the name, the lore is stored without translation.
        shardMeta.setLore(info.lore());

        PersistentDataContainer shardData = shardMeta.getPersistentDataContainer();
        shardData.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "mcMMOToken");
        mcMMOToken.setItemMeta(shardMeta);
    }
}
