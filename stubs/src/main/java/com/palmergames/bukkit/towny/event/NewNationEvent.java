// Stand-in of Towny written for this project: the members that the plug-ins call, on in-memory state.
package com.palmergames.bukkit.towny.event;

import com.palmergames.bukkit.towny.object.Nation;

import org.bukkit.event.Event;

/** Fired after a nation was made and registered. */
public class NewNationEvent extends Event {
    private final Nation nation;

    public NewNationEvent(Nation nation) { this.nation = nation; }

    public Nation getNation() { return nation; }
}
