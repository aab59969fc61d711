/*
 * Keeps one int per named passive for a single holder, with every value starting at zero. Each
 * field has a typed getter and setter, and there is also a string-keyed lookup and update that
 * lowercase the name before matching. Both access paths read and write the same fields. The
 * constructor reuses newPlayer, so construction and reset leave the same state. The string-keyed
 * methods treat unknown names differently: reading one yields 0, while writing one throws.
 */
package com.garnorel.Passives;

import org.jetbrains.annotations.NotNull;

public class PlayerPassiveStatus {
    /**
     * Each int here shares its name with a long field in PlayerPassiveCoolDown. The lowercase
     * field name is also the string key understood by getPassiveStatus and setPassiveStatus, so
     * renaming a field means updating both switch blocks.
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

    public PlayerPassiveStatus() {
        // Calls the same reset routine that callers can invoke later, so a brand-new status object
        // and one reset by newPlayer are indistinguishable.
        newPlayer();
    }

    //Getters
    public int getWood_passive() {
        // Each getter below returns its field unchanged. getPassiveStatus with the matching
        // lowercase name reaches the same field.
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

    //Setters
    public void setWood_passive(int wood_passive) {
        // Setters accept any int with no bounds check, so negative or otherwise unexpected values
        // are stored as passed. setPassiveStatus writes to these same fields.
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

    //New player
    public void newPlayer() {
        // This method is public, so callers can use it to wipe every value back to zero after
        // construction. A field added to the class must also be reset here, or later resets would
        // leave its old value behind.
        wood_passive = 0;
        iron_passive = 0;
        gold_passive = 0;
        diamond_passive = 0;
        nether_passive = 0;
        bonus_passive = 0;
        potion_return = 0;
        potion_extend = 0;
        potion_strength = 0;
        superheat = 0;
        transmogrification = 0;
        craftnethertools = 0;
        craftnetherweapons = 0;
        craftnetherarmor = 0;
        condense = 0;
        expedire = 0;
        mixologist = 0;
        transmutation = 0;
        crystallize = 0;
        mechanization = 0;
        collector = 0;
        slipstream = 0;
    }

    //Utiliy Methods
    public int getPassiveStatus(@NotNull String passive){
        // The name is lowercased before matching, so getPassiveStatus("Mixologist") reads the
        // mixologist field. A null name fails at toLowerCase before any case is tried.
        return switch(passive.toLowerCase()) {
            case "wood_passive" -> wood_passive;
            case "iron_passive" -> iron_passive;
            case "gold_passive" -> gold_passive;
            case "diamond_passive" -> diamond_passive;
            case "nether_passive" -> nether_passive;
            case "bonus_passive" -> bonus_passive;
            case "potion_return" -> potion_return;
            case "potion_extend" -> potion_extend;
            case "potion_strength" -> potion_strength;
            case "superheat" -> superheat;
            case "transmogrification" -> transmogrification;
            case "craftnethertools" -> craftnethertools;
            case "craftnetherweapons" -> craftnetherweapons;
            case "craftnetherarmor" -> craftnetherarmor;
            case "condense" -> condense;
            case "expedire" -> expedire;
            case "mixologist" -> mixologist;
            case "transmutation" -> transmutation;
            case "crystallize" -> crystallize;
            case "mechanization" -> mechanization;
            case "collector" -> collector;
            case "slipstream" -> slipstream;
            // An unknown name reads as 0, the same as a known passive still at its reset value.
            // Unlike setPassiveStatus below, this method never throws for a bad name.
            default -> 0;
        };
    }
    public int setPassiveStatus(@NotNull String passive, int newValue){
        // Each case is an assignment expression, so the method both stores newValue and returns
        // it. For example, setPassiveStatus("Superheat", 3) lowercases the name to "superheat",
        // sets the superheat field to 3 and returns 3.
        return switch(passive.toLowerCase()) {
            case "wood_passive" -> wood_passive = newValue;
            case "iron_passive" -> iron_passive = newValue;
            case "gold_passive" -> gold_passive = newValue;
            case "diamond_passive" -> diamond_passive = newValue;
            case "nether_passive" -> nether_passive = newValue;
            case "bonus_passive" -> bonus_passive = newValue;
            case "potion_return" -> potion_return = newValue;
            case "potion_extend" -> potion_extend = newValue;
            case "potion_strength" -> potion_strength = newValue;
            case "superheat" -> superheat = newValue;
            case "transmogrification" -> transmogrification = newValue;
            case "craftnethertools" -> craftnethertools = newValue;
            case "craftnetherweapons" -> craftnetherweapons = newValue;
            case "craftnetherarmor" -> craftnetherarmor = newValue;
            case "condense" -> condense = newValue;
            case "expedire" -> expedire = newValue;
            case "mixologist" -> mixologist = newValue;
            case "transmutation" -> transmutation = newValue;
            case "crystallize" -> crystallize = newValue;
            case "mechanization" -> mechanization = newValue;
            case "collector" -> collector = newValue;
            case "slipstream" -> slipstream = newValue;
            // An unrecognised name throws IllegalStateException and leaves every field unchanged.
            // The message carries the name as passed, not its lowercased form. This is stricter
            // than getPassiveStatus, which answers 0, and than setPassiveCoolDown in
            // PlayerPassiveCoolDown, which silently ignores such names.
            default -> throw new IllegalStateException("Unexpected value: " + passive);
        };
    }
}
