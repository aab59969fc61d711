/*
 * Answers Towny questions about one online player: their town and nation ranks, whether they lead
 * a town or nation, and the names of their town, nation, mayor and king. Each method looks the
 * player up again as a Towny resident by UUID, so no state is kept between calls and any call
 * order works. The name getters return an empty string when the player has no town or nation, or
 * when the Towny lookup throws.
 */
package com.garnorel.RainingRanks.Towny;

import com.palmergames.bukkit.towny.TownyAPI;
import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;
import com.palmergames.bukkit.towny.exceptions.TownyException;
import com.palmergames.bukkit.towny.object.Resident;

import java.util.Objects;

import org.bukkit.entity.Player;

public class TownyManager {

    public TownyManager() {
    }

    /**
     * Returns the first entry of the resident's town rank list that hasTownRank confirms, or ""
     * when that list is empty.
     */
    public String getTownRank(Player player) {
        Resident resident = TownyAPI.getInstance().getResident(player.getUniqueId());
        // The assert runs only when assertions are enabled; otherwise a null resident fails with a
        // NullPointerException on the next call.
        assert resident != null;
        for (String rank : resident.getTownRanks()) {
            if (resident.hasTownRank(rank)) return rank;
        }
        return "";
    }

    /**
     * Same as getTownRank, but reads the resident's nation ranks instead.
     */
    public String getNationRank(Player player) {
        Resident resident = TownyAPI.getInstance().getResident(player.getUniqueId());
        assert resident != null;
        for (String rank : resident.getNationRanks()) {
            if (resident.hasNationRank(rank)) return rank;
        }
        return "";
    }

    public boolean checkMayor(Player player) {
        Resident resident = TownyAPI.getInstance().getResident(player.getUniqueId());
        assert resident != null;
        return resident.isMayor();
    }

    public boolean checkKing(Player player) {
        Resident resident = TownyAPI.getInstance().getResident(player.getUniqueId());
        assert resident != null;
        return resident.isKing();
    }

    /**
     * Looks the resident up twice, once for the nation check and once for the king. A null
     * resident makes requireNonNull throw a NullPointerException instead of returning "".
     */
    public String getKingName(Player player) {
        String kingName = "";
        // If the player is not in a nation, return "".
        if (!Objects.requireNonNull(TownyAPI.getInstance().getResident(player.getUniqueId())).hasNation())
            return kingName;
        try {
            // Takes the king's name prefix rather than the king's plain name.
            kingName = Objects.requireNonNull(TownyAPI.getInstance().getResident(player.getUniqueId())).getNation().getKing().getNamePrefix();
        } catch (TownyException e) {
            // On a TownyException the stack trace is printed and kingName stays "", so the caller
            // gets the empty string.
            e.printStackTrace();
        }
        // trim drops surrounding spaces, so a prefix of "King " comes back as "King".
        return kingName.trim();
    }

    /**
     * Same shape as getKingName but for the town's mayor; only NotRegisteredException is caught
     * here.
     */
    public String getMayorName(Player player) {
        String mayorName = "";
        // If the player is not in a town, return "".
        if (!Objects.requireNonNull(TownyAPI.getInstance().getResident(player.getUniqueId())).hasTown())
            return mayorName;
        try {
            mayorName = Objects.requireNonNull(TownyAPI.getInstance().getResident(player.getUniqueId())).getTown().getMayor().getNamePrefix();
        } catch (NotRegisteredException e) {
            e.printStackTrace();
        }
        return mayorName.trim();
    }

    public String getTownName(Player player) {
        String townName = "";
        // If the player is not in a town, return "".
        if (!Objects.requireNonNull(TownyAPI.getInstance().getResident(player.getUniqueId())).hasTown())
            return townName;
        try {
            // Returns the town's own name, trimmed, rather than a title prefix.
            townName = Objects.requireNonNull(TownyAPI.getInstance().getResident(player.getUniqueId())).getTown().getName();
        } catch (NotRegisteredException e) {
            e.printStackTrace();
        }
        return townName.trim();
    }

    public String getNationName(Player player) {
        String nationName = "";
        // If the player is not in a nation, return "".
        if (!Objects.requireNonNull(TownyAPI.getInstance().getResident(player.getUniqueId())).hasNation())
            return nationName;
        try {
            nationName = Objects.requireNonNull(TownyAPI.getInstance().getResident(player.getUniqueId())).getNation().getName();
        } catch (TownyException e) {
            e.printStackTrace();
        }
        return nationName.trim();
    }
}
