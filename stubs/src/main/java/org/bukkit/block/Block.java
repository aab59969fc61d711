// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.standin.BlockStates;

import java.util.Objects;

// A position in a world; its type lives in the world.
public class Block {
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }

    public World getWorld() { return world; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public Location getLocation() { return new Location(world, x, y, z); }
    public Material getType() { return world.getTypeAt(x, y, z); }
    public void setType(Material type) { world.setTypeAt(x, y, z, type); }
    public boolean isEmpty() { return getType().isAir(); }
    public BlockState getState() { return BlockStates.of(this); }

    public BlockData getBlockData() {
        Material type = getType();
        return new BlockData() {
            public Material getMaterial() { return type; }
            // Only the material key is given here; Bukkit's string also lists any state properties
            // in brackets.
            public String getAsString() { return type.getKey().toString(); }
            // Clone hands back this same object in this stub, where Bukkit returns a copy.
            public BlockData clone() { return this; }
            @Override public String toString() { return "BlockData{" + getAsString() + "}"; }
        };
    }
    public Block getRelative(BlockFace face) { return getRelative(face.getModX(), face.getModY(), face.getModZ()); }
    public Block getRelative(int dx, int dy, int dz) { return world.getBlockAt(x + dx, y + dy, z + dz); }

    @Override public boolean equals(Object o) { return o instanceof Block b && b.world == world && b.x == x && b.y == y && b.z == z; }
    @Override public int hashCode() { return Objects.hash(world, x, y, z); }
    @Override public String toString() { return "Block{" + world.getName() + "," + x + "," + y + "," + z + "," + getType() + "}"; }
}
