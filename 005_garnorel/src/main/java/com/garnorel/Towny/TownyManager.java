package com.garnorel.Towny;

import com.garnorel.RaindropQuests;
import com.garnorel.Records.CollectorInventory;
import com.garnorel.Records.HopperInventory;
import com.palmergames.bukkit.towny.TownyAPI;
import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;
import com.palmergames.bukkit.towny.exceptions.TownyException;
import com.palmergames.bukkit.towny.object.Resident;

import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Wraps the Towny lookups that back town trust checks and the town and nation parts of titles;
 * RankSettings builds it only when Towny was enabled at startup.
 */
public class TownyManager {

    /**
     * Checks for town
     *
     * @param player the player
     * @param location the location
     * @return the boolean
     */
    public boolean checkForTown(Player player, Location location) {
        // The location holds an auto-craft hopper or a collector; both keep an owner and a trust map
        HopperInventory hi = RaindropQuests.getInstance().settings.hopperInventories.get(location);
        CollectorInventory ci = RaindropQuests.getInstance().settings.collectorInventories.get(location);
        UUID owner = hi != null ? hi.player() : ci.player();
        HashMap<String, Double> trusted = hi != null ? hi.trusted() : ci.trusted();
        // If the location trusts its owner's town, check to see if player is in that town
        if (RaindropQuests.getInstance().settings.towny && trusted.get("town") == 1) {
            // The owner has to be part of a town
            if (Objects.requireNonNull(TownyAPI.getInstance().getResident(owner)).hasTown()) {
                // The owner's resident record is looked up a second time here, so the null check
                // above does not cover this call.
                try {
                    // A linear scan over every resident of the owner's town; the first UUID match
                    // grants access.
                    for (Resident resident : TownyAPI.getInstance().getResident(owner).getTown().getResidents()) {
                        if (resident.getUUID().equals(player.getUniqueId())) {
                            return true;
                        }
                    }
                } catch (NotRegisteredException e) {
                    // Getting the owner's town can throw if Towny no longer has it registered;
                    // that case is treated as not trusted.
                    if (RaindropQuests.getInstance().settings.pm.getDebug()) {
                        RaindropQuests.getInstance().sendLoggerInfo("Player not in town!");
                    }
                    return false;
                }
            }
        }
        // Reached when Towny is off, the location does not trust the town, the owner has no town,
        // or the player is not a resident of it.
        return false;
    }

    /**
     * Gets town rank
     *
     * @param player the player
     * @return the town rank
     */
    public String getTownRank(@NotNull Player player) {
        // The assert only runs with assertions enabled; otherwise a player unknown to Towny fails
        // on the next line with a NullPointerException.
        Resident resident = TownyAPI.getInstance().getResident(player.getUniqueId());
        assert resident != null;
        // Returns the first rank the resident holds, in the order Towny lists them, or an empty
        // string when there are none.
        for (String rank : resident.getTownRanks()) {
            if (resident.hasTownRank(rank)) {
                return rank;
            }
        }
        return "";
    }

    /**
     * Gets nation rank
     *
     * @param player the player
     * @return the nation rank
     */
    public String getNationRank(@NotNull Player player) {
        Resident resident = TownyAPI.getInstance().getResident(player.getUniqueId());
        assert resident != null;
        // Same first-match rule as town ranks, applied to the nation ranks.
        for (String rank : resident.getNationRanks()) {
            if (resident.hasNationRank(rank)) {
                return rank;
            }
        }
        return "";
    }

    /**
     * Is mayor
     *
     * @param player the player
     * @return the boolean
     */
    public boolean checkMayor(@NotNull Player player) {
        Resident resident = TownyAPI.getInstance().getResident(player.getUniqueId());
        assert resident != null;
        return resident.isMayor();
    }

    /**
     * Is king
     *
     * @param player the player
     * @return the boolean
     */
    public boolean checkKing(@NotNull Player player) {
        Resident resident = TownyAPI.getInstance().getResident(player.getUniqueId());
        assert resident != null;
        return resident.isKing();
    }

    /**
     * Gets king's name
     *
     * @param player the player
     * @return the king name
     */
    public String getKingName(@NotNull Player player) {
        String name = "";
        // A resident without a nation gets an empty name and never reaches getNation, which would
        // otherwise throw.
        if (!Objects.requireNonNull(TownyAPI.getInstance().getResident(player.getUniqueId())).hasNation()) return name;
        try {
            // The king's name prefix is used, not the plain name; trim drops the padding around
            // it.
            name = Objects.requireNonNull(TownyAPI.getInstance().getResident(player.getUniqueId())).getNation().getKing().getNamePrefix();
        } catch (TownyException e) {
            e.printStackTrace();
        }
        // On a TownyException the error is printed and the empty default is returned.
        return name.trim();
    }

    /**
     * Gets mayor's name
     *
     * @param player the player
     * @return the mayor name
     */
    public String getMayorName(@NotNull Player player) {
        String name = "";
        // Guards getTown, which throws for a resident with no town.
        if (!Objects.requireNonNull(TownyAPI.getInstance().getResident(player.getUniqueId())).hasTown()) return name;
        try {
            name = Objects.requireNonNull(TownyAPI.getInstance().getResident(player.getUniqueId())).getTown().getMayor().getNamePrefix();
        } catch (NotRegisteredException e) {
            e.printStackTrace();
        }
        return name.trim();
    }

    /**
     * Gets town name
     *
     * @param player the player
     * @return the town name
     */
    public String getTownName(@NotNull Player player) {
        String name = "";
        if (!Objects.requireNonNull(TownyAPI.getInstance().getResident(player.getUniqueId())).hasTown()) return name;
        try {
            name = Objects.requireNonNull(TownyAPI.getInstance().getResident(player.getUniqueId())).getTown().getName();
        } catch (NotRegisteredException e) {
            e.printStackTrace();
        }
        return name.trim();
    }

    /**
     * Gets nation name
     *
     * @param player the player
     * @return the nation name
     */
    public String getNationName(@NotNull Player player) {
        String name = "";
        if (!Objects.requireNonNull(TownyAPI.getInstance().getResident(player.getUniqueId())).hasNation()) return name;
        try {
            name = Objects.requireNonNull(TownyAPI.getInstance().getResident(player.getUniqueId())).getNation().getName();
        } catch (TownyException e) {
            e.printStackTrace();
        }
        return name.trim();
    }
}
