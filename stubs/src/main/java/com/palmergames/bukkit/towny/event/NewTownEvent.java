// Stand-in of Towny written for this project: the members that the plug-ins call, on in-memory state.
package com.palmergames.bukkit.towny.event;

import com.palmergames.bukkit.towny.object.Town;

import org.bukkit.event.Event;

/** Fired after a town was made and registered. */
public class NewTownEvent extends Event {
    private final Town town;

    public NewTownEvent(Town town) { this.town = town; }

    public Town getTown() { return town; }
}
