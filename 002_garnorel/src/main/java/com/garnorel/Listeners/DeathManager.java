package com.garnorel.Listeners;

import com.garnorel.Interfaces.DBInterface;
import com.garnorel.RaindropQuests;

import io.lumine.mythic.bukkit.MythicBukkit;

import org.bukkit.NamespacedKey;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

/**
 * DeathManager is a class that implements Listener and is used to manage when a mob dies
 * and then easily navigate the logic for that mobs death.
 */

public class DeathManager implements Listener {
    //Every time a vanilla minecraft mob is killed by a player, this method will detect it, increment the kill count
    //in the database, and then send a message if the mob type is in the tracked kill list
    @EventHandler
    public void onKill(@NotNull EntityDeathEvent event) {
        // Only player kills are counted; deaths from fire, falls or other mobs have no killer and
        // stop here.
        if (event.getEntity().getKiller() == null) {
            return;
        }
        // When spawner kills are turned off in settings, mobs tagged by MobManager with the
        // "spawner" key are skipped, so this check relies on that tag being set when the mob
        // spawned.
        if (!RaindropQuests.getInstance().settings.spawner) {
            if (event.getEntity().getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "spawner"), PersistentDataType.STRING)) {
                return;
            }
        }
        // Mythic mobs are skipped here because MythicDeathManager counts them; without this, a
        // Mythic kill would be counted twice under its vanilla type too.
        if (RaindropQuests.getInstance().settings.mythicMobs) {
            if (MythicBukkit.inst().getMobManager().isMythicMob(event.getEntity())) {
                return;
            }
        }
        if (event.getEntity().getKiller() != null) {
            DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
            // The count is read, increased by one and written back in two separate database calls,
            // keyed by the killer's UUID string and the EntityType name, such as "ZOMBIE".
            db.setKillCount(event.getEntity().getKiller().getUniqueId().toString() , event.getEntity().getType().toString(), db.getKillCount(event.getEntity().getKiller().getUniqueId().toString(), event.getEntity().getType().toString()) + 1);
            if (RaindropQuests.getInstance().settings.km.getMobs().contains(event.getEntity().getType().toString())) {
                // This formats the type name for display, so "ZOMBIE" becomes "Zombie"; a name
                // with an underscore keeps it, so "CAVE_SPIDER" becomes "Cave_spider".
                String str = event.getEntity().getType().toString().substring(0, 1).toUpperCase() + event.getEntity().getType().toString().substring(1).toLowerCase();
                // The count is read again after the update, so the message shows the new total.
                RaindropQuests.getInstance().settings.send.sendMessage(event.getEntity().getKiller(), event.getEntity().getKiller().getDisplayName() + " - " + str + ": " + db.getKillCount(event.getEntity().getKiller().getUniqueId().toString(), event.getEntity().getType().toString()), RaindropQuests.getInstance().settings.km.getDiscord(),
                        RaindropQuests.getInstance().settings.km.getLogger(), RaindropQuests.getInstance().settings.km.getBroadcast(), RaindropQuests.getInstance().settings.km.getPlayer(), RaindropQuests.getInstance().settings.discords.get("Kills"));
            }
        }
    }
}
