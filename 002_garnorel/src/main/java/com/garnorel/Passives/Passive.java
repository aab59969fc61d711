/*
 * Holds one passive's configured properties as record components. PassiveItem reads its desc,
 * title, symbol and index. PassiveItem also hands the whole record to PassiveHandler when the
 * passive is clicked.
 */
package com.garnorel.Passives;

import java.util.List;
import java.util.TreeMap;

import org.bukkit.Material;

public record Passive(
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
		int coolDown
) {}
