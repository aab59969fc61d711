/*
 * Handles right-clicks by players who have the AutoMelons.item.melonwand permission. A right-click
 * on a furnace block listed in plugin.settings.blocks opens the furnace GUI. A right-click into
 * air while holding an item that stores an integer "usage" count runs ManageInventory.condense and
 * spends one charge from that item.
 */
package com.garnorel.Listeners;

import com.garnorel.AutoMelons.ManageInventory;
import com.garnorel.Block.Block;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class PlayerInteract implements Listener {

    private RaindropQuests plugin;

    public PlayerInteract(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerUse(PlayerInteractEvent e) {
        final Player p = e.getPlayer();

        // Only right-clicks, into air or on a block, get past this point.
        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK)
            return;

        if (!p.hasPermission("AutoMelons.item.melonwand"))
            return;

        if(e.getClickedBlock() != null && e.getClickedBlock().getType().equals(Material.FURNACE)) {
            for (Block block : plugin.settings.blocks) {
                // A furnace matches a registered block by its exact coordinates and world UID; the
                // GUI is opened once for each matching entry.
                if (block.getX() == e.getClickedBlock().getX() && block.getY() == e.getClickedBlock().getY() && block.getZ() == e.getClickedBlock().getZ() && block.getWorld().equals(e.getClickedBlock().getWorld().getUID())) {
                    plugin.settings.furnaceGUI.createFurnaceInventory(e.getPlayer());
                }
            }
        }

        // The charge-carrying items below are used only by clicks into air.
        if (e.getAction() != Action.RIGHT_CLICK_AIR)
            return;

        ItemMeta m = p.getInventory().getItemInMainHand().getItemMeta();

        // The key is checked before it is read, so the unboxing on the next line never meets a
        // missing value.
        if (m != null && m.getPersistentDataContainer().has(new NamespacedKey(plugin, "usage"), PersistentDataType.INTEGER)) {
            int usage = m.getPersistentDataContainer().get(
                    new NamespacedKey(plugin, "usage"), PersistentDataType.INTEGER);
            ManageInventory mi = new ManageInventory(plugin);
            // Example: usage 3 and a successful condense store 2 and replace the whole lore with
            // "Charges: 2"; the meta must be set back on the item for the change to stick.
            if (usage > 1) {
                boolean success = mi.condense(p);

                if (success) {
                    m.getPersistentDataContainer().set(new NamespacedKey(plugin, "usage"), PersistentDataType.INTEGER, usage - 1);
                    ArrayList<String> lore = new ArrayList<>();
                    lore.add("Charges: " + (usage - 1));
                    m.setLore(lore);
                    p.getInventory().getItemInMainHand().setItemMeta(m);
                }
            } else if (usage == 1) {
                boolean success = mi.condense(p);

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
