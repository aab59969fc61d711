/*
 * Counts MythicMobs kills per player in the counter table and announces the new total for mobs
 * listed in the kill-message settings. The mob id is cut out of the mob type's string form and
 * used as the column name. The stored count in the killer's UUID row is read, incremented and
 * written back.
 */
package com.garnorel.Listeners;

import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;

import io.lumine.mythic.bukkit.events.MythicMobDeathEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.jetbrains.annotations.NotNull;

public class MythicDeathManager implements Listener {
    @EventHandler
    public void onMythicMobDeath(@NotNull MythicMobDeathEvent event) {
        // Only kills by a player are counted; any other killer, or none, ends here.
        if (!(event.getKiller() instanceof Player)) return;
        if (event.getKiller() != null) {
            // The id is the text after the first ten characters, up to the first closing brace.
            // The string form must contain a brace after that point, or substring throws.
            String s = event.getMobType().toString().substring(10);
            s = s.substring(0, s.indexOf("}"));
            DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
            int kills = db2.getIntColumn(db2.getCounterTable(), s, "uuid", event.getKiller().getUniqueId().toString());
            kills++;
            db2.setIntValue(db2.getCounterTable(), s, "uuid", event.getKiller().getUniqueId().toString(), kills);
            if (RaindropQuests.getInstance().settings.mkm.getMobs().contains(s)) {
                // Capitalises the id for display, e.g. zombie becomes Zombie.
                String str = s.substring(0, 1).toUpperCase();
                str += s.substring(1).toLowerCase();
                // The total shown is read back from the table rather than taken from kills. The
                // four mkm settings are passed to the sender together with the Kills channel.
                RaindropQuests.getInstance().settings.send.sendMessage((Player) event.getKiller(), RaindropQuests.getInstance().settings.discordChannels.get("Kills"), ((Player) event.getKiller()).getDisplayName() + " - "
                        + str + ": " + db2.getIntColumn(db2.getCounterTable(), s, "uuid", event.getKiller().getUniqueId().toString()),
                        RaindropQuests.getInstance().settings.mkm.getDiscord(), RaindropQuests.getInstance().settings.mkm.getLogger(), RaindropQuests.getInstance().settings.mkm.getBroadcast(), RaindropQuests.getInstance().settings.mkm.getPlayer());
            }
        }
    }
}
