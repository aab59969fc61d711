// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryMoveItemEvent extends Event implements Cancellable {
    private final Inventory sourceInventory;
    private final Inventory destinationInventory;
    private final boolean didSourceInitiate;
    private ItemStack itemStack;
    private boolean cancelled;

    /**
     * Unlike Bukkit, which rejects a null item with IllegalArgumentException, this stub accepts
     * one here, and getItem then throws NullPointerException.
     */
    public InventoryMoveItemEvent(Inventory sourceInventory, ItemStack itemStack, Inventory destinationInventory, boolean didSourceInitiate) {
        this.sourceInventory = sourceInventory; this.itemStack = itemStack;
        this.destinationInventory = destinationInventory; this.didSourceInitiate = didSourceInitiate;
    }

    public Inventory getSource() { return sourceInventory; }
    public ItemStack getItem() { return itemStack.clone(); }
    public void setItem(ItemStack itemStack) { this.itemStack = itemStack.clone(); }
    public Inventory getDestination() { return destinationInventory; }
    public Inventory getInitiator() { return didSourceInitiate ? sourceInventory : destinationInventory; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
