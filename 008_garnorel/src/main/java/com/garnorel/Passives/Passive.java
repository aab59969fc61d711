/*
 * Holds one passive's configured values. The constructor sets every field once, and there are no
 * setters. PassiveItem wraps an instance to show it in a menu. It reads the symbol, title and
 * description to draw the button and the index to sort it, and passes the passive to the database
 * handlers when it is clicked. The lists, arrays and map are kept as the same objects the caller
 * passed in, so changes made to them elsewhere show up here.
 */
package com.garnorel.Passives;

import java.util.List;
import java.util.TreeMap;

import org.bukkit.Material;

public class Passive {

    private String name;

    private String title;

    private List<String> desc;

    private Material symbol;

    private double chance;

    private int currency;

    private int vault;

    private List<String> itemNames;

    private double amount;

    private int[] oreCost;

    private int leatherCost;

    private Material[] netherMats;

    private int index;


    /**
     * A TreeMap, so iterating it yields entries in ascending order of their string keys rather
     * than in insertion order.
     */
    private TreeMap<String, Integer> requirements;

    private boolean primary;

    private boolean quasiPrimary;

    private Material primaryItem;

    private Material quasiPrimaryItem;

    private int goldenApple;

    private int goldenCarrot;

    private int enchantedGoldenApple;

    private int cooldown;



    /**
     * Arguments are positional and many share a type, so their order matters. Here vault comes
     * before currency although the fields are declared the other way round, and swapping two ints
     * or two Materials would compile without error.
     */
    public Passive(String name, String title, List<String> desc, Material symbol, double chance, int vault, int currency, List<String> itemNames, double amount, int[] oreCost, int leatherCost, Material[] netherMats, int index, TreeMap<String, Integer> requirements, boolean primary, boolean quasiPrimary, Material primaryItem, Material quasiPrimaryItem, int goldenApple, int goldenCarrot, int enchantedGoldenApple, int cooldown) {
        this.name = name;
        this.title = title;
        this.desc = desc;
        this.symbol = symbol;
        this.chance = chance;
        this.currency = currency;
        this.vault = vault;
        this.itemNames = itemNames;
        this.amount = amount;
        this.oreCost = oreCost;
        this.leatherCost = leatherCost;
        this.netherMats = netherMats;
        this.index = index;
        this.requirements = requirements;
        this.primary = primary;
        this.quasiPrimary = quasiPrimary;
        this.primaryItem = primaryItem;
        this.quasiPrimaryItem = quasiPrimaryItem;
        this.goldenApple = goldenApple;
        this.goldenCarrot = goldenCarrot;
        this.enchantedGoldenApple = enchantedGoldenApple;
        this.cooldown = cooldown;
    }


    public int getGoldenApple() {
        return goldenApple;
    }


    public int getCooldown() {
        return cooldown;
    }

    public int getGoldenCarrot() {
        return goldenCarrot;
    }

    public int getEnchantedGoldenApple() {
        return enchantedGoldenApple;
    }

    public Material getPrimaryItem() {
        return primaryItem;
    }

    public Material getQuasiPrimaryItem() {
        return quasiPrimaryItem;
    }

    public boolean getPrimary() {
        return primary;
    }

    public boolean getQuasiPrimary() {
        return quasiPrimary;
    }

    /**
     * PassiveItem.compareTo compares these values, so a passive with a lower index sorts earlier
     * in the menu.
     */
    public int getIndex() {
        return index;
    }


    public int getVault() {
        return vault;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getDesc() {
        return desc;
    }

    public Material getSymbol() {
        return symbol;
    }

    public double getChance() {
        return chance;
    }

    public int getCurrency() {
        return currency;
    }

    public List<String> getItemNames() {
        return itemNames;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Returns the stored array itself, not a copy, so writing to an element changes the value
     * every later reader sees. getDesc, getItemNames, getNetherMats and getRequirements likewise
     * return their stored objects.
     */
    public int[] getOreCost() {
        return oreCost;
    }


    public Material[] getNetherMats() {
        return netherMats;
    }

    public TreeMap<String, Integer> getRequirements() {
        return requirements;
    }

}
