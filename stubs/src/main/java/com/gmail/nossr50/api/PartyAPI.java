// Stand-in of mcMMO written for this project: parties, by name, with their members.
package com.gmail.nossr50.api;

import java.util.ArrayList;
import java.util.List;

import com.gmail.nossr50.datatypes.party.Party;
import com.gmail.nossr50.events.party.McMMOPartyChangeEvent;
import com.gmail.nossr50.mcMMO;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class PartyAPI {

    private PartyAPI() {
    }

    public static boolean inParty(Player player) {
        return party(player) != null;
    }

    public static String getPartyName(Player player) {
        Party party = party(player);
        return party == null ? null : party.getName();
    }

    public static List<Party> getParties() {
        synchronized (mcMMO.parties) {
            return new ArrayList<>(mcMMO.parties);
        }
    }

    /** Puts the player in the named party (made if new), leaving any other; fires McMMOPartyChangeEvent. */
    public static void addToParty(Player player, String partyName) {
        leave(player);
        synchronized (mcMMO.parties) {
            Party party = mcMMO.parties.stream().filter(p -> p.getName().equalsIgnoreCase(partyName)).findFirst().orElse(null);
            if (party == null) mcMMO.parties.add(party = new Party(partyName));
            party.getMembers().put(player.getUniqueId(), player.getName());
        }
        Bukkit.getPluginManager().callEvent(new McMMOPartyChangeEvent(player, partyName));
    }

    /** Takes the player out of their party (an emptied party is disbanded); fires McMMOPartyChangeEvent. */
    public static void removeFromParty(Player player) {
        if (leave(player) != null) Bukkit.getPluginManager().callEvent(new McMMOPartyChangeEvent(player, null));
    }

    private static String leave(Player player) {
        synchronized (mcMMO.parties) {
            Party party = party(player);
            if (party == null) return null;
            party.getMembers().remove(player.getUniqueId());
            if (party.getMembers().isEmpty()) mcMMO.parties.remove(party);
            return party.getName();
        }
    }

    private static Party party(Player player) {
        synchronized (mcMMO.parties) {
            return mcMMO.parties.stream().filter(p -> p.getMembers().containsKey(player.getUniqueId())).findFirst().orElse(null);
        }
    }
}
