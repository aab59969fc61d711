/*
 * Keeps the party member maps stored on each hopper and collector inventory in step with mcMMO
 * party changes. For each kind of inventory, the handler makes two passes over the shared map in
 * the plugin settings. The first pass rebuilds the changing player's own inventories from their
 * new party and removes that player from every other inventory. The second pass refreshes any
 * inventory whose stored members already include the rest of the new party, so it relies on the
 * first pass having removed the player from old parties.
 */
package com.garnorel.Listeners;

import com.gmail.nossr50.api.PartyAPI;
import com.gmail.nossr50.datatypes.party.Party;
import com.gmail.nossr50.events.party.McMMOPartyChangeEvent;
import com.garnorel.RaindropQuests;
import com.garnorel.Records.CollectorInventory;
import com.garnorel.Records.HopperInventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class MCMMOListener implements Listener {

    @EventHandler
    public void onPartyChange(McMMOPartyChangeEvent event) {
        //  If player is already in hopperInventories, remove them and refresh hopper inventories with PartyAPI
        for (HopperInventory hopperInventory : RaindropQuests.getInstance().settings.hopperInventories.values()) {
            // Owner branch: the stored members are cleared and refilled only from the party whose
            // name matches the new party name, ignoring case. Leaving a party gives a null or
            // blank name, which leaves the map empty.
            if (hopperInventory.player().equals(event.getPlayer().getUniqueId())) {
                hopperInventory.party().clear();
                for (Party p : PartyAPI.getParties()) {
                    if (event.getNewParty() != null && !event.getNewParty().isBlank() && !event.getNewParty().isEmpty()) {
                        if (p.getName().equalsIgnoreCase(event.getNewParty())) {
                            hopperInventory.party().putAll(p.getMembers());
                        }
                    }
                }
            } else {
                // Non-owner branch: drops the changing player from this inventory's members. The
                // break right after remove ends the key-set iteration before it can continue over
                // the changed map.
                for (UUID player : hopperInventory.party().keySet()) {
                    if (event.getPlayer().getUniqueId().equals(player)) {
                        hopperInventory.party().remove(player);
                        break;
                    }
                }
            }
        }

        // equalsIgnoreCase returns false for a null new party name, so this pass does nothing when
        // the player leaves a party.
        for (HopperInventory hopperInventory : RaindropQuests.getInstance().settings.hopperInventories.values()) {
            for (Party p : PartyAPI.getParties()) {
                if (p.getName().equalsIgnoreCase(event.getNewParty())) {
                    // The members are copied so the changing player can be removed without
                    // touching the party's own map. For members A and B with C joining, the copy
                    // holds A and B whether or not C is listed yet.
                    LinkedHashMap<UUID, String> map = new LinkedHashMap<>(p.getMembers());
                    map.remove(event.getPlayer().getUniqueId());
                    ArrayList<UUID> uuids = new ArrayList<>(map.keySet());
                    // An inventory matches only if it already holds every other member, and it
                    // then takes the party's full current member list. An empty remainder is
                    // skipped because containsAll of an empty list is true and would match every
                    // inventory.
                    if (!uuids.isEmpty() && hopperInventory.party().keySet().containsAll(uuids)) {
                        hopperInventory.party().clear();
                        if (event.getNewParty() != null && !event.getNewParty().isBlank() && !event.getNewParty().isEmpty()) {
                            hopperInventory.party().putAll(p.getMembers());
                        }
                    }
                }
            }
        }

        // The same two passes as above, applied to the collector inventories.
        for (CollectorInventory collectorInventory : RaindropQuests.getInstance().settings.collectorInventories.values()) {
            if (collectorInventory.player().equals(event.getPlayer().getUniqueId())) {
                collectorInventory.party().clear();
                for (Party p : PartyAPI.getParties()) {
                    if (event.getNewParty() != null && !event.getNewParty().isBlank() && !event.getNewParty().isEmpty()) {
                        if (p.getName().equalsIgnoreCase(event.getNewParty())) {
                            collectorInventory.party().putAll(p.getMembers());
                        }
                    }
                }
            } else {
                for (UUID player : collectorInventory.party().keySet()) {
                    if (event.getPlayer().getUniqueId().equals(player)) {
                        collectorInventory.party().remove(player);
                        break;
                    }
                }
            }
        }

        for (CollectorInventory collectorInventory : RaindropQuests.getInstance().settings.collectorInventories.values()) {
            for (Party p : PartyAPI.getParties()) {
                if (p.getName().equalsIgnoreCase(event.getNewParty())) {
                    LinkedHashMap<UUID, String> map = new LinkedHashMap<>(p.getMembers());
                    map.remove(event.getPlayer().getUniqueId());
                    ArrayList<UUID> uuids = new ArrayList<>(map.keySet());
                    if (!uuids.isEmpty() && collectorInventory.party().keySet().containsAll(uuids)) {
                        collectorInventory.party().clear();
                        if (event.getNewParty() != null && !event.getNewParty().isBlank() && !event.getNewParty().isEmpty()) {
                            collectorInventory.party().putAll(p.getMembers());
                        }
                    }
                }
            }
        }
    }
}
