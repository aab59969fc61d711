/*
 * Record whose components pair one-to-one with the crafting table columns. Stored and required
 * materials are ItemStack-to-count maps, inventory is an InvUI VirtualInventory and party keeps
 * insertion order. As with any record, the maps are held by reference, not copied.
 */
package com.garnorel.Records;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

import xyz.xenondevs.invui.inventory.VirtualInventory;

public record HopperInventory(UUID id, UUID player, HashMap<String, Double> trusted, LinkedHashMap<UUID, String> party, HashMap<String, Double> bank,
                              Location location, HashMap<ItemStack, Integer> storedMaterials, HashMap<ItemStack, Integer> requiredMaterials,
                              VirtualInventory inventory, ItemStack result) {
}
