/*
 * Keeps one player's on/off state for twenty-two passive abilities as int flags, where only the
 * value 1 counts as active. The constructor calls newPlayer so every flag starts at 0. Each flag
 * can be read or written through its own getter and setter, or by a case-insensitive name through
 * getPassiveStatus and setPassiveStatus. Unknown names read as 0 but throw on write. isEnabled and
 * getActives both scan all flags for the value 1, and getActives turns each active flag into a
 * display title through the plugin instance's settings.passives map, so that map must be loaded
 * before it is called.
 */
package com.garnorel.Passives;

import com.garnorel.RaindropQuests;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * One instance holds the toggle state for one player; nothing here ties it to a particular player,
 * so the caller keeps that link.
 */
public class PlayerPassiveToggleStatus {
    /**
     * Delegates to newPlayer so the reset logic lives in one place and a fresh object is in the
     * same state as a player after a reset.
     */
    public PlayerPassiveToggleStatus(){
        newPlayer();
    }
    /**
     * Each flag is a plain int with no range check; isEnabled and getActives treat exactly 1 as
     * on, so a stored 2 or -1 is kept but behaves like 0 there.
     */
    private int wood_passive;
    private int iron_passive;
    private int gold_passive;
    private int diamond_passive;
    private int nether_passive;
    private int bonus_passive;
    private int potion_return;
    private int potion_extend;
    private int potion_strength;
    private int superheat;
    private int transmogrification;
    private int craftnethertools;
    private int craftnetherweapons;
    private int craftnetherarmor;
    private int condense;
    private int expedire;
    private int mixologist;
    private int transmutation;
    private int crystallize;
    private int mechanization;
    private int collector;
    private int slipstream;
    /**
     * Getters return the raw stored int, so callers that need on/off must compare with 1 the same
     * way isEnabled does.
     */
    public int getWood_passive() {
        return wood_passive;
    }

    public int getIron_passive() {
        return iron_passive;
    }

    public int getGold_passive() {
        return gold_passive;
    }

    public int getDiamond_passive() {
        return diamond_passive;
    }

    public int getNether_passive() {
        return nether_passive;
    }

    public int getBonus_passive() {
        return bonus_passive;
    }

    public int getPotion_return() {
        return potion_return;
    }

    public int getPotion_extend() {
        return potion_extend;
    }

    public int getPotion_strength() {
        return potion_strength;
    }

    public int getSuperheat() {
        return superheat;
    }

    public int getTransmogrification() {
        return transmogrification;
    }

    public int getCraftnethertools() {
        return craftnethertools;
    }

    public int getCraftnetherweapons() {
        return craftnetherweapons;
    }

    public int getCraftnetherarmor() {
        return craftnetherarmor;
    }

    public int getCondense() {
        return condense;
    }

    public int getExpedire() {
        return expedire;
    }

    public int getMixologist() {
        return mixologist;
    }

    public int getTransmutation() {
        return transmutation;
    }

    public int getCrystallize() {
        return crystallize;
    }

    public int getMechanization() {
        return mechanization;
    }

    public int getCollector() {
        return collector;
    }

    public int getSlipstream() {
        return slipstream;
    }

    /**
     * Setters store whatever int is passed, including values other than 0 and 1, without
     * validation or side effects.
     */
    public void setWood_passive(int wood_passive) {
        this.wood_passive = wood_passive;
    }

    public void setIron_passive(int iron_passive) {
        this.iron_passive = iron_passive;
    }

    public void setGold_passive(int gold_passive) {
        this.gold_passive = gold_passive;
    }

    public void setDiamond_passive(int diamond_passive) {
        this.diamond_passive = diamond_passive;
    }

    public void setNether_passive(int nether_passive) {
        this.nether_passive = nether_passive;
    }

    public void setBonus_passive(int bonus_passive) {
        this.bonus_passive = bonus_passive;
    }

    public void setPotion_return(int potion_return) {
        this.potion_return = potion_return;
    }

    public void setPotion_extend(int potion_extend) {
        this.potion_extend = potion_extend;
    }

    public void setPotion_strength(int potion_strength) {
        this.potion_strength = potion_strength;
    }

    public void setSuperheat(int superheat) {
        this.superheat = superheat;
    }

    public void setTransmogrification(int transmogrification) {
        this.transmogrification = transmogrification;
    }

    public void setCraftnethertools(int craftnethertools) {
        this.craftnethertools = craftnethertools;
    }

    public void setCraftnetherweapons(int craftnetherweapons) {
        this.craftnetherweapons = craftnetherweapons;
    }

    public void setCraftnetherarmor(int craftnetherarmor) {
        this.craftnetherarmor = craftnetherarmor;
    }

    public void setCondense(int condense) {
        this.condense = condense;
    }

    public void setExpedire(int expedire) {
        this.expedire = expedire;
    }

    public void setMixologist(int mixologist) {
        this.mixologist = mixologist;
    }

