// Stand-in of InvUI (SlotElement), written for this project from the plug-in's calls.
package xyz.xenondevs.invui.gui;

import org.bukkit.inventory.ItemStack;

import xyz.xenondevs.invui.inventory.VirtualInventory;
import xyz.xenondevs.invui.item.Item;
import xyz.xenondevs.invui.item.ItemProvider;

/** What a gui slot holds: an Item, or one slot of a VirtualInventory. */
public interface SlotElement {
    /** The stack the slot shows now, or null for an empty slot. */
    ItemStack getItemStack();

    record ItemSlotElement(Item item) implements SlotElement {
        @Override
        public ItemStack getItemStack() {
            ItemProvider provider = item.getItemProvider();
            return provider == null ? null : provider.get();
        }
    }

    record InventorySlotElement(VirtualInventory inventory, int slot) implements SlotElement {
        @Override
        public ItemStack getItemStack() {
            return inventory.getItem(slot);
        }
    }
}
