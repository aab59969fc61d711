// Stand-in of Towny written for this project: the members that the plug-ins call, on in-memory state.
package com.palmergames.bukkit.towny.event;

import com.palmergames.bukkit.towny.object.Town;

import org.bukkit.event.Event;

/** Fired before a town takes its new name. */
public class TownPreRenameEvent extends Event {
    private final Town town;
    private final String oldName;
    private final String newName;

    public TownPreRenameEvent(Town town, String newName) {
        this.town = town;
        this.oldName = town.getName();
        this.newName = newName;
    }

    public Town getTown() { return town; }
    public String getOldName() { return oldName; }
    public String getNewName() { return newName; }
}
