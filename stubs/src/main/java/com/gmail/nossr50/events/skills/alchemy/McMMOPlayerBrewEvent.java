// Stand-in of mcMMO written for this project: fired when a player's alchemy brew finishes in a brewing stand.
package com.gmail.nossr50.events.skills.alchemy;

import org.bukkit.block.BrewingStand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class McMMOPlayerBrewEvent extends Event {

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
}
