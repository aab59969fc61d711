/*
 * Schedules a repeating task on the main server thread that looks up the furnace position held in
 * a Block every 20 ticks. When that chunk is loaded, the block is a furnace, and powered redstone
 * wire is adjacent, an idle, empty furnace gets coal and 600 ticks of burn time. The task ID is
 * kept both in taskId and in settings.furnaceTaskIDs.
 */
package com.garnorel.Thread;

import com.garnorel.Block.Block;
import com.garnorel.RaindropQuests;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitScheduler;

public class Furnace
{

    private RaindropQuests plugin;
    /**
     * Set by run; 0 until then.
     */
    public int taskId;
    /**
     * x, y and z start at 0 and hold the coordinates from the latest run whose chunk was loaded.
     */
    public int x;
    public int y;
    public int z;

    public Furnace(RaindropQuests plugin)
    {
        this.plugin = plugin;
        x = 0;
        y = 0;
        z = 0;
    }

    public void run(final Block b)
    {
        plugin.getLogger().info("Adding task");
        BukkitScheduler scheduler = Bukkit.getScheduler();
        RaindropQuests plugin = this.plugin;
        Runnable runnable = () ->
        {
            // The world and position are resolved again on each run instead of caching a Bukkit
            // block.
            World world = Bukkit.getWorld(b.getWorld());
            Location loc = new Location(world, b.getX(), b.getY(), b.getZ());
            if (loc != null)
            {
                assert world != null;
                org.bukkit.block.Block block = world.getBlockAt(loc);
                // Chunk coordinates are block coordinates shifted right by 4, which floors for
                // negatives: x = -17 gives chunk -2, x = 31 gives chunk 1.
                if (world.isChunkLoaded(block.getX() >> 4, block.getZ() >> 4))
                {
                    x = block.getX();
                    y = block.getY();
                    z = block.getZ();
                    if (block.getState() instanceof org.bukkit.block.Furnace)
                    {
                        org.bukkit.block.Furnace furnace = (org.bukkit.block.Furnace) block.getState();
                        // Refuel an idle furnace that has powered redstone wire next to it
                        for (BlockFace blockface : BlockFace.values())
                        {
                            if (furnace.getBlock().getRelative(blockface).getType().equals(Material.REDSTONE_WIRE))
                            {
                                if (furnace.getBlock().getRelative(blockface).isBlockPowered())
                                {
                                    // Refuels only when the fuel slot is empty and nothing is
                                    // burning, so a running or stocked furnace is left alone.
                                    if (furnace.getInventory().getFuel() == null && furnace.getBurnTime() <= 0)
                                    {
                                        furnace.getInventory().setFuel(new ItemStack(Material.COAL));
                                        // Burn time is at most 0 here, so j is at most 600: burn
                                        // time 0 gives 600, and -5 gives 595, which both fit in a
                                        // short.
                                        int j = (600 + furnace.getBurnTime());
                                        furnace.setBurnTime((short) (j));
                                        // The BlockState is a snapshot, so the new fuel and burn
                                        // time take effect only once written back; true forces the
                                        // write.
                                        furnace.update(true);

                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        // Fails before scheduling, so a task is never started without a place to record its ID.
        Objects.requireNonNull(plugin.settings);
        // Delay 0 means the first check runs on the next tick, then once every 20 ticks.
        taskId = scheduler.scheduleSyncRepeatingTask(plugin, runnable, 0, 20);
        plugin.settings.furnaceTaskIDs.add(taskId);
    }
}
