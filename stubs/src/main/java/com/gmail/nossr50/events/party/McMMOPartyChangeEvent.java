// Stand-in of mcMMO written for this project: fired when a player joins or leaves a party.
package com.gmail.nossr50.events.party;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Unlike mcMMO's event, this one carries no old party and no reason, and it cannot be cancelled.
 */
public class McMMOPartyChangeEvent extends Event {

    private final Player player;
    private final String newParty;

    public McMMOPartyChangeEvent(Player player, String newParty) {
        this.player = player;
        this.newParty = newParty;
    }

    public Player getPlayer() {
        return player;
    }

    /** The party joined, or null when the player left. */
    public String getNewParty() {
        return newParty;
    }
}
