/*
 * Holds the plugin reference as a Bukkit listener, but declares no event handler methods.
 */
package com.garnorel.Listeners;

import com.garnorel.RaindropQuests;

import org.bukkit.event.Listener;

public class FurnaceBurning implements Listener {

    private RaindropQuests plugin;

    public FurnaceBurning(RaindropQuests plugin) {
        this.plugin = plugin;
    }

}
