// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

import java.util.List;

public class PlayerHarvestBlockEvent extends PlayerEvent implements Cancellable {
    private boolean cancel;
    private final Block harvestedBlock;
    private final EquipmentSlot hand;
    private final List<ItemStack> itemsHarvested;

    public PlayerHarvestBlockEvent(Player player, Block harvestedBlock, List<ItemStack> itemsHarvested) { this(player, harvestedBlock, EquipmentSlot.HAND, itemsHarvested); }

    public PlayerHarvestBlockEvent(Player player, Block harvestedBlock, EquipmentSlot hand, List<ItemStack> itemsHarvested) {
        super(player);
        this.harvestedBlock = harvestedBlock; this.hand = hand; this.itemsHarvested = itemsHarvested;
    }

    public Block getHarvestedBlock() { return harvestedBlock; }
    public EquipmentSlot getHand() { return hand; }
    public List<ItemStack> getItemsHarvested() { return itemsHarvested; }
    @Override public boolean isCancelled() { return cancel; }
    @Override public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
