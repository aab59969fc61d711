// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class PlayerItemConsumeEvent extends PlayerEvent implements Cancellable {
    private boolean isCancelled;
    private ItemStack item;
    private final EquipmentSlot hand;

    public PlayerItemConsumeEvent(Player player, ItemStack item) { this(player, item, EquipmentSlot.HAND); }

    public PlayerItemConsumeEvent(Player player, ItemStack item, EquipmentSlot hand) {
        super(player);
        this.item = item; this.hand = hand;
    }

    public ItemStack getItem() { return item.clone(); }
    /**
     * A null item is stored as is, so getItem then throws, whereas Bukkit swaps null for an air
     * stack.
     */
    public void setItem(ItemStack item) { this.item = item; }
    public EquipmentSlot getHand() { return hand; }
    @Override public boolean isCancelled() { return isCancelled; }
    @Override public void setCancelled(boolean cancel) { isCancelled = cancel; }
}
