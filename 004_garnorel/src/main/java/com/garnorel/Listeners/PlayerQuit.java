package com.garnorel.Listeners;

import com.garnorel.RaindropQuests;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * The PlayerQuit class implements the Listener interface.
 * It is used to handle events that occur when a player quits the game.
 *
 */
public class PlayerQuit implements Listener {

    private final RaindropQuests plugin; // The main plugin instance

    /**
     * Constructs a new PlayerQuit object.
     *
     * @param plugin The main plugin instance.
     */
    public PlayerQuit(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event){

    }
}
