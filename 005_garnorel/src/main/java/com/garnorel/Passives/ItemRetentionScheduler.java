/*
 * Runs the item-retention passives for one craft, checking wood, iron, gold, diamond, nether and
 * bonus in that order for the player who clicked. A passive is handled only when that player's
 * status for it equals 1. It then either reports the remaining cool-down or calls the matching
 * Crafting send method amount times, stamping the passive's cool-down with the current time after
 * each call that returns true. Player status, cool-down timestamps, passive settings and the
 * coolDownNotify map all come from the shared plugin settings.
 */
package com.garnorel.Passives;

import com.garnorel.Listeners.Crafting;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;

public class ItemRetentionScheduler extends BukkitRunnable {
    private final CraftItemEvent e;
    /**
     * Passed to every send method except bonusSend, which takes only the event.
     */
    private final Inventory i;
    private final Crafting crafting;
    /**
     * Number of times each off-cool-down passive's send method is attempted during this run.
     */
    private final int amount;
    public ItemRetentionScheduler(CraftItemEvent e, Inventory i, Crafting crafting, int amount){
        this.e = e;
        this.i = i;
        this.crafting = crafting;
        this.amount = amount;
    }

    /**
     * The player must already have entries in playerPassiveStatusMap and playerPassiveCoolDownMap,
     * and settings.passives must hold each of the six passive keys, because every lookup result is
     * dereferenced directly; the six blocks are independent, so several passives can act on one
     * craft.
     */
    @Override
    public void run() {
        //Wood Passive
        if (RaindropQuests.getInstance().settings.playerPassiveStatusMap.get(e.getWhoClicked().getUniqueId()).getWood_passive() == 1){
            // Elapsed milliseconds since the last use are compared with the configured cool-down
            // in seconds times 1000, and the boundary counts as still cooling: with a 60-second
            // cool-down, exactly 60000 ms elapsed is blocked and 60001 ms lets the passive run.
            if ((System.currentTimeMillis()-RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.get(e.getWhoClicked().getUniqueId()).getWood_passive()) <= (RaindropQuests.getInstance().settings.passives.get("Wood_Passive").coolDown())*1000L){
                // coolDownNotify is keyed by player only, so an entry written by any of the six
                // passives suppresses the cool-down message for all of them while it exists.
                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())){
                    // Remaining seconds are the cool-down in milliseconds minus the elapsed time,
                    // divided by 1000 with truncation: a 60-second cool-down last used 20.5 s ago
                    // leaves 39500 ms, which reaches misc.duration as 39.
                    BaseComponent[] component = new ComponentBuilder("Still on cool down for ")
                            .color(ChatColor.RED)
                            .append(String.valueOf(RaindropQuests.getInstance().misc.duration(((RaindropQuests.getInstance().settings.passives.get("Wood_Passive").coolDown())*1000L-(System.currentTimeMillis()-RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.get(e.getWhoClicked().getUniqueId()).getWood_passive()))/1000L)))
                            .color(ChatColor.RED)
                            .create();
                    e.getWhoClicked().spigot().sendMessage(component);
                    // Recording the notice time here is what makes the containsKey check above
                    // skip this message on later runs.
                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                }
            } else {
                // The cool-down is tested once before this loop, so a success in an early
                // iteration does not stop later iterations; each success only moves the timestamp
                // forward.
                for (int j = 0; j < amount; j++) {
                    // Only a true result restarts the cool-down; false leaves the old timestamp,
                    // so the passive stays available for the next attempt.
                    if (crafting.woodSend(e, i)) {
                        RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.get(e.getWhoClicked().getUniqueId()).setWood_passive(System.currentTimeMillis());
                    }
                }
            }
        }
        //Iron Passive
        if(RaindropQuests.getInstance().settings.playerPassiveStatusMap.get(e.getWhoClicked().getUniqueId()).getIron_passive() == 1){
            // Same comparison as the wood block, using the iron timestamp and the Iron_Passive
            // cool-down.
            if ((System.currentTimeMillis()-RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.get(e.getWhoClicked().getUniqueId()).getIron_passive()) <= (RaindropQuests.getInstance().settings.passives.get("Iron_Passive").coolDown())*1000L){
                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())){
                    BaseComponent[] component = new ComponentBuilder("Still on cool down for ")
                            .color(ChatColor.RED)
                            .append(String.valueOf(RaindropQuests.getInstance().misc.duration(((RaindropQuests.getInstance().settings.passives.get("Iron_Passive").coolDown())*1000L-(System.currentTimeMillis()-RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.get(e.getWhoClicked().getUniqueId()).getIron_passive()))/1000L)))
                            .color(ChatColor.RED)
                            .create();
                    e.getWhoClicked().spigot().sendMessage(component);
                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                }
            } else {
                for (int j = 0; j < amount; j++) {
                    // ironSend gets the same event and inventory; a true result restarts only the
                    // iron cool-down, leaving the other passives' timestamps alone.
                    if (crafting.ironSend(e, i)) {
                        RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.get(e.getWhoClicked().getUniqueId()).setIron_passive(System.currentTimeMillis());
                    }
                }
            }
        }
        //Gold Passive
        if (RaindropQuests.getInstance().settings.playerPassiveStatusMap.get(e.getWhoClicked().getUniqueId()).getGold_passive() == 1) {
            // For example, a 30-second gold cool-down last used 10 s ago gives 10000 <= 30000, so
            // this branch takes the message path instead of the send loop.
            if ((System.currentTimeMillis()-RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.get(e.getWhoClicked().getUniqueId()).getGold_passive()) <= (RaindropQuests.getInstance().settings.passives.get("Gold_Passive").coolDown()*1000L)){
                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())){
                    // This variant appends " seconds." after the duration and sets no colour after
                    // the first segment.
                    BaseComponent[] component = new ComponentBuilder("Still on cool down for ")
                            .color(ChatColor.RED)
                            .append(String.valueOf(RaindropQuests.getInstance().misc.duration((((RaindropQuests.getInstance().settings.passives.get("Gold_Passive").coolDown()*1000L)-(System.currentTimeMillis()-RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.get(e.getWhoClicked().getUniqueId()).getGold_passive()))/1000L))))
                            .append(" seconds.")
                            .create();
                    e.getWhoClicked().spigot().sendMessage(component);
                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                }
            } else {
                for (int j = 0; j < amount; j++) {
                    if (crafting.goldSend(e, i)) {
                        RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.get(e.getWhoClicked().getUniqueId()).setGold_passive(System.currentTimeMillis());
                    }
                }
            }
        }
        //Diamond Passive
        if (RaindropQuests.getInstance().settings.playerPassiveStatusMap.get(e.getWhoClicked().getUniqueId()).getDiamond_passive() == 1) {
            // Diamond uses the same comparison against its own timestamp and the Diamond_Passive
            // settings entry.
            if ((System.currentTimeMillis()-RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.get(e.getWhoClicked().getUniqueId()).getDiamond_passive()) <= (RaindropQuests.getInstance().settings.passives.get("Diamond_Passive").coolDown()*1000L)){
                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())){
                    BaseComponent[] component = new ComponentBuilder("Still on cool down for ")
                            .color(ChatColor.RED)
                            .append(String.valueOf(RaindropQuests.getInstance().misc.duration((((RaindropQuests.getInstance().settings.passives.get("Diamond_Passive").coolDown()*1000L)-(System.currentTimeMillis()-RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.get(e.getWhoClicked().getUniqueId()).getDiamond_passive()))/1000L))))
                            .color(ChatColor.RED)
                            .create();
                    e.getWhoClicked().spigot().sendMessage(component);
                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                }
            } else {
                for (int j = 0; j < amount; j++) {
                    // A true diamondSend result restarts only the diamond cool-down.
                    if (crafting.diamondSend(e, i)) {
                        RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.get(e.getWhoClicked().getUniqueId()).setDiamond_passive(System.currentTimeMillis());
                    }
                }
            }
        }
        //Nether Passive
        if (RaindropQuests.getInstance().settings.playerPassiveStatusMap.get(e.getWhoClicked().getUniqueId()).getNether_passive() == 1) {
            // Nether repeats the rule with the Nether_Passive entry and the nether timestamp.
            if ((System.currentTimeMillis()-RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.get(e.getWhoClicked().getUniqueId()).getNether_passive()) <= (RaindropQuests.getInstance().settings.passives.get("Nether_Passive").coolDown()*1000L)){
                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())){
                    BaseComponent[] component = new ComponentBuilder("Still on cool down for ")
                            .color(ChatColor.RED)
                            .append(String.valueOf(RaindropQuests.getInstance().misc.duration((((RaindropQuests.getInstance().settings.passives.get("Nether_Passive").coolDown()*1000L)-(System.currentTimeMillis()-RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.get(e.getWhoClicked().getUniqueId()).getNether_passive()))/1000L))))
                            .color(ChatColor.RED)
                            .create();
                    e.getWhoClicked().spigot().sendMessage(component);
                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                }
            } else {
                for (int j = 0; j < amount; j++) {
                    // A true netherSend result restarts only the nether cool-down.
                    if (crafting.netherSend(e, i)) {
                        RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.get(e.getWhoClicked().getUniqueId()).setNether_passive(System.currentTimeMillis());
                    }
                }
            }
        }
        //Bonus Passive
        if (RaindropQuests.getInstance().settings.playerPassiveStatusMap.get(e.getWhoClicked().getUniqueId()).getBonus_passive() == 1) {
            // Bonus repeats the rule with the Bonus_Passive entry and the bonus timestamp.
            if ((System.currentTimeMillis()-RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.get(e.getWhoClicked().getUniqueId()).getBonus_passive()) <= (RaindropQuests.getInstance().settings.passives.get("Bonus_Passive").coolDown()*1000L)){
                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())){
                    BaseComponent[] component = new ComponentBuilder("Still on cool down for ")
                            .color(ChatColor.RED)
                            .append(String.valueOf(RaindropQuests.getInstance().misc.duration((((RaindropQuests.getInstance().settings.passives.get("Bonus_Passive").coolDown()*1000L)-(System.currentTimeMillis()-RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.get(e.getWhoClicked().getUniqueId()).getBonus_passive()))/1000L))))
                            .color(ChatColor.RED)
                            .create();
                    e.getWhoClicked().spigot().sendMessage(component);
                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                }
            } else {
                for (int j = 0; j < amount; j++) {
                    // bonusSend receives only the event, not the inventory, but its result drives
                    // the bonus cool-down the same way.
                    if (crafting.bonusSend(e)) {
                        RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.get(e.getWhoClicked().getUniqueId()).setBonus_passive(System.currentTimeMillis());
                    }
                }
            }
        }
    }
}
