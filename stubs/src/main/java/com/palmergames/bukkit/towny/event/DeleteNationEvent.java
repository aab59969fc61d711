// Stand-in of Towny written for this project: the members that the plug-ins call, on in-memory state.
package com.palmergames.bukkit.towny.event;

import com.palmergames.bukkit.towny.object.Nation;
import com.palmergames.bukkit.towny.object.Resident;

import java.util.UUID;

import org.bukkit.event.Event;

/** Fired after a nation was deleted. */
public class DeleteNationEvent extends Event {
    private final String nationName;
    private final UUID nationUUID;
    private final Resident leader;

    public DeleteNationEvent(Nation nation) {
        this.nationName = nation.getName();
        this.nationUUID = nation.getUUID();
        this.leader = nation.getKing();
    }

    public String getNationName() { return nationName; }
    public UUID getNationUUID() { return nationUUID; }
    public Resident getLeader() { return leader; }
}
