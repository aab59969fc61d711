package com.garnorel.Listeners;

import com.garnorel.Interfaces.DBInterface;
import com.garnorel.RaindropQuests;

import java.util.Objects;
import java.util.Random;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * Applies the Potion_Return, Potion_Extend and Potion_Strength passives when a potion is drunk.
 * Each one needs its permission, an enabled status of exactly 1, both balances and an expired
 * cooldown, checked in that order.
 */
public class Potions implements Listener{

    @EventHandler
    // When a player consumes a potion
    public void onConsume(@NotNull PlayerItemConsumeEvent event) {
        // Slot j belongs to the j-th entry of passiveNames in iteration order, and the whole array
        // is written as one row at the end.
        String[] passiveTimes = new String[RaindropQuests.getInstance().settings.passiveNames.size()];
        Random random = new Random();
        ItemStack consumed = event.getItem(); // The item consumed
        // Other consumables skip every passive and the database write.
        if (consumed.getType().equals(Material.POTION)) { // If it is a potion
            PotionMeta pot = (PotionMeta) consumed.getItemMeta(); // Get the potionmeta of the item consumed
            DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType); // Cache db connection
            // The permission check comes first, so players without it cause no status lookup.
            if (event.getPlayer().hasPermission("RaindropQuests.passive.Potion_Return") // Check if the player has the permission to save potions
                    && db.getPassiveStatus(event.getPlayer(),"Potion_Return") == 1) { // And checks if they have the passive enabled
                // Only the first failing check sends a message, and the passive is skipped for
                // this potion.
                if(checkVaultBalance("Potion_Return", event)) { // If the player does not have enough money
                    BaseComponent[] component = new ComponentBuilder("You do not have the required funds!").create(); // Send a message to the player
                    event.getPlayer().spigot().sendMessage(component);
                } else if (checkCustomBalance("Potion_Return", event)) { // If the player does not have enough money
                    BaseComponent[] component = new ComponentBuilder("You do not have the required " + RaindropQuests.getInstance().settings.customMoneyName + " !").create(); // Send a message to the player
                    event.getPlayer().spigot().sendMessage(component);
                } else if(checkTimer("Potion_Return", event, db)){
                    BaseComponent[] component = getTimerMessage("Potion_Return", event, db); // Send a message to the player
                    event.getPlayer().spigot().sendMessage(component);
                } else {
                    // The row is rebuilt so only this passive gets a new timestamp. The others are
                    // copied from the database, so their cooldowns keep running.
                    removeFunds("Potion_Return", event, db);
                    runPotMeta(event, consumed, pot); // Run the potion return
                    int j = 0;
                    for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                        if (s.equalsIgnoreCase("Potion_Return")) {
                            // Stored as decimal milliseconds because checkTimer reads it back with
                            // Long.parseLong.
                            passiveTimes[j] = String.valueOf(System.currentTimeMillis());
                        } else {
                            passiveTimes[j] = db.getPassiveTime(event.getPlayer().getUniqueId().toString(), s);
                        }
                        j++;

                    }
                }
            }

