/*
 * Builds one generic jobs token from the settings entry under "jobstoken" and tags it with the ID
 * "JobsToken". jobsToken stays null until registerItem runs. AllJobsTokenPlayer calls registerItem
 * and then adds a player tag to the result.
 */
package com.garnorel.Items.Jobs;

import com.garnorel.RaindropQuests;
import com.garnorel.Records.ItemInfo;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class AllJobsToken {

    public ItemStack jobsToken;

    public AllJobsToken() {

    }

    public void registerItem() {
        ItemInfo info = RaindropQuests.getInstance().settings.itemInfo.get("JobsToken".toLowerCase());
        jobsToken = new ItemStack(Material.valueOf(info.material()));

        ItemMeta tokenMeta = jobsToken.getItemMeta();
        assert tokenMeta != null;
        tokenMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(info.name()));

        // Set the lore
        tokenMeta.setLore(info.lore());
        PersistentDataContainer tokenData = tokenMeta.getPersistentDataContainer();
        // McMMOToken's per-job counterpart, JobsToken, writes this same ID value; its items also
        // carry a Job tag that tells them apart from this generic token.
        tokenData.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "JobsToken");

        jobsToken.setItemMeta(tokenMeta);
    }


}
