/*
 * Grants three paid, cooldown-limited bonuses when a player drinks a potion: a chance to get the
 * potion back, a longer copy of its effect, or a stronger copy of its effect. onConsume handles
 * each bonus on its own. It checks permission and an enabled flag in the main table, then runs
 * checkVaultBalance, checkCustomBalance and checkTimer in turn, stopping at the first that fails
 * and sending a message. When all pass, removeFunds charges the costs and the last-use time in
 * milliseconds goes into the passive table, where checkTimer and getTimerMessage later read it.
 * Costs, chances, amounts and cooldowns come from the plugin singleton's settings, and
 * getPotionDuration supplies a fixed table of base durations in seconds that the extend and
 * strength bonuses scale.
 */
package com.garnorel.Listeners;

import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;

import java.util.Objects;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;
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
 * Holds no fields of its own; every value it uses is read from the plugin singleton's settings or
 * from the DBInterface2 tables.
 */
public class Potions implements Listener {

    /**
     * The three bonus blocks are not exclusive: one potion can trigger return, extend and strength
     * together. Each is charged and timed separately, so a player with all three enabled can pay
     * three costs for one drink.
     */
    @EventHandler
    public void onConsume(@NotNull PlayerItemConsumeEvent event) {
        String[] names = new String[RaindropQuests.getInstance().settings.passiveNames.size()];
        // This generator is used only for the strength roll; runPotReturn and runPotExtend each
        // create their own.
        Random random = new Random();
        double r;
        ItemStack consumed = event.getItem();
        PotionMeta pot;
        // Get DBInterface2
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;

        // Only the drinkable potion material passes; for any other consumed item the method does
        // nothing.
        if(consumed.getType().equals(Material.POTION)) {
            pot = (PotionMeta) consumed.getItemMeta();
            // Check if player has permission

            //Checks if player has Potion_Return active in the database
            if(event.getPlayer().hasPermission("RaindropQuests.passive.Potion_Return")){
                // A value of 1 in the player's row of the main table marks the bonus as switched
                // on; any other value, including 0, skips it without a message.
                if(db2.getIntColumn(db2.getMain(), "potion_return", "uuid", event.getPlayer().getUniqueId().toString()) == 1){
                    // Check if player has required vault balance and currency balance
                    if(checkVaultBalance("Potion_Return", event)){
                        // checkVaultBalance returns true when the player cannot afford the cost,
                        // so this first branch is a refusal. At most one refusal is sent per
                        // bonus, checked in the order funds, currency, cooldown. The Vault balance
                        // is compared whatever the economyVault setting is, although removeFunds
                        // only withdraws when it is set.
                        BaseComponent[] component = new ComponentBuilder("You do not have the required funds!").create();
                        event.getPlayer().spigot().sendMessage(component);
                    }
                    else if(checkCustomBalance("Potion_Return", event)){
                        BaseComponent[] component = new ComponentBuilder("You do not have the required " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName) + " !").create();
                        event.getPlayer().spigot().sendMessage(component);
                    }
                    else if(checkTimer("Potion_Return", event, db2)){
                        // Reached when the stored last-use time is still inside the cooldown;
                        // nothing is charged in that case.
                        BaseComponent[] component = getTimerMessage("Potion_Return", event, db2);
                        event.getPlayer().spigot().sendMessage(component);
                    }
                    else {
                        // Funds are removed before the chance roll inside runPotReturn. A failed
                        // roll still costs the player and still starts the cooldown below.
                        removeFunds("Potion_Return", event, db2);
                        // Whether the potion comes back depends on the roll and on its base type
                        // being listed in the bonus's item names, and both are checked inside
                        // runPotReturn.
                        runPotReturn(event, consumed, pot);
                        // Store the time of use in ms (epoch time)
                        db2.setStringValue(db2.getPassiveTable(), "potion_return", "uuid", event.getPlayer().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
                        // Sent after every paid use, whether or not the potion was actually
                        // returned, with the 'Used' text, the routing values from this bonus's
                        // message entry and the 'Passives' Discord channel.
                        RaindropQuests.getInstance().settings.send.sendMessage(event.getPlayer(),
                                RaindropQuests.getInstance().settings.discordChannels.get("Passives"),
                                RaindropQuests.getInstance().settings.passivesMessageMap.get("Potion_Return").getMessages().get("Used"),
                                RaindropQuests.getInstance().settings.passivesMessageMap.get("Potion_Return").getDiscord(),
                                RaindropQuests.getInstance().settings.passivesMessageMap.get("Potion_Return").getLogger(),
                                RaindropQuests.getInstance().settings.passivesMessageMap.get("Potion_Return").getBroadcast(),
                                RaindropQuests.getInstance().settings.passivesMessageMap.get("Potion_Return").getPlayer()
                        );
                    }
                }
            }
            if(event.getPlayer().hasPermission("RaindropQuests.passive.Potion_Extend")){
                if(db2.getIntColumn(db2.getMain(), "potion_extend", "uuid", event.getPlayer().getUniqueId().toString()) == 1){
                    //Checks if player has enough vault money
                    if(checkVaultBalance("Potion_Extend", event)){
                        BaseComponent[] component = new ComponentBuilder("You do not have the required funds!").create();
                        event.getPlayer().spigot().sendMessage(component);
                    }
                    //Checks if player has enough custom currency
                    else if(checkCustomBalance("Potion_Extend", event)){
                        BaseComponent[] component = new ComponentBuilder("You do not have the required " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName) + " !").create();
                        event.getPlayer().spigot().sendMessage(component);
                    }
                    //Checks if player is on cooldown
                    else if(checkTimer("Potion_Extend", event, db2)){
                        BaseComponent[] component2 = getTimerMessage("Potion_Extend", event, db2);
                        event.getPlayer().spigot().sendMessage(component2);
                    }
                    //If player has enough money and is not on cooldown
                    else {
                        // As with the return bonus, the cost is taken and the cooldown is started
                        // whatever runPotExtend's chance roll gives, so a failed roll still costs
                        // the player.
                        removeFunds("Potion_Extend", event, db2);
                        assert pot != null;
                        runPotExtend(event, pot);
                        //Set cooldown in db
                        db2.setStringValue(db2.getPassiveTable(), "potion_extend", "uuid", event.getPlayer().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
                        RaindropQuests.getInstance().settings.send.sendMessage(event.getPlayer(),
                                RaindropQuests.getInstance().settings.discordChannels.get("Passives"),
                                RaindropQuests.getInstance().settings.passivesMessageMap.get("Potion_Extend").getMessages().get("Used"),
                                RaindropQuests.getInstance().settings.passivesMessageMap.get("Potion_Extend").getDiscord(),
                                RaindropQuests.getInstance().settings.passivesMessageMap.get("Potion_Extend").getLogger(),
                                RaindropQuests.getInstance().settings.passivesMessageMap.get("Potion_Extend").getBroadcast(),
                                RaindropQuests.getInstance().settings.passivesMessageMap.get("Potion_Extend").getPlayer()
                        );
                    }
                }
            }
            if(event.getPlayer().hasPermission("RaindropQuests.passive.Potion_Strength")){
                if(db2.getIntColumn(db2.getMain(), "potion_strength", "uuid", event.getPlayer().getUniqueId().toString()) == 1){
                    if(checkVaultBalance("Potion_Strength", event)){
                        BaseComponent[] component = new ComponentBuilder("You do not have the required funds!").create();
                        event.getPlayer().spigot().sendMessage(component);
                    }
                    else if(checkCustomBalance("Potion_Strength", event)){
                        BaseComponent[] component = new ComponentBuilder("You do not have the required " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName) + " !").create();
                        event.getPlayer().spigot().sendMessage(component);
                    }
                    else if(checkTimer("Potion_Strength", event, db2)){
                        BaseComponent[] component2 = getTimerMessage("Potion_Strength", event, db2);
                        event.getPlayer().spigot().sendMessage(component2);
                    }
                    else {
                        //Checks chance
                        r = random.nextDouble(0.0, 1.0);
                        // Unlike the other two bonuses, the roll comes first. A roll at or above
                        // the configured chance, or a base type with no effect type such as a
                        // water bottle, leaves the player uncharged and off cooldown, so the next
                        // potion can try again. With chance 0.3, r = 0.2 succeeds and r = 0.3 does
                        // not.
                        if(r < RaindropQuests.getInstance().settings.getPassive("Potion_Strength").chance() && pot.getBasePotionData().getType().getEffectType() != null){
                            // Charged only once the roll succeeded. The effect added next lasts
                            // the table duration in ticks: an upgraded speed potion gives 90 * 20
                            // = 1800 ticks. Its amplifier is the configured amount cast to int, so
                            // 2.7 becomes 2, and Bukkit counts amplifiers from 0, so 2 means level
                            // III.
                            removeFunds("Potion_Strength", event, db2);
                            assert pot != null;
                            // Duration is in seconds, effects take ticks
                            event.getPlayer().addPotionEffect(Objects.requireNonNull(pot.getBasePotionData().getType().getEffectType()).createEffect(getPotionDuration(pot.getBasePotionData().getType().getEffectType(), pot.getBasePotionData().isExtended(), pot.getBasePotionData().isUpgraded()) * 20, (int) RaindropQuests.getInstance().settings.getPassive("Potion_Strength").amount()));

                            // The cooldown timestamp is written only on success, after the effect
                            // is added.
                            db2.setStringValue(db2.getPassiveTable(), "potion_strength", "uuid", event.getPlayer().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
                            // The message shows the configured amount as stored, not the int value
                            // used as the amplifier.
                            BaseComponent[] component2 = new ComponentBuilder("Strength multiplied by ").append(String.valueOf(RaindropQuests.getInstance().settings.getPassive("Potion_Strength").amount())).create();
                            event.getPlayer().spigot().sendMessage(component2);
                            RaindropQuests.getInstance().settings.send.sendMessage(event.getPlayer(),
                                    RaindropQuests.getInstance().settings.discordChannels.get("Passives"),
                                    RaindropQuests.getInstance().settings.passivesMessageMap.get("Potion_Strength").getMessages().get("Used"),
                                    RaindropQuests.getInstance().settings.passivesMessageMap.get("Potion_Strength").getDiscord(),
                                    RaindropQuests.getInstance().settings.passivesMessageMap.get("Potion_Strength").getLogger(),
                                    RaindropQuests.getInstance().settings.passivesMessageMap.get("Potion_Strength").getBroadcast(),
                                    RaindropQuests.getInstance().settings.passivesMessageMap.get("Potion_Strength").getPlayer()
                            );
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns true while the player is still on cooldown. It compares the milliseconds since the
     * stored timestamp, read from the column named by the passive key, with the cooldown seconds
     * times 1000, inclusively. With a 60 s cooldown, 50,000 ms elapsed gives true, and exactly
     * 60,000 ms still gives true. If the stored text does not parse as a long, Long.parseLong
     * throws NumberFormatException out of onConsume.
     */
    public boolean checkTimer(String passive, @NotNull PlayerItemConsumeEvent event, @NotNull DBInterface2 db2){
        //coolDown returns seconds
        return System.currentTimeMillis() - Long.parseLong(db2.getStringColumn(db2.getPassiveTable(), passive, "uuid", event.getPlayer().getUniqueId().toString())) <= RaindropQuests.getInstance().settings.passives.get(passive).coolDown() * 1000L;
    }
    /**
     * Remaining time is the cooldown in milliseconds minus the elapsed time, divided by 1000 with
     * integer division, so fractions are dropped. For example, 60,000 - 50,400 = 9,600 ms gives 9
     * seconds, which misc.duration formats before it is appended in red. It is only called after
     * checkTimer returned true on the same timestamp, so the result is normally zero or more.
     */
    public BaseComponent[] getTimerMessage(String passive, @NotNull PlayerItemConsumeEvent event, @NotNull DBInterface2 db2) {
        //coolDown returns seconds
        return new ComponentBuilder("Still on cool down for ").color(ChatColor.RED).append(String.valueOf(RaindropQuests.getInstance().misc.duration((RaindropQuests.getInstance().settings.passives.get(passive).coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(db2.getStringColumn(db2.getPassiveTable(), passive, "uuid", event.getPlayer().getUniqueId().toString())))) / 1000L))).color(ChatColor.RED).create();
    }
    /**
     * True means the player cannot afford the cost, because an equal balance passes: balance 100
     * against a 'Vault' cost of 100 gives false and the purchase continues.
     */
    public boolean checkVaultBalance(String passive, @NotNull PlayerItemConsumeEvent e){
        return RaindropQuests.getInstance().settings.economy.getBalance(e.getPlayer()) < RaindropQuests.getInstance().settings.passives.get(passive).cost().get("Vault");
    }

    /**
     * Returns true when the player's stored currency is strictly below the "Currency" cost, meaning
     * they cannot afford it.
     */
    public boolean checkCustomBalance(String passive, @NotNull PlayerItemConsumeEvent e){
        // Balance is in database, currency column, uuid
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        // Example: 40 stored against a 'Currency' cost of 50 gives true, and the caller refuses.
        return db2.getIntColumn(db2.getMain(), "currency", "uuid", e.getPlayer().getUniqueId().toString()) < RaindropQuests.getInstance().settings.passives.get(passive).cost().get("Currency");
    }

    /**
     * Charges each cost only if that economy is switched on in settings; the affordability checks
     * in onConsume run regardless of these switches.
     */
    public void removeFunds(@NotNull String passive, @NotNull PlayerItemConsumeEvent event, DBInterface2 db2){
        if(RaindropQuests.getInstance().settings.economyVault) {
            RaindropQuests.getInstance().settings.economy.withdrawPlayer(event.getPlayer(), RaindropQuests.getInstance().settings.passives.get(passive).cost().get("Vault"));
        }

        if(RaindropQuests.getInstance().settings.customMoney) {
            // Reads the current currency, subtracts the cost and writes the result back, so with
            // 120 stored and a cost of 30 the row becomes 90.
            db2.setIntValue(db2.getMain(), "currency", "uuid", event.getPlayer().getUniqueId().toString(), db2.getIntColumn(db2.getMain(), "currency", "uuid", event.getPlayer().getUniqueId().toString()) - RaindropQuests.getInstance().settings.passives.get(passive).cost().get("Currency"));
            event.getPlayer().spigot().sendMessage(new ComponentBuilder("Removed: " + RaindropQuests.getInstance().settings.customMoneyName + ": " + RaindropQuests.getInstance().settings.passives.get(passive).cost().get("Currency")).color(ChatColor.RED).create());
            // The balance shown is read again from the database after the write, so it reports the
            // stored value, 90 in the example above.
            event.getPlayer().spigot().sendMessage(new ComponentBuilder(RaindropQuests.getInstance().settings.customMoneyName + ": " + db2.getIntColumn(db2.getMain(), "currency", "uuid", event.getPlayer().getUniqueId().toString())).create());
        }
    }

    /**
     * Gives the drunk stack back to the inventory when its base potion type is listed in the
     * bonus's item names and the roll succeeds.
     */
    private void runPotReturn(PlayerItemConsumeEvent event, ItemStack consumed, PotionMeta pot) {
        boolean found = false;
        // Names are upper-cased and turned into PotionType constants, so 'speed' matches SPEED. A
        // name that is not a constant makes valueOf throw IllegalArgumentException. Null entries
        // are skipped, and the loop does not stop at the first match.
        for(String tempPot : RaindropQuests.getInstance().settings.getPassive("Potion_Return").itemNames()) {
            if(tempPot != null) {
                if(pot.getBasePotionData().getType().equals(PotionType.valueOf(tempPot.toUpperCase()))) {
                    found = true;
                }
            }
        }
        Random random = new Random();
        // nextDouble(0.0, 1.0) gives a value in [0, 1), so a chance of 0 never succeeds and a
        // chance of 1 or more always does, provided the type was found.
        double r = random.nextDouble(0.0, 1.0);
        if(r < RaindropQuests.getInstance().settings.getPassive("Potion_Return").chance() && found) {
            event.getPlayer().getInventory().addItem(consumed);
            BaseComponent[] component = new ComponentBuilder("You saved a potion!").create();
            event.getPlayer().spigot().sendMessage(component);
        }
    }

    /**
     * Adds a fresh copy of the potion's effect whose duration is the table value scaled by the
     * configured amount. Nothing happens on a failed roll or when the base type has no effect
     * type.
     */
    private void runPotExtend(@NotNull PlayerItemConsumeEvent event, @NotNull PotionMeta pot) {
        Random random = new Random();
        double r = random.nextDouble(0.0, 1.0);
        if(r < RaindropQuests.getInstance().settings.getPassive("Potion_Extend").chance() && pot.getBasePotionData().getType().getEffectType() != null) {
            // The duration is table seconds times amount times 20 ticks, truncated to int. For
            // example, 180 * 1.5 * 20 = 5400 ticks. The amplifier keeps the potion's own level: 1
            // when upgraded, else 0.
            event.getPlayer().addPotionEffect(Objects.requireNonNull(pot.getBasePotionData().getType().getEffectType()).createEffect((int) (getPotionDuration(pot.getBasePotionData().getType().getEffectType(), pot.getBasePotionData().isExtended(), pot.getBasePotionData().isUpgraded()) * RaindropQuests.getInstance().settings.getPassive("Potion_Extend").amount() * 20), pot.getBasePotionData().isUpgraded() ? 1 : 0));
            // The seconds shown are the scaled value before the tick conversion and the int cast,
            // for example 270 for 180 * 1.5, printed as String.valueOf formats the product.
            BaseComponent[] component = new ComponentBuilder("Potion duration increased to ").append(String.valueOf(getPotionDuration(pot.getBasePotionData().getType().getEffectType(), pot.getBasePotionData().isExtended(), pot.getBasePotionData().isUpgraded()) * RaindropQuests.getInstance().settings.getPassive("Potion_Extend").amount())).append(" seconds").create();
            event.getPlayer().spigot().sendMessage(component);
        }
    }

    //Returns the effect duration of a potion effect in seconds
    @Contract(pure = true)
    public static int getPotionDuration(PotionEffectType effect, Boolean isExtended, @NotNull Boolean upgraded) {
        // Upgraded potions count as level 2. For the effects that check the level, that wins over
        // the extended flag, so an upgraded regeneration potion gets 23 even if extended is also
        // true. Fire resistance, night vision, water breathing, invisibility, weakness and
        // slowness ignore the upgraded flag. isExtended is a boxed Boolean, so null throws
        // NullPointerException wherever it is unboxed.
        int level = 1;
        if(upgraded){
            level = 2;
        }

        if (effect == PotionEffectType.REGENERATION) {
            if(level == 2){
                return 23;
            }
            else if (isExtended) {
                return 90;
            }
            else {
                return 45;
            }
        } else if (effect == PotionEffectType.SPEED) {
            if(level == 2){
                return 90;
            }
            else if (isExtended) {
                return 480;
            }
            else {
                return 180;
            }
        } else if (effect == PotionEffectType.FIRE_RESISTANCE) {
            if (isExtended) {
                return 480;
            }
            else {
                return 180;
            }
        } else if (effect == PotionEffectType.NIGHT_VISION) {
            if (isExtended) {
                return 480;
            }
            else {
                return 180;
            }
        } else if (effect == PotionEffectType.INCREASE_DAMAGE) {
            if(level == 2){
                return 90;
            }
            else if (isExtended) {
                return 480;
            }
            else {
                return 180;
            }
        } else if (effect == PotionEffectType.JUMP) {
            if(level == 2){
                return 90;
            }
            else if (isExtended) {
                return 480;
            }
            else {
                return 180;
            }
        } else if (effect == PotionEffectType.WATER_BREATHING) {
            if (isExtended) {
                return 480;
            }
            else {
                return 180;
            }
        } else if (effect == PotionEffectType.INVISIBILITY) {
            if (isExtended) {
                return 480;
            }
            else {
                return 180;
            }
        } else if (effect == PotionEffectType.POISON) {
            if (level == 2) {
                return 22;
            }
            else if (isExtended) {
                return 90;
            }
            else {
                return 45;
            }
        } else if (effect == PotionEffectType.WEAKNESS) {
            if (isExtended) {
                return 240;
            }
            else {
                return 90;
            }
        } else if (effect == PotionEffectType.SLOW) {
            if (isExtended) {
                return 240;
            }
            else {
                return 90;
            }
        }
        else {
            // Any effect not listed above, such as instant health, gets 0 seconds, so both callers
            // add an effect lasting 0 ticks.
            return 0;
        }
    }
}
