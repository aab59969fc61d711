// Stand-in of MythicMobs written for this project: the plug-in; when a mob it knows dies it fires MythicMobDeathEvent.
package io.lumine.mythic.bukkit;

import io.lumine.mythic.api.mobs.MobManager;
import io.lumine.mythic.api.mobs.MythicMob;
import io.lumine.mythic.bukkit.events.MythicMobDeathEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class MythicBukkit extends JavaPlugin implements Listener {

    private static MythicBukkit instance;
    private final MobManager mobManager = new MobManager();

    public MythicBukkit() {
        instance = this;
    }

    public static MythicBukkit inst() {
        return instance;
    }

    public MobManager getMobManager() {
        return mobManager;
    }

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void onDeath(EntityDeathEvent event) {
        MythicMob type = mobManager.getMobType(event.getEntity());
        if (type != null) {
            getServer().getPluginManager().callEvent(new MythicMobDeathEvent(type, event.getEntity().getKiller()));
        }
    }
}
