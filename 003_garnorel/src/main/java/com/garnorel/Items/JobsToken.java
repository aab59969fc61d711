/*
 * Builds the JobsToken item stack from the settings entry keyed "JobsToken": its material, its
 * translated display name, its lore, and a persistent "ID" tag set to "JobsToken" under the
 * plugin's namespace. registerItem fills the public jobsToken field, which stays null until it
 * runs.
 */
package com.garnorel.Items;

import com.garnorel.RaindropQuests;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class JobsToken {

    public ItemStack jobsToken;

    /**
     * Register the JobsToken as an Item
     */
    public void registerItem() {
        ItemInfo jobsTokenItemInfo = RaindropQuests.getInstance().settings.itemInfo.get("JobsToken");
        // Material.valueOf needs the configured material text to match an enum constant name
        // exactly, or it throws IllegalArgumentException.
        jobsToken = new ItemStack(Material.valueOf(jobsTokenItemInfo.material()));
        ItemMeta jobsTokenItemMeta = jobsToken.getItemMeta();
        assert jobsTokenItemMeta != null;
        jobsTokenItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(jobsTokenItemInfo.name()));
        jobsTokenItemMeta.setLore(jobsTokenItemInfo.lore());
        PersistentDataContainer jobsTokenItemContainer = jobsTokenItemMeta.getPersistentDataContainer();
        jobsTokenItemContainer.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING , "JobsToken");
        jobsToken.setItemMeta(jobsTokenItemMeta);
    }

}
