// Stand-in of Towny written for this project: the members that the plug-ins call, on in-memory state.
package com.palmergames.bukkit.towny;

import com.palmergames.bukkit.towny.event.DeleteNationEvent;
import com.palmergames.bukkit.towny.event.DeleteTownEvent;
import com.palmergames.bukkit.towny.event.NationPreRenameEvent;
import com.palmergames.bukkit.towny.event.NewNationEvent;
import com.palmergames.bukkit.towny.event.NewTownEvent;
import com.palmergames.bukkit.towny.event.TownPreRenameEvent;
import com.palmergames.bukkit.towny.object.Nation;
import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.Town;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Towny's registry of residents, towns and nations, held in memory for the server's run. The stand-in's
 * changes (new, rename, delete) fire Towny's events as Towny does.
 */
public class TownyUniverse {
    private static TownyUniverse instance = new TownyUniverse();
    private final Map<UUID, Resident> residents = new HashMap<>();
    private final List<Town> towns = new ArrayList<>();
    private final List<Nation> nations = new ArrayList<>();

    public static TownyUniverse getInstance() { return instance; }

    /** A fresh registry, for a new start of the server. */
    static void reset() { instance = new TownyUniverse(); }

    public Resident getResident(UUID uuid) { return residents.get(uuid); }

    /** Registers the player as a resident unless known already. */
    public Resident newResident(UUID uuid, String name) { return residents.computeIfAbsent(uuid, u -> new Resident(u, name)); }

    public List<Town> getTowns() { return towns; }

    public Town getTown(String name) {
        for (Town town : towns) if (town.getName().equalsIgnoreCase(name)) return town;
        return null;
    }

    public Nation getNation(String name) {
        for (Nation nation : nations) if (nation.getName().equalsIgnoreCase(name)) return nation;
        return null;
    }

    public Nation getNation(UUID uuid) {
        for (Nation nation : nations) if (nation.getUUID().equals(uuid)) return nation;
        return null;
    }

    /** Chunk key of a place, as kept in Town.getClaims(). */
    static String chunk(Location location) {
        return location.getWorld().getName() + ":" + (location.getBlockX() >> 4) + ":" + (location.getBlockZ() >> 4);
    }

    /** Makes a town with the resident as mayor, claiming the chunk at the given spot. */
    public Town newTown(Resident mayor, String name, Location spot) {
        Town town = new Town(name, mayor);
        town.getClaims().add(chunk(spot));
        towns.add(town);
        Bukkit.getPluginManager().callEvent(new NewTownEvent(town));
        return town;
    }

    public void renameTown(Town town, String name) {
        Bukkit.getPluginManager().callEvent(new TownPreRenameEvent(town, name));
        town.setName(name);
    }

    /** Deletes the town; a nation left without towns goes with it, else its next town becomes the capital. */
    public void removeTown(Town town) {
        Nation nation = town.getNationOrNull();
        if (nation != null) {
            if (nation.getTowns().size() == 1) removeNation(nation);
            nation.getTowns().remove(town);
            if (nation.getCapital() == town && !nation.getTowns().isEmpty()) nation.setCapital(nation.getTowns().get(0));
        }
        towns.remove(town);
        for (Resident resident : town.getResidents()) resident.setTown(null);
        Bukkit.getPluginManager().callEvent(new DeleteTownEvent(town));
    }

    /** Makes a nation with the town as capital. */
    public Nation newNation(Town capital, String name) {
        Nation nation = new Nation(name, capital);
        nations.add(nation);
        Bukkit.getPluginManager().callEvent(new NewNationEvent(nation));
        return nation;
    }

    public void renameNation(Nation nation, String name) {
        Bukkit.getPluginManager().callEvent(new NationPreRenameEvent(nation, name));
        nation.setName(name);
    }

    public void removeNation(Nation nation) {
        nations.remove(nation);
        for (Town town : nation.getTowns()) town.setNation(null);
        Bukkit.getPluginManager().callEvent(new DeleteNationEvent(nation));
    }
}
