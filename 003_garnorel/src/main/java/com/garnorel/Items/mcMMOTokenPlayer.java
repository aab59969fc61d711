/*
 * Builds a token item bound to one player. registerItem prepares the mcMMOToken stack, then the
 * player's UUID string is written to it under the plugin's "player" key.
 */
package com.garnorel.Items;

import com.garnorel.RaindropQuests;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class mcMMOTokenPlayer extends mcMMOToken {

    public final Player player;

    // Constructor
    public mcMMOTokenPlayer(Player player) {
        this.player = player;
        registerItem();

        ItemMeta meta = mcMMOToken.getItemMeta();
        if (meta != null) {
            meta.getPersistentDataContainer().set(new NamespacedKey(RaindropQuests.getInstance(), "player"), PersistentDataType.STRING, player.getUniqueId().toString());
        }
        // Writing the meta back stores the UUID tag on the stack.
        mcMMOToken.setItemMeta(meta);
    }

}
