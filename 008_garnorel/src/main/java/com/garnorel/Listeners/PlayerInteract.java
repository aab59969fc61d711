/*
 * Lets a player with the melon wand permission right click the air with a charged item to condense
 * their inventory through ManageInventory, spending one charge per successful use. Charges are
 * stored as an integer under the "usage" key in the item's persistent data, and items without that
 * key are ignored.
 */
package com.garnorel.Listeners;

import com.garnorel.AutoMelons.ManageInventory;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class PlayerInteract implements Listener {
    private RaindropQuests plugin;

    public PlayerInteract(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerUse(PlayerInteractEvent e) {
        Player p = e.getPlayer();

        if (e.getAction() != Action.RIGHT_CLICK_AIR) {
            return;
        }
        if (!p.hasPermission("AutoMelons.item.melonwand")) {
            return;
        }
        if (e.getItem() == null) {
            return;
        }

        // The charge data is read from the main hand item, and the edited meta must be set back on
        // that item for the changes to stick.
        ItemMeta m = p.getInventory().getItemInMainHand().getItemMeta();
        if (m.getPersistentDataContainer().has(new NamespacedKey(plugin, "usage"), PersistentDataType.INTEGER)) {
            int usage = m.getPersistentDataContainer().get(new NamespacedKey(plugin, "usage"), PersistentDataType.INTEGER);
            ManageInventory mi = new ManageInventory(plugin);
            boolean success;
            // With 3 charges, a successful condense stores 2 and replaces the whole lore with the
            // single line "Charges: 2". A failed condense changes nothing.
            if (usage > 1) {
                success = mi.condense(p);
                if (success) {
                    m.getPersistentDataContainer().set(new NamespacedKey(plugin, "usage"), PersistentDataType.INTEGER, usage - 1);
                    ArrayList<String> lore = new ArrayList<>();
                    lore.add("Charges: " + (usage - 1));
                    m.setLore(lore);
                    p.getInventory().getItemInMainHand().setItemMeta(m);
                }
            } else if (usage == 1) {
                success = mi.condense(p);
                if (success) {
                    p.getInventory().removeItem(p.getInventory().getItemInMainHand());
                }
            } else if (usage == -1) {
                mi.condense(p);
            } else {
                p.getInventory().removeItem(p.getInventory().getItemInMainHand());
            }
        }
    }
}
