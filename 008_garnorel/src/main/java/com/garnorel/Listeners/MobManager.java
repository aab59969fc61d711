/*
 * Marks each mob that a spawner produces by storing a string under the plugin-namespaced key
 * "spawner" in its persistent data container, where it stays on the entity for later lookups.
 */
package com.garnorel.Listeners;

import com.garnorel.RaindropQuests;

import org.bukkit.NamespacedKey;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.SpawnerSpawnEvent;
import org.bukkit.persistence.PersistentDataType;

public class MobManager implements Listener {
    private RaindropQuests plugin;

    public MobManager(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    //EventHandler for spawner mobs
    @EventHandler
    public void onEntitySpawn(SpawnerSpawnEvent event) {
        event.getEntity().getPersistentDataContainer().set(new NamespacedKey(plugin, "spawner"), PersistentDataType.STRING, "s");
    }
}
