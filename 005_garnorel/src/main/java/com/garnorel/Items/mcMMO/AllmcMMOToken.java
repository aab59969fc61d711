/*
 * Builds one generic mcMMO token from the settings entry under "mcmmotoken" and tags it with the
 * ID "mcMMOToken". mcMMOToken stays null until registerItem runs. AllmcMMOTokenPlayer depends on
 * that call before it adds its own tag.
 */
package com.garnorel.Items.mcMMO;

import com.garnorel.RaindropQuests;
import com.garnorel.Records.ItemInfo;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class AllmcMMOToken {

    public ItemStack mcMMOToken;
    public AllmcMMOToken() {

    }

    public void registerItem() {
        ItemInfo info = RaindropQuests.getInstance().settings.itemInfo.get("mcMMOToken".toLowerCase());
        mcMMOToken = new ItemStack(Material.valueOf(info.material()));
        ItemMeta tokenMeta = mcMMOToken.getItemMeta();
        assert tokenMeta != null;
        tokenMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(info.name()));
        tokenMeta.setLore(info.lore());
        PersistentDataContainer tokenData = tokenMeta.getPersistentDataContainer();
        // McMMOToken's per-skill tokens use this same ID value; they differ by also carrying a
        // Skill tag.
        tokenData.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "mcMMOToken");
        mcMMOToken.setItemMeta(tokenMeta);
    }
}
