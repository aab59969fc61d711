/*
 * Groups one hopper's state into a record: its id and owner, string-keyed number maps, a party
 * map, location, stored and required item counts, an InvUI virtual inventory and a result item.
 */
package com.garnorel.Passives;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

import xyz.xenondevs.invui.inventory.VirtualInventory;

/**
 * Components are final references, but the maps and inventory stay mutable and are shared with
 * every holder.
 */
public record HopperInventory(UUID id, UUID player, HashMap<String, Double> trusted,
                              LinkedHashMap<UUID, String> party,
                              HashMap<String, Double> bank, Location location,
                              HashMap<ItemStack, Integer> storedMaterials,
                              HashMap<ItemStack, Integer> requiredMaterials, VirtualInventory inventory,
                              ItemStack result) {

}
