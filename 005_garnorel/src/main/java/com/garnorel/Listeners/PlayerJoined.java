/*
 * Loads each joining player's stored status, keyed by their UUID, through the plugin's shared misc
 * helper.
 */
package com.garnorel.Listeners;

import com.garnorel.RaindropQuests;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.jetbrains.annotations.NotNull;

public class PlayerJoined implements Listener {

    @EventHandler
    public void onJoin(@NotNull PlayerJoinEvent event) {
        RaindropQuests.getInstance().misc.loadPlayerStatus(event.getPlayer().getUniqueId());
    }
}
