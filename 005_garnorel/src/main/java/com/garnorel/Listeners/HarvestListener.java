/*
 * Logs each player harvest to the plugin logger: the harvested block's data, then each harvested
 * item's type and amount. The event itself is not changed.
 */
package com.garnorel.Listeners;

import com.garnorel.RaindropQuests;

import java.util.Iterator;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerHarvestBlockEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class HarvestListener implements Listener {

    @EventHandler
    public void onHarvest(@NotNull PlayerHarvestBlockEvent event) {
        Block block = event.getHarvestedBlock();
        RaindropQuests.getInstance().getLogger().info("BlockData: " + block.getBlockData());
        List<ItemStack> harvested = event.getItemsHarvested();
        // The iterator only reads the list. If the list is empty, only the block-data line is
        // logged. Each item writes two log lines, type first.
        Iterator<ItemStack> iterator = harvested.iterator();
        while (iterator.hasNext()) {
            ItemStack i = iterator.next();
            RaindropQuests.getInstance().getLogger().info(String.valueOf(i.getType()));
            RaindropQuests.getInstance().getLogger().info(String.valueOf(i.getAmount()));
        }
    }

}
