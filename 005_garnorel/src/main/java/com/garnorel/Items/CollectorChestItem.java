package com.garnorel.Items;

import com.garnorel.Items.Block.CollectorChest;
import com.garnorel.RaindropQuests;

import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * The collector chest item, tagged with its owner's UUID. Only the owner may place it.
 */
public class CollectorChestItem extends CollectorChest {

    /**
     * Only the player's UUID is read, so the player need not be online.
     */
    public CollectorChestItem(OfflinePlayer player) {
        super();
        // Builds a fresh chest first, so the tag below goes on this instance's own item.
        registerItem();
        ItemMeta meta = chest.getItemMeta();
        if (meta != null) {
            // The UUID is stored as its string form under the "player" key, which BlockEvents
            // compares with the placing player.
            meta.getPersistentDataContainer().set(new NamespacedKey(RaindropQuests.getInstance(), "player"), PersistentDataType.STRING, player.getUniqueId().toString());
        }
        // This write-back is what attaches the tag to the stack, since getItemMeta hands out a
        // copy.
        chest.setItemMeta(meta);
    }
}
