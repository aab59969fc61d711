// Stand-in of mcMMO written for this project: fired when a player's alchemy brew finishes in a brewing stand.
package com.gmail.nossr50.events.skills.alchemy;

import org.bukkit.block.BrewingStand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class McMMOPlayerBrewEvent extends Event {

    private static final HandlerList HANDLERS = new HandlerList();
    private final Player player;
    private final BrewingStand brewingStand;

    public McMMOPlayerBrewEvent(Player player, BrewingStand brewingStand) {
        this.player = player;
        this.brewingStand = brewingStand;
    }

    public Player getPlayer() {
        return player;
    }

    public BrewingStand getBrewingStand() {
        return brewingStand;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
