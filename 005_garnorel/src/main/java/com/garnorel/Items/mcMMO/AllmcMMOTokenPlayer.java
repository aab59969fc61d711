/*
 * Builds the generic mcMMO token, tags it with the given player's UUID string under the key
 * "player", and keeps the player reference on the instance.
 */
package com.garnorel.Items.mcMMO;

import com.garnorel.RaindropQuests;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class AllmcMMOTokenPlayer extends AllmcMMOToken {

    public final Player player;
    public AllmcMMOTokenPlayer(Player player) {
        super();
        this.player = player;
        // This call has to come before mcMMOToken is read, because the field is unset until
        // registerItem fills it.
        registerItem();
        ItemMeta meta = mcMMOToken.getItemMeta();
        if (meta != null)
            meta.getPersistentDataContainer().set(new NamespacedKey(RaindropQuests.getInstance(), "player"), PersistentDataType.STRING, player.getUniqueId().toString());
        mcMMOToken.setItemMeta(meta);
    }
}
