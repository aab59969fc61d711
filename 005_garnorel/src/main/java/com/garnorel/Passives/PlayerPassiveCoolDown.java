/*
 * Holds one long value per named passive for a single holder, with every value starting at zero.
 * Callers can reach each value through its own getter and setter, or by passing the passive's name
 * as a string. The string path lowercases the name and matches it against keys spelled exactly
 * like the field names, so both paths read and write the same storage. The constructor and
 * newPlayer share one reset routine, so a fresh object and a reset object hold identical state.
 */
package com.garnorel.Passives;

import org.jetbrains.annotations.NotNull;

public class PlayerPassiveCoolDown {
    /**
     * There is one slot per passive. Each lowercase field name doubles as the string key accepted
     * by getPassiveCoolDown and setPassiveCoolDown. Renaming a field without changing the matching
     * case labels would split the two access paths.
     */
    private long wood_passive;
    private long iron_passive;
    private long gold_passive;
    private long diamond_passive;
    private long nether_passive;
    private long bonus_passive;
    private long potion_return;
    private long potion_extend;
    private long potion_strength;
    private long superheat;
    private long transmogrification;
    private long craftnethertools;
    private long craftnetherweapons;
    private long craftnetherarmor;
    private long condense;
    private long expedire;
    private long mixologist;
    private long transmutation;
    private long crystallize;
    private long mechanization;
    private long collector;
    private long slipstream;

    public PlayerPassiveCoolDown() {
        // Delegates to newPlayer instead of relying on Java's default zero for long fields, so any
        // change to the reset values in newPlayer also applies to newly built objects.
        newPlayer();
    }

    //Getters
    public long getWood_passive() {
        // Each getter below returns its field unchanged. Calling getPassiveCoolDown with the
        // matching lowercase name yields the same value.
        return wood_passive;
    }
    public long getIron_passive() {
        return iron_passive;
    }
    public long getGold_passive() {
        return gold_passive;
    }
    public long getDiamond_passive() {
        return diamond_passive;
    }
    public long getNether_passive() {
        return nether_passive;
    }
    public long getBonus_passive() {
        return bonus_passive;
    }

    public long getPotion_return() {
        return potion_return;
    }
    public long getPotion_extend() {
        return potion_extend;
    }
    public long getPotion_strength() {
        return potion_strength;
    }
    public long getSuperheat() {
        return superheat;
    }
    public long getTransmogrification() {
        return transmogrification;
    }
    public long getCraftnethertools() {
        return craftnethertools;
    }
    public long getCraftnetherweapons() {
        return craftnetherweapons;
    }
    public long getCraftnetherarmor() {
        return craftnetherarmor;
    }
    public long getCondense() {
        return condense;
    }
    public long getExpedire() {
        return expedire;
    }
    public long getMixologist() {
        return mixologist;
    }
    public long getTransmutation() {
        return transmutation;
    }
    public long getCrystallize() {
        return crystallize;
    }
    public long getMechanization() {
        return mechanization;
    }
    public long getCollector() {
        return collector;
    }
    public long getSlipstream() {
        return slipstream;
    }

    //Setters
    public void setWood_passive(long wood_passive) {
        // Setters store the value exactly as given with no range check, so zero, negative or very
        // large longs are all kept. The string-keyed setPassiveCoolDown writes to these same
        // fields.
        this.wood_passive = wood_passive;
    }
    public void setIron_passive(long iron_passive) {
        this.iron_passive = iron_passive;
    }
    public void setGold_passive(long gold_passive) {
        this.gold_passive = gold_passive;
    }
    public void setDiamond_passive(long diamond_passive) {
        this.diamond_passive = diamond_passive;
    }
    public void setNether_passive(long nether_passive) {
        this.nether_passive = nether_passive;
    }
    public void setBonus_passive(long bonus_passive) {
        this.bonus_passive = bonus_passive;
    }

    public void setPotion_return(long potion_return) {
        this.potion_return = potion_return;
    }
    public void setPotion_extend(long potion_extend) {
        this.potion_extend = potion_extend;
    }
    public void setPotion_strength(long potion_strength) {
        this.potion_strength = potion_strength;
    }
    public void setSuperheat(long superheat) {
        this.superheat = superheat;
    }
    public void setTransmogrification(long transmogrification) {
        this.transmogrification = transmogrification;
    }
    public void setCraftnethertools(long craftnethertools) {
        this.craftnethertools = craftnethertools;
    }
    public void setCraftnetherweapons(long craftnetherweapons) {
        this.craftnetherweapons = craftnetherweapons;
    }
    public void setCraftnetherarmor(long craftnetherarmor) {
        this.craftnetherarmor = craftnetherarmor;
    }
    public void setCondense(long condense) {
        this.condense = condense;
    }
    public void setExpedire(long expedire) {
        this.expedire = expedire;
    }
    public void setMixologist(long mixologist) {
        this.mixologist = mixologist;
    }
    public void setTransmutation(long transmutation) {
        this.transmutation = transmutation;
    }
    public void setCrystallize(long crystallize) {
        this.crystallize = crystallize;
    }
    public void setMechanization(long mechanization) {
        this.mechanization = mechanization;
    }
    public void setCollector(long collector) {
        this.collector = collector;
    }
    public void setSlipstream(long slipstream) {
        this.slipstream = slipstream;
    }

    //New player
    public void newPlayer() {
        // This method is public, so callers can use it to wipe every value back to zero at any
        // time after construction. A newly added passive field must also be zeroed here, or later
        // resets would leave its old value in place.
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

    //Utility Methods
    public long getPassiveCoolDown(@NotNull String passive){
        // Lowercasing first makes the lookup case-insensitive. For example,
        // getPassiveCoolDown("SLIPSTREAM") becomes "slipstream" and returns the slipstream field.
        // A null name fails at toLowerCase before the switch is reached.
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
            // An unrecognised name such as "slip_stream" returns 0, which a caller cannot tell
            // apart from a known passive whose stored value is 0.
            default -> 0;
        };
    }
    public void setPassiveCoolDown(@NotNull String passive, long time){
        // This switch has no default branch, so an unknown name changes nothing and raises no
        // error. That differs from setPassiveStatus in PlayerPassiveStatus, which throws. For
        // example, setPassiveCoolDown("Condense", 500) lowercases the name to "condense" and
        // stores 500 in the condense field.
        switch(passive.toLowerCase()) {
            case "wood_passive" -> wood_passive = time;
            case "iron_passive" -> iron_passive = time;
            case "gold_passive" -> gold_passive = time;
            case "diamond_passive" -> diamond_passive = time;
            case "nether_passive" -> nether_passive = time;
            case "bonus_passive" -> bonus_passive = time;
            case "potion_return" -> potion_return = time;
            case "potion_extend" -> potion_extend = time;
            case "potion_strength" -> potion_strength = time;
            case "superheat" -> superheat = time;
            case "transmogrification" -> transmogrification = time;
            case "craftnethertools" -> craftnethertools = time;
            case "craftnetherweapons" -> craftnetherweapons = time;
            case "craftnetherarmor" -> craftnetherarmor = time;
            case "condense" -> condense = time;
            case "expedire" -> expedire = time;
            case "mixologist" -> mixologist = time;
            case "transmutation" -> transmutation = time;
            case "crystallize" -> crystallize = time;
            case "mechanization" -> mechanization = time;
            case "collector" -> collector = time;
            // This case list must stay in step with the one in getPassiveCoolDown. A name present
            // in only one of them could be written but not read back by name, or read but never
            // written.
            case "slipstream" -> slipstream = time;
        }
    }
}
