// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.event.entity;

import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class SpawnerSpawnEvent extends EntityEvent implements Cancellable {
    private final CreatureSpawner spawner;
    private boolean cancel;

    public SpawnerSpawnEvent(Entity spawnee, CreatureSpawner spawner) {
        super(spawnee);
        this.spawner = spawner;
    }

    public CreatureSpawner getSpawner() { return spawner; }
    public org.bukkit.Location getLocation() { return entity.getLocation(); }
    @Override public boolean isCancelled() { return cancel; }
    @Override public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
