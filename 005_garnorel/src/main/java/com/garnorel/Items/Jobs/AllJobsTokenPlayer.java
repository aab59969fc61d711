package com.garnorel.Items.Jobs;

import com.garnorel.RaindropQuests;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * The generic jobs token, tagged with one player's UUID.
 */
public class AllJobsTokenPlayer extends AllJobsToken {

    public AllJobsTokenPlayer(Player player) {
        super();
        // Builds a fresh jobsToken first, so the tag below goes on this instance's own item.
        registerItem();
        // get current item, check if item meta is null, if not set player to item
        ItemMeta meta = jobsToken.getItemMeta();
        if (meta != null) {
            // The UUID is stored as its string form under the "player" key.
            meta.getPersistentDataContainer().set(new NamespacedKey(RaindropQuests.getInstance(), "player"), PersistentDataType.STRING, player.getUniqueId().toString());
        }
        jobsToken.setItemMeta(meta);
    }
}
