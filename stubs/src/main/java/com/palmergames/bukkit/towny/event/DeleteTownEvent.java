// Stand-in of Towny written for this project: the members that the plug-ins call, on in-memory state.
package com.palmergames.bukkit.towny.event;

import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.Town;

import java.util.UUID;

import org.bukkit.event.Event;

/** Fired after a town was deleted. */
public class DeleteTownEvent extends Event {
    private final String townName;
    private final UUID townUUID;
    private final Resident mayor;

    public DeleteTownEvent(Town town) {
        this.townName = town.getName();
        this.townUUID = town.getUUID();
        this.mayor = town.getMayor();
    }

    public String getTownName() { return townName; }
    public UUID getTownUUID() { return townUUID; }
    public Resident getMayor() { return mayor; }
}
