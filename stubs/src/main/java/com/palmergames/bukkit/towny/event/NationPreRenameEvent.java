// Stand-in of Towny written for this project: the members that the plug-ins call, on in-memory state.
package com.palmergames.bukkit.towny.event;

import com.palmergames.bukkit.towny.object.Nation;

import org.bukkit.event.Event;

/** Fired before a nation takes its new name. */
public class NationPreRenameEvent extends Event {
    private final Nation nation;
    private final String oldName;
    private final String newName;

    public NationPreRenameEvent(Nation nation, String newName) {
        this.nation = nation;
        this.oldName = nation.getName();
        this.newName = newName;
    }

    public Nation getNation() { return nation; }
    public String getOldName() { return oldName; }
    public String getNewName() { return newName; }
}
