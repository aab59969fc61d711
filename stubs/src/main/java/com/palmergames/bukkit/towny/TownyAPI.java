// Stand-in of Towny written for this project: the members that the plug-ins call, on in-memory state.
package com.palmergames.bukkit.towny;

import com.palmergames.bukkit.towny.object.Nation;
import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.Town;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.block.Block;

/** Towny's lookups, answered from TownyUniverse. */
public class TownyAPI {
    private static final TownyAPI instance = new TownyAPI();

    public static TownyAPI getInstance() { return instance; }

    public List<Town> getTowns() { return new ArrayList<>(TownyUniverse.getInstance().getTowns()); }
    public Town getTown(String name) { return TownyUniverse.getInstance().getTown(name); }
    public Nation getNation(String name) { return TownyUniverse.getInstance().getNation(name); }
    public Nation getNation(UUID uuid) { return TownyUniverse.getInstance().getNation(uuid); }
    public Resident getResident(UUID uuid) { return TownyUniverse.getInstance().getResident(uuid); }

    /** True when no town has claimed the block's chunk. */
    public boolean isWilderness(Block block) {
        String chunk = TownyUniverse.chunk(block.getLocation());
        for (Town town : TownyUniverse.getInstance().getTowns()) if (town.getClaims().contains(chunk)) return false;
        return true;
    }
}
