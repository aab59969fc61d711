// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.*;
import org.bukkit.entity.EntityType;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.Inventory;

// Block states by block type; a container's inventory is kept by the world for that position.
public final class BlockStates {
    private BlockStates() {}

    public static BlockState of(Block b) {
        Material t = b.getType();
        // A barrel gets a Chest state with a chest-type inventory in this stub, unlike Bukkit,
        // where a barrel's state is a Barrel, which is not a Chest.
        if (t == Material.CHEST || t == Material.TRAPPED_CHEST || t == Material.BARREL) return new ChestState(b);
        if (t == Material.HOPPER) return new HopperState(b);
        if (t == Material.BREWING_STAND) return new BrewingState(b);
        if (t == Material.SPAWNER) return new SpawnerState(b);
        return new State(b);
    }

    public static class State implements BlockState {
        protected final Block block;
        private Material type;

        State(Block block) { this.block = block; this.type = block.getType(); }

        public Block getBlock() { return block; }
        public Material getType() { return type; }
        public void setType(Material type) { this.type = type; }
        public Location getLocation() { return block.getLocation(); }
        public World getWorld() { return block.getWorld(); }
        public int getX() { return block.getX(); }
        public int getY() { return block.getY(); }
        public int getZ() { return block.getZ(); }
        public boolean update() { return update(false); }
        /**
         * Only the block type is written back in this stub, so a changed spawned type or brewing
         * time stays in the state object, unlike Bukkit, where update() applies the whole
         * snapshot.
         */
        public boolean update(boolean force) {
            if (!force && block.getType() != type) return false;
            if (block.getType() != type) block.setType(type);
            return true;
        }
    }

    static class ContainerState extends State implements Container {
        protected final StandInInventory inventory;

        ContainerState(Block b, InventoryType type) {
            super(b);
            inventory = (StandInInventory) b.getWorld().getBlockData(b.getX(), b.getY(), b.getZ(), () -> create(type));
            inventory.setHolder(this);
        }

        StandInInventory create(InventoryType type) { return new StandInInventory(null, type, type.getDefaultSize(), null); }
        public Inventory getInventory() { return inventory; }
    }

    static class ChestState extends ContainerState implements Chest {
        ChestState(Block b) { super(b, InventoryType.CHEST); }
        public Inventory getBlockInventory() { return inventory; }
    }

    static class HopperState extends ContainerState implements Hopper {
        HopperState(Block b) { super(b, InventoryType.HOPPER); }
    }

    static class BrewingState extends ContainerState implements BrewingStand {
        private int brewingTime;

        BrewingState(Block b) { super(b, InventoryType.BREWING); }
        @Override StandInInventory create(InventoryType type) { return new StandInBrewerInventory(null); }
        @Override public BrewerInventory getInventory() { return (BrewerInventory) inventory; }
        public int getBrewingTime() { return brewingTime; }
        public void setBrewingTime(int ticks) { brewingTime = ticks; }
    }

    static class SpawnerState extends State implements CreatureSpawner {
        private EntityType spawned;

        SpawnerState(Block b) {
            super(b);
            spawned = (EntityType) b.getWorld().getBlockData(b.getX(), b.getY(), b.getZ(), () -> EntityType.PIG);
        }

        public EntityType getSpawnedType() { return spawned; }
        public void setSpawnedType(EntityType type) { spawned = type; }
    }
}
