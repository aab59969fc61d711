// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.persistence.PersistentDataHolder;

import java.util.UUID;

public interface Entity extends CommandSender, PersistentDataHolder {
    UUID getUniqueId();
    EntityType getType();
    Location getLocation();
    World getWorld();
    boolean teleport(Location location);
    void remove();
    boolean isDead();
    boolean isValid();
    String getName();
    String getCustomName();
    void setCustomName(String name);
    @Override Spigot spigot();

    class Spigot extends CommandSender.Spigot {
        public Spigot() {}
        public Spigot(CommandSender sender) { super(sender); }
    }
}
