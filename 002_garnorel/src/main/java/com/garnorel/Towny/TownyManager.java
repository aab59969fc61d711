/*
 * Reads a player's Towny standing through TownyAPI: town and nation ranks, mayor and king flags,
 * and the names of their town, nation, mayor and king. Every method looks the player up as a
 * Resident by UUID and keeps no state between calls. The string getters return an empty string
 * when there is no matching town, nation or rank, or when a caught Towny exception's stack trace
 * is printed.
 */
package com.garnorel.Towny;

import com.palmergames.bukkit.towny.TownyAPI;
import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;
import com.palmergames.bukkit.towny.exceptions.TownyException;
import com.palmergames.bukkit.towny.object.Resident;

import java.util.Objects;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class TownyManager {

    /**
     * Returns the first entry in the resident's town rank list that hasTownRank confirms, or an
     * empty string if the list is empty. The assert runs only with JVM assertions enabled; without
     * them, a player unknown to Towny fails with a NullPointerException at getTownRanks.
     */
    public String getTownRank(@NotNull Player player) {
        Resident r = TownyAPI.getInstance().getResident(player.getUniqueId());
        assert r != null;
        for (String s : r.getTownRanks()) {
            if (r.hasTownRank(s)) {
                return s;
            }
        }
        return "";
    }

    /**
     * The same walk as getTownRank, but over nation ranks.
     */
    public String getNationRank(@NotNull Player player) {
        Resident r = TownyAPI.getInstance().getResident(player.getUniqueId());
        assert r != null;
        for (String s : r.getNationRanks()) {
            if (r.hasNationRank(s)) {
                return s;
            }
        }
        return "";
    }
    public boolean checkMayor(@NotNull Player player){
        Resident r = TownyAPI.getInstance().getResident(player.getUniqueId());
        assert r!=null;
        return r.isMayor();
    }

    public boolean checkKing(@NotNull Player player){
        Resident r = TownyAPI.getInstance().getResident(player.getUniqueId());
        assert r!=null;
        return r.isKing();
    }
    /**
     * The player must be a Towny resident, or requireNonNull throws a NullPointerException. The
     * king's name prefix is trimmed before it is returned, so surrounding spaces are dropped.
     */
    public String getKingName(@NotNull Player player){
        String name ="";
        if (!Objects.requireNonNull(TownyAPI.getInstance().getResident(player.getUniqueId())).hasNation()){
            return name;
        }
        try {
            name = Objects.requireNonNull(TownyAPI.getInstance().getResident(player.getUniqueId())).getNation().getKing().getNamePrefix();
        } catch (TownyException e) {
            e.printStackTrace();
        }

        return name.trim();
    }

    public String getMayorName(@NotNull Player player){
        String name ="";
        if (!Objects.requireNonNull(TownyAPI.getInstance().getResident(player.getUniqueId())).hasTown()){
            return name;
        }
        try {
            name = Objects.requireNonNull(TownyAPI.getInstance().getResident(player.getUniqueId())).getTown().getMayor().getNamePrefix();
        } catch (NotRegisteredException e) {
            e.printStackTrace();
        }
        return name.trim();
    }

    /**
     * Checks hasTown first so that a resident without a town returns an empty string before
     * getTown is called.
     */
    public String getTownName(@NotNull Player player){
        String name ="";
        if (!Objects.requireNonNull(TownyAPI.getInstance().getResident(player.getUniqueId())).hasTown()){
            return name;
        }
        try {
            name = Objects.requireNonNull(TownyAPI.getInstance().getResident(player.getUniqueId())).getTown().getName();
        } catch (NotRegisteredException e) {
            e.printStackTrace();
        }
        return name.trim();
    }
    public String getNationName(@NotNull Player player){
        String name ="";
        if (!Objects.requireNonNull(TownyAPI.getInstance().getResident(player.getUniqueId())).hasNation()){
            return name;
        }
        try {
            name = Objects.requireNonNull(TownyAPI.getInstance().getResident(player.getUniqueId())).getNation().getName();
        } catch (TownyException e) {
            e.printStackTrace();
        }

        return name.trim();
    }
}
