/*
 * Decides whether a player may finish crafting one of the plugin's custom items, and afterwards
 * runs the craft-triggered passives that the Crafting listener carries out. A single method does
 * the work in a fixed order. It first clears aged entries from the shared cooldown-notice map.
 * Then, for a custom result identified by the "ID" string in its persistent data container, it
 * checks permissions, the stored passive status and that passive's cooldown, and either cancels
 * the craft or stamps the passive's time and announces the use. Per-player state lives in
 * plugin.settings: the data store that reads and writes statuses and times, the passive
 * definitions, the message maps, and the coolDownNotify map that limits cooldown notices. Each
 * recorded use rewrites the player's whole row of passive times, in passiveNames order, through
 * setPassivesTable.
 */
package com.garnorel.Handlers.Crafting;

import com.garnorel.Listeners.Crafting;
import com.garnorel.RaindropQuests;

import java.util.Iterator;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.persistence.PersistentDataType;

/**
 * Has no state of its own beyond the plugin reference, so one instance can serve every craft
 * event; every rule and stored value it uses is reached through plugin.settings and plugin.misc.
 */
public class CraftingMySQL {

    /**
     * Assigned once by the constructor and read on every call; its settings object supplies the
     * data store, the passive definitions, passiveNames, the message maps and the shared
     * coolDownNotify map.
     */
    private RaindropQuests plugin;

