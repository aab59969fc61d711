package com.garnorel.Listeners;

import com.garnorel.Interfaces.DBInterface;
import com.garnorel.RaindropQuests;

import io.lumine.mythic.bukkit.events.MythicMobDeathEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.jetbrains.annotations.NotNull;

/**
 * MythicDeathManager is a class that implements Listener and is used to manage when a mob dies
 * and then easily navigate the logic for that mobs death.
 */
// This is just a listener class for the MythicMobDeathEvent
public class MythicDeathManager implements Listener
{
    /**
     * Handles the MythicMobDeathEvent.
     * When a MythicMob dies, this method is called.
     *
     * @param event The MythicMobDeathEvent that occurred.
     */
    @EventHandler
    // When a MythicMob dies, this method is called
    public void onMythicMobDeath(@NotNull MythicMobDeathEvent event)
    {
        // If the killer is not a player, return
        if (!(event.getKiller() instanceof Player))
        {
            return;
        }
        // If the killer is not null
        if (event.getKiller() != null)
        {
            DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
            // Get the type of the mob that was killed
            String s = event.getMobType().toString().substring(10);
            s = s.substring(0, s.indexOf("}"));
            // Increment the count of how many times the player has killed this type of mob
            db.setKillCount(event.getKiller().getUniqueId().toString(), s, db.getKillCount(event.getKiller().getUniqueId().toString(), s) + 1);
            // If the MythicMob is in the list of MythicMobs that we are tracking
            if (RaindropQuests.getInstance().settings.mkm.getMobs().contains(s))
            {
                // Send a message with how many times the player has killed this type of mob
                String str = s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
                // The cast is safe because the instanceof check above has already returned for any
                // killer that is not a Player.
                RaindropQuests.getInstance().settings.send.sendMessage((Player) event.getKiller(), ((Player) event.getKiller()).getDisplayName() + " - " + str + ": " + db.getKillCount(event.getKiller().getUniqueId().toString(), s),
                        RaindropQuests.getInstance().settings.mkm.getDiscord(), RaindropQuests.getInstance().settings.mkm.getLogger(), RaindropQuests.getInstance().settings.mkm.getBroadcast(),
                        RaindropQuests.getInstance().settings.mkm.getPlayer(), RaindropQuests.getInstance().settings.discords.get("Kills"));
            }
        }
    }
}
