// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

// Raw slots count the top inventory first, then the player's 36 storage slots (9-35 then hotbar 0-8).
public class InventoryView {
    public static final int OUTSIDE = -999;
    private final Inventory top;
    private final Inventory bottom;
    private final HumanEntity player;
    private String title;

    public InventoryView(Inventory top, Inventory bottom, HumanEntity player, String title) {
        this.top = top; this.bottom = bottom; this.player = player; this.title = title;
    }

    public Inventory getTopInventory() { return top; }
    public Inventory getBottomInventory() { return bottom; }
    public HumanEntity getPlayer() { return player; }
    public InventoryType getType() { return top.getType(); }
    public String getTitle() { return title; }
    public String getOriginalTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    /**
     * Adds a fixed 36, whereas Bukkit adds the bottom inventory's actual size.
     */
    public int countSlots() { return top.getSize() + 36; }

    public Inventory getInventory(int rawSlot) {
        // Out-of-range slots give null here, whereas Bukkit throws for them except OUTSIDE and -1.
        if (rawSlot == OUTSIDE || rawSlot < 0 || rawSlot >= countSlots()) return null;
        return rawSlot < top.getSize() ? top : bottom;
    }

    public int convertSlot(int rawSlot) {
        if (rawSlot < top.getSize()) return rawSlot;
        int s = rawSlot - top.getSize();
        return s >= 27 ? s - 27 : s + 9;
    }

    public ItemStack getItem(int rawSlot) {
        Inventory inv = getInventory(rawSlot);
        return inv == null ? null : inv.getItem(convertSlot(rawSlot));
    }

    public void setItem(int rawSlot, ItemStack item) {
        Inventory inv = getInventory(rawSlot);
        if (inv != null) inv.setItem(convertSlot(rawSlot), item);
    }

    public ItemStack getCursor() { return player.getItemOnCursor(); }
    public void setCursor(ItemStack item) { player.setItemOnCursor(item); }
    public void close() { player.closeInventory(); }
}
