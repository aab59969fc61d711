/*
 * Record bundling a passive's text, symbol, numeric tuning, costs, requirements and flag values.
 * oreCost and netherMats are arrays, so the generated equals and hashCode compare them by
 * reference, not by contents. The TreeMap components keep their keys sorted.
 */
package com.garnorel.Records;

import java.util.List;
import java.util.TreeMap;

import org.bukkit.Material;

public record Passive (
        String name,
        String title,
        List<String> desc,
        Material symbol,
        double chance,
        int vault,
        int currency,
        List<String> itemNames,
        double amount,
        int[] oreCost,
        TreeMap<String, Integer> cost,
        Material[] netherMats,
        int index,
        TreeMap<String, Integer> requirements,
        boolean primary,
        boolean quasiPrimary,
        Material primaryItem,
        Material quasiPrimaryItem,
        int goldenApple,
        int goldenCarrot,
        int enchantedGoldenApple,
        int coolDown,
        int storageLimit,
        boolean passThrough,
        boolean fullPassThrough
) {}
