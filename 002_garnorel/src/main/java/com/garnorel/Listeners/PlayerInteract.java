/*
 * Runs a charged wand on a right click in the air by a player with the wand permission. The charge
 * count sits in the integer "usage" tag on the main-hand item's meta. Each use calls
 * ManageInventory.condense.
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
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

public class PlayerInteract implements Listener {
    @EventHandler()
    public void onPlayerUse(@NotNull PlayerInteractEvent event) { // This is how you will detect if a player clicks

        Player p = event.getPlayer();
        if (event.getAction() != Action.RIGHT_CLICK_AIR)
            return;

        if (!p.hasPermission("RaindropQuests.item.MelonWand"))
            return;

        // An air click reaches the code below only when the player is holding an item.
        if (event.getItem() == null)
            return;

        ItemMeta m = p.getInventory().getItemInMainHand().getItemMeta();
        assert m != null;
        if (m.getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "usage"), PersistentDataType.INTEGER)) {

            Integer usage = m.getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "usage"), PersistentDataType.INTEGER);

            ManageInventory mi = new ManageInventory();

            assert usage != null;
            // A use is spent only when condense returns true. For example, usage 5 with a
            // successful condense stores 4 and sets the lore to "Charges: 4". A failed condense
            // leaves both unchanged.
            if (usage > 1) { // Durability, decrement usage by 1

                boolean success = mi.condense(p);
                if (success) {
                    m.getPersistentDataContainer().set(new NamespacedKey(RaindropQuests.getInstance(), "usage"), PersistentDataType.INTEGER, usage - 1);
                    // The lore is replaced by this single line, so any earlier lore lines are
                    // lost.
                    ArrayList<String> lore = new ArrayList<>();
                    lore.add("Charges: " + (usage - 1));
                    m.setLore(lore);
                    // getItemMeta hands back a copy, so the new tag and lore reach the held item
                    // only when the meta is written back here.
                    p.getInventory().getItemInMainHand().setItemMeta(m);
                }

            } else if (usage == 1) { // Last use, remove item from inventory
                boolean success = mi.condense(p);
                if (success) {
                    // On the last charge the wand is removed only if condense succeeded, so a
                    // failed final use keeps it.
                    p.getInventory().removeItem(p.getInventory().getItemInMainHand());
                }
            } else if (usage == -1) {  // Infinite uses
                // -1 marks unlimited uses: condense runs, and its result and the tag are left
                // alone.
                mi.condense(p);
            } else {  // If the item is broken somehow
                // A usage of 0 or below -1 removes the item without condensing.
                p.getInventory().removeItem(p.getInventory().getItemInMainHand());
            }
        }
    }
}
