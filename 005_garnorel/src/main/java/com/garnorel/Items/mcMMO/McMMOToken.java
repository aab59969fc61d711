/*
 * Creates one token item for each non-child skill name that mcMMO's SkillAPI returns and stores it
 * in mcMMOTokens. Each item is configured from the settings entry keyed by the lowercased skill
 * name. Every token carries the ID "mcMMOToken" plus a Skill tag.
 */
package com.garnorel.Items.mcMMO;

import com.gmail.nossr50.api.SkillAPI;
import com.garnorel.RaindropQuests;
import com.garnorel.Records.ItemInfo;

import java.util.TreeMap;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class McMMOToken {
    /**
     * Keys are lowercased skill names in sorted order; a repeated lowercased name overwrites the
     * earlier item.
     */
    public TreeMap<String, ItemStack> mcMMOTokens = new TreeMap<>();

    public void registerItems() {
        for (String s : SkillAPI.getNonChildSkills() ) {
            ItemInfo info = RaindropQuests.getInstance().settings.itemInfo.get(s.toLowerCase());
            ItemStack item = new ItemStack(Material.valueOf(info.material()));
            ItemMeta meta = item.getItemMeta();
            assert meta != null;
            meta.setDisplayName(RaindropQuests.getInstance().misc.translateText(info.name()));
            meta.setLore(RaindropQuests.getInstance().misc.translateTextList(info.lore()));
            PersistentDataContainer data = meta.getPersistentDataContainer();
            data.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "mcMMOToken");
            // The Skill tag keeps the name exactly as SkillAPI returned it, while the map key is
            // lowercased.
            data.set(new NamespacedKey(RaindropQuests.getInstance(), "Skill"), PersistentDataType.STRING, s);
            item.setItemMeta(meta);
            mcMMOTokens.put(s.toLowerCase(), item);
        }
    }
}
