// Stand-in of the Bukkit server API, written for this project.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.configuration.serialization.ConfigurationSerializable;

import java.util.LinkedHashMap;
import java.util.Map;

import java.util.Objects;

public class Location implements Cloneable, ConfigurationSerializable {
    private World world;
    private double x, y, z;
    private float yaw, pitch;

    public Location(World world, double x, double y, double z) { this(world, x, y, z, 0, 0); }

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world; this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch;
    }

    public World getWorld() { return world; }
    public void setWorld(World world) { this.world = world; }
    /**
     * Only checks for a non-null world; Bukkit also checks that the referenced world is still
     * loaded on the server.
     */
    public boolean isWorldLoaded() { return world != null; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public void setX(double x) { this.x = x; }
    public void setY(double y) { this.y = y; }
    public void setZ(double z) { this.z = z; }
    public float getYaw() { return yaw; }
    public float getPitch() { return pitch; }
    public int getBlockX() { return (int) Math.floor(x); }
    public int getBlockY() { return (int) Math.floor(y); }
    public int getBlockZ() { return (int) Math.floor(z); }
    public Block getBlock() { return world.getBlockAt(this); }
    public Location add(double dx, double dy, double dz) { x += dx; y += dy; z += dz; return this; }
    public Location subtract(double dx, double dy, double dz) { return add(-dx, -dy, -dz); }

    /**
     * The worlds are ignored here; Bukkit throws IllegalArgumentException when either world is
     * null or the two differ.
     */
    public double distanceSquared(Location o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double distance(Location o) { return Math.sqrt(distanceSquared(o)); }

    @Override public Map<String, Object> serialize() {
        Map<String, Object> data = new LinkedHashMap<>();
        if (world != null) data.put("world", world.getName());
        data.put("x", x); data.put("y", y); data.put("z", z);
        data.put("yaw", yaw); data.put("pitch", pitch);
        return data;
    }

    // The world is looked up by name; an unknown name is an error, as on a server.
    public static Location deserialize(Map<String, Object> args) {
        World world = null;
        if (args.containsKey("world")) {
            world = Bukkit.getWorld((String) args.get("world"));
            if (world == null) throw new IllegalArgumentException("unknown world");
        }
        return new Location(world, num(args.get("x")), num(args.get("y")), num(args.get("z")), (float) num(args.get("yaw")), (float) num(args.get("pitch")));
    }

    private static double num(Object o) { return o instanceof Number n ? n.doubleValue() : Double.parseDouble(String.valueOf(o)); }

    @Override public Location clone() {
        try { return (Location) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
    }

    @Override public boolean equals(Object o) {
        // Coordinates are compared with ==, so 0.0 and -0.0 match and NaN never does; Bukkit
        // compares their bit patterns instead.
        return o instanceof Location l && Objects.equals(world, l.world) && x == l.x && y == l.y && z == l.z && yaw == l.yaw && pitch == l.pitch;
    }
    @Override public int hashCode() { return Objects.hash(world, x, y, z, yaw, pitch); }
    @Override public String toString() {
        return "Location{world=" + (world == null ? null : world.getName()) + ",x=" + x + ",y=" + y + ",z=" + z + ",pitch=" + pitch + ",yaw=" + yaw + "}";
    }
}
