// Stand-in of Towny written for this project: the members that the plug-ins call, on in-memory state.
package com.palmergames.bukkit.towny.object;

import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;
import com.palmergames.bukkit.towny.exceptions.TownyException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** A player known to Towny (registered when the player first joins). */
public class Resident {
    private final UUID uuid;
    private final String name;
    private Town town;
    private final List<String> townRanks = new ArrayList<>();
    private final List<String> nationRanks = new ArrayList<>();

    public Resident(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    public UUID getUUID() { return uuid; }
    public String getName() { return name; }

    public boolean hasTown() { return town != null; }
    public Town getTownOrNull() { return town; }
    public void setTown(Town town) { this.town = town; }

    public Town getTown() throws NotRegisteredException {
        if (town == null) throw new NotRegisteredException(name + " doesn't belong to any town.");
        return town;
    }

    public boolean hasNation() { return town != null && town.hasNation(); }

    public Nation getNation() throws TownyException {
        if (!hasNation()) throw new NotRegisteredException(name + " doesn't belong to any nation.");
        return town.getNationOrNull();
    }

    public boolean isMayor() { return town != null && town.getMayor() == this; }
    public boolean isKing() { return hasNation() && town.getNationOrNull().getKing() == this; }

    /** The title shown before the name, padded with a space: "King ", "Mayor " or nothing. */
    public String getNamePrefix() { return isKing() ? "King " : isMayor() ? "Mayor " : ""; }

    public List<String> getTownRanks() { return townRanks; }
    public boolean hasTownRank(String rank) { return townRanks.contains(rank); }
    public List<String> getNationRanks() { return nationRanks; }
    public boolean hasNationRank(String rank) { return nationRanks.contains(rank); }
}
