// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.standin;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import java.util.*;

// An entity in a world; tests set its killer with setKiller before firing a death event.
public class StandInEntity implements LivingEntity {
    private final UUID uuid;
    private final EntityType type;
    private Location location;
    private boolean dead;
    private String customName;
    private Player killer;
    private double health = 20;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final StandInPersistentDataContainer pdc = new StandInPersistentDataContainer();
    private final Entity.Spigot spigot = new Entity.Spigot(this);

    public StandInEntity(EntityType type, Location location) { this(UUID.randomUUID(), type, location); }

    public StandInEntity(UUID uuid, EntityType type, Location location) { this.uuid = uuid; this.type = type; this.location = location; }

    @Override public UUID getUniqueId() { return uuid; }
    @Override public EntityType getType() { return type; }
    @Override public Location getLocation() { return location.clone(); }
    @Override public World getWorld() { return location.getWorld(); }
    /**
     * Moves even a removed entity and always reports success, whereas on a Bukkit server teleport
     * returns false for a dead entity or one carrying passengers.
     */
    @Override public boolean teleport(Location l) { location = l.clone(); return true; }
    @Override public void remove() { dead = true; }
    @Override public boolean isDead() { return dead; }
    @Override public boolean isValid() { return !dead; }
    @Override public String getName() { return customName != null ? customName : type.getName(); }
    @Override public String getCustomName() { return customName; }
    @Override public void setCustomName(String name) { customName = name; }
    @Override public PersistentDataContainer getPersistentDataContainer() { return pdc; }
    // Entities other than players drop what is sent to them and hold no permissions.
    @Override public void sendMessage(String message) {}
    @Override public Server getServer() { return Bukkit.getServer(); }
    @Override public Entity.Spigot spigot() { return spigot; }
    @Override public boolean isOp() { return false; }
    @Override public void setOp(boolean value) { throw new UnsupportedOperationException("Cannot change op value of an entity"); }
    @Override public boolean isPermissionSet(String name) { return false; }
    /**
     * Always false here, and attachments added below change nothing; a real non-player entity is
     * checked as a non-op, so registered permissions whose default is TRUE or NOT_OP come out
     * true, and its attachments take effect.
     */
    @Override public boolean hasPermission(String name) { return false; }
    @Override public boolean hasPermission(Permission perm) { return false; }
    @Override public PermissionAttachment addAttachment(Plugin plugin, String name, boolean value) { return new PermissionAttachment(plugin, this); }
    @Override public PermissionAttachment addAttachment(Plugin plugin) { return new PermissionAttachment(plugin, this); }
    @Override public void removeAttachment(PermissionAttachment attachment) {}
    @Override public Player getKiller() { return killer; }
    public void setKiller(Player killer) { this.killer = killer; }
    @Override public double getHealth() { return health; }
    /**
     * Any value is accepted here; Bukkit throws IllegalArgumentException for health below zero or
     * above the maximum health.
     */
    @Override public void setHealth(double health) { this.health = health; if (health <= 0) dead = true; }
    @Override public boolean addPotionEffect(PotionEffect effect) { effects.put(effect.getType(), effect); return true; }
    @Override public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }
    @Override public boolean hasPotionEffect(PotionEffectType t) { return effects.containsKey(t); }
    @Override public PotionEffect getPotionEffect(PotionEffectType t) { return effects.get(t); }
    @Override public void removePotionEffect(PotionEffectType t) { effects.remove(t); }

    // A stack lying on the ground.
    public static class DroppedItem extends StandInEntity implements Item {
        private ItemStack stack;

        public DroppedItem(Location location, ItemStack stack) { super(EntityType.DROPPED_ITEM, location); this.stack = stack; }

        @Override public ItemStack getItemStack() { return stack; }
        @Override public void setItemStack(ItemStack stack) { this.stack = stack.clone(); }
    }
}