    /**
     * Only keeps the plugin reference; nothing else is set up, so the handler is ready to use as
     * soon as it is built.
     */
    public CraftingMySQL(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    /**
     * Takes the craft event, an inventory that is only passed on to the Crafting helpers near the
     * end, and the Crafting instance that owns those helpers. Its only effects are side effects:
     * cancelling the event, messages to the crafter, rows written through setPassivesTable and
     * entries put into coolDownNotify. Every early return is in the custom-item section and comes
     * right after a cancellation, so a refused custom craft never reaches the craft-triggered
     * passives at the bottom.
     */
    public void CraftItemsMySQL(CraftItemEvent event, Inventory inv, Crafting crafting) {
        // The sweep runs on every craft, custom or not, before any recipe check, so aged notice
        // entries are cleared even when the recipe turns out to be null.
        if (plugin.settings.coolDownNotify != null) {
            // Each entry's age is checked against the interval, and each entry that has aged past
            // it is removed through the iterator, whichever player it belongs to.
            for (Iterator<Long> it = plugin.settings.coolDownNotify.values().iterator(); it.hasNext(); ) {
                Long value = it.next();
                // The interval is in seconds and the stored values are millisecond timestamps,
                // hence the factor of 1000. With an interval of 30, an entry stamped 31,000 ms ago
                // gives 30000 < 31000 and is removed. One stamped exactly 30,000 ms ago gives
                // 30000 < 30000, which is false, so it stays until a later craft.
                if ((plugin.settings.passivesNotifyInterval * 1000) < (System.currentTimeMillis() - value)) {
                    // Removing an aged entry lets the next cooldown refusal for that player
                    // message them again.
                    it.remove();
                }
            }
        }
        //Condense Passive
    if (event.getInventory().getRecipe() != null) {
        // All of these must hold before any custom rule runs: the recipe has a result, the grid's
        // current result is not air, and the recipe result has meta and a persistent data
        // container. After that, plugin.misc.checkIfCustomItem must accept the recipe result. The
        // second if sits on the first without braces of its own, so a craft that fails either test
        // goes straight to the craft-triggered passives further down.
        if (event.getInventory().getRecipe().getResult() != null && !event.getInventory().getResult().getType().equals(Material.AIR) && event.getInventory().getRecipe().getResult().getItemMeta() != null && event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer() != null) if (plugin.misc.checkIfCustomItem(event.getInventory().getRecipe().getResult())) {
            // Operators are turned away from every custom recipe before any permission or passive
            // is checked. The craft is cancelled and the method returns, so for them neither the
            // custom blocks nor the craft-triggered passives run.
            if (event.getWhoClicked().isOp()) {
                event.getWhoClicked().sendMessage("Cannot craft RDQ items as OP. This breaks the DB");
                event.setCancelled(true);
                return;
            }
            // Each custom block reads the ID string stored under the plugin-namespaced key "ID"
            // and compares it ignoring case. The literals in the blocks all differ from each other
            // even ignoring case, so at most one ID test succeeds per craft, even though the
            // blocks are plain ifs rather than an else-if chain. This block needs both the
            // LooseDirt crafting permission and the Condense passive permission.
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("looseDirt")
                    && event.getWhoClicked().hasPermission("RaindropQuests.crafting.LooseDirt")
                    && event.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                // A stored status of 0 always ends in a cancelled craft. Within the cooldown the
                // crafter may get the remaining-time notice; after it they are told they lack the
                // passive. Any other status value falls through to recording the use. Here the
                // status is read for the event view's player under the lowercase name "condense".
                if (plugin.settings.data.getPassiveStatus((Player) event.getView().getPlayer(), "condense") == 0) {
                    // The stored time is a string of epoch milliseconds and is parsed here; a
                    // value that is not a number, null included, makes Long.parseLong throw
                    // NumberFormatException. The test is inclusive: with a 60-second cooldown,
                    // 60,000 ms elapsed still counts as cooling, and only 60,001 ms or more goes
                    // on to the lacking-passive message.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Condense").getName())) <= plugin.settings.passives.get("Condense").getCooldown() * 1000L) {
                        // A crafter already in coolDownNotify gets no text, but the craft is still
                        // cancelled. The entry only silences repeats until the sweep at the top
                        // removes it, after passivesNotifyInterval seconds.
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // Remaining seconds are the cooldown in milliseconds minus the elapsed
                            // milliseconds, divided by 1000 with long integer division, which
                            // drops the fraction. A 60-second cooldown with 45,500 ms elapsed
                            // leaves 14,500 ms and prints 14; with under one second left it prints
                            // 0. The clock is read again here, so this figure is taken a moment
                            // after the test above.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Condense").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Condense").getName())))) / 1000L + " seconds.");
                            // Keyed by the crafter's UUID, with the time of this notice as the
                            // value; the sweep at the top measures an entry's age from this value.
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        // Cancelling stops the craft from completing whether or not a notice was
                        // sent above.
                        event.setCancelled(true);
                        return;
                    }
                    // Reached only when the status is 0 and the cooldown has already run out, so
                    // this path also leaves the craft cancelled.
                    event.getWhoClicked().sendMessage("You do not have the condense passive!");
                    event.setCancelled(true);
                    return;
                }

                // One slot per entry in passiveNames, filled in that collection's iteration order,
                // which is the order setPassivesTable receives. With passiveNames of Condense,
                // Expedire and Superheat, the array becomes the current time, then the stored
                // Expedire time, then the stored Superheat time.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                // Names are matched ignoring case, so only the Condense slot gets the current
                // time; every other slot is reread from storage and written back unchanged. If no
                // name matches, the row is rewritten with no new stamp.
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("Condense"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    // The index advances for every name, matched or not, which keeps each time in
                    // its own passive's slot.
                    i++;
                }
                // Writes the crafter's whole row. This Condense stamp is what the cooldown test
                // reads on the next craft of any of the ten Condense items, since all of them look
                // up the same Condense name.
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
                // The Condense entry of passivesMessageMap supplies the "Used" text and the
                // discord, logger, broadcast and player values, which are passed along with the
                // "Passives" entry of discords. In this block the row is written before the
                // message goes out.
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Condense").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Condense").getDiscord(), plugin.settings.passivesMessageMap.get("Condense").getLogger(), plugin.settings.passivesMessageMap.get("Condense").getBroadcast(), plugin.settings.passivesMessageMap.get("Condense").getPlayer(), plugin.settings.discords.get("Passives"));
            }
            // The rockyDirt block follows the same Condense path and shares the Condense stored
            // time. A rockyDirt craft therefore starts the cooldown for all the dirt and stone
            // items, and a recent craft of any of them blocks this one.
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("rockyDirt") && (event.getWhoClicked().hasPermission("RaindropQuests.crafting.RockyDirt") || event.getWhoClicked().hasPermission("RaindropQuests.passive.Condense"))) {
                if (plugin.settings.data.getPassiveStatus((Player) event.getView().getPlayer(), "condense") == 0) {
                    // With a Condense cooldown of 300 seconds and the last stamp 120,000 ms ago,
                    // 120000 <= 300000 holds, so the craft is refused as still cooling.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Condense").getName())) <= plugin.settings.passives.get("Condense").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // Continuing that example, 300,000 minus 120,000 leaves 180,000 ms,
                            // and the crafter reads 180 seconds.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Condense").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Condense").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        // The return keeps the ID tests below from running on an event that is
                        // already cancelled.
                        event.setCancelled(true);
                        return;
                    }
                    // The same text as the looseDirt block, because both check the same status
                    // under "condense".
                    event.getWhoClicked().sendMessage("You do not have the condense passive!");
                    event.setCancelled(true);
                    return;
                }

                // The array is built fresh on each use, sized from passiveNames at this moment, so
                // a passive added to passiveNames gets a slot without any change here.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("Condense"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                // Persisting the row before the announcement means the stamp is stored even if
                // sending the message fails.
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Condense").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Condense").getDiscord(), plugin.settings.passivesMessageMap.get("Condense").getLogger(), plugin.settings.passivesMessageMap.get("Condense").getBroadcast(), plugin.settings.passivesMessageMap.get("Condense").getPlayer(), plugin.settings.discords.get("Passives"));
            }
            // PackedDirt needs its own crafting permission together with the Condense passive
            // permission, and otherwise runs the same Condense status and cooldown checks.
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("packedDirt")
                    && event.getWhoClicked().hasPermission("RaindropQuests.crafting.PackedDirt")
                    && event.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                if (plugin.settings.data.getPassiveStatus((Player) event.getView().getPlayer(), "condense") == 0) {
                    // The elapsed time is measured from the Condense stamp, whichever of the ten
                    // Condense items set it.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Condense").getName())) <= plugin.settings.passives.get("Condense").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // With 59,001 ms of a 60-second cooldown elapsed, 999 ms remain, and
                            // integer division prints 0 seconds even though the craft is still
                            // refused.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Condense").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Condense").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        event.setCancelled(true);
                        return;
                    }
                    // Status 0 with the cooldown over gives this message, so a crafter whose
                    // stored status is 0 can never finish this craft here.
                    event.getWhoClicked().sendMessage("You do not have the condense passive!");
                    event.setCancelled(true);
                    return;
                }

                // The slot count always equals the number of entries in passiveNames, so
                // setPassivesTable gets one value per passive.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("Condense"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                // From this block through brimStone, the announcement is sent before the row is
                // written.
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Condense").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Condense").getDiscord(), plugin.settings.passivesMessageMap.get("Condense").getLogger(), plugin.settings.passivesMessageMap.get("Condense").getBroadcast(), plugin.settings.passivesMessageMap.get("Condense").getPlayer(), plugin.settings.discords.get("Passives"));
                // Writing the row last still stamps Condense for the next cooldown check.
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
            }
            // HeavyDirt needs both its crafting permission and the Condense passive permission; if
            // either is missing, the block is skipped and the craft goes ahead without a cooldown
            // check.
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("heavyDirt")
                    && event.getWhoClicked().hasPermission("RaindropQuests.crafting.HeavyDirt")
                    && event.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                if (plugin.settings.data.getPassiveStatus((Player) event.getView().getPlayer(), "condense") == 0) {
                    // The left side grows by one every millisecond since the stamp, and the right
                    // side stays fixed for a given cooldown, so once this test fails for a crafter
                    // it keeps failing until a new stamp is stored.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Condense").getName())) <= plugin.settings.passives.get("Condense").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // The notice and the put happen together, so a second refusal within
                            // the notify interval is silent.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Condense").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Condense").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        // A refused heavyDirt craft also skips the craft-triggered passives below,
                        // because of the return that follows.
                        event.setCancelled(true);
                        return;
                    }
                    event.getWhoClicked().sendMessage("You do not have the condense passive!");
                    event.setCancelled(true);
                    return;
                }

                // Each other passive's time is read back through getPassiveTime, keyed by the
                // crafter's UUID string and the name from passiveNames.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("Condense"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                // Uses the same Condense message settings as the other dirt and stone items, so
                // every Condense use is announced alike.
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Condense").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Condense").getDiscord(), plugin.settings.passivesMessageMap.get("Condense").getLogger(), plugin.settings.passivesMessageMap.get("Condense").getBroadcast(), plugin.settings.passivesMessageMap.get("Condense").getPlayer(), plugin.settings.discords.get("Passives"));
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
            }
            // DenseDirt is another Condense item, gated by its own crafting permission plus the
            // Condense passive permission.
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("denseDirt")
                    && event.getWhoClicked().hasPermission("RaindropQuests.crafting.DenseDirt")
                    && event.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                if (plugin.settings.data.getPassiveStatus((Player) event.getView().getPlayer(), "condense") == 0) {
                    // For a 10-second cooldown the limit is 10,000 ms; a stamp 9,999 ms old is
                    // refused and one 10,001 ms old is not.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Condense").getName())) <= plugin.settings.passives.get("Condense").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // With the 10-second cooldown and 2,500 ms elapsed, 7,500 ms remain
                            // and the crafter reads 7 seconds.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Condense").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Condense").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        event.setCancelled(true);
                        return;
                    }
                    // As in the other Condense blocks, a status of 0 with the cooldown over is
                    // refused with this message.
                    event.getWhoClicked().sendMessage("You do not have the condense passive!");
                    event.setCancelled(true);
                    return;
                }

                // A fresh array per use, so nothing carries over from an earlier craft except what
                // getPassiveTime returns.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("Condense"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Condense").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Condense").getDiscord(), plugin.settings.passivesMessageMap.get("Condense").getLogger(), plugin.settings.passivesMessageMap.get("Condense").getBroadcast(), plugin.settings.passivesMessageMap.get("Condense").getPlayer(), plugin.settings.discords.get("Passives"));
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
            }
            // WeakStone is the first stone item under Condense, with its own crafting permission
            // and the Condense passive permission.
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("weakStone")
                    && event.getWhoClicked().hasPermission("RaindropQuests.crafting.WeakStone")
                    && event.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                if (plugin.settings.data.getPassiveStatus((Player) event.getView().getPlayer(), "condense") == 0) {
                    // Reaching this test takes a matching ID, both permissions and a Condense
                    // status of 0.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Condense").getName())) <= plugin.settings.passives.get("Condense").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // The text is built from the cooldown and the parsed stamp alone, so
                            // it names no item and reads the same for every Condense product.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Condense").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Condense").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        event.setCancelled(true);
                        return;
                    }
                    event.getWhoClicked().sendMessage("You do not have the condense passive!");
                    event.setCancelled(true);
                    return;
                }

                // Element order follows passiveNames and not the order of the blocks in this
                // method.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("Condense"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                // The announcement uses the Condense message entry, whichever stone or dirt item
                // was crafted.
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Condense").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Condense").getDiscord(), plugin.settings.passivesMessageMap.get("Condense").getLogger(), plugin.settings.passivesMessageMap.get("Condense").getBroadcast(), plugin.settings.passivesMessageMap.get("Condense").getPlayer(), plugin.settings.discords.get("Passives"));
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
            }
            // PettyStone uses the Condense rules with its own crafting permission.
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("pettyStone")
                    && event.getWhoClicked().hasPermission("RaindropQuests.crafting.PettyStone")
                    && event.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                if (plugin.settings.data.getPassiveStatus((Player) event.getView().getPlayer(), "condense") == 0) {
                    // A 45-second cooldown gives a 45,000 ms limit; with 44,000 ms elapsed the
                    // craft is refused.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Condense").getName())) <= plugin.settings.passives.get("Condense").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // With those numbers, 1,000 ms remain and the crafter reads 1 second.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Condense").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Condense").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        // Cancelling here comes before any write, so a refused craft leaves the
                        // stored times as they were.
                        event.setCancelled(true);
                        return;
                    }
                    event.getWhoClicked().sendMessage("You do not have the condense passive!");
                    event.setCancelled(true);
                    return;
                }

                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("Condense"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Condense").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Condense").getDiscord(), plugin.settings.passivesMessageMap.get("Condense").getLogger(), plugin.settings.passivesMessageMap.get("Condense").getBroadcast(), plugin.settings.passivesMessageMap.get("Condense").getPlayer(), plugin.settings.discords.get("Passives"));
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
            }
            // HardStone also uses the Condense rules, gated by its crafting permission and the
            // Condense passive permission.
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("hardStone")
                    && event.getWhoClicked().hasPermission("RaindropQuests.crafting.HardStone")
                    && event.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                if (plugin.settings.data.getPassiveStatus((Player) event.getView().getPlayer(), "condense") == 0) {
                    // A stamp in the future, such as one stored by a machine with a clock ahead,
                    // makes the elapsed value negative, so the test passes and the craft counts as
                    // cooling.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Condense").getName())) <= plugin.settings.passives.get("Condense").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // In that future-stamp case the remaining time is larger than the
                            // cooldown itself; a stamp 5,000 ms ahead with a 60-second cooldown
                            // prints 65 seconds.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Condense").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Condense").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        event.setCancelled(true);
                        return;
                    }
                    event.getWhoClicked().sendMessage("You do not have the condense passive!");
                    event.setCancelled(true);
                    return;
                }

                // The current time is read once per loop pass that matches, so the stored stamp is
                // the moment the row is built.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("Condense"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Condense").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Condense").getDiscord(), plugin.settings.passivesMessageMap.get("Condense").getLogger(), plugin.settings.passivesMessageMap.get("Condense").getBroadcast(), plugin.settings.passivesMessageMap.get("Condense").getPlayer(), plugin.settings.discords.get("Passives"));
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
            }
            // RoofRock uses the Condense rules, gated by its crafting permission and the Condense
            // passive permission.
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("roofRock")
                    && event.getWhoClicked().hasPermission("RaindropQuests.crafting.RoofRock")
                    && event.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                if (plugin.settings.data.getPassiveStatus((Player) event.getView().getPlayer(), "condense") == 0) {
                    // Every Condense block reads the stamp through the name of the Condense
                    // definition, so renaming that definition changes which stored column all ten
                    // items share.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Condense").getName())) <= plugin.settings.passives.get("Condense").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // For a 120-second cooldown with 30,400 ms elapsed, 89,600 ms remain
                            // and the crafter reads 89 seconds.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Condense").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Condense").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        event.setCancelled(true);
                        return;
                    }
                    event.getWhoClicked().sendMessage("You do not have the condense passive!");
                    event.setCancelled(true);
                    return;
                }

                // The array is filled by index, so passiveNames must not change size while this
                // loop runs.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("Condense"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Condense").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Condense").getDiscord(), plugin.settings.passivesMessageMap.get("Condense").getLogger(), plugin.settings.passivesMessageMap.get("Condense").getBroadcast(), plugin.settings.passivesMessageMap.get("Condense").getPlayer(), plugin.settings.discords.get("Passives"));
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
            }
            // BrimStone is the last of the ten Condense items and follows the same rules.
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("brimStone")
                    && event.getWhoClicked().hasPermission("RaindropQuests.crafting.BrimStone")
                    && event.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                if (plugin.settings.data.getPassiveStatus((Player) event.getView().getPlayer(), "condense") == 0) {
                    // Passing this test with status 0 refuses the craft as cooling; failing it
                    // with status 0 refuses it as lacking the passive.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Condense").getName())) <= plugin.settings.passives.get("Condense").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // The notice is sent only while the crafter has no entry in
                            // coolDownNotify; the sweep at the top of a later craft is the only
                            // place shown that removes entries.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Condense").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Condense").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        // After this cancellation nothing further in the method runs for this
                        // craft.
                        event.setCancelled(true);
                        return;
                    }
                    event.getWhoClicked().sendMessage("You do not have the condense passive!");
                    event.setCancelled(true);
                    return;
                }

                // From here the Condense stamp is set for every Condense item at once, because
                // they share one slot.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("Condense"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Condense").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Condense").getDiscord(), plugin.settings.passivesMessageMap.get("Condense").getLogger(), plugin.settings.passivesMessageMap.get("Condense").getBroadcast(), plugin.settings.passivesMessageMap.get("Condense").getPlayer(), plugin.settings.discords.get("Passives"));
                // The last Condense write; after it the code goes on to test the Transmutation
                // IDs, which cannot also match this ID.
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
            }

            //Transmutation Passive
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("goldenApple")
                    && event.getWhoClicked().hasPermission("RaindropQuests.crafting.GoldenApple")
                    && event.getWhoClicked().hasPermission("raindropquests.passive.Transmutation")) {
                // Transmutation covers goldenApple, goldenCarrot and enchantedGoldenApple. Each
                // needs its own crafting permission plus the Transmutation passive permission, and
                // the status is read for the clicking player under "Transmutation".
                if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "Transmutation") == 0) {
                    // All three Transmutation items read and write one shared stamp, so a golden
                    // apple craft starts the cooldown for golden carrots and enchanted golden
                    // apples too.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Transmutation").getName())) <= plugin.settings.passives.get("Transmutation").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // With a 90-second cooldown and 30,000 ms elapsed, 60,000 ms remain
                            // and the crafter reads 60 seconds.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Transmutation").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Transmutation").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        event.setCancelled(true);
                        return;
                    }
                    // Status 0 after the cooldown has passed gives this Transmutation-specific
                    // text.
                    event.getWhoClicked().sendMessage("You do not have the transmutation passive!");
                    event.setCancelled(true);
                    return;
                }

                // The row is rebuilt in full; only the Transmutation slot changes.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    // Matching is case-insensitive, so a passiveNames entry spelled
                    // "transmutation" still gets the current time.
                    if (name.equalsIgnoreCase("Transmutation"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                // In the Transmutation blocks the row is written first and the message sent
                // second.
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
                // The announcement comes from the Transmutation entry of passivesMessageMap and
                // goes out through the shared "Passives" channel entry.
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Transmutation").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Transmutation").getDiscord(), plugin.settings.passivesMessageMap.get("Transmutation").getLogger(), plugin.settings.passivesMessageMap.get("Transmutation").getBroadcast(), plugin.settings.passivesMessageMap.get("Transmutation").getPlayer(), plugin.settings.discords.get("Passives"));
            }
            // GoldenCarrot runs the Transmutation checks with the GoldenCarrot crafting
            // permission.
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("goldenCarrot")
                    && event.getWhoClicked().hasPermission("RaindropQuests.crafting.GoldenCarrot")
                    && event.getWhoClicked().hasPermission("raindropquests.passive.Transmutation")) {
                if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "Transmutation") == 0) {
                    // A goldenApple craft two seconds earlier under a 5-second cooldown leaves
                    // 2,000 <= 5,000, so this carrot craft is refused.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Transmutation").getName())) <= plugin.settings.passives.get("Transmutation").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // In that case 3,000 ms remain and the crafter reads 3 seconds.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Transmutation").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Transmutation").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        event.setCancelled(true);
                        return;
                    }
                    event.getWhoClicked().sendMessage("You do not have the transmutation passive!");
                    event.setCancelled(true);
                    return;
                }

                // The same one-slot stamp as the other Transmutation items, built from the current
                // passiveNames.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("Transmutation"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                // Here the message is sent before the row is written.
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Transmutation").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Transmutation").getDiscord(), plugin.settings.passivesMessageMap.get("Transmutation").getLogger(), plugin.settings.passivesMessageMap.get("Transmutation").getBroadcast(), plugin.settings.passivesMessageMap.get("Transmutation").getPlayer(), plugin.settings.discords.get("Passives"));
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
            }
            // EnchantedGoldenApple runs the Transmutation checks with its own crafting permission.
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("enchantedGoldenApple")
                    && event.getWhoClicked().hasPermission("RaindropQuests.crafting.EnchantedGoldenApple")
                    && event.getWhoClicked().hasPermission("raindropquests.passive.Transmutation")) {
                if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "Transmutation") == 0) {
                    // The cooldown is that of the Transmutation definition, so all three
                    // Transmutation items use the same limit.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Transmutation").getName())) <= plugin.settings.passives.get("Transmutation").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // Remaining time uses the same arithmetic as the test above, with the
                            // clock read again.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Transmutation").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Transmutation").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        event.setCancelled(true);
                        return;
                    }
                    // As in the other two Transmutation blocks, status 0 with no cooldown left is
                    // refused with this message.
                    event.getWhoClicked().sendMessage("You do not have the transmutation passive!");
                    event.setCancelled(true);
                    return;
                }

                // Stamps the shared Transmutation slot, which the golden apple and carrot blocks
                // read too.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("Transmutation"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Transmutation").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Transmutation").getDiscord(), plugin.settings.passivesMessageMap.get("Transmutation").getLogger(), plugin.settings.passivesMessageMap.get("Transmutation").getBroadcast(), plugin.settings.passivesMessageMap.get("Transmutation").getPlayer(), plugin.settings.discords.get("Passives"));
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
            }

            // Wheat belongs to the Expedire passive; the shown condition tests the ID and the
            // Wheat crafting permission.
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("wheat")
                    && event.getWhoClicked().hasPermission("RaindropQuests.crafting.Wheat")) {
                // The status is read for the clicking player under "Expedire", and 0 ends in a
                // cancelled craft.
                if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "Expedire") == 0) {
                    // Expedire has its own stamp, separate from Condense and Transmutation, so a
                    // recent dirt craft does not block wheat.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Expedire").getName())) <= plugin.settings.passives.get("Expedire").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // With a 20-second cooldown and 12,750 ms elapsed, 7,250 ms remain and
                            // the crafter reads 7 seconds.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Expedire").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Expedire").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        event.setCancelled(true);
                        return;
                    }
                    // The text names the expedire passive in lowercase, as printed.
                    event.getWhoClicked().sendMessage("You do not have the expedire passive!");
                    event.setCancelled(true);
                    return;
                }

                // Only the Expedire slot is stamped; every other passive's time is copied from
                // storage.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("Expedire"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                // The row is written before the Expedire announcement.
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
                // The announcement uses the Expedire entry of passivesMessageMap.
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Expedire").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Expedire").getDiscord(), plugin.settings.passivesMessageMap.get("Expedire").getLogger(), plugin.settings.passivesMessageMap.get("Expedire").getBroadcast(), plugin.settings.passivesMessageMap.get("Expedire").getPlayer(), plugin.settings.discords.get("Passives"));
            }

            //Mixologist Passive
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("witherRose") && plugin.settings.passives.get("Mixologist").getPrimary() && event.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Black") && event.getWhoClicked().hasPermission("raindropquests.passive.Mixologist")) {
                // Mixologist covers twelve dye items. witherRose, cornflower, cactus, redTulip,
                // lily and dandelion need the definition's getPrimary flag; orchid, azure, pickle,
                // lilac, orange and pink need getQuasiPrimary. When the matching flag is false,
                // the block is skipped and the craft is neither checked nor recorded here. This
                // one needs the Black dye permission and the Mixologist passive permission.
                if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "Mixologist") == 0) {
                    // All twelve dye blocks share the Mixologist stamp, so any dye craft starts
                    // the cooldown for every other dye.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Mixologist").getName())) <= plugin.settings.passives.get("Mixologist").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // With a 15-second cooldown and 14,200 ms elapsed, 800 ms remain and
                            // the crafter reads 0 seconds while still being refused.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Mixologist").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Mixologist").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        event.setCancelled(true);
                        return;
                    }
                    event.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                    event.setCancelled(true);
                    return;
                }

                // Only the Mixologist slot changes.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("Mixologist"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                // For witherRose the row is written before the announcement.
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Mixologist").getDiscord(), plugin.settings.passivesMessageMap.get("Mixologist").getLogger(), plugin.settings.passivesMessageMap.get("Mixologist").getBroadcast(), plugin.settings.passivesMessageMap.get("Mixologist").getPlayer(), plugin.settings.discords.get("Passives"));
            }
            // Cornflower needs the primary flag, the Blue dye permission and the Mixologist
            // passive permission.
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("cornflower") && plugin.settings.passives.get("Mixologist").getPrimary() && event.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Blue") && event.getWhoClicked().hasPermission("raindropquests.passive.Mixologist")) {
                if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "Mixologist") == 0) {
                    // A witherRose craft 4,000 ms earlier under a 15-second cooldown makes this
                    // test pass, so the cornflower craft is refused.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Mixologist").getName())) <= plugin.settings.passives.get("Mixologist").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // In that example 11,000 ms remain and the crafter reads 11 seconds.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Mixologist").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Mixologist").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        event.setCancelled(true);
                        return;
                    }
                    event.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                    event.setCancelled(true);
                    return;
                }

                // The row carries the current time in the Mixologist slot and the stored times
                // everywhere else.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("Mixologist"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Mixologist").getDiscord(), plugin.settings.passivesMessageMap.get("Mixologist").getLogger(), plugin.settings.passivesMessageMap.get("Mixologist").getBroadcast(), plugin.settings.passivesMessageMap.get("Mixologist").getPlayer(), plugin.settings.discords.get("Passives"));
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
            }
            // Cactus needs the primary flag, the Green dye permission and the Mixologist passive
            // permission.
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("cactus") && plugin.settings.passives.get("Mixologist").getPrimary() && event.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Green") && event.getWhoClicked().hasPermission("raindropquests.passive.Mixologist")) {
                if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "Mixologist") == 0) {
                    // The Mixologist cooldown limit is shared along with the stamp.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Mixologist").getName())) <= plugin.settings.passives.get("Mixologist").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // The remaining time is the same for every dye, because they share one
                            // stamp and one cooldown.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Mixologist").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Mixologist").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        event.setCancelled(true);
                        return;
                    }
                    event.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                    event.setCancelled(true);
                    return;
                }

                // Stamps the shared Mixologist slot after a successful cactus craft.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("Mixologist"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Mixologist").getDiscord(), plugin.settings.passivesMessageMap.get("Mixologist").getLogger(), plugin.settings.passivesMessageMap.get("Mixologist").getBroadcast(), plugin.settings.passivesMessageMap.get("Mixologist").getPlayer(), plugin.settings.discords.get("Passives"));
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
            }
            // The redTulip block tests only the ID in its outer if and the primary flag and
            // permissions in the inner one. Neither if has an else, so the result is the same as
            // one combined condition.
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("redTulip")) {
                // Needs the primary flag, the Red dye permission and the Mixologist passive
                // permission.
                if (plugin.settings.passives.get("Mixologist").getPrimary() && event.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Red") && event.getWhoClicked().hasPermission("raindropquests.passive.Mixologist")) {
                    if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "Mixologist") == 0) {
                        // Same Mixologist cooldown test, one level deeper because of the split
                        // condition.
                        if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Mixologist").getName())) <= plugin.settings.passives.get("Mixologist").getCooldown() * 1000L) {
                            if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                                // With 3,000 ms elapsed of a 15-second cooldown, 12,000 ms remain
                                // and the crafter reads 12 seconds.
                                event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Mixologist").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Mixologist").getName())))) / 1000L + " seconds.");
                                plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                            }
                            event.setCancelled(true);
                            return;
                        }
                        event.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                        event.setCancelled(true);
                        return;
                    }

                    // Built the same way as the other dye rows, from the current passiveNames.
                    String[] times = new String[plugin.settings.passiveNames.size()];
                    int i = 0;
                    for (String name : plugin.settings.passiveNames) {
                        if (name.equalsIgnoreCase("Mixologist"))
                            times[i] = String.valueOf(System.currentTimeMillis());
                        else
                            times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                        i++;
                    }
                    // For redTulip the row is written before the announcement.
                    plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
                    plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Mixologist").getDiscord(), plugin.settings.passivesMessageMap.get("Mixologist").getLogger(), plugin.settings.passivesMessageMap.get("Mixologist").getBroadcast(), plugin.settings.passivesMessageMap.get("Mixologist").getPlayer(), plugin.settings.discords.get("Passives"));
                }
            }

            // Lily needs the primary flag, the White dye permission and the Mixologist passive
            // permission.
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("lily") && plugin.settings.passives.get("Mixologist").getPrimary() && event.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.White") && event.getWhoClicked().hasPermission("raindropquests.passive.Mixologist")) {
                if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "Mixologist") == 0) {
                    // Refused while within the shared Mixologist cooldown.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Mixologist").getName())) <= plugin.settings.passives.get("Mixologist").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // With 9,999 ms elapsed of a 10-second cooldown, 1 ms remains and the
                            // crafter reads 0 seconds.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Mixologist").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Mixologist").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        event.setCancelled(true);
                        return;
                    }
                    event.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                    event.setCancelled(true);
                    return;
                }

                // Stamps the Mixologist slot after a successful lily craft.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("Mixologist"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Mixologist").getDiscord(), plugin.settings.passivesMessageMap.get("Mixologist").getLogger(), plugin.settings.passivesMessageMap.get("Mixologist").getBroadcast(), plugin.settings.passivesMessageMap.get("Mixologist").getPlayer(), plugin.settings.discords.get("Passives"));
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
            }

            // Dandelion, the last primary dye, needs the Yellow dye permission and the Mixologist
            // passive permission.
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("dandelion") && plugin.settings.passives.get("Mixologist").getPrimary() && event.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Yellow") && event.getWhoClicked().hasPermission("raindropquests.passive.Mixologist")) {
                if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "Mixologist") == 0) {
                    // Uses the same shared stamp as the five other primary dyes and the six
                    // quasi-primary ones.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Mixologist").getName())) <= plugin.settings.passives.get("Mixologist").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // The notice goes out at most once per notify interval per crafter,
                            // whichever passive triggered the earlier one, because coolDownNotify
                            // is keyed by player alone.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Mixologist").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Mixologist").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        event.setCancelled(true);
                        return;
                    }
                    event.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                    event.setCancelled(true);
                    return;
                }

                // Stamps the Mixologist slot after a successful dandelion craft.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("Mixologist"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Mixologist").getDiscord(), plugin.settings.passivesMessageMap.get("Mixologist").getLogger(), plugin.settings.passivesMessageMap.get("Mixologist").getBroadcast(), plugin.settings.passivesMessageMap.get("Mixologist").getPlayer(), plugin.settings.discords.get("Passives"));
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
            }

            // Orchid is the first quasi-primary dye and is checked only when the definition's
            // getQuasiPrimary flag is set; it needs the LightBlue dye permission and the
            // Mixologist passive permission.
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("orchid") && plugin.settings.passives.get("Mixologist").getQuasiPrimary() && event.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.LightBlue") && event.getWhoClicked().hasPermission("raindropquests.passive.Mixologist")) {
                if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "Mixologist") == 0) {
                    // Primary and quasi-primary dyes share the Mixologist cooldown, so an orchid
                    // craft soon after a dandelion craft is refused.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Mixologist").getName())) <= plugin.settings.passives.get("Mixologist").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // With a 30-second cooldown and 18,000 ms elapsed, 12,000 ms remain
                            // and the crafter reads 12 seconds.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Mixologist").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Mixologist").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        event.setCancelled(true);
                        return;
                    }
                    event.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                    event.setCancelled(true);
                    return;
                }

                // Stamps the Mixologist slot after a successful orchid craft.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("Mixologist"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Mixologist").getDiscord(), plugin.settings.passivesMessageMap.get("Mixologist").getLogger(), plugin.settings.passivesMessageMap.get("Mixologist").getBroadcast(), plugin.settings.passivesMessageMap.get("Mixologist").getPlayer(), plugin.settings.discords.get("Passives"));
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
            }

            // Azure needs the quasi-primary flag, the LightGray dye permission and the Mixologist
            // passive permission.
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("azure") && plugin.settings.passives.get("Mixologist").getQuasiPrimary() && event.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.LightGray") && event.getWhoClicked().hasPermission("raindropquests.passive.Mixologist")) {
                if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "Mixologist") == 0) {
                    // Refused while within the shared Mixologist cooldown.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Mixologist").getName())) <= plugin.settings.passives.get("Mixologist").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // With 29,500 ms elapsed of a 30-second cooldown, 500 ms remain and
                            // the crafter reads 0 seconds.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Mixologist").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Mixologist").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        event.setCancelled(true);
                        return;
                    }
                    event.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                    event.setCancelled(true);
                    return;
                }

                // Stamps the Mixologist slot after a successful azure craft.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("Mixologist"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Mixologist").getDiscord(), plugin.settings.passivesMessageMap.get("Mixologist").getLogger(), plugin.settings.passivesMessageMap.get("Mixologist").getBroadcast(), plugin.settings.passivesMessageMap.get("Mixologist").getPlayer(), plugin.settings.discords.get("Passives"));
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
            }

            // Pickle needs the quasi-primary flag, the Lime dye permission and the Mixologist
            // passive permission.
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("pickle") && plugin.settings.passives.get("Mixologist").getQuasiPrimary() && event.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Lime") && event.getWhoClicked().hasPermission("raindropquests.passive.Mixologist")) {
                if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "Mixologist") == 0) {
                    // The elapsed time starts from whichever of the twelve dyes was crafted last.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Mixologist").getName())) <= plugin.settings.passives.get("Mixologist").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // With 5,000 ms elapsed of a 30-second cooldown, 25,000 ms remain and
                            // the crafter reads 25 seconds.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Mixologist").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Mixologist").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        event.setCancelled(true);
                        return;
                    }
                    event.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                    event.setCancelled(true);
                    return;
                }

                // Stamps the Mixologist slot after a successful pickle craft.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("Mixologist"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Mixologist").getDiscord(), plugin.settings.passivesMessageMap.get("Mixologist").getLogger(), plugin.settings.passivesMessageMap.get("Mixologist").getBroadcast(), plugin.settings.passivesMessageMap.get("Mixologist").getPlayer(), plugin.settings.discords.get("Passives"));
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
            }

            // The shown condition for lilac tests the ID, the quasi-primary flag and the Magenta
            // dye permission.
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("lilac") && plugin.settings.passives.get("Mixologist").getQuasiPrimary() && event.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Magenta")) {
                if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "Mixologist") == 0) {
                    // Refused while within the shared Mixologist cooldown.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Mixologist").getName())) <= plugin.settings.passives.get("Mixologist").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // With 1 ms elapsed of a 30-second cooldown, 29,999 ms remain and the
                            // crafter reads 29 seconds.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Mixologist").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Mixologist").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        event.setCancelled(true);
                        return;
                    }
                    event.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                    event.setCancelled(true);
                    return;
                }

                // Stamps the Mixologist slot after a successful lilac craft.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("Mixologist"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Mixologist").getDiscord(), plugin.settings.passivesMessageMap.get("Mixologist").getLogger(), plugin.settings.passivesMessageMap.get("Mixologist").getBroadcast(), plugin.settings.passivesMessageMap.get("Mixologist").getPlayer(), plugin.settings.discords.get("Passives"));
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
            }

            // Orange needs the quasi-primary flag, the Orange dye permission and the Mixologist
            // passive permission.
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("orange") && plugin.settings.passives.get("Mixologist").getQuasiPrimary() && event.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Orange") && event.getWhoClicked().hasPermission("raindropquests.passive.Mixologist")) {
                if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "Mixologist") == 0) {
                    // Refused while within the shared Mixologist cooldown.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Mixologist").getName())) <= plugin.settings.passives.get("Mixologist").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // With 0 ms elapsed, the full cooldown remains; a 30-second cooldown
                            // prints 30 seconds.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Mixologist").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Mixologist").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        event.setCancelled(true);
                        return;
                    }
                    event.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                    event.setCancelled(true);
                    return;
                }

                // Stamps the Mixologist slot after a successful orange craft.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("Mixologist"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Mixologist").getDiscord(), plugin.settings.passivesMessageMap.get("Mixologist").getLogger(), plugin.settings.passivesMessageMap.get("Mixologist").getBroadcast(), plugin.settings.passivesMessageMap.get("Mixologist").getPlayer(), plugin.settings.discords.get("Passives"));
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
            }

            // Pink, the last dye block, needs the quasi-primary flag, the Pink dye permission and
            // the Mixologist passive permission.
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("pink") && plugin.settings.passives.get("Mixologist").getQuasiPrimary() && event.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Pink") && event.getWhoClicked().hasPermission("raindropquests.passive.Mixologist")) {
                if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "Mixologist") == 0) {
                    // Refused while within the shared Mixologist cooldown.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Mixologist").getName())) <= plugin.settings.passives.get("Mixologist").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // With 20,001 ms elapsed of a 30-second cooldown, 9,999 ms remain and
                            // the crafter reads 9 seconds.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Mixologist").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Mixologist").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        event.setCancelled(true);
                        return;
                    }
                    event.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                    event.setCancelled(true);
                    return;
                }

                // Stamps the Mixologist slot after a successful pink craft.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("Mixologist"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Mixologist").getDiscord(), plugin.settings.passivesMessageMap.get("Mixologist").getLogger(), plugin.settings.passivesMessageMap.get("Mixologist").getBroadcast(), plugin.settings.passivesMessageMap.get("Mixologist").getPlayer(), plugin.settings.discords.get("Passives"));
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
            }

            //Superheat Passive
            if ((event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("iron")
                    || event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("gold")
                    || event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("copper")) && event.getWhoClicked().hasPermission("RaindropQuests.crafting.Ingots")
                    && event.getWhoClicked().hasPermission("raindropquests.passive.Superheat")) {
                // Superheat covers iron, gold and copper in one block, each ID tested in turn
                // until one matches. All three need the Ingots crafting permission and the
                // Superheat passive permission, and the status is read under "Superheat".
                if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "Superheat") == 0) {
                    // The three ingot items share the Superheat stamp and cooldown, so
                    // smelting-style crafts of different metals block each other.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Superheat").getName())) <= plugin.settings.passives.get("Superheat").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // With a 40-second cooldown and 25,000 ms elapsed, 15,000 ms remain
                            // and the crafter reads 15 seconds.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Superheat").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Superheat").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        event.setCancelled(true);
                        return;
                    }
                    event.getWhoClicked().sendMessage("You do not have the Superheat passive!");
                    event.setCancelled(true);
                    return;
                }

                // Only the Superheat slot gets the current time.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("Superheat"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                // The row is written before the Superheat announcement.
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
                // The announcement uses the Superheat entry of passivesMessageMap, whichever metal
                // was crafted.
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Superheat").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Superheat").getDiscord(), plugin.settings.passivesMessageMap.get("Superheat").getLogger(), plugin.settings.passivesMessageMap.get("Superheat").getBroadcast(), plugin.settings.passivesMessageMap.get("Superheat").getPlayer(), plugin.settings.discords.get("Passives"));
            }

            //Transmogrification Passive
            if (event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("leather")
                    && event.getWhoClicked().hasPermission("RaindropQuests.crafting.Leather")
                    && event.getWhoClicked().hasPermission("raindropquests.passive.Transmogrification")) {
                // Leather belongs to Transmogrification and needs the Leather crafting permission
                // and the Transmogrification passive permission.
                if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "Transmogrification") == 0) {
                    // Transmogrification keeps its own stamp, so it is not held back by the other
                    // passives' cooldowns.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Transmogrification").getName())) <= plugin.settings.passives.get("Transmogrification").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // With an 8-second cooldown and 7,100 ms elapsed, 900 ms remain and
                            // the crafter reads 0 seconds.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Transmogrification").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Transmogrification").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        event.setCancelled(true);
                        return;
                    }
                    event.getWhoClicked().sendMessage("You do not have the Transmogrification passive!");
                    event.setCancelled(true);
                    return;
                }

                // Only the Transmogrification slot changes.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("Transmogrification"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                // The row is written before the Transmogrification announcement.
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("Transmogrification").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Transmogrification").getDiscord(), plugin.settings.passivesMessageMap.get("Transmogrification").getLogger(), plugin.settings.passivesMessageMap.get("Transmogrification").getBroadcast(), plugin.settings.passivesMessageMap.get("Transmogrification").getPlayer(), plugin.settings.discords.get("Passives"));
            }

            //Nether tools, weapons and armor passives
            if ((event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("netherHoe")
                    || event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("netherPick")
                    || event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("netherShovel")) && event.getWhoClicked().hasPermission("RaindropQuests.crafting.NetherTools")
                    && event.getWhoClicked().hasPermission("raindropquests.passive.CraftNetherTools")) {
                // NetherHoe, netherPick and netherShovel form one group under the CraftNetherTools
                // passive, gated by the NetherTools crafting permission and the CraftNetherTools
                // passive permission.
                if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "CraftNetherTools") == 0) {
                    // The three tools share one stamp, while weapons and armor below use separate
                    // passives and so separate cooldowns.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("CraftNetherTools").getName())) <= plugin.settings.passives.get("CraftNetherTools").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // With a 100-second cooldown and 60,000 ms elapsed, 40,000 ms remain
                            // and the crafter reads 40 seconds.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("CraftNetherTools").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("CraftNetherTools").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        event.setCancelled(true);
                        return;
                    }
                    event.getWhoClicked().sendMessage("You do not have the CraftNetherTools passive!");
                    event.setCancelled(true);
                    return;
                }

                // Only the CraftNetherTools slot is stamped.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("CraftNetherTools"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                // The row is written before the CraftNetherTools announcement.
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("CraftNetherTools").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("CraftNetherTools").getDiscord(), plugin.settings.passivesMessageMap.get("CraftNetherTools").getLogger(), plugin.settings.passivesMessageMap.get("CraftNetherTools").getBroadcast(), plugin.settings.passivesMessageMap.get("CraftNetherTools").getPlayer(), plugin.settings.discords.get("Passives"));
            }
            if ((event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("netherSword")
                    || event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("netherAxe")) && event.getWhoClicked().hasPermission("RaindropQuests.crafting.NetherWeapons")
                    && event.getWhoClicked().hasPermission("raindropquests.passive.CraftNetherWeapons")) {
                // NetherSword and netherAxe fall under CraftNetherWeapons, gated by the
                // NetherWeapons crafting permission and the CraftNetherWeapons passive permission.
                if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "CraftNetherWeapons") == 0) {
                    // A recent nether tool craft does not count here, because this test reads the
                    // CraftNetherWeapons stamp.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("CraftNetherWeapons").getName())) <= plugin.settings.passives.get("CraftNetherWeapons").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // With a 100-second cooldown and 99,000 ms elapsed, 1,000 ms remain
                            // and the crafter reads 1 second.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("CraftNetherWeapons").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("CraftNetherWeapons").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        event.setCancelled(true);
                        return;
                    }
                    event.getWhoClicked().sendMessage("You do not have the CraftNetherWeapons passive!");
                    event.setCancelled(true);
                    return;
                }

                // Only the CraftNetherWeapons slot is stamped.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("CraftNetherWeapons"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("CraftNetherWeapons").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("CraftNetherWeapons").getDiscord(), plugin.settings.passivesMessageMap.get("CraftNetherWeapons").getLogger(), plugin.settings.passivesMessageMap.get("CraftNetherWeapons").getBroadcast(), plugin.settings.passivesMessageMap.get("CraftNetherWeapons").getPlayer(), plugin.settings.discords.get("Passives"));
            }
            if ((event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("netherHelm")
                    || event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("netherChest")
                    || event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("netherLegs")
                    || event.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("netherBoots")) && event.getWhoClicked().hasPermission("RaindropQuests.crafting.NetherArmor")
                    && event.getWhoClicked().hasPermission("raindropquests.passive.CraftNetherArmor")) {
                // The four armor pieces fall under CraftNetherArmor, gated by the NetherArmor
                // crafting permission and the CraftNetherArmor passive permission.
                if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "CraftNetherArmor") == 0) {
                    // All four pieces share one stamp, so crafting a helmet starts the cooldown
                    // for the chestplate, leggings and boots.
                    if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("CraftNetherArmor").getName())) <= plugin.settings.passives.get("CraftNetherArmor").getCooldown() * 1000L) {
                        if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                            // With a 200-second cooldown and 50,000 ms elapsed, 150,000 ms remain
                            // and the crafter reads 150 seconds.
                            event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("CraftNetherArmor").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("CraftNetherArmor").getName())))) / 1000L + " seconds.");
                            plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                        }
                        event.setCancelled(true);
                        return;
                    }
                    event.getWhoClicked().sendMessage("You do not have the CraftNetherArmor passive!");
                    event.setCancelled(true);
                    return;
                }

                // Only the CraftNetherArmor slot is stamped.
                String[] times = new String[plugin.settings.passiveNames.size()];
                int i = 0;
                for (String name : plugin.settings.passiveNames) {
                    if (name.equalsIgnoreCase("CraftNetherArmor"))
                        times[i] = String.valueOf(System.currentTimeMillis());
                    else
                        times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                    i++;
                }
                // This is the last custom block; after a successful armor craft, execution goes on
                // to the craft-triggered passives.
                plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
                plugin.settings.send.sendMessage((Player) event.getWhoClicked(), plugin.settings.passivesMessageMap.get("CraftNetherArmor").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("CraftNetherArmor").getDiscord(), plugin.settings.passivesMessageMap.get("CraftNetherArmor").getLogger(), plugin.settings.passivesMessageMap.get("CraftNetherArmor").getBroadcast(), plugin.settings.passivesMessageMap.get("CraftNetherArmor").getPlayer(), plugin.settings.discords.get("Passives"));
            }
        }

        // Wood passive
        if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "wood_passive") == 1) {
            // The craft-triggered passives run for any craft with a recipe, custom or vanilla,
            // unless a custom block returned earlier. Unlike the custom blocks, a status of 1
            // enables the passive here, and being within the cooldown cancels nothing; it only
            // suppresses the passive. The status name "wood_passive" is lowercase, while the
            // definition is looked up as "Wood_Passive".
            if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Wood_Passive").getName())) <= plugin.settings.passives.get("Wood_Passive").getCooldown() * 1000L) {
                // The notice is still limited by coolDownNotify, so a crafter who was just told
                // about another passive's cooldown hears nothing about this one.
                if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                    // With a 60-second cooldown and 10,000 ms elapsed, 50,000 ms remain and the
                    // crafter reads 50 seconds; the craft itself goes ahead.
                    event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Wood_Passive").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Wood_Passive").getName())))) / 1000L + " seconds.");
                    plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                }
            } else {
                // woodSend gets the event and the inventory that was passed in. Only a true result
                // stamps the Wood_Passive time, so a craft where it reports false leaves the
                // cooldown as it was.
                if (crafting.woodSend(event, inv)) {
                    // Each craft-triggered passive rebuilds the row from getPassiveTime, so
                    // several of them firing on one craft each write a full row.
                    String[] times = new String[plugin.settings.passiveNames.size()];
                    int i = 0;
                    for (String name : plugin.settings.passiveNames) {
                        if (name.equalsIgnoreCase("Wood_Passive"))
                            times[i] = String.valueOf(System.currentTimeMillis());
                        else
                            times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                        i++;
                    }
                    // No announcement is sent from this method for the craft-triggered passives;
                    // the only effect here is the stored stamp.
                    plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
                }
            }
        }

        // Iron passive
        if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "iron_passive") == 1) {
            // Iron passive: status 1 enables it, and the cooldown is read from the Iron_Passive
            // definition; on cooldown the craft still completes.
            if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Iron_Passive").getName())) <= plugin.settings.passives.get("Iron_Passive").getCooldown() * 1000L) {
                if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                    // With a 30-second cooldown and 29,000 ms elapsed, 1,000 ms remain and the
                    // crafter reads 1 second.
                    event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Iron_Passive").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Iron_Passive").getName())))) / 1000L + " seconds.");
                    plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                }
            } else {
                // Only a true result from ironSend stamps the Iron_Passive slot.
                if (crafting.ironSend(event, inv)) {
                    String[] times = new String[plugin.settings.passiveNames.size()];
                    int i = 0;
                    for (String name : plugin.settings.passiveNames) {
                        if (name.equalsIgnoreCase("Iron_Passive"))
                            times[i] = String.valueOf(System.currentTimeMillis());
                        else
                            times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                        i++;
                    }
                    // Writes the row with the Iron_Passive slot refreshed.
                    plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
                }
            }
        }

        // Gold passive
        if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "gold_passive") == 1) {
            // Gold passive: enabled by status 1 under "gold_passive", with its own Gold_Passive
            // cooldown.
            if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Gold_Passive").getName())) <= plugin.settings.passives.get("Gold_Passive").getCooldown() * 1000L) {
                if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                    // With a 45-second cooldown and 15,000 ms elapsed, 30,000 ms remain and the
                    // crafter reads 30 seconds.
                    event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Gold_Passive").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Gold_Passive").getName())))) / 1000L + " seconds.");
                    plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                }
            } else {
                // goldSend decides whether the passive fired; a false result leaves the stored
                // times untouched.
                if(crafting.goldSend(event, inv)) {
                    String[] times = new String[plugin.settings.passiveNames.size()];
                    int i = 0;
                    for (String name : plugin.settings.passiveNames) {
                        if (name.equalsIgnoreCase("Gold_Passive"))
                            times[i] = String.valueOf(System.currentTimeMillis());
                        else
                            times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                        i++;
                    }
                    // Writes the row with the Gold_Passive slot refreshed.
                    plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
                }
            }
        }

        // Diamond passive
        if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "diamond_passive") == 1) {
            // Diamond passive: enabled by status 1 under "diamond_passive", with its own
            // Diamond_Passive cooldown.
            if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Diamond_Passive").getName())) <= plugin.settings.passives.get("Diamond_Passive").getCooldown() * 1000L) {
                if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                    // With a 120-second cooldown and 119,500 ms elapsed, 500 ms remain and the
                    // crafter reads 0 seconds.
                    event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Diamond_Passive").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Diamond_Passive").getName())))) / 1000L + " seconds.");
                    plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                }
            } else {
                // Only a true result from diamondSend stamps the Diamond_Passive slot.
                if (crafting.diamondSend(event, inv)) {
                    String[] times = new String[plugin.settings.passiveNames.size()];
                    int i = 0;
                    for (String name : plugin.settings.passiveNames) {
                        if (name.equalsIgnoreCase("Diamond_Passive"))
                            times[i] = String.valueOf(System.currentTimeMillis());
                        else
                            times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                        i++;
                    }
                    // Writes the row with the Diamond_Passive slot refreshed.
                    plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
                }
            }
        }

        // Nether passive
        if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "nether_passive") == 1) {
            // Nether passive: enabled by status 1 under "nether_passive", with its own
            // Nether_Passive cooldown.
            if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Nether_Passive").getName())) <= plugin.settings.passives.get("Nether_Passive").getCooldown() * 1000L) {
                if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                    // With a 90-second cooldown and 45,000 ms elapsed, 45,000 ms remain and the
                    // crafter reads 45 seconds.
                    event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Nether_Passive").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Nether_Passive").getName())))) / 1000L + " seconds.");
                    plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                }
            } else {
                // Only a true result from netherSend stamps the Nether_Passive slot.
                if (crafting.netherSend(event, inv)) {
                    String[] times = new String[plugin.settings.passiveNames.size()];
                    int i = 0;
                    for (String name : plugin.settings.passiveNames) {
                        if (name.equalsIgnoreCase("Nether_Passive"))
                            times[i] = String.valueOf(System.currentTimeMillis());
                        else
                            times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                        i++;
                    }
                    // Writes the row with the Nether_Passive slot refreshed.
                    plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
                }
            }
        }

        // Bonus passive
        if (plugin.settings.data.getPassiveStatus((Player) event.getWhoClicked(), "bonus_passive") == 1) {
            // Bonus passive, the last check: enabled by status 1 under "bonus_passive", with its
            // own Bonus_Passive cooldown.
            if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Bonus_Passive").getName())) <= plugin.settings.passives.get("Bonus_Passive").getCooldown() * 1000L) {
                if (!plugin.settings.coolDownNotify.containsKey(event.getWhoClicked().getUniqueId())) {
                    // With a 10-second cooldown and 2,000 ms elapsed, 8,000 ms remain and the
                    // crafter reads 8 seconds.
                    event.getWhoClicked().sendMessage("Still on cooldown for: " + ((plugin.settings.passives.get("Bonus_Passive").getCooldown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), plugin.settings.passives.get("Bonus_Passive").getName())))) / 1000L + " seconds.");
                    plugin.settings.coolDownNotify.put(event.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                }
            } else {
                // Only a true result from bonusSend stamps the Bonus_Passive slot.
                if (crafting.bonusSend(event, inv)) {
                    String[] times = new String[plugin.settings.passiveNames.size()];
                    int i = 0;
                    for (String name : plugin.settings.passiveNames) {
                        if (name.equalsIgnoreCase("Bonus_Passive"))
                            times[i] = String.valueOf(System.currentTimeMillis());
                        else
                            times[i] = plugin.settings.data.getPassiveTime(event.getWhoClicked().getUniqueId().toString(), name);
                        i++;
                    }
                    // Writes the row with the Bonus_Passive slot refreshed; this is the last write
                    // the method can make for a craft.
                    plugin.settings.data.setPassivesTable((Player) event.getWhoClicked(), times);
                }
            }
        }
    }
    }
}
