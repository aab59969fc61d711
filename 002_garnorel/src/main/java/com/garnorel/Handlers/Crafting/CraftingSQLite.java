/*
 * Decides, for one craft event, whether a player may finish a custom recipe, and records when
 * passive abilities were last used. A call first purges old entries from the shared
 * cooldown-notice map. Then, for a recipe result that carries a custom-item ID, it enters the
 * branch for that ID, checks permissions, the passive's status and its cooldown, and either
 * cancels the event or stamps the passive's time and sends its use message. Six generic passive
 * hooks on the supplied Crafting listener then run under the same status and cooldown rules. Times
 * are epoch milliseconds stored as strings through settings.db.
 */
package com.garnorel.Handlers.Crafting;

import com.garnorel.Listeners.Crafting;
import com.garnorel.RaindropQuests;

import java.util.Iterator;
import java.util.Objects;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.persistence.PersistentDataType;

/**
 * Keeps no per-event state. Apart from the plugin reference, every setting, map and database call
 * is reached through RaindropQuests.getInstance().settings at the moment it is used, so each event
 * works with whatever those objects hold at that time.
 */
@Deprecated
public class CraftingSQLite {

    /**
     * Used only to build the NamespacedKey under which custom items keep their string ID. The
     * key's namespace comes from this plugin, so an item tagged under another namespace yields no
     * ID string here, and requireNonNull throws once such an item reaches the ID comparisons.
     */
    private final RaindropQuests plugin;

    /**
     * Stores the plugin reference and does no other setup, so one instance can serve any number of
     * events in turn.
     */
    public CraftingSQLite(RaindropQuests plugin) {
        this.plugin = plugin;
    }


