/*
 * Decides, for each Bukkit CraftItemEvent, whether a craft may go ahead, and records passive use
 * in the plugin database. CraftItems first prunes the shared cooldown-notify map. For custom items
 * it then runs per-item checks in a fixed chain that stops at the first one returning true. Each
 * check cancels the event before returning true, and returns false when its ID does not match or
 * when the use was allowed and recorded. After the chain, six ore passive blocks may hand the
 * craft to the Crafting listener. Use times are stored as millisecond timestamps under the
 * passive's name and compared against its configured cooldown.
 */
package com.garnorel.Handlers.Crafting;

import com.garnorel.Interfaces.DBInterface;
import com.garnorel.Listeners.Crafting;
import com.garnorel.RaindropQuests;

import java.util.Objects;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

/**
 * Has no fields of its own. Configuration, the passives map and the cooldown-notify map all come
 * from the plugin singleton's settings, and the database handle is either fetched per call or
 * passed in by the caller, so all state lives outside this object.
 */
public class CraftingHandler {
    /**
     * A very large method which checks for custom items being crafted as well as checking for non-custom items but
     * still need a passive to craft
     * Each check is separated into individual methods
     *
     * @param e the crafting event
     */
    public void CraftItems(CraftItemEvent e, Inventory i, Crafting crafting) {
        //If the player is on cool down we need to let them know
        //Check if the notify interval has passed and remove them from the notify map
        if (!(RaindropQuests.getInstance().settings.coolDownNotify == null)) {
            // The interval is configured in seconds and the stored notify time is in
            // milliseconds, so it is multiplied by 1000. For example, an interval of 30 gives
            // 30000 ms, and an entry becomes stale once more than 30000 ms have passed since
            // it was recorded. Every stale entry is removed, whichever player it belongs to.
            RaindropQuests.getInstance().settings.coolDownNotify.values().removeIf(l ->
                    RaindropQuests.getInstance().settings.passivesNotifyInterval * 1000L <
                            System.currentTimeMillis() - l);
        }
        // One database handle serves the whole event, chosen by the configured type. It is passed
        // to every item check and used by the ore passive blocks, so every read and write for this
        // craft goes through the same interface.
        DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
        // Every step below needs a recipe. With no recipe nothing runs, neither the custom-item
        // chain nor any ore passive, and the event is left uncancelled.
        if (e.getInventory().getRecipe() != null) {
            // The chain is entered only when the recipe has a result, the grid's current result is
            // not air, and the recipe result has item meta with a persistent data container. A
            // null grid result makes Objects.requireNonNull throw NullPointerException instead of
            // skipping. If any condition fails, control falls through to the ore passive blocks.
            if (e.getInventory().getRecipe().getResult() != null &&
                    !Objects.requireNonNull(e.getInventory().getResult()).getType().equals(Material.AIR)
                    && e.getInventory().getRecipe().getResult().getItemMeta() != null &&
                    e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer() != null) {
                // The misc helper decides whether the result counts as a custom item. When it does
                // not, the item checks are skipped and only the ore passive blocks apply.
                boolean customItem = RaindropQuests.getInstance().misc.checkIfCustomItem(e.getInventory().getRecipe().getResult());
                if (customItem) {
                    // Operators are refused before any passive status, balance or timestamp is
                    // read, so no database record changes for them. The craft is cancelled, and
                    // the return means the ore passive blocks never run.
                    if (e.getWhoClicked().isOp()) {
                        BaseComponent[] component = new ComponentBuilder("Cannot craft RDQ items as OP. This breaks the DB").create();
                        e.getWhoClicked().spigot().sendMessage(component);
                        e.setCancelled(true);
                        return;
                    }
                    // Every check follows the same contract. True means it matched the ID and
                    // cancelled the craft, so CraftItems returns at once. False means no match, or
                    // a match whose use was allowed and recorded. No two checks test the same ID,
                    // so at most one can match, and after an allowed match the rest of the chain
                    // just returns false. Example: a permitted looseDirt craft stores the Condense
                    // time, rockyDirt through crystallize all return false, and the ore passive
                    // blocks run next.
                    if (this.looseDirt(e, db)) return;
                    if (this.rockyDirt(e, db)) return;
                    if (this.packedDirt(e, db)) return;
                    if (this.heavyDirt(e, db)) return;
                    if (this.denseDirt(e, db)) return;
                    // The stone tiers use the same Condense path as the dirt tiers; only their ID
                    // strings and crafting permissions differ.
                    if (this.weakStone(e, db)) return;
                    if (this.pettyStone(e, db)) return;
                    if (this.hardStone(e, db)) return;
                    if (this.roofRock(e, db)) return;
                    if (this.brimStone(e, db)) return;
                    // The golden food items go through Transmutation. They are called in a
                    // different order from the one they are declared in below, which has no effect
                    // because their IDs are distinct.
                    if (this.goldenCarrot(e, db)) return;
                    if (this.goldenApple(e, db)) return;
                    if (this.enchantedGoldenApple(e, db)) return;
                    // expedire matches the ID "wheat" and handles the Expedire passive inline
                    // rather than through a shared run method.
                    if (this.expedire(e, db)) return;
                    // Every dye check routes to runMixologist. The first six are gated by the
                    // Mixologist entry's primary flag, the next six by its quasiPrimary flag.
                    if (this.witherRose(e, db)) return;
                    if (this.cornFlower(e, db)) return;
                    if (this.cactus(e, db)) return;
                    if (this.tulip(e, db)) return;
                    if (this.lily(e, db)) return;
                    if (this.dandelion(e, db)) return;
                    if (this.orchid(e, db)) return;
                    if (this.azure(e, db)) return;
                    if (this.pickle(e, db)) return;
                    if (this.lilac(e, db)) return;
                    if (this.orange(e, db)) return;
                    if (this.pinkTulip(e, db)) return;
                    // superheat covers three IDs, "iron", "gold" and "copper", under one Ingots
                    // permission and the Superheat passive.
                    if (this.superheat(e, db)) return;
                    if (this.transmogrification(e, db)) return;
                    // The nether tools, weapons and armor checks each group several IDs under one
                    // crafting permission and one passive.
                    if (this.craftNetherTools(e, db)) return;
                    if (this.craftNetherWeapons(e, db)) return;
                    if (this.craftNetherArmor(e, db)) return;
                    // crystallize is the last check. When it also returns false, the craft
                    // continues into the ore passive blocks.
                    if (this.crystallize(e, db)){
                        return;
                    }
                }
            }
            // The ore passive blocks run for every craft with a recipe that no check cancelled,
            // custom or not. This one needs the wood_passive status to equal 1; a status of 0, or
            // any other value, skips the block.
            if (db.getPassiveStatus((Player) e.getWhoClicked(), "wood_passive") == 1) {
                // The player is cooling down while elapsed (now minus the stored Wood_Passive
                // time) is at most coolDown*1000. Example: coolDown 120 and a time stored 90000 ms
                // ago gives 90000 <= 120000, so still cooling. At exactly 120000 ms it is still
                // cooling; from 120001 ms the else branch runs. A stored value that is not a
                // decimal number makes Long.parseLong throw NumberFormatException.
                if ((System.currentTimeMillis() - Long.parseLong(db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(),
                        RaindropQuests.getInstance().settings.passives.get("Wood_Passive").name()))) <=
                        (RaindropQuests.getInstance().settings.passives.get("Wood_Passive").coolDown() * 1000L)) {
                    //We should send a notification when they craft something to let them know they are on cool down
                    //First we need to see if they have been notified
                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                        // Seconds left = (coolDown*1000 - elapsed) / 1000 in long division, so
                        // fractions are dropped. Example: coolDown 120 and elapsed 90500 gives
                        // 29500 / 1000 = 29. The event is not cancelled on this path: the item is
                        // still crafted, and only woodSend is skipped.
                        BaseComponent[] component = new ComponentBuilder("Still on cool down for:").append(String.valueOf(
                                        (RaindropQuests.getInstance().settings.passives.get("Wood_Passive").coolDown() * 1000L -
                                                (System.currentTimeMillis() - Long.parseLong(db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(),
                                                        RaindropQuests.getInstance().settings.passives.get("Wood_Passive").name()))))
                                        / 1000L)).append(" seconds.")
                                .create();
                        // Sent once per notify interval. Without the map entry recorded next,
                        // every craft during the cooldown would repeat this message.
                        e.getWhoClicked().spigot().sendMessage(component);
                        // The key is the player alone, not the passive. So this entry also mutes
                        // cooldown messages from the other ore blocks and from runPassiveCheck,
                        // until the prune at the top of CraftItems removes it.
                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                    }
                } else {
                    // woodSend receives the event and the inventory given to CraftItems. Only a
                    // true result writes timers. When it returns false the cooldown does not
                    // restart, and the passive can trigger on the next craft.
                    if (crafting.woodSend(e, i)) {
                        //We need to set all the timers
                        for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                            if (s.equalsIgnoreCase("Wood_Passive")) {
                                // The value is epoch milliseconds as text, the format the cooldown
                                // test parses with Long.parseLong on the next craft.
                                db.setStringData(e.getWhoClicked().getUniqueId().toString(), s,
                                        String.valueOf(System.currentTimeMillis()));
                                // Skips the generic write below, so the matched name is written
                                // just once, with the fresh timestamp.
                                continue;
                            }
                            //If the player has used the passive we need to set the current timer at every passive
                            db.setStringData(e.getWhoClicked().getUniqueId().toString(), s,
                                    db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s));
                        }
                    }
                }
            }
            // The iron block has the same shape as the wood block but is keyed by iron_passive and
            // the Iron_Passive entry. It is checked even when the wood block has just fired, so
            // one craft can trigger several ore passives in a row.
            if (db.getPassiveStatus((Player) e.getWhoClicked(), "iron_passive") == 1) {
                // Example: coolDown 45 and a time stored 46000 ms ago gives 46000 <= 45000, which
                // is false, so the else branch hands the craft to ironSend.
                if ((System.currentTimeMillis() - Long.parseLong(db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(),
                        RaindropQuests.getInstance().settings.passives.get("Iron_Passive").name()))) <=
                        (RaindropQuests.getInstance().settings.passives.get("Iron_Passive").coolDown() * 1000L)) {
                    //We should send a notification when they craft something to let them know they are on cool down
                    //First we need to see if they have been notified
                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                        // Example: coolDown 45 and elapsed 12300 gives (45000 - 12300) / 1000 = 32
                        // seconds in the message.
                        BaseComponent[] component = new ComponentBuilder("Still on cool down for:").append(String.valueOf(
                                        (RaindropQuests.getInstance().settings.passives.get("Iron_Passive").coolDown() * 1000L -
                                                (System.currentTimeMillis() - Long.parseLong(db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(),
                                                        RaindropQuests.getInstance().settings.passives.get("Iron_Passive").name()))))
                                        / 1000L)).append(" seconds.")
                                .create();
                        // Reached only when no notify entry exists for this player, whichever
                        // passive created that entry.
                        e.getWhoClicked().spigot().sendMessage(component);
                        // Records the notify time, so later iron crafts during the cooldown stay
                        // silent until the interval prune removes the entry.
                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                    }
                } else {
                    // ironSend receives the same event and inventory. A true result restarts only
                    // the Iron_Passive cooldown.
                    if (crafting.ironSend(e, i)) {
                        //We need to set all the timers
                        for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                            // The match ignores case, so a configured name such as iron_passive is
                            // treated as this passive too.
                            if (s.equalsIgnoreCase("Iron_Passive")) {
                                // Stores the current epoch milliseconds as text under the iron
                                // name, keyed by the player's UUID string.
                                db.setStringData(e.getWhoClicked().getUniqueId().toString(), s,
                                        String.valueOf(System.currentTimeMillis()));
                                // Without continue, the iron name would also reach the generic
                                // write below and be written a second time with whatever
                                // getPassiveTime then returns.
                                continue;
                            }
                            //If the player has used the passive we need to set the current timer at every passive
                            db.setStringData(e.getWhoClicked().getUniqueId().toString(), s,
                                    db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s));
                        }
                    }
                }
            }
            // The gold block needs the gold_passive status to equal 1. The Gold_Passive entry of
            // the passives map supplies both the stored-time name and the coolDown.
            if (db.getPassiveStatus((Player) e.getWhoClicked(), "gold_passive") == 1) {
                // Example: with coolDown 300, a time stored 299999 ms ago is still cooling down;
                // at 300001 ms the gold passive can fire again.
                if ((System.currentTimeMillis() - Long.parseLong(db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(),
                        RaindropQuests.getInstance().settings.passives.get("Gold_Passive").name()))) <=
                        (RaindropQuests.getInstance().settings.passives.get("Gold_Passive").coolDown() * 1000L)) {
                    //We should send a notification when they craft something to let them know they are on cool down
                    //First we need to see if they have been notified
                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                        // Example: coolDown 300 and elapsed 1000 gives 299 seconds. At elapsed
                        // 300000 the message would read 0 seconds, because the cooling test uses
                        // <=.
                        BaseComponent[] component = new ComponentBuilder("Still on cool down for:").append(String.valueOf(
                                        (RaindropQuests.getInstance().settings.passives.get("Gold_Passive").coolDown() * 1000L -
                                                (System.currentTimeMillis() - Long.parseLong(db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(),
                                                        RaindropQuests.getInstance().settings.passives.get("Gold_Passive").name()))))
                                        / 1000L)).append(" seconds.")
                                .create();
                        e.getWhoClicked().spigot().sendMessage(component);
                        // The stored value is the notify time. The prune at the top of CraftItems
                        // compares it against passivesNotifyInterval seconds.
                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                    }
                } else {
                    // goldSend decides whether the gold passive acted. Its boolean alone controls
                    // whether any timers are written.
                    if (crafting.goldSend(e, i)) {
                        //We need to set all the timers
                        for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                            // Only the gold name gets a new timestamp; every other name is
                            // rewritten with what getPassiveTime returns.
                            if (s.equalsIgnoreCase("Gold_Passive")) {
                                db.setStringData(e.getWhoClicked().getUniqueId().toString(), s,
                                        String.valueOf(System.currentTimeMillis()));
                                continue;
                            }
                            //If the player has used the passive we need to set the current timer at every passive
                            db.setStringData(e.getWhoClicked().getUniqueId().toString(), s,
                                    db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s));
                        }
                    }
                }
            }
            // The diamond block runs when the diamond_passive status equals 1, whether or not
            // earlier blocks fired during this craft.
            if (db.getPassiveStatus((Player) e.getWhoClicked(), "diamond_passive") == 1) {
                // Example: coolDown 600 and a time stored 600001 ms ago gives 600001 > 600000, so
                // diamondSend is tried.
                if ((System.currentTimeMillis() - Long.parseLong(db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(),
                        RaindropQuests.getInstance().settings.passives.get("Diamond_Passive").name()))) <=
                        (RaindropQuests.getInstance().settings.passives.get("Diamond_Passive").coolDown() * 1000L)) {
                    //We should send a notification when they craft something to let them know they are on cool down
                    //First we need to see if they have been notified
                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                        // Example: coolDown 600 and elapsed 540000 gives (600000 - 540000) / 1000
                        // = 60 seconds in the message.
                        BaseComponent[] component = new ComponentBuilder("Still on cool down for:").append(String.valueOf(
                                        (RaindropQuests.getInstance().settings.passives.get("Diamond_Passive").coolDown() * 1000L -
                                                (System.currentTimeMillis() - Long.parseLong(db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(),
                                                        RaindropQuests.getInstance().settings.passives.get("Diamond_Passive").name()))))
                                        / 1000L)).append(" seconds.")
                                .create();
                        e.getWhoClicked().spigot().sendMessage(component);
                        // As in the other blocks, the craft itself is not cancelled. The notify
                        // entry only limits how often this text appears.
                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                    }
                } else {
                    // diamondSend gets the event and the inventory. A true result restarts the
                    // Diamond_Passive timer.
                    if (crafting.diamondSend(e, i)) {
                        //We need to set all the timers
                        for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                            // Only Diamond_Passive, compared ignoring case, receives the new
                            // timestamp.
                            if (s.equalsIgnoreCase("Diamond_Passive")) {
                                db.setStringData(e.getWhoClicked().getUniqueId().toString(), s,
                                        String.valueOf(System.currentTimeMillis()));
                                continue;
                            }
                            //If the player has used the passive we need to set the current timer at every passive
                            db.setStringData(e.getWhoClicked().getUniqueId().toString(), s,
                                    db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s));
                        }
                    }
                }
            }
            // The nether block needs the nether_passive status to equal 1 and uses the
            // Nether_Passive entry. It shares the single notify map with every other block.
            if (db.getPassiveStatus((Player) e.getWhoClicked(), "nether_passive") == 1) {
                // Example: coolDown 0 makes the threshold 0. The passive then counts as cooling
                // only when elapsed is 0 or negative, that is, when the stored time is at or after
                // the current clock reading.
                if ((System.currentTimeMillis() - Long.parseLong(db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(),
                        RaindropQuests.getInstance().settings.passives.get("Nether_Passive").name()))) <=
                        (RaindropQuests.getInstance().settings.passives.get("Nether_Passive").coolDown() * 1000L)) {
                    //We should send a notification when they craft something to let them know they are on cool down
                    //First we need to see if they have been notified
                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                        // Example: coolDown 90 and elapsed 89001 gives 999 / 1000 = 0, so the last
                        // partial second is shown as 0 seconds.
                        BaseComponent[] component = new ComponentBuilder("Still on cool down for:").append(String.valueOf(
                                        (RaindropQuests.getInstance().settings.passives.get("Nether_Passive").coolDown() * 1000L -
                                                (System.currentTimeMillis() - Long.parseLong(db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(),
                                                        RaindropQuests.getInstance().settings.passives.get("Nether_Passive").name()))))
                                        / 1000L)).append(" seconds.")
                                .create();
                        e.getWhoClicked().spigot().sendMessage(component);
                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                    }
                } else {
                    // netherSend receives the event and the inventory. Only its true result writes
                    // the timers.
                    if (crafting.netherSend(e, i)) {
                        //We need to set all the timers
                        for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                            // Restarts only Nether_Passive. The other names are rewritten in
                            // passiveNames order.
                            if (s.equalsIgnoreCase("Nether_Passive")) {
                                db.setStringData(e.getWhoClicked().getUniqueId().toString(), s,
                                        String.valueOf(System.currentTimeMillis()));
                                continue;
                            }
                            //If the player has used the passive we need to set the current timer at every passive
                            db.setStringData(e.getWhoClicked().getUniqueId().toString(), s,
                                    db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s));
                        }
                    }
                }
            }
            // The bonus block needs the bonus_passive status to equal 1 and uses the Bonus_Passive
            // entry.
            if (db.getPassiveStatus((Player) e.getWhoClicked(), "bonus_passive") == 1) {
                // This is the same <= test, so with coolDown 15, an elapsed time of exactly 15000
                // still counts as cooling down.
                if ((System.currentTimeMillis() - Long.parseLong(db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(),
                        RaindropQuests.getInstance().settings.passives.get("Bonus_Passive").name()))) <=
                        (RaindropQuests.getInstance().settings.passives.get("Bonus_Passive").coolDown() * 1000L)) {
                    //We should send a notification when they craft something to let them know they are on cool down
                    //First we need to see if they have been notified
                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                        // Example: coolDown 15 and elapsed 2500 gives 12500 / 1000 = 12 seconds in
                        // the message.
                        BaseComponent[] component = new ComponentBuilder("Still on cool down for:").append(String.valueOf(
                                        (RaindropQuests.getInstance().settings.passives.get("Bonus_Passive").coolDown() * 1000L -
                                                (System.currentTimeMillis() - Long.parseLong(db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(),
                                                        RaindropQuests.getInstance().settings.passives.get("Bonus_Passive").name()))))
                                        / 1000L)).append(" seconds.")
                                .create();
                        e.getWhoClicked().spigot().sendMessage(component);
                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                    }
                } else {
                    // bonusSend takes only the event, unlike the other ore sends, which also get
                    // the inventory.
                    if (crafting.bonusSend(e)) {
                        //We need to set all the timers
                        for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                            // Only the Bonus_Passive timer is restarted by this loop.
                            if (s.equalsIgnoreCase("Bonus_Passive")) {
                                db.setStringData(e.getWhoClicked().getUniqueId().toString(), s,
                                        String.valueOf(System.currentTimeMillis()));
                                continue;
                            }
                            //If the player has used the passive we need to set the current timer at every passive
                            db.setStringData(e.getWhoClicked().getUniqueId().toString(), s,
                                    db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s));
                        }
                    }
                }
            }
        }
    }

    /**
     * A ton of redundant Utility methods
     *
     * @param passive the passive name string key
     * @param e       a craft item event
     * @return a boolean
     */
    public boolean checkVaultBalance(String passive, CraftItemEvent e) {
        // Returns true when the player cannot afford the passive: the Vault balance is strictly
        // below the "Vault" entry of the passive's cost map. Example: balance 49.5 against cost 50
        // gives true; a balance of exactly 50 gives false, so an equal balance is enough. The
        // clicker is cast to OfflinePlayer for the economy lookup.
        return RaindropQuests.getInstance().settings.economy.getBalance((OfflinePlayer) e.getWhoClicked()) <
                RaindropQuests.getInstance().settings.passives.get(passive).cost().get("Vault");
    }

    /**
     * Runs the same test against the plugin's own currency. getCurrency for the player's UUID
     * string is compared with the "Custom" cost entry, using a freshly fetched database handle
     * instead of one from the caller. True means not enough; an equal amount passes.
     */
    public boolean checkCustomBalance(String passive, CraftItemEvent e) {
        return RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType).getCurrency(
                e.getWhoClicked().getUniqueId().toString()) < RaindropQuests.getInstance().settings.passives.get(passive).cost().get("Custom");
    }

    /**
     * True while the passive is cooling down, using the same <= rule as the ore blocks. Example:
     * coolDown 30 and a time stored 30000 ms ago gives true; 30001 ms gives false.
     */
    public boolean checkTimer(String passive, CraftItemEvent e, DBInterface db) {
        return (System.currentTimeMillis() - Long.parseLong(db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(),
                RaindropQuests.getInstance().settings.passives.get(passive).name()))) <=
                (RaindropQuests.getInstance().settings.passives.get(passive).coolDown() * 1000L);
    }

    /**
     * Builds "Still on cool down for: N seconds." where N = (coolDown*1000 - elapsed) / 1000 in
     * long division. The clock is read again here, separately from checkTimer. Example: coolDown
     * 30 and elapsed 4200 gives 25800 / 1000 = 25.
     */
    public BaseComponent[] coolDownMessage(String passive, CraftItemEvent e, DBInterface db) {
        return new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get(passive).coolDown()
                                * 1000L - (System.currentTimeMillis() - Long.parseLong(db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(),
                                RaindropQuests.getInstance().settings.passives.get(passive).name())))) / 1000L))
                .append(" seconds.").create();
    }

    /**
     * Looks up the passive's entry in passivesMessageMap. It passes that entry's "Used" message,
     * its discord, logger, broadcast and player settings, and the "Passives" discord entry to the
     * shared sender. Each caller here runs it right after storing the use time.
     */
    public void notifyPlayerUsed(String passive, CraftItemEvent e) {
        RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getMessages().get("Used"),
                RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getDiscord(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getLogger(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getBroadcast(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getPlayer(),
                RaindropQuests.getInstance().settings.discords.get("Passives"));

    }

    /**
     * Runs a passive check for vault balance, custom balance and cool down
     *
     * @param passive the passive name string
     * @param e       the craft item event
     * @param db      the database interface
     * @return a boolean which if true will trigger else it will not
     */
    public boolean runPassiveCheck(String passive, CraftItemEvent e, DBInterface db) {
        //First check if the player has enough money in vault
        if (this.checkVaultBalance(passive, e)) {
            // Order matters. Funds are checked before the cooldown, so a player who is both short
            // of money and cooling down gets only the funds message and is not added to the notify
            // map.
            BaseComponent[] component = new ComponentBuilder("You do not have the required funds!").create();
            e.getWhoClicked().spigot().sendMessage(component);
            e.setCancelled(true);
            // Returning true here makes the calling item check return true as well, which ends
            // CraftItems before any ore passive block runs.
            return true;
        }
        //Next check if they do not have enough in custom currency
        if (this.checkCustomBalance(passive, e)) {
            // The message names the custom currency using customMoneyName from settings.
            BaseComponent[] component = new ComponentBuilder("You do not have the required " +
                    RaindropQuests.getInstance().settings.customMoneyName + " !").create();
            e.getWhoClicked().spigot().sendMessage(component);
            e.setCancelled(true);
            // Cancelled for lack of custom currency. No timestamp is written, so the cooldown is
            // not restarted.
            return true;
        }
        //Lastly we check if they are still on cool down
        if (this.checkTimer(passive, e, db)) {
            //Only send the message if they are not in the notify map yet
            if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                // Sent only when the player has no notify entry. A player notified by any passive
                // within the interval gets no new text.
                BaseComponent[] component = this.coolDownMessage(passive, e, db);
                e.getWhoClicked().spigot().sendMessage(component);
                // Marks the player as notified now. The prune at the top of CraftItems removes the
                // entry after passivesNotifyInterval seconds.
                RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
            }
            // Unlike the inline ore passive blocks, this path cancels the craft whether or not a
            // message was sent, so a player already notified still cannot craft until the cooldown
            // ends.
            e.setCancelled(true);
            return true;
        }
        // False means every gate passed. Callers then record the use time and send the used
        // message.
        return false;
    }

    /**
     * Checks whether the crafted item is this custom item and whether the player may craft it.
     *
     * @param e the crafting event
     * @return boolean whether we should cancel the event or not
     */
    public boolean looseDirt(@NotNull CraftItemEvent e, DBInterface db) {
        // Reads the string stored under the plugin's "ID" key in the recipe result's persistent
        // data. Each nested requireNonNull throws NullPointerException on a missing recipe, item
        // meta or ID, instead of returning false. equalsIgnoreCase means "LOOSEDIRT" also matches.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("looseDirt")) {
            // Needs both the item's crafting permission and the Condense passive permission.
            // Missing either one cancels the craft with the generic permissions message.
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.LooseDirt")
                    && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                // runCondense's result is passed straight back: true when it cancelled, false when
                // the use was recorded and the craft may go on.
                return this.runCondense(e, db);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                // Cancelling before returning true is what stops the item being produced.
                // CraftItems itself only returns on the true.
                e.setCancelled(true);
                return true;
            }
        } else {
            // Not this item, so CraftItems moves on to the next check.
            return false;
        }
    }

    /**
     * Same gate as looseDirt for the "rockyDirt" ID, with the RockyDirt crafting permission and
     * the Condense passive permission.
     */
    public boolean rockyDirt(@NotNull CraftItemEvent e, DBInterface db) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("rockyDirt")) {
            // The condition is negated, so the refusal branch comes first. The outcome is the same
            // as looseDirt: both permissions must be held.
            if (!(e.getWhoClicked().hasPermission("RaindropQuests.crafting.RockyDirt")
                    && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense"))) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            } else {
                // A player with both permissions goes through runCondense's passive, funds and
                // cooldown checks.
                return this.runCondense(e, db);
            }
        } else {
            // False for any other ID, including a null-free ID that only resembles this one apart
            // from letter case, which equalsIgnoreCase would already have matched.
            return false;
        }
    }

    /**
     * Handles the "packedDirt" ID with the PackedDirt and Condense permissions, and ends in
     * runCondense like the other dirt tiers.
     */
    public boolean packedDirt(@NotNull CraftItemEvent e, DBInterface db) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("packedDirt")) {
            // Both permissions are required. The same Condense cooldown is shared across every
            // dirt and stone tier, because each one records under "Condense".
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.PackedDirt")
                    && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                return this.runCondense(e, db);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Handles the "heavyDirt" ID. The permission pair is HeavyDirt plus Condense.
     */
    public boolean heavyDirt(@NotNull CraftItemEvent e, DBInterface db) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("heavyDirt")) {
            // Example: a player who has Condense but not HeavyDirt is refused here and the craft
            // is cancelled; no passive status is read.
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.HeavyDirt")
                    && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                return this.runCondense(e, db);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Handles the "denseDirt" ID, requiring the DenseDirt and Condense permissions.
     */
    public boolean denseDirt(@NotNull CraftItemEvent e, DBInterface db) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("denseDirt")) {
            // The permission check happens before any database access, so refusals here cost no
            // database reads.
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.DenseDirt")
                    && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                return this.runCondense(e, db);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Handles the "weakStone" ID. The WeakStone crafting permission is paired with Condense.
     */
    public boolean weakStone(@NotNull CraftItemEvent e, DBInterface db) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("weakStone")) {
            // Uses the same Condense cooldown as the dirt tiers. Crafting weak stone right after
            // loose dirt within coolDown seconds is cancelled in runPassiveCheck.
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.WeakStone")
                    && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                return this.runCondense(e, db);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Handles the "pettyStone" ID, with the PettyStone and Condense permissions.
     */
    public boolean pettyStone(@NotNull CraftItemEvent e, DBInterface db) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("pettyStone")) {
            // Missing either permission cancels the craft and returns true, ending CraftItems.
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.PettyStone")
                    && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                return this.runCondense(e, db);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Handles the "hardStone" ID, with the HardStone and Condense permissions.
     */
    public boolean hardStone(@NotNull CraftItemEvent e, DBInterface db) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("hardStone")) {
            // When the player holds both permissions, the decision passes to runCondense.
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.HardStone")
                    && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                return this.runCondense(e, db);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Handles the "roofRock" ID, with the RoofRock and Condense permissions.
     */
    public boolean roofRock(@NotNull CraftItemEvent e, DBInterface db) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("roofRock")) {
            // The same permission-then-passive order as the other tiers.
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.RoofRock")
                    && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                return this.runCondense(e, db);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Handles the "brimStone" ID, the last Condense tier, with the BrimStone and Condense
     * permissions.
     */
    public boolean brimStone(@NotNull CraftItemEvent e, DBInterface db) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("brimStone")) {
            // Both permissions are required before runCondense is consulted.
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.BrimStone")
                    && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                return this.runCondense(e, db);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Performs a large number of checks to see if the player has the condense passive and if the player has DB
     * requirements.
     *
     * @param e the crafting event
     */
    public boolean runCondense(@NotNull CraftItemEvent e, @NotNull DBInterface db) {
        //Ensure player has passives enabled
        if (db.getPassiveStatus((Player) e.getView().getPlayer(), "condense") == 0) {
            // Passive status is looked up for the view's player under "condense". A status of 0
            // refuses the craft. Any other value counts as owned here, whereas the ore blocks
            // require exactly 1.
            BaseComponent[] component = new ComponentBuilder("You do not have the ").append("condense passive!").create();
            e.getWhoClicked().spigot().sendMessage(component);
            e.setCancelled(true);

            // The refusal cancels the craft, and the true result ends CraftItems.
            return true;
        }
        // Checks Vault funds, custom currency and cooldown for the "Condense" entry of the
        // passives map. Any failure has already cancelled the event.
        if (runPassiveCheck("Condense", e, db)) return true;
        // Stores now as the Condense time, which starts its cooldown. A later Condense craft
        // within coolDown seconds is cancelled by runPassiveCheck.
        db.setStringData(e.getWhoClicked().getUniqueId().toString(), "Condense", String.valueOf(System.currentTimeMillis()));
        // Announces the use through the Condense message settings after the timestamp is stored.
        this.notifyPlayerUsed("Condense", e);
        // False lets the craft proceed. The calling tier check returns it to CraftItems, which
        // continues the chain.
        return false;
    }

    /**
     * Checks if the player has the required permissions and calls runTransmutation
     *
     * @param e the crafting event
     */
    public boolean goldenApple(@NotNull CraftItemEvent e, DBInterface db) {
        // Handles the "goldenApple" ID and routes it to runTransmutation.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).
                getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("goldenApple")) {
            // Needs the GoldenApple crafting permission and the Transmutation passive permission.
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.GoldenApple")
                    && e.getWhoClicked().hasPermission("RaindropQuests.passive.Transmutation")) {
                // Returns runTransmutation's verdict unchanged: true when cancelled, false when
                // allowed.
                return this.runTransmutation(e, db);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Checks if the player has the required permissions and calls runTransmutation
     *
     * @param e the crafting event
     */
    public boolean goldenCarrot(@NotNull CraftItemEvent e, DBInterface db) {
        // Handles the "goldenCarrot" ID, with the same Transmutation path as the golden apple.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).
                getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("goldenCarrot")) {
            // Permission pair: GoldenCarrot plus Transmutation. Missing either cancels the craft.
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.GoldenCarrot")
                    && e.getWhoClicked().hasPermission("RaindropQuests.passive.Transmutation")) {
                return this.runTransmutation(e, db);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Checks if the player has the required permissions and calls runTransmutation
     *
     * @param e the crafting event
     */
    public boolean enchantedGoldenApple(@NotNull CraftItemEvent e, DBInterface db) {
        // Handles the "enchantedGoldenApple" ID through runTransmutation.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).
                getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("enchantedGoldenApple")) {
            // Requires the EnchantedGoldenApple and Transmutation permissions.
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.EnchantedGoldenApple")
                    && e.getWhoClicked().hasPermission("RaindropQuests.passive.Transmutation")) {
                return this.runTransmutation(e, db);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }

        } else {
            return false;
        }
    }

    /**
     * Shared by the three golden food checks, so they all use one "Transmutation" cooldown and
     * cost.
     */
    public boolean runTransmutation(@NotNull CraftItemEvent e, DBInterface db) {
        //Ensure player has passives enabled
        if (db.getPassiveStatus((Player) e.getWhoClicked(), "Transmutation") == 0) {
            // Reached when the Transmutation status is 0. Any other status lets the player
            // continue to the funds and cooldown checks.
            BaseComponent[] component = new ComponentBuilder("You do not have the transmutation passive!").create();
            e.getWhoClicked().spigot().sendMessage(component);
            e.setCancelled(true);
            // True ends CraftItems with the craft cancelled.
            return true;
        }
        // Funds, currency and cooldown are checked against the "Transmutation" entry of the
        // passives map.
        if (runPassiveCheck("Transmutation", e, db)) return true;
        // Stores the use time in epoch milliseconds as text, restarting the Transmutation
        // cooldown.
        db.setStringData(e.getWhoClicked().getUniqueId().toString(), "Transmutation",
                String.valueOf(System.currentTimeMillis()));
        // Sends the Transmutation "Used" message through the shared sender.
        this.notifyPlayerUsed("Transmutation", e);
        // False lets the golden item be crafted.
        return false;
    }

    /**
     * Matches the ID "wheat" and runs the Expedire passive steps inline.
     */
    public boolean expedire(@NotNull CraftItemEvent e, DBInterface db) {
        // The same ID lookup as the other checks; a missing ID throws NullPointerException from
        // requireNonNull.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("wheat")) {
            // Only the Wheat crafting permission is checked here; no separate passive permission
            // is required.
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.Wheat")) {
                //Ensure player has passives enabled
                if (db.getPassiveStatus((Player) e.getWhoClicked(), "Expedire") == 0) {
                    // An Expedire status of 0 refuses the craft with this message and cancels it.
                    BaseComponent[] component = new ComponentBuilder("You do not have the expedire passive!").create();
                    e.getWhoClicked().spigot().sendMessage(component);
                    e.setCancelled(true);
                    return true;
                }
                // Funds and cooldown are checked for the "Expedire" entry. A failure has already
                // cancelled the event.
                if (runPassiveCheck("Expedire", e, db)) return true;
                // Restarts the Expedire cooldown by storing the current epoch milliseconds.
                db.setStringData(e.getWhoClicked().getUniqueId().toString(), "Expedire",
                        String.valueOf(System.currentTimeMillis()));
                // After the used message, control falls out to the final return false, which
                // allows the craft.
                this.notifyPlayerUsed("Expedire", e);

            } else {
                // The permissions refusal cancels the craft and returns true.
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        }
        // Reached both when the ID is not "wheat" and after a successful Expedire use.
        return false;
    }

    /*
    Dyes and Mixing
     */
    public boolean witherRose(@NotNull CraftItemEvent e, DBInterface db) {
        // Handles the "witherRose" ID, one of the primary dyes, gated by the Black dye permission.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("witherRose")) {
            // The Mixologist entry's primary flag acts as a switch. When it is false, every
            // primary dye craft gets the permissions message, even for players who hold both
            // permissions.
            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").primary()
                    && (e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Black")
                    && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist"))) {
                // All permission gates passed, so runMixologist checks ownership, funds and
                // cooldown.
                return this.runMixologist(e, db);
            } else {
                // The same generic message covers both a disabled primary flag and missing
                // permissions.
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Handles the "cornflower" ID, with the Blue dye permission.
     */
    public boolean cornFlower(@NotNull CraftItemEvent e, DBInterface db) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("cornflower")) {
            // Needs the primary flag, the Blue dye permission and the Mixologist permission
            // together.
            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").primary()
                    && (e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Blue")
                    && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist"))) {
                return this.runMixologist(e, db);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Handles the "cactus" ID, with the Green dye permission.
     */
    public boolean cactus(@NotNull CraftItemEvent e, DBInterface db) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("cactus")) {
            // Same three-part gate. A false primary flag refuses this craft regardless of
            // permissions.
            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").primary()
                    && (e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Green")
                    && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist"))) {
                return this.runMixologist(e, db);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Handles the ID "redTulip", tied to the Red dye permission.
     */
    public boolean tulip(@NotNull CraftItemEvent e, DBInterface db) {
        // The ID compared here is "redTulip", not "tulip"; the match ignores case.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("redTulip")) {
            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").primary()
                    && (e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Red")
                    && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist"))) {
                return this.runMixologist(e, db);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Handles the "lily" ID, with the White dye permission.
     */
    public boolean lily(@NotNull CraftItemEvent e, DBInterface db) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("lily")) {
            // Same gate: the primary flag, White, and Mixologist must all hold.
            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").primary()
                    && (e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.White")
                    && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist"))) {
                return this.runMixologist(e, db);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Handles the "dandelion" ID, with the Yellow dye permission.
     */
    public boolean dandelion(@NotNull CraftItemEvent e, DBInterface db) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("dandelion")) {
            // This is the last of the six checks gated by the primary flag.
            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").primary()
                    && (e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Yellow")
                    && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist"))) {
                return this.runMixologist(e, db);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        } else {
            return false;
        }
    }

    /*
    Quasi
     */
    public boolean orchid(@NotNull CraftItemEvent e, DBInterface db) {
        // Handles the "orchid" ID, the first dye gated by quasiPrimary instead of primary, with
        // the LightBlue permission.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("orchid")) {
            // quasiPrimary works independently of primary, so either group of dyes can be turned
            // off without affecting the other.
            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary()
                    && (e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.LightBlue")
                    && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist"))) {
                return this.runMixologist(e, db);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        } else {
            return false;
        }
    }
    /**
     * Handles the "azure" ID, with the LightGray dye permission.
     */
    public boolean azure(@NotNull CraftItemEvent e, DBInterface db) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("azure")) {
            // Needs quasiPrimary, LightGray and Mixologist together.
            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary()
                    && (e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.LightGray")
                    && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist"))) {
                return this.runMixologist(e, db);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        } else {
            return false;
        }
    }
    /**
     * Handles the "pickle" ID, with the Lime dye permission.
     */
    public boolean pickle(@NotNull CraftItemEvent e, DBInterface db) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("pickle")) {
            // Same quasiPrimary gate. A refusal cancels the craft and ends CraftItems.
            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary()
                    && (e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Lime")
                    && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist"))) {
                return this.runMixologist(e, db);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Handles the "lilac" ID, with the Magenta dye permission.
     */
    public boolean lilac(@NotNull CraftItemEvent e, DBInterface db) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("lilac")) {
            // quasiPrimary plus the Magenta and Mixologist permissions are required.
            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary()
                    && (e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Magenta")
                    && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist"))) {
                return this.runMixologist(e, db);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        } else {
            return false;
        }
    }
    /**
     * Handles the "orange" ID, with the Orange dye permission.
     */
    public boolean orange(@NotNull CraftItemEvent e, DBInterface db) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("orange")) {
            // Same three-part quasiPrimary gate as the other secondary dyes.
            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary()
                    && (e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Orange")
                    && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist"))) {
                return this.runMixologist(e, db);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        } else {
            return false;
        }
    }
    /**
     * Handles the ID "pink", with the Pink dye permission.
     */
    public boolean pinkTulip(@NotNull CraftItemEvent e, DBInterface db) {
        // The compared ID is "pink", not "pinkTulip".
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("pink")) {
            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary()
                    && (e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Pink")
                    && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist"))) {
                return this.runMixologist(e, db);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Shared by all twelve dye checks, so every dye uses one "Mixologist" cooldown and cost.
     * Colouring one dye starts the cooldown for all of them.
     */
    public boolean runMixologist(@NotNull CraftItemEvent e, @NotNull DBInterface db) {
        // A Mixologist status of 0 refuses the craft. Any other value continues to the funds and
        // cooldown checks.
        if (db.getPassiveStatus((Player) e.getWhoClicked(), "Mixologist") == 0) {
            // Sends plain text through sendMessage rather than a chat component.
            e.getWhoClicked().sendMessage("You do not have the mixologist passive!");
            e.setCancelled(true);
            return true;
        }
        // Checks funds, currency and cooldown for the "Mixologist" entry of the passives map.
        if (runPassiveCheck("Mixologist", e, db)) return true;
        // Restarts the Mixologist cooldown with the current epoch milliseconds.
        db.setStringData(e.getWhoClicked().getUniqueId().toString(), "Mixologist", String.valueOf(System.currentTimeMillis()));
        this.notifyPlayerUsed("Mixologist", e);
        // False allows the dye craft after the use has been recorded and announced.
        return false;
    }
    /**
     * Covers three ingot IDs with a single passive, so crafting iron starts the Superheat cooldown
     * that also blocks gold and copper.
     */
    public boolean superheat(@NotNull CraftItemEvent e, @NotNull DBInterface db) {
        // The || operator short-circuits, so an "iron" ID needs one lookup and "copper" needs
        // three. The later lookups skip requireNonNull on the recipe and meta, which the first
        // lookup has already dereferenced.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("iron") ||
                Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("gold") ||
                Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                        .equalsIgnoreCase("copper")) {
            // Needs the Ingots crafting permission and the Superheat passive permission.
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.Ingots")
                    && (e.getWhoClicked().hasPermission("RaindropQuests.passive.Superheat"))) {
                //Check if they have the passive
                if (db.getPassiveStatus((Player) e.getWhoClicked(), "Superheat") == 0) {
                    // A Superheat status of 0 refuses the craft, with a plain-text message.
                    e.getWhoClicked().sendMessage("You do not have the Superheat passive!");
                    e.setCancelled(true);
                    return true;
                }
                // Funds and cooldown are checked against the "Superheat" entry. A failure has
                // already cancelled the event.
                if (runPassiveCheck("Superheat", e, db)) return true;
                //If we have reached this point it means we have the passive and the balances and cool downs are met
                db.setStringData(e.getWhoClicked().getUniqueId().toString(),
                        "Superheat",
                        String.valueOf(System.currentTimeMillis()));
                // Announces the use, then falls through to return false so the ingot is crafted.
                this.notifyPlayerUsed("Superheat", e);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        }
        // Reached for any other ID, or after a successful Superheat use.
        return false;
    }
    /**
     * Handles the "leather" ID under the Transmogrification passive.
     */
    public boolean transmogrification(@NotNull CraftItemEvent e, @NotNull DBInterface db) {
        // Only the exact ID "leather", ignoring case, is matched.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("leather")) {
            // Requires the Leather crafting permission and the Transmogrification passive
            // permission.
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.Leather")
                    && (e.getWhoClicked().hasPermission("RaindropQuests.passive.Transmogrification"))) {
                //Check if they have the passive
                if (db.getPassiveStatus((Player) e.getWhoClicked(), "Transmogrification") == 0) {
                    // A Transmogrification status of 0 cancels the craft with this component
                    // message.
                    BaseComponent[] component = new ComponentBuilder("You do not have the ").append("transmogrification passive!").create();
                    e.getWhoClicked().spigot().sendMessage(component);
                    e.setCancelled(true);
                    return true;
                }
                // Checks funds, currency and cooldown for the "Transmogrification" entry.
                if (runPassiveCheck("Transmogrification", e, db)) return true;
                //If we have reached this point it means we have the passive and the balances and cool downs are met
                db.setStringData(e.getWhoClicked().getUniqueId().toString(),
                        "Transmogrification",
                        String.valueOf(System.currentTimeMillis()));
                // Runs after the use time is stored, then falls through to allow the craft.
                this.notifyPlayerUsed("Transmogrification", e);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        }
        // False both for a non-matching ID and after a successful use.
        return false;
    }
    /**
     * Groups the hoe, pickaxe and shovel IDs under the CraftNetherTools passive.
     */
    public boolean craftNetherTools(@NotNull CraftItemEvent e, @NotNull DBInterface db) {
        // Three comparisons joined by ||. The first match stops evaluation, so "netherHoe" needs
        // one lookup and "netherShovel" three.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("netherHoe") || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("netherPick") || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                        .equalsIgnoreCase("netherShovel")) {

            // Needs the NetherTools crafting permission and the CraftNetherTools passive
            // permission.
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.NetherTools")
                    && (e.getWhoClicked().hasPermission("RaindropQuests.passive.CraftNetherTools"))) {
                //Check if they have the passive
                if (db.getPassiveStatus((Player) e.getWhoClicked(), "CraftNetherTools") == 0) {
                    // A CraftNetherTools status of 0 cancels the craft.
                    BaseComponent[] component = new ComponentBuilder("You do not have the ").append("CraftNetherTools passive!").create();
                    e.getWhoClicked().spigot().sendMessage(component);
                    e.setCancelled(true);
                    return true;
                }
                // One shared cooldown covers all three tools: a hoe crafted within coolDown
                // seconds of a pickaxe is cancelled here.
                if (runPassiveCheck("CraftNetherTools", e, db)) return true;
                //If we have reached this point it means we have the passive and the balances and cool downs are met
                db.setStringData(e.getWhoClicked().getUniqueId().toString(),
                        "CraftNetherTools",
                        String.valueOf(System.currentTimeMillis()));
                this.notifyPlayerUsed("CraftNetherTools", e);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        }
        // Reached for other IDs, or after a tool craft has been allowed and recorded.
        return false;
    }
    /**
     * Groups the sword and axe IDs under the CraftNetherWeapons passive.
     */
    public boolean craftNetherWeapons(@NotNull CraftItemEvent e, @NotNull DBInterface db) {
        // Two || comparisons, "netherSword" then "netherAxe".
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("netherSword") || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("netherAxe")) {

            // Requires the NetherWeapons and CraftNetherWeapons permissions.
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.NetherWeapons")
                    && (e.getWhoClicked().hasPermission("RaindropQuests.passive.CraftNetherWeapons"))) {
                //Check if they have the passive
                if (db.getPassiveStatus((Player) e.getWhoClicked(), "CraftNetherWeapons") == 0) {
                    BaseComponent[] component = new ComponentBuilder("You do not have the ").append("CraftNetherWeapons passive!").create();
                    e.getWhoClicked().spigot().sendMessage(component);
                    e.setCancelled(true);
                    return true;
                }
                // Checks funds, currency and cooldown for the "CraftNetherWeapons" entry. A
                // failure has already cancelled the event.
                if (runPassiveCheck("CraftNetherWeapons", e, db)) return true;
                //If we have reached this point it means we have the passive and the balances and cool downs are met
                db.setStringData(e.getWhoClicked().getUniqueId().toString(),
                        "CraftNetherWeapons",
                        String.valueOf(System.currentTimeMillis()));
                this.notifyPlayerUsed("CraftNetherWeapons", e);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        }
        return false;
    }
    /**
     * Groups the helmet, chestplate, leggings and boots IDs under the CraftNetherArmor passive.
     */
    public boolean craftNetherArmor(@NotNull CraftItemEvent e, @NotNull DBInterface db) {
        // Four || comparisons. "netherBoots" is only reached after the other three fail, so it
        // needs four lookups.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("netherHelm") || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("netherChest") || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("netherLegs") || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                        .equalsIgnoreCase("netherBoots")) {


            // Requires the NetherArmor and CraftNetherArmor permissions.
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.NetherArmor")
                    && (e.getWhoClicked().hasPermission("RaindropQuests.passive.CraftNetherArmor"))) {
                //Check if they have the passive
                if (db.getPassiveStatus((Player) e.getWhoClicked(), "CraftNetherArmor") == 0) {
                    BaseComponent[] component = new ComponentBuilder("You do not have the ").append("CraftNetherArmor passive!").create();
                    e.getWhoClicked().spigot().sendMessage(component);
                    e.setCancelled(true);
                    return true;
                }
                // All four armor pieces share one CraftNetherArmor cooldown and cost.
                if (runPassiveCheck("CraftNetherArmor", e, db)) return true;
                //If we have reached this point it means we have the passive and the balances and cool downs are met
                db.setStringData(e.getWhoClicked().getUniqueId().toString(),
                        "CraftNetherArmor",
                        String.valueOf(System.currentTimeMillis()));
                this.notifyPlayerUsed("CraftNetherArmor", e);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        }
        // False for other IDs, or after an armor craft has been allowed.
        return false;
    }
    /**
     * Handles the "crystallize" ID, the last check in CraftItems' chain.
     */
    public boolean crystallize(@NotNull CraftItemEvent e, @NotNull DBInterface db) {
        // The same "ID" lookup; a result without an ID throws NullPointerException before the
        // comparison.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe())
                .getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(),
                        "ID"), PersistentDataType.STRING))
                .equalsIgnoreCase("crystallize")) {
            // Requires the Crystallize crafting permission and the Crystallize passive permission.
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.Crystallize")
                    && (e.getWhoClicked().hasPermission("RaindropQuests.passive.Crystallize"))) {
                //Check if they have the passive
                if (db.getPassiveStatus((Player) e.getWhoClicked(), "Crystallize") == 0) {
                    // A Crystallize status of 0 cancels the craft with this message.
                    BaseComponent[] component = new ComponentBuilder("You do not have the ").append("crystallize passive!").create();
                    e.getWhoClicked().spigot().sendMessage(component);
                    e.setCancelled(true);
                    return true;
                }
                // Checks funds, currency and cooldown for the "Crystallize" entry.
                if (runPassiveCheck("Crystallize", e, db)) return true;
                //If we have reached this point it means we have the passive and the balances and cool downs are met
                db.setStringData(e.getWhoClicked().getUniqueId().toString(),
                        "Crystallize",
                        String.valueOf(System.currentTimeMillis()));
                this.notifyPlayerUsed("Crystallize", e);
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        }
        // When this returns false, CraftItems leaves the chain and continues into the ore passive
        // blocks.
        return false;
    }
}
