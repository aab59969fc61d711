/*
 * Runs three paid, cooldown-limited passives when a player drinks a potion: Potion_Return may give
 * the potion back, Potion_Extend may reapply the potion's effect for a multiplied duration, and
 * Potion_Strength may reapply it at a configured amplifier. For each passive, onConsume checks the
 * permission and the per-player enable flag in the main table, then the Vault balance, the custom
 * currency balance and the cooldown, in that order. It stops at the first check that fails and
 * sends a message. A passive that passes is charged through removeFunds and stores the current
 * time in milliseconds in the passive table, which checkTimer and getTimerMessage later read back.
 * getPotionDuration supplies base durations in seconds for the effect calls.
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
 * Holds no fields; every value it uses comes from the plugin singleton's settings and dbInterface2
 * on each call.
 */
public class Potions implements Listener {
    /**
     * Fires for every consumed item, but only Material.POTION goes on. The three passive blocks
     * run independently, so one drink can trigger, charge and start cooldowns for all three.
     */
    @EventHandler
    public void onConsume(@NotNull PlayerItemConsumeEvent event) {
        String[] passiveNameArray = new String[RaindropQuests.getInstance().settings.passiveNames.size()];
        // Used only by the Potion_Strength roll; the Return and Extend helpers each create their
        // own Random.
        Random random = new Random();

        ItemStack consumed = event.getItem();
        if(consumed.getType().equals(Material.POTION)){
            // pot is handed to the Return and Extend helpers and read directly by the Strength
            // block.
            PotionMeta pot = (PotionMeta) consumed.getItemMeta();
            DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;

            if(event.getPlayer().hasPermission("RaindropQuests.passive.Potion_Return")) {
                // A stored value of 1 means this passive is switched on for the player; any other
                // value skips it with no message.
                if (db2.getIntColumn(db2.getMain(), "potion_return", "uuid",event.getPlayer().getUniqueId().toString()) == 1) {
                    // The checks run in a fixed order (Vault funds, custom currency, cooldown), so
                    // a player who is short of money sees only the funds message, even while
                    // cooling down.
                    if(checkVaultBalance("Potion_Return", event)){
                        BaseComponent[] component = new ComponentBuilder("You do not have the required funds!").create();
                        event.getPlayer().spigot().sendMessage(component);
                    }else if(checkCustomBalance("Potion_Return", event)){
                        BaseComponent[] component = new ComponentBuilder("You do not have the required " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName) + " !").create();
                        event.getPlayer().spigot().sendMessage(component);
                    }else if(checkTimer("Potion_Return", event, db2)){
                        BaseComponent[] component = getTimerMessage("Potion_Return", event, db2);
                        event.getPlayer().spigot().sendMessage(component);
                    }else{
                        // Funds are taken and the cooldown is stamped no matter how the chance
                        // roll inside runPotMeta turns out, so a failed roll still uses up the
                        // passive. Potion_Extend below follows the same order, while
                        // Potion_Strength charges only on success.
                        removeFunds("Potion_Return", event, db2);
                        runPotMeta(event, consumed, pot);
                        // Stores the current epoch milliseconds as text; checkTimer and
                        // getTimerMessage parse it back with Long.parseLong.
                        db2.setStringValue(db2.getPassiveTable(), "potion_return", "uuid", event.getPlayer().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
                        //send messages
                        RaindropQuests.getInstance().settings.send.sendMessage(
                                event.getPlayer(),
                                RaindropQuests.getInstance().settings.discordChannels.get("Passives"),
                                RaindropQuests.getInstance().settings.passivesMessageMap.get("Potion_Return").getMessages().get("Use"),
                                RaindropQuests.getInstance().settings.passivesMessageMap.get("Potion_Return").getDiscord(),
                                RaindropQuests.getInstance().settings.passivesMessageMap.get("Potion_Return").getLogger(),
                                RaindropQuests.getInstance().settings.passivesMessageMap.get("Potion_Return").getBroadcast(),
                                RaindropQuests.getInstance().settings.passivesMessageMap.get("Potion_Return").getPlayer()
                        );
                    }
                }
            }
            if(event.getPlayer().hasPermission("RaindropQuests.passive.Potion_Extend")) {
                if (db2.getIntColumn(db2.getMain(), "potion_extend", "uuid",event.getPlayer().getUniqueId().toString()) == 1) {
                    if(checkVaultBalance("Potion_Extend", event)){
                        BaseComponent[] component = new ComponentBuilder("You do not have the required funds!").create();
                        event.getPlayer().spigot().sendMessage(component);
                    }else if(checkCustomBalance("Potion_Extend", event)) {
                        BaseComponent[] component = new ComponentBuilder("You do not have the required " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName) + " !").create();
                        event.getPlayer().spigot().sendMessage(component);
                    }else if(checkTimer("Potion_Extend", event, db2)){
                        BaseComponent[] component = getTimerMessage("Potion_Extend", event, db2);
                        event.getPlayer().spigot().sendMessage(component);
                    }else{
                        assert pot != null;
                        removeFunds("Potion_Extend", event, db2);
                        runPotExtend(event, pot);
                        db2.setStringValue(db2.getPassiveTable(), "potion_extend", "uuid", event.getPlayer().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
                        //send messages
                        RaindropQuests.getInstance().settings.send.sendMessage(
                                event.getPlayer(),
                                RaindropQuests.getInstance().settings.discordChannels.get("Passives"),
                                RaindropQuests.getInstance().settings.passivesMessageMap.get("Potion_Extend").getMessages().get("Use"),
                                RaindropQuests.getInstance().settings.passivesMessageMap.get("Potion_Extend").getDiscord(),
                                RaindropQuests.getInstance().settings.passivesMessageMap.get("Potion_Extend").getLogger(),
                                RaindropQuests.getInstance().settings.passivesMessageMap.get("Potion_Extend").getBroadcast(),
                                RaindropQuests.getInstance().settings.passivesMessageMap.get("Potion_Extend").getPlayer()
                        );
                    }
                }
            }
            if(event.getPlayer().hasPermission("RaindropQuests.passive.Potion_Strength")) {
                if (db2.getIntColumn(db2.getMain(), "potion_strength", "uuid",event.getPlayer().getUniqueId().toString()) == 1) {
                    if(checkVaultBalance("Potion_Strength", event)){
                        BaseComponent[] component = new ComponentBuilder("You do not have the required funds!").create();
                        event.getPlayer().spigot().sendMessage(component);
                    }else if(checkCustomBalance("Potion_Strength", event)){
                        BaseComponent[] component = new ComponentBuilder("You do not have the required " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName) + " !").create();
                        event.getPlayer().spigot().sendMessage(component);
                    }else if(checkTimer("Potion_Strength", event, db2)){
                        BaseComponent[] component = getTimerMessage("Potion_Strength", event, db2);
                        event.getPlayer().spigot().sendMessage(component);
                    }else{
                        // nextDouble(0.0, 1.0) yields values in [0, 1). With chance 0.25, a roll
                        // of 0.24 succeeds and 0.25 fails; a chance of 1 or more always succeeds.
                        double r = random.nextDouble(0.0, 1.0);
                        // Unlike the other two passives, a failed roll or a base type without an
                        // effect leaves the funds and cooldown untouched, so the next drink tries
                        // again.
                        if (r < RaindropQuests.getInstance().settings.getPassive("Potion_Strength").chance() && pot.getBasePotionData().getType().getEffectType() != null) {
                            // The effect lasts the base seconds from getPotionDuration times 20
                            // ticks; for example, an upgraded INCREASE_DAMAGE potion gives 90 s,
                            // which is 1800 ticks. The configured amount sets the amplifier, not
                            // the duration.
                            assert pot != null;
                            // The amplifier is amount() cast to int, which truncates it, so 2.7
                            // becomes 2. Base types with no effect, whose getEffectType() is
                            // null, are turned away above.
                            event.getPlayer().addPotionEffect(Objects.requireNonNull(pot.getBasePotionData().getType().getEffectType()).createEffect(getPotionDuration(pot.getBasePotionData().getType().getEffectType(), pot.getBasePotionData().isExtended(), pot.getBasePotionData().isUpgraded()) * 20, (int) RaindropQuests.getInstance().settings.getPassive("Potion_Strength").amount()));
                            // Charging and the cooldown stamp happen only here, after the effect
                            // has been applied.
                            removeFunds("Potion_Strength", event, db2);
                            db2.setStringValue(db2.getPassiveTable(), "potion_strength", "uuid", event.getPlayer().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
                            BaseComponent[] component = new ComponentBuilder("Strength multiplied by ").append(String.valueOf(RaindropQuests.getInstance().settings.getPassive("Potion_Strength").amount())).create();
                            event.getPlayer().spigot().sendMessage(component);
                            //send messages
                            RaindropQuests.getInstance().settings.send.sendMessage(
                                    event.getPlayer(),
                                    RaindropQuests.getInstance().settings.discordChannels.get("Passives"),
                                    RaindropQuests.getInstance().settings.passivesMessageMap.get("Potion_Strength").getMessages().get("Use"),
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
     * Returns true while the passive is still cooling down, comparing the milliseconds elapsed
     * since the stored timestamp with coolDown seconds times 1000. With a 60 s cooldown, 30 000 ms
     * elapsed gives true, and exactly 60 000 ms still gives true, so the passive reopens only
     * after more than the full period. A stored value that is not a number makes Long.parseLong
     * throw NumberFormatException.
     */
    public boolean checkTimer(String passive, @NotNull PlayerItemConsumeEvent event, @NotNull DBInterface2 db2){
        return ((System.currentTimeMillis() - Long.parseLong(db2.getStringColumn(db2.getPassiveTable(), passive, "uuid", event.getPlayer().getUniqueId().toString()))) <= (RaindropQuests.getInstance().settings.passives.get(passive).coolDown() * 1000L));
    }

    /**
     * The remaining time is coolDown × 1000 minus the elapsed milliseconds, divided by 1000 with
     * long division, so it rounds down. A 60 s cooldown with 30 500 ms elapsed leaves 29 500 ms,
     * and misc.duration receives 29. onConsume calls this only after checkTimer returned true, so
     * the value is normally zero or more.
     */
    public BaseComponent[] getTimerMessage(String passive, @NotNull PlayerItemConsumeEvent event, @NotNull DBInterface2 db2){
        return new ComponentBuilder("Still on cool down for ").color(ChatColor.RED).append(String.valueOf(RaindropQuests.getInstance().misc.duration((RaindropQuests.getInstance().settings.passives.get(passive).coolDown() * 1000L - (System.currentTimeMillis()-Long.parseLong(db2.getStringColumn(db2.getPassiveTable(), passive, "uuid", event.getPlayer().getUniqueId().toString()))))/1000))).color(ChatColor.RED).create();
    }

    /**
     * True means the player cannot pay: the Vault balance is strictly below the passive's Vault
     * cost, so a balance equal to the cost passes.
     */
    public boolean checkVaultBalance(String passive, @NotNull PlayerItemConsumeEvent e){
        return RaindropQuests.getInstance().settings.economy.getBalance(e.getPlayer()) < RaindropQuests.getInstance().settings.passives.get(passive).cost().get("Vault");
    }

    /**
     * Applies the same rule to the currency column of the main table, compared with the passive's
     * Custom cost.
     */
    public boolean checkCustomBalance(String passive, @NotNull PlayerItemConsumeEvent e){
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        return db2.getIntColumn(db2.getMain(), "currency", "uuid", e.getPlayer().getUniqueId().toString()) < RaindropQuests.getInstance().settings.passives.get(passive).cost().get("Custom");
    }

    /**
     * Takes the costs that the two balance checks above test, each only while its economy is on.
     */
    public void removeFunds(@NotNull String passive, @NotNull PlayerItemConsumeEvent e, @NotNull DBInterface2 db2){
        if(RaindropQuests.getInstance().settings.economyVault) {
            RaindropQuests.getInstance().settings.economy.withdrawPlayer(e.getPlayer(), RaindropQuests.getInstance().settings.passives.get(passive).cost().get("Vault"));
        }
        if(RaindropQuests.getInstance().settings.customMoney) {
            // Reads and rewrites the currency column: the new value is the current balance minus
            // the Custom cost, so 50 minus a cost of 20 stores 30.
            db2.setIntValue(db2.getMain(), "currency", "uuid", e.getPlayer().getUniqueId().toString(), db2.getIntColumn(db2.getMain(), "currency", "uuid", e.getPlayer().getUniqueId().toString()) - RaindropQuests.getInstance().settings.passives.get(passive).cost().get("Custom"));
        }
    }

    /**
     * Gives the consumed potion back only when its base PotionType matches a name in
     * Potion_Return's itemNames and the chance roll succeeds.
     */
    private void runPotMeta(PlayerItemConsumeEvent event, ItemStack consumed, PotionMeta pot){
        boolean found = false;
        // Each name is upper-cased and resolved with PotionType.valueOf, which throws
        // IllegalArgumentException for a name that is not a PotionType constant; null entries are
        // skipped. The loop never breaks, but found only ever changes from false to true.
        for (String tempPot : RaindropQuests.getInstance().settings.getPassive("Potion_Return").itemNames()){
            if (tempPot != null) {
                if (pot.getBasePotionData().getType().equals(PotionType.valueOf(tempPot.toUpperCase()))) {
                    found = true;
                }
            }
        }

        Random random = new Random();
        double r = random.nextDouble(0.0, 1.0);
        if (r < RaindropQuests.getInstance().settings.getPassive("Potion_Return").chance() && found){
            // The event's own item stack is added back, so the player receives another copy of the
            // potion just drunk.
            event.getPlayer().getInventory().addItem(consumed);
            BaseComponent[] component = new ComponentBuilder("You saved a potion!").create();
            event.getPlayer().spigot().sendMessage(component);
        }
    }


    /**
     * On a successful chance roll, reapplies the potion's base effect with its duration scaled by
     * Potion_Extend's amount. Base types whose getEffectType() is null are skipped.
     */
    private void runPotExtend(@NotNull PlayerItemConsumeEvent event, @NotNull PotionMeta pot){
        Random random = new Random();
        double r = random.nextDouble(0.0, 1.0);
        if (r < RaindropQuests.getInstance().settings.getPassive("Potion_Extend").chance() && pot.getBasePotionData().getType().getEffectType() != null){
            // createEffect takes ticks, so duration in seconds is multiplied by amount and then by
            // 20 ticks per second. For example, 180 s with amount 2 gives 7200 ticks. The
            // amplifier keeps the potion's own level.
            event.getPlayer().addPotionEffect(Objects.requireNonNull(pot.getBasePotionData().getType().getEffectType()).createEffect((int) (getPotionDuration(pot.getBasePotionData().getType().getEffectType(), pot.getBasePotionData().isExtended(), pot.getBasePotionData().isUpgraded()) * RaindropQuests.getInstance().settings.getPassive("Potion_Extend").amount() * 20), pot.getBasePotionData().isUpgraded() ? 1 : 0));
            // The message shows the same seconds × amount product, before the ×20 tick conversion.
            BaseComponent[] component = new ComponentBuilder("Potion duration increased to ").append(String.valueOf(getPotionDuration(pot.getBasePotionData().getType().getEffectType(), pot.getBasePotionData().isExtended(), pot.getBasePotionData().isUpgraded()) * RaindropQuests.getInstance().settings.getPassive("Potion_Extend").amount())).append(" seconds").create();
            event.getPlayer().spigot().sendMessage(component);
        }
    }

    /**
     * Maps a base effect to its duration in seconds. The upgraded (level 2) case is checked before
     * isExtended, so an upgraded potion ignores isExtended, and effects with no level branch
     * ignore upgraded. For example, SPEED gives 90 when upgraded, 480 when extended and 180
     * otherwise.
     */
    @Contract(pure = true)
    public static int getPotionDuration(PotionEffectType effect, Boolean isExtended, @NotNull Boolean upgraded) {
        int level;
        if (upgraded){
            level = 2;
        }else {
            level = 1;
        }
        // REGENERATION and POISON below use shorter base times than the 180/480 pattern of most
        // other effects.
        if (effect == PotionEffectType.REGENERATION) {
            if (level == 2) {
                return 23;
            } else {
                if (isExtended) return 90;
                return 45;
            }
        }

        if (effect == PotionEffectType.SPEED) {
            if (level == 2) {
                return 90;
            } else {
                if (isExtended) return 480;
                return 180;
            }
        }

        if (effect == PotionEffectType.FIRE_RESISTANCE) {
            if (isExtended) return 480;
            return 180;
        }


        if (effect == PotionEffectType.NIGHT_VISION) {
            if (isExtended) return 480;
            return 180;
        }


        if (effect == PotionEffectType.INCREASE_DAMAGE) {
            if (level == 2) {
                return 90;
            } else {
                if (isExtended) return 480;
                return 180;
            }
        }


        if (effect == PotionEffectType.JUMP) {
            if (level == 2) {
                return 90;
            } else {
                if (isExtended) return 480;
                return 180;
            }
        }


        if (effect == PotionEffectType.WATER_BREATHING) {
            if (isExtended) return 480;
            return 180;
        }



        if (effect == PotionEffectType.INVISIBILITY) {
            if (isExtended) return 480;
            return 180;
        }



        if (effect == PotionEffectType.POISON) {
            if (level == 2) {
                return 22;
            } else {
                if (isExtended) return 90;
                return 45;

            }
        }


        // WEAKNESS and SLOW have no level branch and use 90/240 instead of 180/480.
        if (effect == PotionEffectType.WEAKNESS) {
            if (isExtended) return 240;
            return 90;
        }



        if (effect == PotionEffectType.SLOW) {
            if (isExtended) return 240;
            return 90;
        }

        // Any effect not listed above lands here, and callers then turn 0 seconds into an effect
        // lasting 0 ticks.
        return 0;
    }

}