            if (event.getPlayer().hasPermission("RaindropQuests.passive.Potion_Extend" ) // Check if the player has the permission to extend potions
                    && db.getPassiveStatus(event.getPlayer(),"Potion_Extend") == 1) { // And checks if they have the passive enabled
                if(checkVaultBalance("Potion_Extend", event)){ // If the player does not have enough money
                    BaseComponent[] component = new ComponentBuilder("You do not have the required funds!").create(); // Send a message to the player
                    event.getPlayer().spigot().sendMessage(component);
                } else if (checkCustomBalance("Potion_Extend", event)) { // If the player does not have enough money
                    BaseComponent[] component = new ComponentBuilder("You do not have the required " + RaindropQuests.getInstance().settings.customMoneyName + " !").create(); // Send a message to the player
                    event.getPlayer().spigot().sendMessage(component);
                } else if (checkTimer("Potion_Extend", event, db)) {
                    BaseComponent[] component = getTimerMessage("Potion_Extend", event, db);
                    event.getPlayer().spigot().sendMessage(component);
                } else {
                    // Only enforced when the JVM runs with assertions enabled (-ea).
                    assert pot != null;
                    removeFunds("Potion_Extend", event, db);
                    runPotExtend(event, pot);
                    int j = 0;
                    for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                        if (s.equalsIgnoreCase("Potion_Extend")) {
                            passiveTimes[j] = String.valueOf(System.currentTimeMillis());
                        } else if (passiveTimes[j] == null) {
                            passiveTimes[j] = db.getPassiveTime(event.getPlayer().getUniqueId().toString(), s);
                        }
                        j++;
                    }
                }
            }
            if (event.getPlayer().hasPermission("RaindropQuests.passive.Potion_Strength" ) // Check if the player has the permission to strengthen potions
                    && db.getPassiveStatus(event.getPlayer(),"Potion_Strength") == 1) { // And checks if they have the passive enabled
                if(checkVaultBalance("Potion_Strength", event)){ // If the player does not have enough money
                    BaseComponent[] component = new ComponentBuilder("You do not have the required funds!").create(); // Send a message to the player
                    event.getPlayer().spigot().sendMessage(component);
                } else if (checkCustomBalance("Potion_Strength", event)) { // If the player does not have enough money
                    BaseComponent[] component = new ComponentBuilder("You do not have the required " + RaindropQuests.getInstance().settings.customMoneyName + " !").create(); // Send a message to the player
                    event.getPlayer().spigot().sendMessage(component);
                } else if (checkTimer("Potion_Strength", event, db)) {
                    BaseComponent[] component = getTimerMessage("Potion_Strength", event, db);
                    event.getPlayer().spigot().sendMessage(component);
                } else {
                    // The value falls in [0, 1), so a chance of 0 never passes, a chance of 1 or
                    // more always passes, and 0.25 passes about one time in four.
                    double r = random.nextDouble(0, 1); // Generate a random number between 0 and 1
                    if (r < RaindropQuests.getInstance().settings.getPassive("Potion_Strength").chance() && pot.getBasePotionData().getType().getEffectType() != null) { // If the random number is less than the chance
                        assert pot != null;
                        // Add the potion effect with the amount of the potion strength passive
                        event.getPlayer().addPotionEffect(Objects.requireNonNull(pot.getBasePotionData().getType().getEffectType()).createEffect(getPotionDuration(pot.getBasePotionData().getType().getEffectType(), pot.getBasePotionData().isExtended(), pot.getBasePotionData().isUpgraded()) * 20, (int) RaindropQuests.getInstance().settings.getPassive("Potion_Strength").amount()));
                        removeFunds("Potion_Strength", event, db);
                        BaseComponent[] component = new ComponentBuilder("Strength multiplied by ").append(String.valueOf(RaindropQuests.getInstance().settings.getPassive("Potion_Strength").amount())).create();
                        event.getPlayer().spigot().sendMessage(component);
                        int j = 0;
                        for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                            if (s.equalsIgnoreCase("Potion_Strength")) {
                                passiveTimes[j] = String.valueOf(System.currentTimeMillis());
                            } else if (passiveTimes[j] == null) {
                                passiveTimes[j] = db.getPassiveTime(event.getPlayer().getUniqueId().toString(), s);
                            }
                            j++;
                        }
                    }
                }
            }
            // Runs for every potion drunk, even when no passive fired.
            db.setPassivesTable(event.getPlayer(), passiveTimes);
        }
    }

    /**
     * The database key is the passive's configured name(), not the lookup key passed in.
     */
    public boolean checkTimer(String passive, PlayerItemConsumeEvent event, DBInterface db){
        // True while the passive is still cooling down. The stored time is in milliseconds and
        // coolDown is in seconds. Example: coolDown 60 and last use 30,000 ms ago gives 30,000 <=
        // 60,000, so it is blocked. At exactly 60,000 it is still blocked. A stored time that is
        // not a decimal long throws NumberFormatException.
        return (System.currentTimeMillis() - Long.parseLong(db.getPassiveTime(event.getPlayer().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get(passive).name()))
                <=
                RaindropQuests.getInstance().settings.passives.get(passive).coolDown() * 1000L);
    }
    public BaseComponent[] getTimerMessage(String passive, PlayerItemConsumeEvent event, DBInterface db){
        // Remaining seconds are truncated by integer division. Example: coolDown 60 and 30,500 ms
        // elapsed gives 29,500 / 1000 = 29.
        return new ComponentBuilder("Still on cool down for: ").
                append(String.valueOf(((RaindropQuests.getInstance().settings.passives.get(passive).coolDown() * 1000L) -
                        (System.currentTimeMillis() - Long.parseLong(db.getPassiveTime(event.getPlayer().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get(passive).name())))) / 1000)).
                append(" seconds.").create();
    }

    // Returns true if the player does not have enough money in Vault
    public boolean checkVaultBalance(String passive, PlayerItemConsumeEvent e){
        // True means the Vault balance is below the cost, and false means the player can pay.
        return RaindropQuests.getInstance().settings.economy.getBalance(e.getPlayer()) < (int) RaindropQuests.getInstance().settings.passives.get(passive).cost().get("Vault");
    }
    // Returns true if the player does not have enough money in the database
    public boolean checkCustomBalance(String passive, PlayerItemConsumeEvent e){
        // Same rule as checkVaultBalance, but it reads the plugin's own database currency.
        return RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType).getCurrency(e.getPlayer().getUniqueId().toString()) < (int) RaindropQuests.getInstance().settings.passives.get(passive).cost().get("Custom");
    }
    // Takes the costs that the two balance checks above test, each only while its economy is on
    public void removeFunds(String passive, PlayerItemConsumeEvent e, DBInterface db){
        if (RaindropQuests.getInstance().settings.economyVault) {
            RaindropQuests.getInstance().settings.economy.withdrawPlayer(e.getPlayer(), (int) RaindropQuests.getInstance().settings.passives.get(passive).cost().get("Vault"));
        }
        if (RaindropQuests.getInstance().settings.customMoney) {
            db.setCurrency(e.getPlayer(), db.getCurrency(e.getPlayer().getUniqueId().toString()) - (int) RaindropQuests.getInstance().settings.passives.get(passive).cost().get("Custom"));
        }
    }
    /**
     * Returns the potion only if its base type is in the configured list and the chance roll
     * passes. The roll is made even when the type is not listed.
     */
    private void runPotMeta(PlayerItemConsumeEvent event, ItemStack consumed, PotionMeta pot) {
        boolean found = false;
        // For every string in the config list of acceptable potions
        for (String tempPot : RaindropQuests.getInstance().settings.getPassive("Potion_Return").itemNames()){
            // And if the consumed potion is in that list
            if (tempPot != null
                    && pot.getBasePotionData().getType().equals(PotionType.valueOf(tempPot.toUpperCase()))){
                // There is no break, so every configured name is parsed. A name that is no
                // PotionType constant, even after upper-casing, throws IllegalArgumentException.
                found = true;
            }
        }
        Random random = new Random();
        double r = random.nextDouble(0, 1); // Generate a random number between 0 and 1
        if (r < RaindropQuests.getInstance().settings.getPassive("Potion_Return").chance() && found) { // If the random number is less than the chance
            // addItem hands back anything that did not fit. That is ignored, so a full inventory
            // gets nothing.
            event.getPlayer().getInventory().addItem(consumed); // Give the player back the potion
            BaseComponent[] component = new ComponentBuilder("You saved a potion!").create(); // Send a message to the player
            event.getPlayer().spigot().sendMessage(component);
        }
    }
    private void runPotExtend(@NotNull PlayerItemConsumeEvent event, @NotNull PotionMeta pot) {
        Random random = new Random();
        double r = random.nextDouble(0, 1); // Generate a random number between 0 and 1
        // Duration is in seconds, times amount, times 20 ticks per second. Example: 180 s with
        // amount 1.5 gives 270 s, which is 5,400 ticks. The amplifier keeps the potion's level.
        if (r < RaindropQuests.getInstance().settings.getPassive("Potion_Extend").chance() && pot.getBasePotionData().getType().getEffectType() != null){ // If the random number is less than the chance
            // Add the potion effect with the new amount from the amount given in the passive
            event.getPlayer().addPotionEffect(Objects.requireNonNull(pot.getBasePotionData().getType().getEffectType())
                    .createEffect((int)(getPotionDuration(pot.getBasePotionData().getType().getEffectType(), pot.getBasePotionData().isExtended(), pot.getBasePotionData().isUpgraded()) * RaindropQuests.getInstance().settings.getPassive("Potion_Extend").amount() * 20), pot.getBasePotionData().isUpgraded() ? 1 : 0));
            // Shows the unrounded seconds product, such as 270.0, not ticks.
            BaseComponent[] component = new ComponentBuilder("Potion duration increased to ").append(String.valueOf((getPotionDuration(pot.getBasePotionData().getType().getEffectType(), pot.getBasePotionData().isExtended(), pot.getBasePotionData().isUpgraded()) * RaindropQuests.getInstance().settings.getPassive("Potion_Extend").amount()))).append(" seconds").create();
            event.getPlayer().spigot().sendMessage(component);
        }
    }
    // Gets the potion duration in seconds of the given effect with the given strength and extension
    @Contract(pure = true)
    @SuppressWarnings("SpellCheckingInspection")
    public static int getPotionDuration(PotionEffectType effect, Boolean isExtended, @NotNull Boolean upgraded){
        int level;
        if (upgraded) {
            level = 2;
        } else {
            level = 1;
        }
        if (effect == PotionEffectType.REGENERATION) {
            if (level == 2){
                return 23;
            }
            if(isExtended){
                return 90;
            }
            return 45;
        } else if (effect == PotionEffectType.SPEED) {
            if (level == 2){
                return 90;
            }
            if(isExtended){
                return 480;
            }
            return 180;
        } else if (effect == PotionEffectType.FIRE_RESISTANCE) {
            if(isExtended){
                return 480;
            }
            return 180;
        } else if (effect == PotionEffectType.NIGHT_VISION) {
            if(isExtended){
                return 480;
            }
            return 180;
        } else if (effect == PotionEffectType.INCREASE_DAMAGE) {
            if (level == 2){
                return 90;
            }
            if(isExtended){
                return 480;
            }
            return 180;
        } else if (effect == PotionEffectType.JUMP) {
            if (level == 2){
                return 90;
            }
            if(isExtended){
                return 480;
            }
            return 180;
        } else if (effect == PotionEffectType.WATER_BREATHING) {
            if(isExtended){
                return 480;
            }
            return 180;
        } else if (effect == PotionEffectType.INVISIBILITY) {
            if(isExtended){
                return 480;
            }
            return 180;
        } else if (effect == PotionEffectType.POISON) {
            if (level == 2){
                return 22;
            }
            if(isExtended){
                return 90;
            }
            return 45;
        } else if (effect == PotionEffectType.WEAKNESS) {
            if(isExtended){
                return 240;
            }
            return 90;
        } else if (effect == PotionEffectType.SLOW) {
            if(isExtended){
                return 240;
            }
            return 90;
        }
        return 0;
    }

}
