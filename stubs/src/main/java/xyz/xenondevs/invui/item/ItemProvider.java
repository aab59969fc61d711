// Stand-in of InvUI (ItemProvider), written for this project from the plug-in's calls.
package xyz.xenondevs.invui.item;

import org.bukkit.inventory.ItemStack;

/** Gives the ItemStack that a gui slot shows. */
public interface ItemProvider {
    ItemStack get();
}