    public void setTransmutation(int transmutation) {
        this.transmutation = transmutation;
    }

    public void setCrystallize(int crystallize) {
        this.crystallize = crystallize;
    }

    public void setMechanization(int mechanization) {
        this.mechanization = mechanization;
    }

    public void setCollector(int collector) {
        this.collector = collector;
    }

    public void setSlipstream(int slipstream) {
        this.slipstream = slipstream;
    }
    /**
     * Sets every flag to 0, which makes isEnabled false and getActives empty afterwards. Calling
     * it on an existing object clears all toggles at once, so any new flag added to the class must
     * also be reset here to keep a cleared player fully off.
     */
    public void newPlayer(){
        this.wood_passive = 0;
        this.iron_passive = 0;
        this.gold_passive = 0;
        this.diamond_passive = 0;
        this.nether_passive = 0;
        this.bonus_passive = 0;
        this.potion_return = 0;
        this.potion_extend = 0;
        this.potion_strength = 0;
        this.superheat = 0;
        this.transmogrification = 0;
        this.craftnethertools = 0;
        this.craftnetherweapons = 0;
        this.craftnetherarmor = 0;
        this.condense = 0;
        this.expedire = 0;
        this.mixologist = 0;
        this.transmutation = 0;
        this.crystallize = 0;
        this.mechanization = 0;
        this.collector = 0;
        this.slipstream = 0;
    }
    /**
     * Lowercases the name before matching, so "Wood_Passive", "WOOD_PASSIVE" and "wood_passive"
     * all read the same flag; "CraftNetherTools" becomes "craftnethertools" and matches too. The
     * result is the raw int, not a boolean.
     */
    public int getPassiveStatus(@NotNull String passive){
        int p;
        switch(passive.toLowerCase()){
            case "wood_passive": p = wood_passive; break;
            case "iron_passive": p = iron_passive; break;
            case "gold_passive": p = gold_passive; break;
            case "diamond_passive": p = diamond_passive; break;
            case "nether_passive": p = nether_passive; break;
            case "bonus_passive": p = bonus_passive; break;
            case "potion_return": p = potion_return; break;
            case "potion_extend": p = potion_extend; break;
            case "potion_strength": p = potion_strength; break;
            case "superheat": p = superheat; break;
            case "transmogrification": p = transmogrification; break;
            case "craftnethertools": p = craftnethertools; break;
            case "craftnetherweapons": p = craftnetherweapons; break;
            case "craftnetherarmor": p = craftnetherarmor; break;
            case "condense": p = condense; break;
            case "expedire": p = expedire; break;
            case "mixologist": p = mixologist; break;
            case "transmutation": p = transmutation; break;
            case "crystallize": p = crystallize; break;
            case "mechanization": p = mechanization; break;
            case "collector": p = collector; break;
            case "slipstream": p = slipstream; break;
            // An unknown name returns 0, which callers cannot tell apart from a known flag that is
            // off; for example getPassiveStatus("missing") and getPassiveStatus("superheat") on a
            // new player both give 0.
            default: p = 0;
        }
        return p;
    }
    /**
     * Matches the name case-insensitively, like getPassiveStatus, writes newValue into the chosen
     * flag and returns that same value. For example setPassiveStatus("Superheat", 1) sets
     * superheat to 1 and returns 1, after which isEnabled is true.
     */
    public int setPassiveStatus(@NotNull String passive, int newValue){
        int p;
        switch(passive.toLowerCase()){
            case "wood_passive": p = newValue; wood_passive = newValue; break;
            case "iron_passive": p = newValue; iron_passive = newValue; break;
            case "gold_passive": p = newValue; gold_passive = newValue; break;
            case "diamond_passive": p = newValue; diamond_passive = newValue; break;
            case "nether_passive": p = newValue; nether_passive = newValue; break;
            case "bonus_passive": p = newValue; bonus_passive = newValue; break;
            case "potion_return": p = newValue; potion_return = newValue; break;
            case "potion_extend": p = newValue; potion_extend = newValue; break;
            case "potion_strength": p = newValue; potion_strength = newValue; break;
            case "superheat": p = newValue; superheat = newValue; break;
            case "transmogrification": p = newValue; transmogrification = newValue; break;
            case "craftnethertools": p = newValue; craftnethertools = newValue; break;
            case "craftnetherweapons": p = newValue; craftnetherweapons = newValue; break;
            case "craftnetherarmor": p = newValue; craftnetherarmor = newValue; break;
            case "condense": p = newValue; condense = newValue; break;
            case "expedire": p = newValue; expedire = newValue; break;
            case "mixologist": p = newValue; mixologist = newValue; break;
            case "transmutation": p = newValue; transmutation = newValue; break;
            case "crystallize": p = newValue; crystallize = newValue; break;
            case "mechanization": p = newValue; mechanization = newValue; break;
            case "collector": p = newValue; collector = newValue; break;
            case "slipstream": p = newValue; slipstream = newValue; break;
            // Unlike the read path, a name that matches no case fails loudly here instead of being
            // ignored, so a misspelt key is caught when writing rather than silently dropped.
            default: throw new IllegalStateException("Unexpected value: " + passive);
        }
        return p;
    }
    /**
     * Returns true as soon as any flag equals exactly 1 and false only when none do. For example,
     * with only slipstream set to 1 it checks all earlier flags, finds them 0, reaches slipstream
     * and returns true; with every flag at 0 or at 2 it returns false.
     */
    public boolean isEnabled(){
        if(wood_passive == 1){return true;}
        if(iron_passive == 1){return true;}
        if(gold_passive == 1){return true;}
        if(diamond_passive == 1){return true;}
        if(nether_passive == 1){return true;}
        if(bonus_passive == 1){return true;}
        if(potion_return == 1){return true;}
        if(potion_extend == 1){return true;}
        if(potion_strength == 1){return true;}
        if(superheat == 1){return true;}
        if(transmogrification == 1){return true;}
        if(craftnethertools == 1){return true;}
        if(craftnetherweapons == 1){return true;}
        if(craftnetherarmor == 1){return true;}
        if(condense == 1){return true;}
        if(expedire == 1){return true;}
        if(mixologist == 1){return true;}
        if(transmutation == 1){return true;}
        if(crystallize == 1){return true;}
        if(mechanization == 1){return true;}
        if(collector == 1){return true;}
        if(slipstream == 1){return true;}
        return false;
    }
    /**
     * Builds a new list on each call, so callers may change it freely; it is empty when no flag
     * equals 1. Titles appear in the fixed order of the checks below, not in the order the
     * passives were switched on.
     */
    public ArrayList<String> getActives(){
        ArrayList<String> actives = new ArrayList<>();
        // The lookups use mixed-case keys such as "Wood_Passive" and "CraftNetherTools", unlike
        // the lowercase names the string-key methods match, so the settings map must hold these
        // exact spellings. Only flags equal to 1 trigger a lookup, so a player with nothing active
        // never touches the map.
        if(wood_passive == 1){actives.add(RaindropQuests.getInstance().settings.passives.get("Wood_Passive").title());}
        if(iron_passive == 1){actives.add(RaindropQuests.getInstance().settings.passives.get("Iron_Passive").title());}
        if(gold_passive == 1){actives.add(RaindropQuests.getInstance().settings.passives.get("Gold_Passive").title());}
        if(diamond_passive == 1){actives.add(RaindropQuests.getInstance().settings.passives.get("Diamond_Passive").title());}
        if(nether_passive == 1){actives.add(RaindropQuests.getInstance().settings.passives.get("Nether_Passive").title());}
        if(bonus_passive == 1){actives.add(RaindropQuests.getInstance().settings.passives.get("Bonus_Passive").title());}
        if(potion_return == 1){actives.add(RaindropQuests.getInstance().settings.passives.get("Potion_Return").title());}
        if(potion_extend == 1){actives.add(RaindropQuests.getInstance().settings.passives.get("Potion_Extend").title());}
        if(potion_strength == 1){actives.add(RaindropQuests.getInstance().settings.passives.get("Potion_Strength").title());}
        if(superheat == 1){actives.add(RaindropQuests.getInstance().settings.passives.get("Superheat").title());}
        if(transmogrification == 1){actives.add(RaindropQuests.getInstance().settings.passives.get("Transmogrification").title());}
        if(craftnethertools == 1){actives.add(RaindropQuests.getInstance().settings.passives.get("CraftNetherTools").title());}
        if(craftnetherweapons == 1){actives.add(RaindropQuests.getInstance().settings.passives.get("CraftNetherWeapons").title());}
        if(craftnetherarmor == 1){actives.add(RaindropQuests.getInstance().settings.passives.get("CraftNetherArmor").title());}
        if(condense == 1){actives.add(RaindropQuests.getInstance().settings.passives.get("Condense").title());}
        if(expedire == 1){actives.add(RaindropQuests.getInstance().settings.passives.get("Expedire").title());}
        if(mixologist == 1){actives.add(RaindropQuests.getInstance().settings.passives.get("Mixologist").title());}
        if(transmutation == 1){actives.add(RaindropQuests.getInstance().settings.passives.get("Transmutation").title());}
        if(crystallize == 1){actives.add(RaindropQuests.getInstance().settings.passives.get("Crystallize").title());}
        if(mechanization == 1){actives.add(RaindropQuests.getInstance().settings.passives.get("Mechanization").title());}
        if(collector == 1){actives.add(RaindropQuests.getInstance().settings.passives.get("Collector").title());}
        // Slipstream is the last check, so when it is active its title always ends the list; for
        // example with wood_passive and slipstream both at 1 the list holds the wood title first
        // and the slipstream title second.
        if(slipstream == 1){actives.add(RaindropQuests.getInstance().settings.passives.get("Slipstream").title());}
        return actives;
    }
}