    /**
     * This method handles one craft event. The inventory argument is passed on unchanged to the
     * crafting listener's wood, iron, gold, diamond and nether hooks, and crafting supplies those
     * hooks and the bonus hook. The early returns on an operator crafting a custom item or on a
     * missing or cooling passive skip everything after them, including the generic hooks.
     */
    public void CraftItemsSQLite(CraftItemEvent e, Inventory inventory, Crafting crafting) {
        // The purge runs on every call, before the recipe check, so stale notice entries are
        // cleared even for crafts the rest of the method ignores. Within this method entries are
        // only removed here and only added by the cooldown branches, so this loop is what lets a
        // player receive a fresh cooldown notice later.
        if (RaindropQuests.getInstance().settings.coolDownNotify != null) {
            // The loop looks only at the stored times, not at which player owns each one. Whenever
            // a stored time is older than the interval, that entry is removed through the
            // iterator.
            for (Iterator<Long> it = RaindropQuests.getInstance().settings.coolDownNotify.values().iterator(); it.hasNext(); ) {
                // Each value is the epoch-millisecond time at which a cooldown notice was sent to
                // one player, as stored by the put calls in the cooldown branches below.
                Long l = it.next();
                // passivesNotifyInterval is in seconds and is scaled to milliseconds before being
                // compared with an elapsed time. The 1000L literal makes the product a long, so
                // large intervals cannot overflow int. Example: an interval of 30 gives 30000 ms.
                // A notice stamped 45000 ms ago is older than that, so the condition holds and that
                // entry is removed.
                if ((RaindropQuests.getInstance().settings.passivesNotifyInterval * 1000L) < (System.currentTimeMillis() - l)) {
                    // Removal goes through the iterator rather than the map, which keeps the
                    // traversal valid; removing through the map during this loop would make the
                    // next call to next throw ConcurrentModificationException on a fail-fast map
                    // such as HashMap. Removing from the values view deletes the whole player
                    // entry, key included.
                    it.remove();
                }
            }
        }
        // Everything after the purge needs a recipe. When getRecipe returns null, the custom
        // checks and all six generic hooks are skipped and the event is left exactly as it
        // arrived.
        if (e.getInventory().getRecipe() != null) {

            // Two gates before custom data is read. requireNonNull throws NullPointerException
            // when the result slot is null, instead of skipping. A result slot holding AIR skips
            // only the custom checks; the generic hooks still run because they sit outside this
            // if, directly under the recipe check.
            if (e.getInventory().getRecipe().getResult() != null && !Objects.requireNonNull(e.getInventory().getResult()).getType().equals(Material.AIR)) {
                // The empty branch is the skip path: a recipe result without item meta or without
                // a persistent data container cannot carry the custom ID, so control goes straight
                // on to the generic hooks. The ID is taken from the recipe's result, not from the
                // stack currently in the result slot.
                if (e.getInventory().getRecipe().getResult().getItemMeta() == null || e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer() == null) {
                } else {
                    // Only results that checkIfCustomItem accepts reach the ID branches; any other
                    // result, including plain vanilla items, goes straight to the generic hooks
                    // with no permission or cooldown checks of its own.
                    boolean customItem = RaindropQuests.getInstance().misc.checkIfCustomItem(e.getInventory().getRecipe().getResult());

                    // Each branch below reads the ID string again, with a new NamespacedKey, and
                    // compares it ignoring case with its own literals, so LOOSEDIRT matches
                    // looseDirt. The literals are all distinct, so at most one branch body runs
                    // per event even though the ifs are not chained with else. If no string is
                    // stored under the ID key, the first ID comparison throws NullPointerException
                    // before any branch runs.
                    if (customItem) { //CUSTOM ITEM NO OP
                        // Operators are turned away before any ID is compared, whatever the custom
                        // item. Because of this, permission nodes that operators might hold by
                        // default never matter in the branches below.
                        if (e.getWhoClicked().isOp()) {
                            BaseComponent[] component = new ComponentBuilder("Cannot craft RDQ items as OP. This breaks the DB").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            // The method returns without calling setCancelled, so the event keeps
                            // the cancel state it arrived with. The return also skips every ID
                            // branch and every generic hook below, so an operator's custom craft
                            // stamps no passive time at all.
                            return;
                        }
                        // ---------------------------------------------------------------------------------------------
                        //  Dirt / Stone
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("looseDirt")) {
                            // Loose dirt needs two nodes: the item's own crafting node and the
                            // Condense passive node. Missing either leads to the else at the end
                            // of this branch, which reports missing permissions without looking at
                            // the passive status or the cooldown.
                            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.LooseDirt") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                                // A status of 0 means the player does not hold Condense; any other
                                // value lets the craft go on to the cooldown check. The Condense
                                // branches look the player up through the inventory view and pass
                                // the key in lower case, while the later families cast
                                // getWhoClicked and pass the capitalised passive name.
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getView().getPlayer(), "condense") == 0) {
                                    BaseComponent[] component = new ComponentBuilder("You do not have the ").append("condense passive!").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    e.setCancelled(true);
                                    // Returning here skips the cooldown check, the time stamp, the
                                    // use message and every generic hook; the craft has already
                                    // been cancelled, so nothing of this event is recorded.
                                    return;
                                }
                                // A cooldown is active while the time since the last stored use is
                                // at most coolDown seconds. The stored time arrives as text and
                                // goes through Long.parseLong, which throws NumberFormatException
                                // for text that is not a decimal long. Example: coolDown 60 and a
                                // last use 20000 ms ago give 20000 <= 60000, so the craft is
                                // blocked; at exactly 60000 ms it is still blocked, and from 60001
                                // ms on it goes ahead.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name()))) <= RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L) {
                                    // The notice map is keyed by player only, not by passive, so a
                                    // notice about any passive that is still in the map silences
                                    // this one. The craft is cancelled either way; only whether
                                    // the player hears about it depends on the map.
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        // The remaining time is worked out again from a fresh
                                        // clock reading and a second database read, then divided
                                        // by 1000 to give seconds. Example: coolDown 60 and 20000
                                        // ms elapsed give (60000 - 20000) / 1000 = 40, shown as
                                        // Still on cool down for: 40 seconds.
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        // Recording the notice time keeps later blocked attempts
                                        // silent until the purge at the top of a later call
                                        // removes the entry, which happens once it is older than
                                        // passivesNotifyInterval seconds. Example: interval 30 and
                                        // a notice at time 0; a blocked craft at 10 s gets no
                                        // message, while one at 31 s finds the entry purged and
                                        // gets a new notice.
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    // Cancelling stops the craft, and the return skips the stamp,
                                    // the use message and all generic hooks, so a blocked custom
                                    // craft never triggers the other passives in the same event.
                                    e.setCancelled(true);
                                    return;
                                }
                                // Past the cooldown the craft is allowed. The loop walks every
                                // configured passive name and writes a value for each; only the
                                // Condense entry receives a new time, while each other entry is
                                // read with getPassiveTime and written again under the same
                                // lower-cased key.
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Condense")) {
                                        // The key is the configured name in lower case, and the
                                        // value is the current time as a decimal string, the form
                                        // that Long.parseLong reads back on the next cooldown
                                        // check.
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        // continue keeps the read-back write below from replacing
                                        // the time just stored for Condense with its previous
                                        // value.
                                        continue;
                                    }
                                    // For every other passive the value written is the one just
                                    // read for that same key, so those entries keep the times they
                                    // already had.
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                // After the stamp, the Condense entry of passivesMessageMap
                                // supplies its Used message together with its discord, logger,
                                // broadcast and player values, which go with the Passives entry of
                                // settings.discords to settings.send. No return follows, so the
                                // generic hooks still run for this same craft.
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                // Reached when either node is missing. The event is cancelled but
                                // the method does not return, so control passes the remaining ID
                                // checks and enters the generic passive hooks, which may still
                                // stamp their own times for this cancelled craft.
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }

                        }
                        // Rocky dirt follows the loose-dirt rules with
                        // RaindropQuests.crafting.RockyDirt as its crafting node. All ten dirt and
                        // stone IDs share the Condense passive and so one stored time, which means
                        // crafting any of them starts the cooldown for all of them at once.
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("rockyDirt")) {
                            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.RockyDirt") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                                // The passive check comes before the cooldown check, so a player
                                // without Condense is told about the missing passive and never
                                // sees a cooldown notice for these items, whatever time is stored.
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getView().getPlayer(), "condense") == 0) {
                                    BaseComponent[] component = new ComponentBuilder("You do not have the ").append("condense passive!").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    e.setCancelled(true);
                                    return;
                                }
                                // Example with coolDown 30: a last use 30000 ms ago satisfies
                                // 30000 <= 30000 and is blocked; the craft is allowed from 30001
                                // ms on. The comparison uses <=, so the boundary millisecond
                                // itself still counts as cooling down.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name()))) <= RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        // Only a player with no entry in the map reaches this put,
                                        // so an existing entry is never overwritten and the first
                                        // notice time is the one the purge measures from.
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                // If no entry of passiveNames equals Condense ignoring case, no
                                // new time is written at all, and the next cooldown check reads
                                // the previous stored value again.
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Condense")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                // A player missing RockyDirt or the Condense node ends here; the
                                // passive status and the cooldown are never consulted on this
                                // path.
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // Packed dirt, gated by RaindropQuests.crafting.PackedDirt together with
                        // the Condense passive node; the status, cooldown and stamping steps match
                        // the loose-dirt branch one for one.
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("packedDirt")) {
                            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.PackedDirt") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getView().getPlayer(), "condense") == 0) {
                                    BaseComponent[] component = new ComponentBuilder("You do not have the ").append("condense passive!").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    e.setCancelled(true);
                                    return;
                                }
                                // The stored time is fetched under the name held by the Condense
                                // entry of settings.passives. Without a Condense entry there, get
                                // returns null and the name call throws NullPointerException
                                // before any comparison is made.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name()))) <= RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    // The cancel happens whether or not a notice was sent, so a
                                    // silenced player still cannot finish the craft while the
                                    // cooldown runs.
                                    e.setCancelled(true);
                                    return;
                                }
                                // Every allowed Condense craft costs one database write per
                                // configured passive, and each name other than Condense also costs
                                // one read before its write.
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Condense")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                // Only an allowed craft reaches this message. With the stamp above
                                // in place, any Condense craft within the next coolDown seconds
                                // takes the cancel path instead of arriving here.
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // Heavy dirt, gated by RaindropQuests.crafting.HeavyDirt and the Condense
                        // passive node, and sharing the Condense stored time with the other dirt
                        // and stone IDs.
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("heavyDirt")) {
                            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.HeavyDirt") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getView().getPlayer(), "condense") == 0) {
                                    BaseComponent[] component = new ComponentBuilder("You do not have the ").append("condense passive!").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    e.setCancelled(true);
                                    return;
                                }
                                // A stored time later than the current clock gives a negative
                                // difference, which is at most any non-negative limit, so the
                                // craft is blocked. Example: a stamp 5000 ms in the future with
                                // coolDown 10 gives -5000 <= 10000, and the notice below reports
                                // (10000 + 5000) / 1000 = 15 seconds.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name()))) <= RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                // The loop runs in passiveNames order; since only the Condense
                                // name is given a new value, the order does not change what ends
                                // up stored under any key.
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Condense")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                // getWhoClicked returns a HumanEntity, and this cast, like every
                                // Player cast in the method, throws ClassCastException if the
                                // clicker is not a Player.
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // Dense dirt, gated by RaindropQuests.crafting.DenseDirt and the Condense
                        // passive node; its cooldown is the same Condense cooldown as the other
                        // nine Condense IDs.
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("denseDirt")) {
                            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.DenseDirt") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getView().getPlayer(), "condense") == 0) {
                                    BaseComponent[] component = new ComponentBuilder("You do not have the ").append("condense passive!").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    e.setCancelled(true);
                                    return;
                                }
                                // Example with coolDown 120: a last use 60000 ms ago gives 60000
                                // <= 120000, so the event is cancelled, and the notice reports
                                // (120000 - 60000) / 1000 = 60 seconds.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name()))) <= RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        // The time put here is when the player was told, not when
                                        // the passive was used, so the purge interval is counted
                                        // from the notice rather than from the last craft.
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                // Stamping happens only after all three gates have passed: both
                                // nodes, a non-zero status and an expired cooldown.
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Condense")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // Weak stone starts the stone items under Condense, gated by
                        // RaindropQuests.crafting.WeakStone; the dirt and stone IDs differ only in
                        // their crafting node and the ID literal compared.
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("weakStone")) {
                            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.WeakStone") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getView().getPlayer(), "condense") == 0) {
                                    BaseComponent[] component = new ComponentBuilder("You do not have the ").append("condense passive!").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    e.setCancelled(true);
                                    return;
                                }
                                // With coolDown 0 the limit is 0 ms, so only a craft in the same
                                // millisecond as the last stamp is blocked; any craft at least one
                                // millisecond later passes.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name()))) <= RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    // The cancelled event stays in the player's crafting grid as
                                    // it was; the player can retry as soon as the stored time is
                                    // older than the cooldown.
                                    e.setCancelled(true);
                                    return;
                                }
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Condense")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                // The use message is sent after all database writes, so the new
                                // Condense time is already stored by the time settings.send runs.
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // Petty stone, gated by RaindropQuests.crafting.PettyStone and the
                        // Condense passive node, with the same status, cooldown and stamping steps
                        // as the other Condense IDs.
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("pettyStone")) {
                            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.PettyStone") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getView().getPlayer(), "condense") == 0) {
                                    BaseComponent[] component = new ComponentBuilder("You do not have the ").append("condense passive!").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    e.setCancelled(true);
                                    return;
                                }
                                // Example with coolDown 45: a last use 15000 ms ago is blocked and
                                // the notice shows (45000 - 15000) / 1000 = 30 seconds; a last use
                                // 46000 ms ago fails 46000 <= 45000, so the craft goes on to the
                                // stamp.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name()))) <= RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                // A petty stone craft writes the same lower-cased Condense key as
                                // every other dirt and stone craft, which is how one craft blocks
                                // the whole group.
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Condense")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // Hard stone, gated by RaindropQuests.crafting.HardStone and the Condense
                        // passive node.
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("hardStone")) {
                            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.HardStone") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getView().getPlayer(), "condense") == 0) {
                                    BaseComponent[] component = new ComponentBuilder("You do not have the ").append("condense passive!").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    e.setCancelled(true);
                                    return;
                                }
                                // coolDown is read from the Condense entry of settings.passives on
                                // every event rather than kept in this object, so whatever that
                                // entry holds at the time of the craft is the limit applied.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name()))) <= RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    // A blocked hard stone craft ends here; no Condense stamp is
                                    // written, so the cooldown keeps counting from the earlier
                                    // successful craft.
                                    e.setCancelled(true);
                                    return;
                                }
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Condense")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // Roof rock, gated by RaindropQuests.crafting.RoofRock and the Condense
                        // passive node.
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("roofRock")) {
                            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.RoofRock") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getView().getPlayer(), "condense") == 0) {
                                    BaseComponent[] component = new ComponentBuilder("You do not have the ").append("condense passive!").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    e.setCancelled(true);
                                    return;
                                }
                                // Example with coolDown 10: a last use 4000 ms ago is blocked and
                                // the notice shows (10000 - 4000) / 1000 = 6 seconds.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name()))) <= RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Condense")) {
                                        // Crafting roof rock writes the same Condense key as loose
                                        // dirt, so after this stamp loose dirt, rocky dirt and
                                        // every other Condense ID wait out the same cooldown.
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // Brimstone is the last Condense item, gated by
                        // RaindropQuests.crafting.BrimStone and the Condense passive node.
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("brimStone")) {
                            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.BrimStone") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getView().getPlayer(), "condense") == 0) {
                                    BaseComponent[] component = new ComponentBuilder("You do not have the ").append("condense passive!").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    e.setCancelled(true);
                                    return;
                                }
                                // Example with coolDown 90: a last use 90001 ms ago fails 90001 <=
                                // 90000, so the craft goes on to the stamp below instead of being
                                // cancelled.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name()))) <= RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Condense")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                // After this message the brimstone craft continues into the
                                // generic hooks, like every allowed custom craft.
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }

                        // ---------------------------------------------------------------------------------------------
                        // Transmutation
                        // - GOLDEN_APPLE , GOLDEN_CARROT , ENCHANTED_GOLDEN_APPLE


                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("goldenApple")) {
                            // Golden apple needs RaindropQuests.crafting.GoldenApple and the
                            // Transmutation passive node. The three Transmutation items share one
                            // passive and therefore one stored time and one cooldown.
                            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.GoldenApple") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Transmutation")) {
                                // From here on the player is getWhoClicked cast to Player, and the
                                // status key is passed as the capitalised passive name rather than
                                // in lower case.
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "Transmutation") == 0) {
                                    BaseComponent[] component = new ComponentBuilder("You do not have the ").append("transmutation passive!").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    e.getWhoClicked().sendMessage("You do not have the transmutation passive!");
                                    e.setCancelled(true);
                                    return;
                                }
                                // Example with coolDown 300: a last use 60000 ms ago gives 60000
                                // <= 300000, so the craft is cancelled and the notice shows
                                // (300000 - 60000) / 1000 = 240 seconds.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Transmutation").name()))) <= RaindropQuests.getInstance().settings.passives.get("Transmutation").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Transmutation").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Transmutation").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        // The same per-player entry guards notices for every
                                        // passive, so a Transmutation notice here also silences a
                                        // Condense or Mixologist notice for this player until the
                                        // purge removes it.
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                // This loop matches Transmutation, so only that passive's time
                                // changes; a Condense time written by an earlier dirt craft is
                                // read and written back as stored.
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Transmutation")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                // The Transmutation entry of passivesMessageMap supplies the
                                // message and routing values; the channel argument is the same
                                // Passives entry used by every family.
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // Golden carrot: RaindropQuests.crafting.GoldenCarrot plus the
                        // Transmutation passive node; it shares the Transmutation cooldown with
                        // both apple recipes.
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("goldenCarrot")) {
                            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.GoldenCarrot") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Transmutation")) {
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "Transmutation") == 0) {
                                    // The missing-passive notice here is plain text through
                                    // sendMessage rather than a chat component, and the craft is
                                    // cancelled before any cooldown read.
                                    e.getWhoClicked().sendMessage("You do not have the transmutation passive!");
                                    e.setCancelled(true);
                                    return;
                                }
                                // Example: a golden apple crafted 1000 ms ago with coolDown 60
                                // blocks this carrot, since both read the same Transmutation time,
                                // and the notice shows 59 seconds.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Transmutation").name()))) <= RaindropQuests.getInstance().settings.passives.get("Transmutation").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Transmutation").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Transmutation").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                // Only Transmutation is stamped; the carrot, the apple and the
                                // enchanted apple all measure their next cooldown from this one
                                // write.
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Transmutation")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // Enchanted golden apple: RaindropQuests.crafting.EnchantedGoldenApple
                        // plus the Transmutation passive node. Because equalsIgnoreCase compares
                        // whole strings, goldenApple and enchantedGoldenApple never match each
                        // other's branch.
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("enchantedGoldenApple")) {
                            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.EnchantedGoldenApple") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Transmutation")) {
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "Transmutation") == 0) {
                                    e.getWhoClicked().sendMessage("You do not have the transmutation passive!");
                                    e.setCancelled(true);
                                    return;
                                }
                                // The cooldown length comes from the Transmutation entry of
                                // settings.passives, the same one the other two Transmutation
                                // branches read.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Transmutation").name()))) <= RaindropQuests.getInstance().settings.passives.get("Transmutation").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Transmutation").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Transmutation").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                // After this stamp an attempt at any Transmutation item within
                                // coolDown seconds is cancelled by the check above in its own
                                // branch.
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Transmutation")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // ---------------------------------------------------------------------------------------------
                        // Expedire
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("wheat")) {
                            // Wheat checks only RaindropQuests.crafting.Wheat; no passive
                            // permission node is tested, so the Expedire status and its cooldown
                            // are the remaining gates before the stamp.
                            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.Wheat")) {
                                // The Expedire status is read under the capitalised name; a value
                                // of 0 cancels the event with a chat component and returns.
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "Expedire") == 0) {
                                    BaseComponent[] component = new ComponentBuilder("You do not have the expedire passive!").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    e.setCancelled(true);
                                    return;
                                }
                                // Expedire has its own stored time and coolDown, so wheat crafts
                                // are limited independently of every other family. Example:
                                // coolDown 25 and a last use 5000 ms ago give a notice of 20
                                // seconds.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Expedire").name()))) <= RaindropQuests.getInstance().settings.passives.get("Expedire").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Expedire").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Expedire").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                // Only the Expedire name is given the current time; every other
                                // configured passive keeps the value read back for it.
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Expedire")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                // The Expedire message entry is used here; each passivesMessageMap
                                // lookup needs an entry under that exact name, or get returns null
                                // and the call throws NullPointerException.
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Expedire").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Expedire").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Expedire").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Expedire").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Expedire").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // ---------------------------------------------------------------------------------------------
                        //  Mixologist
                        // - BLACK_DYE , BLUE_DYE , GREEN_DYE , RED_DYE , WHITE_DYE , YELLOW_DYE
                        // - LIGHT_BLUE_DYE , LIGHT_GRAY_DYE , LIME_DYE , MAGENTA_DYE , ORANGE_DYE , PINK_DYE

                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("witherRose")) {
                            // Black dye from the witherRose ID. Three gates in order: the
                            // primary() flag of the Mixologist entry in settings.passives,
                            // RaindropQuests.crafting.dyes.Black and the Mixologist passive node.
                            // With primary() false, even a player holding both nodes gets the
                            // permissions notice below and the event is cancelled.
                            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").primary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Black") && (e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist"))) {
                                // All twelve dye branches read and stamp the same Mixologist time,
                                // so one dye craft puts every dye on cooldown until it runs out.
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "Mixologist") == 0) {
                                    e.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                                    e.setCancelled(true);
                                    return;
                                }
                                // Example with coolDown 20: a dye crafted 5000 ms ago blocks this
                                // one, and the notice shows (20000 - 5000) / 1000 = 15 seconds.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name()))) <= RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                // A successful dye craft stamps Mixologist alone; the Condense,
                                // Transmutation and other stored times are read and written back
                                // unchanged.
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Mixologist")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                // Reached when primary() is false as well as when a node is
                                // missing; the message is the same in both cases.
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // Blue dye from the cornflower ID, under the same primary() flag and
                        // Mixologist cooldown as the other five base dyes.
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("cornflower")) {
                            // Gated by primary(), RaindropQuests.crafting.dyes.Blue and the
                            // Mixologist node, in that order; the && chain stops at the first
                            // false value.
                            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").primary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Blue") && (e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist"))) {
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "Mixologist") == 0) {
                                    e.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                                    e.setCancelled(true);
                                    return;
                                }
                                // Example with coolDown 20: a black dye crafted 19000 ms ago still
                                // blocks this blue dye, and the notice shows 1 second.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name()))) <= RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Mixologist")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // Green dye from the cactus ID, gated by primary(),
                        // RaindropQuests.crafting.dyes.Green and the Mixologist node.
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("cactus")) {
                            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").primary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Green") && (e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist"))) {
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "Mixologist") == 0) {
                                    e.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                                    e.setCancelled(true);
                                    return;
                                }
                                // A blocked green dye craft writes nothing to the database; only
                                // the notice map may change, and only when the player had no
                                // entry.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name()))) <= RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Mixologist")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // Red dye from the redTulip ID, gated by primary(),
                        // RaindropQuests.crafting.dyes.Red and the Mixologist node.
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("redTulip")) {
                            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").primary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Red") && (e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist"))) {
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "Mixologist") == 0) {
                                    e.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                                    e.setCancelled(true);
                                    return;
                                }
                                // Example with coolDown 40: a last dye 40000 ms ago is still
                                // blocked by the <= comparison; at 40001 ms the red dye is
                                // allowed.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name()))) <= RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Mixologist")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // White dye from the lily ID, gated by primary(),
                        // RaindropQuests.crafting.dyes.White and the Mixologist node.
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("lily")) {
                            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").primary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.White") && (e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist"))) {
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "Mixologist") == 0) {
                                    e.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                                    e.setCancelled(true);
                                    return;
                                }
                                // The stored time text is parsed each time it is read; a value
                                // that is not a decimal long throws NumberFormatException here and
                                // the event is neither cancelled nor stamped by this branch.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name()))) <= RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Mixologist")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // Yellow dye from the dandelion ID, the last of the six dyes controlled by
                        // primary(), gated also by RaindropQuests.crafting.dyes.Yellow and the
                        // Mixologist node.
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("dandelion")) {
                            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").primary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Yellow") && (e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist"))) {
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "Mixologist") == 0) {
                                    e.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                                    e.setCancelled(true);
                                    return;
                                }
                                // Example with coolDown 8: a last dye 2000 ms ago is blocked, and
                                // the notice shows (8000 - 2000) / 1000 = 6 seconds.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name()))) <= RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Mixologist")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // Light blue dye from the orchid ID. From here the six remaining dyes test
                        // quasiPrimary() instead of primary(), so the two groups are switched by
                        // separate flags in the Mixologist settings entry while still sharing one
                        // cooldown.
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("orchid")) {
                            // Gated by quasiPrimary(), RaindropQuests.crafting.dyes.LightBlue and
                            // the Mixologist node.
                            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.LightBlue") && (e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist"))) {
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "Mixologist") == 0) {
                                    e.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                                    e.setCancelled(true);
                                    return;
                                }
                                // A light blue dye waits on the same Mixologist time as the base
                                // dyes, so a black dye crafted just before blocks it.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name()))) <= RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Mixologist")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // Light gray dye from the azure ID, gated by quasiPrimary(),
                        // RaindropQuests.crafting.dyes.LightGray and the Mixologist node.
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("azure")) {
                            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.LightGray") && (e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist"))) {
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "Mixologist") == 0) {
                                    e.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                                    e.setCancelled(true);
                                    return;
                                }
                                // Example with coolDown 12: a last dye 3000 ms ago is blocked, and
                                // the notice shows (12000 - 3000) / 1000 = 9 seconds.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name()))) <= RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Mixologist")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // Lime dye from the pickle ID, gated by quasiPrimary(),
                        // RaindropQuests.crafting.dyes.Lime and the Mixologist node.
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("pickle")) {
                            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Lime") && (e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist"))) {
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "Mixologist") == 0) {
                                    e.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                                    e.setCancelled(true);
                                    return;
                                }
                                // The notice map entry, not the cooldown, decides whether the
                                // player is told; the cancel that follows applies in both cases.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name()))) <= RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Mixologist")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // Magenta dye from the lilac ID; this branch shares the Mixologist
                        // cooldown with the other eleven dyes.
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("lilac")) {
                            // This branch tests quasiPrimary() and
                            // RaindropQuests.crafting.dyes.Magenta only; the Mixologist passive
                            // node is not checked, so the passive status and cooldown below are
                            // the remaining gates.
                            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Magenta")) {
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "Mixologist") == 0) {
                                    e.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                                    e.setCancelled(true);
                                    return;
                                }
                                // Example with coolDown 30: a last dye 10000 ms ago is blocked,
                                // and the notice shows (30000 - 10000) / 1000 = 20 seconds.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name()))) <= RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Mixologist")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // Orange dye from the orange ID, gated by quasiPrimary(),
                        // RaindropQuests.crafting.dyes.Orange and the Mixologist node.
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("orange")) {
                            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Orange") && (e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist"))) {
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "Mixologist") == 0) {
                                    e.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                                    e.setCancelled(true);
                                    return;
                                }
                                // An orange dye craft stamped now blocks the primary dyes too,
                                // since they read the same Mixologist time.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name()))) <= RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Mixologist")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // Pink dye from the pink ID, the last Mixologist branch, gated by
                        // quasiPrimary(), RaindropQuests.crafting.dyes.Pink and the Mixologist
                        // node.
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("pink")) {
                            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Pink") && (e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist"))) {
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "Mixologist") == 0) {
                                    e.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                                    e.setCancelled(true);
                                    return;
                                }
                                // Example with coolDown 5: a last dye 5001 ms ago fails 5001 <=
                                // 5000, so the pink dye goes on to the stamp.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name()))) <= RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Mixologist")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // --------------------------------------------------------------------------------------------
                        // Superheat
                        // -  IRON_INGOT , GOLD_INGOT , COPPER_INGOT
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("iron") || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("gold") || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("copper")) {
                            // Any of the three ingot IDs iron, gold or copper leads here; the ||
                            // chain stops at the first match. All three share the
                            // RaindropQuests.crafting.Ingots node and the Superheat passive node.
                            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.Ingots") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Superheat")) {
                                // A Superheat status of 0 cancels the event with a plain-text
                                // notice and returns before any cooldown read.
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "Superheat") == 0) {
                                    e.getWhoClicked().sendMessage("You do not have the Superheat passive!");
                                    e.setCancelled(true);
                                    return;
                                }
                                // Example with coolDown 15: an ingot crafted 14999 ms ago gives
                                // 14999 <= 15000 and is blocked; one crafted 15001 ms ago passes.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Superheat").name()))) <= RaindropQuests.getInstance().settings.passives.get("Superheat").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Superheat").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Superheat").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                // Iron, gold and copper all stamp the one Superheat time, so
                                // crafting any ingot blocks the other two for the cooldown.
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Superheat")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Superheat").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Superheat").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Superheat").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Superheat").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Superheat").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }

                        // ---------------------------------------------------------------------------------------------
                        // Transmogrification
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("leather")) {
                            // Leather, gated by RaindropQuests.crafting.Leather and the
                            // Transmogrification passive node; it is the only ID under this
                            // passive, so its cooldown limits only leather.
                            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.Leather") && (e.getWhoClicked().hasPermission("RaindropQuests.passive.Transmogrification"))) {
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "Transmogrification") == 0) {
                                    BaseComponent[] component = new ComponentBuilder("You do not have the ").append("transmogrification passive!").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    e.setCancelled(true);
                                    return;
                                }
                                // Example with coolDown 180: a last leather craft 30000 ms ago is
                                // blocked, and the notice shows (180000 - 30000) / 1000 = 150
                                // seconds.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Transmogrification").name()))) <= RaindropQuests.getInstance().settings.passives.get("Transmogrification").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Transmogrification").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Transmogrification").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Transmogrification")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                // The Transmogrification message entry is sent only after its
                                // stamp, and the craft then continues into the generic hooks.
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmogrification").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmogrification").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmogrification").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmogrification").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmogrification").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));


                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }

                        // ---------------------------------------------------------------------------------------------
                        // CraftNetherTools / CraftNetherWeapons / CraftNetherArmor
                        // - Nether Hoe , Nether Pick , Nether Shovel , Nether Sword , Nether Axe , Nether Helmet , Nether Chestplate , Nether Leggings , Nether Boots
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherHoe") || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherPick") || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherShovel")) {
                            // Nether hoe, pick and shovel share
                            // RaindropQuests.crafting.NetherTools and the CraftNetherTools passive
                            // node.
                            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.NetherTools") && e.getWhoClicked().hasPermission("RaindropQuests.passive.CraftNetherTools")) {
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "CraftNetherTools") == 0) {
                                    BaseComponent[] component = new ComponentBuilder("You do not have the ").append("CraftNetherTools passive!").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    e.setCancelled(true);
                                    return;
                                }
                                // Tools, weapons and armour each read a time stored under their
                                // own passive name, so a nether tool craft does not block a nether
                                // sword or helmet.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("CraftNetherTools").name()))) <= RaindropQuests.getInstance().settings.passives.get("CraftNetherTools").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("CraftNetherTools").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("CraftNetherTools").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                // Only CraftNetherTools is stamped, so after a nether pick the hoe
                                // and shovel wait out this cooldown too.
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("CraftNetherTools")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherTools").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherTools").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherTools").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherTools").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherTools").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // Nether sword and axe; the two IDs lead into one branch with a shared
                        // cooldown.
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherSword") || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherAxe")) {
                            // Gated by RaindropQuests.crafting.NetherWeapons and the
                            // CraftNetherWeapons passive node.
                            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.NetherWeapons") && e.getWhoClicked().hasPermission("RaindropQuests.passive.CraftNetherWeapons")) {
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "CraftNetherWeapons") == 0) {
                                    BaseComponent[] component = new ComponentBuilder("You do not have the ").append("CraftNetherWeapons passive!").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    e.setCancelled(true);
                                    return;
                                }
                                // Example with coolDown 50: a sword crafted 20000 ms ago blocks an
                                // axe, and the notice shows (50000 - 20000) / 1000 = 30 seconds.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("CraftNetherWeapons").name()))) <= RaindropQuests.getInstance().settings.passives.get("CraftNetherWeapons").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("CraftNetherWeapons").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("CraftNetherWeapons").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("CraftNetherWeapons")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherWeapons").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherWeapons").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherWeapons").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherWeapons").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherWeapons").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // Nether helmet, chestplate, leggings and boots; the four-way || stops at
                        // the first matching ID.
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherHelm") || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherChest") || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherLegs") || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherBoots")) {
                            // Gated by RaindropQuests.crafting.NetherArmor and the
                            // CraftNetherArmor passive node.
                            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.NetherArmor") && e.getWhoClicked().hasPermission("RaindropQuests.passive.CraftNetherArmor")) {
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "CraftNetherArmor") == 0) {
                                    BaseComponent[] component = new ComponentBuilder("You do not have the ").append("CraftNetherArmor passive!").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    e.setCancelled(true);
                                    return;
                                }
                                // One armour piece crafted now blocks the other three until
                                // CraftNetherArmor's coolDown has passed, since all four read this
                                // one time.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("CraftNetherArmor").name()))) <= RaindropQuests.getInstance().settings.passives.get("CraftNetherArmor").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("CraftNetherArmor").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("CraftNetherArmor").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("CraftNetherArmor")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherArmor").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherArmor").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherArmor").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherArmor").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherArmor").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // ---------------------------------------------------------------------------------------------
                        //  Crystallize
                        if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("crystallize")) {
                            // Crystallize, gated by RaindropQuests.crafting.Crystallize and the
                            // Crystallize passive node, with the item ID equal to the passive's
                            // own name.
                            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.Crystallize") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Crystallize")) {
                                if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "Crystallize") == 0) {
                                    BaseComponent[] component = new ComponentBuilder("You do not have the ").append("crystallize passive!").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    e.setCancelled(true);
                                    return;
                                }
                                // Example with coolDown 100: a last use 99000 ms ago is blocked,
                                // and the notice shows (100000 - 99000) / 1000 = 1 second.
                                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Crystallize").name()))) <= RaindropQuests.getInstance().settings.passives.get("Crystallize").coolDown() * 1000L) {
                                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Crystallize").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Crystallize").name())))) / 1000)).append(" seconds.").create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                    }
                                    e.setCancelled(true);
                                    return;
                                }
                                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                    if (s.equalsIgnoreCase("Crystallize")) {
                                        RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                        continue;
                                    }
                                    RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                                // This is the last custom branch; an allowed crystallize craft
                                // then continues into the generic hooks like every other allowed
                                // custom craft.
                                RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Crystallize").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Crystallize").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Crystallize").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Crystallize").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Crystallize").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));

                            } else {
                                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        }
                        // ---------------------------------------------------------------------------------------------
                    }
                }
            }

            // The generic hooks run for every craft with a recipe that no early return has ended,
            // custom or not, including crafts already cancelled by a permissions notice. Each hook
            // checks its own status key for exactly 1, so any other status skips it, whereas the
            // custom branches treat only 0 as missing.
            if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "wood_passive") == 1) {
                // On cooldown the event is neither cancelled nor returned from: the craft
                // proceeds, only the wood hook is skipped, and the remaining hooks are still
                // checked in turn.
                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Wood_Passive").name()))) <= RaindropQuests.getInstance().settings.passives.get("Wood_Passive").coolDown() * 1000L) {
                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                        BaseComponent[] component = new ComponentBuilder("Still on cool down for:").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Wood_Passive").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Wood_Passive").name())))) / 1000)).append(" seconds.").create();
                        e.getWhoClicked().spigot().sendMessage(component);
                        // The first hook that reports a cooldown fills the notice map for this
                        // player, so later hooks in the same call stay silent even when they are
                        // cooling down too.
                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                    }

                } else {
                    // woodSend gets the event and the inventory passed to this method. Its boolean
                    // result decides whether Wood_Passive is stamped, so a hook that returns false
                    // leaves the cooldown untouched and can be tried again on the next craft.
                    if (crafting.woodSend(e, inventory)) {
                        for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                            if (s.equalsIgnoreCase("Wood_Passive")) {
                                // Keys here are the configured names as written, without the
                                // lower-casing used in the custom branches.
                                RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s, String.valueOf(System.currentTimeMillis()));
                                continue;
                            }
                            // A later hook's loop reads and writes back whatever getPassiveTime
                            // returns for Wood_Passive at that point, including a time stamped
                            // earlier in this same call.
                            RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s, RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s));
                        }
                    }
                }
            }
            // The iron hook follows the wood rules with its own status key, iron_passive, and its
            // own time and cooldown under Iron_Passive.
            if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "iron_passive") == 1) {
                // Example with coolDown 600: a last use 120000 ms ago is on cooldown, and the
                // notice would show (600000 - 120000) / 1000 = 480 seconds unless another notice
                // for this player is still in the map.
                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Iron_Passive").name()))) <= RaindropQuests.getInstance().settings.passives.get("Iron_Passive").coolDown() * 1000L) {
                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                        BaseComponent[] component = new ComponentBuilder("Still on cool down for:").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Iron_Passive").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Iron_Passive").name())))) / 1000)).append(" seconds.").create();
                        e.getWhoClicked().spigot().sendMessage(component);
                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                    }

                } else {
                    // ironSend runs only when the Iron_Passive cooldown has passed; a true result
                    // stamps Iron_Passive, while every other name is written back with its current
                    // value.
                    if (crafting.ironSend(e, inventory)) {
                        for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                            if (s.equalsIgnoreCase("Iron_Passive")) {
                                RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s, String.valueOf(System.currentTimeMillis()));
                                continue;
                            }
                            RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s, RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s));
                        }
                    }
                }
            }
            // The gold hook checks gold_passive and uses the Gold_Passive time and cooldown.
            if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "gold_passive") == 1) {
                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Gold_Passive").name()))) <= RaindropQuests.getInstance().settings.passives.get("Gold_Passive").coolDown() * 1000L) {
                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                        BaseComponent[] component = new ComponentBuilder("Still on cool down for:").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Gold_Passive").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Gold_Passive").name())))) / 1000)).append(" seconds.").create();
                        e.getWhoClicked().spigot().sendMessage(component);
                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                    }

                } else {
                    // Several hooks can stamp in one call; each stamp touches only its own name,
                    // so wood, iron and gold can all start their cooldowns from the same craft.
                    if (crafting.goldSend(e, inventory)) {
                        for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                            if (s.equalsIgnoreCase("Gold_Passive")) {
                                RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s, String.valueOf(System.currentTimeMillis()));
                                continue;
                            }
                            RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s, RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s));
                        }
                    }
                }
            }
            // Diamond hook: status key diamond_passive, with time and cooldown under
            // Diamond_Passive.
            if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "diamond_passive") == 1) {
                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Diamond_Passive").name()))) <= RaindropQuests.getInstance().settings.passives.get("Diamond_Passive").coolDown() * 1000L) {
                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                        BaseComponent[] component = new ComponentBuilder("Still on cool down for:").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Diamond_Passive").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Diamond_Passive").name())))) / 1000)).append(" seconds.").create();
                        e.getWhoClicked().spigot().sendMessage(component);
                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                    }

                } else {
                    // diamondSend gets the same event and inventory as the earlier hooks; a true
                    // result alone decides the Diamond_Passive stamp.
                    if (crafting.diamondSend(e, inventory)) {
                        for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                            if (s.equalsIgnoreCase("Diamond_Passive")) {
                                RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s, String.valueOf(System.currentTimeMillis()));
                                continue;
                            }
                            RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s, RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s));
                        }
                    }
                }
            }
            // Nether hook: status key nether_passive, with time and cooldown under Nether_Passive,
            // kept apart from the CraftNether passives checked in the custom branches.
            if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "nether_passive") == 1) {
                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Nether_Passive").name()))) <= RaindropQuests.getInstance().settings.passives.get("Nether_Passive").coolDown() * 1000L) {
                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                        BaseComponent[] component = new ComponentBuilder("Still on cool down for:").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Nether_Passive").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Nether_Passive").name())))) / 1000)).append(" seconds.").create();
                        e.getWhoClicked().spigot().sendMessage(component);
                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                    }

                } else {
                    // netherSend receives the same event and inventory as the other hooks; the
                    // stamp follows only a true result.
                    if (crafting.netherSend(e, inventory)) {
                        for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                            if (s.equalsIgnoreCase("Nether_Passive")) {
                                RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s, String.valueOf(System.currentTimeMillis()));
                                continue;
                            }
                            RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s, RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s));
                        }
                    }
                }
            }
            // Bonus hook, the last step of the method: status key bonus_passive, with time and
            // cooldown under Bonus_Passive.
            if (RaindropQuests.getInstance().settings.db.getPassiveStatus((Player) e.getWhoClicked(), "bonus_passive") == 1) {
                if ((System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Bonus_Passive").name()))) <= RaindropQuests.getInstance().settings.passives.get("Bonus_Passive").coolDown() * 1000L) {
                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                        BaseComponent[] component = new ComponentBuilder("Still on cool down for:").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Bonus_Passive").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Bonus_Passive").name())))) / 1000)).append(" seconds.").create();
                        e.getWhoClicked().spigot().sendMessage(component);
                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                    }

                } else {
                    // bonusSend is the only hook called without the inventory argument; as with
                    // the others, only a true result stamps Bonus_Passive.
                    if (crafting.bonusSend(e)) {
                        for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                            if (s.equalsIgnoreCase("Bonus_Passive")) {
                                RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s, String.valueOf(System.currentTimeMillis()));
                                continue;
                            }
                            RaindropQuests.getInstance().settings.db.setStringData(e.getWhoClicked().getUniqueId().toString(), s, RaindropQuests.getInstance().settings.db.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s));
                        }
                    }
                }
            }
        }
    }
}
