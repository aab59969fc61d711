package com.garnorel.Listeners;

import com.garnorel.RaindropQuests;

import org.bukkit.NamespacedKey;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.SpawnerSpawnEvent;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

/**
 * The MobManager class implements the Listener interface, allowing it to receive events from the Bukkit server.
 */
// This is just a listener class for the SpawnerSpawnEvent
public class MobManager implements Listener
{
    /**
     * Handles the SpawnerSpawnEvent.
     * When a spawner spawns an entity, this method is called.
     *
     * @param event The SpawnerSpawnEvent that occurred.
     */
    @EventHandler
    // When a spawner spawns an entity, this method is called
    public void onEntitySpawn(@NotNull SpawnerSpawnEvent event){
        // Sets the PersistentDataContainer of the spawned entity
        event.getEntity().getPersistentDataContainer().set(new NamespacedKey(RaindropQuests.getInstance(), "spawner"), PersistentDataType.STRING, "s");
    }
}
