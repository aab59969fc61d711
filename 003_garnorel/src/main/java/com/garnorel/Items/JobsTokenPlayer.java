/*
 * Builds the base job token through registerItem, then tags that stack with the given player's
 * UUID as a string under the "player" key, so each instance holds a token bound to one player.
 */
package com.garnorel.Items;

import com.garnorel.RaindropQuests;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class JobsTokenPlayer extends JobsToken {

    public JobsTokenPlayer(Player player) {
        registerItem();

        ItemMeta jobsTokenMeta = jobsToken.getItemMeta();
        if (jobsTokenMeta != null) {
            jobsTokenMeta.getPersistentDataContainer().set(new NamespacedKey(RaindropQuests.getInstance(), "player"), PersistentDataType.STRING, player.getUniqueId().toString());
        }
        jobsToken.setItemMeta(jobsTokenMeta);
    }
}
