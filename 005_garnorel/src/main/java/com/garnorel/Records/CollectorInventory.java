/*
 * Record whose components pair one-to-one with the collectors table columns: id, player UUID,
 * toggle flags, trust and bank maps, ordered party map, location.
 */
package com.garnorel.Records;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.UUID;

import org.bukkit.Location;

public record CollectorInventory (UUID id, UUID player, HashMap<String, Boolean> toggle,
                                  HashMap<String, Double> trusted, LinkedHashMap<UUID, String> party,
                                  HashMap<String, Double> bank, Location location) {
}
