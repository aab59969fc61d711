// Stand-in of the Bukkit server API, written for this project.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.standin.StandInEntity;

import java.util.*;

// Holds block types per coordinate (unset = AIR, or STONE below y=0), block inventories and entities.
public class World {
    private final String name;
    private final UUID uid;
    private final Map<List<Integer>, Material> types = new HashMap<>();
    private final Map<List<Integer>, Object> blockData = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) { this(name, UUID.nameUUIDFromBytes(("world:" + name).getBytes())); }
    public World(String name, UUID uid) { this.name = name; this.uid = uid; }

    public String getName() { return name; }
    public UUID getUID() { return uid; }
    /**
     * The spawn point is always 0, 64, 0 in this stub, while Bukkit returns the world's own spawn
     * location.
     */
    public Location getSpawnLocation() { return new Location(this, 0, 64, 0); }

    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }
    public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }

    public Material getTypeAt(int x, int y, int z) { return types.getOrDefault(List.of(x, y, z), y < 0 ? Material.STONE : Material.AIR); }
    public void setTypeAt(int x, int y, int z, Material m) { types.put(List.of(x, y, z), m); blockData.remove(List.of(x, y, z)); }
    // Per-block state kept by the server (e.g. a container's inventory), created on first use.
    public Object getBlockData(int x, int y, int z, java.util.function.Supplier<Object> create) {
        return blockData.computeIfAbsent(List.of(x, y, z), k -> create.get());
    }

    public List<Entity> getEntities() { entities.removeIf(e -> !e.isValid()); return new ArrayList<>(entities); }
    public void addEntity(Entity e) { entities.add(e); }

    public Collection<Entity> getNearbyEntities(Location l, double dx, double dy, double dz) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : getEntities()) {
            Location el = e.getLocation();
            if (Math.abs(el.getX() - l.getX()) <= dx && Math.abs(el.getY() - l.getY()) <= dy && Math.abs(el.getZ() - l.getZ()) <= dz) out.add(e);
        }
        return out;
    }

    public Item dropItem(Location l, ItemStack item) {
        StandInEntity.DroppedItem e = new StandInEntity.DroppedItem(l.clone(), item.clone());
        entities.add(e);
        return e;
    }
    /**
     * No random offset is added here, unlike Bukkit's dropItemNaturally, so the item lands exactly
     * at the given location.
     */
    public Item dropItemNaturally(Location l, ItemStack item) { return dropItem(l, item); }

    public Entity spawnEntity(Location l, org.bukkit.entity.EntityType type) {
        StandInEntity e = new StandInEntity(type, l.clone());
        entities.add(e);
        return e;
    }

    @Override public String toString() { return "World{name=" + name + "}"; }
}
