/*
 * Counts player kills per entity type in the database and can announce them. onKill ignores deaths
 * with no player killer, mobs tagged as spawner mobs when the spawner setting is off, and
 * MythicMobs entities when that integration is on. Otherwise it adds one to the killer's counter
 * for the entity type. For types in the km mob list, it also sends a message with the killer's
 * display name and the new total.
 */
package com.garnorel.Listeners;

import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;

import io.lumine.mythic.bukkit.MythicBukkit;

import org.bukkit.NamespacedKey;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

public class DeathManager implements Listener {

    @EventHandler
    public void onKill(@NotNull EntityDeathEvent event) {
        if (event.getEntity().getKiller() == null) {
            return;
        }

        // Entities carrying a string under the plugin's "spawner" key are counted only while
        // settings.spawner is true.
        if (!RaindropQuests.getInstance().settings.spawner && event.getEntity().getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "spawner"), PersistentDataType.STRING)) {
            return;
        }

        // MythicBukkit is queried only when settings.mythicMobs is true, because the && check
        // stops before the call otherwise.
        if (RaindropQuests.getInstance().settings.mythicMobs && MythicBukkit.inst().getMobManager().isMythicMob(event.getEntity())) {
            return;
        }

        // Increment kill count
        if (event.getEntity().getKiller() != null) {
            DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
            // Read, increment and write on the counter-table column named after the entity type
            // (for example ZOMBIE), in the row whose uuid is the killer's UUID.
            int kills = db2.getIntColumn(db2.getCounterTable(), event.getEntity().getType().toString().toUpperCase(), "uuid", event.getEntity().getKiller().getUniqueId().toString());
            kills = kills + 1;
            db2.setIntValue(db2.getCounterTable(), event.getEntity().getType().toString().toUpperCase(), "uuid", event.getEntity().getKiller().getUniqueId().toString(), kills);
            if (RaindropQuests.getInstance().settings.km.getMobs().contains(event.getEntity().getType().toString())) {
                // Only the first letter stays upper case, so ZOMBIE becomes Zombie and CAVE_SPIDER
                // becomes Cave_spider.
                String str = event.getEntity().getType().toString().substring(0, 1).toUpperCase() + event.getEntity().getType().toString().substring(1).toLowerCase();
                // The total in the message is read again from the database after the write, rather
                // than taken from kills.
                RaindropQuests.getInstance().settings.send.sendMessage(event.getEntity().getKiller(), RaindropQuests.getInstance().settings.discordChannels.get("Kills"), event.getEntity().getKiller().getDisplayName() + " - " + str + ": " + db2.getIntColumn(db2.getCounterTable(), event.getEntity().getType().toString().toUpperCase(), "uuid", event.getEntity().getKiller().getUniqueId().toString()),
                        RaindropQuests.getInstance().settings.km.getDiscord(), RaindropQuests.getInstance().settings.km.getLogger(), RaindropQuests.getInstance().settings.km.getBroadcast(), RaindropQuests.getInstance().settings.km.getPlayer());
            }
        }

    }

}
