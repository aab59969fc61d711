/*
 * Bundles one passive's settings into a record: display text and symbol, chance, cost and
 * requirement data, primary-item flags, food counts, cooldown, storage limit and pass-through
 * flags.
 */
package com.garnorel.Passives;

import java.util.List;
import java.util.TreeMap;

import org.bukkit.Material;

/**
 * The generated equals compares the two array components by identity, not by content.
 */
public record Passive(String name, String title, List<String> desc, Material symbol, double chance, int vault,
                      int currency, List<String> itemNames,
                      double amount, int[] oreCost, TreeMap<String, Integer> cost, Material[] netherMats, int index,
                      TreeMap<String, Integer> requirements, boolean primary, boolean quasiPrimary, Material primaryItem,
                      Material quasiPrimaryItem, int goldenApple, int goldenCarrot, int enchantedGoldenApple,
                      int coolDown, int storageLimit, boolean passThrough, boolean fullPassThrough) {
}
