/*
 * Creates one token item for each job the Jobs plugin reports and stores it in jobTokens. Each
 * item's settings are looked up by the job's lowercased name. Every token carries the ID
 * "JobsToken" plus a Job tag holding the job name.
 */
package com.garnorel.Items.Jobs;

import com.gamingmesh.jobs.Jobs;
import com.gamingmesh.jobs.container.Job;
import com.garnorel.RaindropQuests;
import com.garnorel.Records.ItemInfo;

import java.util.TreeMap;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class JobsToken {

    /**
     * Keys are lowercased job names, kept in alphabetical order; a later job with the same
     * lowercased name replaces the earlier item.
     */
    public TreeMap<String, ItemStack> jobTokens = new TreeMap<>();

    public void registerItems() {
        for (Job job : Jobs.getJobs()) {
            ItemInfo info = RaindropQuests.getInstance().settings.itemInfo.get(job.getName().toLowerCase());
            ItemStack item = new ItemStack(Material.valueOf(info.material()));
            ItemMeta meta = item.getItemMeta();
            assert meta != null;
            meta.setDisplayName(RaindropQuests.getInstance().misc.translateText(info.name()));
            meta.setLore(RaindropQuests.getInstance().misc.translateTextList(info.lore()));
            PersistentDataContainer data = meta.getPersistentDataContainer();
            data.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "JobsToken");
            // For a job named "Miner", the settings key and map key are "miner", while this tag
            // stores "Miner".
            data.set(new NamespacedKey(RaindropQuests.getInstance(), "Job"), PersistentDataType.STRING, job.getName());
            item.setItemMeta(meta);
            jobTokens.put(job.getName().toLowerCase(), item);
        }
    }
}
