/*
 * Holds one passive's configured values, set once through the constructor and only read
 * afterwards, since there are no setters. The lists, arrays and map are stored and returned as the
 * same references that were passed in, so changes a caller makes to them are seen by every later
 * reader of this Passive.
 */
package com.garnorel.Settings;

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
     * The parameter order differs from the field order: vault comes before currency, so two int
     * arguments swapped at a call site would compile and silently store each other's values. All
     * twenty-two values are assigned as given, with no checks for null, range or length.
     */
    public Passive(String name, String title, List<String> desc, Material symbol, double chance, int vault, int currency, List<String> itemNames, double amount, int[] oreCost, int leatherCost, Material[] netherMats, int index, TreeMap<String, Integer> requirements, boolean primary, boolean quasiPrimary, Material primaryItem, Material quasiPrimaryItem, int goldenApple, int goldenCarrot, int enchantedGoldenApple, int cooldown){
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
    public Material getPrimaryItem() {return primaryItem;}
    public Material getQuasiPrimaryItem() {return quasiPrimaryItem;}
    public boolean getPrimary() {return primary;}
    public boolean getQuasiPrimary() {return quasiPrimary;}
    /**
     * Plain accessors return the stored primitives or enum values unchanged.
     */
    public int getIndex() {return index;}
    public int getVault() {return vault;}
    public String getName(){
        return name;
    }
    public String getTitle(){
        return title;
    }
    public List<String> getDesc(){
        return desc;
    }
    public Material getSymbol(){
        return symbol;
    }
    public double getChance(){
        return chance;
    }
    public int getCurrency(){
        return currency;
    }
    public int getLeatherCost(){
        return leatherCost;
    }
    public List<String> getItemNames(){
        return itemNames;
    }
    public double getAmount(){
        return amount;
    }
    /**
     * Returns the stored array itself rather than a copy, so writing into it changes this
     * passive's ore costs for every caller.
     */
    public int[] getOreCost(){
        return oreCost;
    }
    public Material[] getNetherMats(){
        return netherMats;
    }
    /**
     * Hands out the live TreeMap, so keys iterate in sorted order, and any put or remove by a
     * caller changes this passive's requirements.
     */
    public TreeMap<String, Integer> getRequirements(){
        return requirements;
    }
}
