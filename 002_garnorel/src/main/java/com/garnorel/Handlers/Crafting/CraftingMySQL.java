/*
 * Gates crafting of the plugin's custom items behind permissions, unlocked passives and
 * per-passive cooldowns, and triggers passive crafting effects, with all state held on
 * RaindropQuests.getInstance().settings. The single method first prunes stale entries from the
 * shared coolDownNotify map. When the recipe result is a custom item, it reads the "ID" string
 * from the result's persistent data and runs the branch whose literal matches. That branch tests
 * permissions, unlock status and a cooldown against a stored millisecond timestamp, rewrites every
 * passive's stored time with the matching one set to now, and sends a configured "Used" message.
 * After those branches, six passive blocks run for every craft that has a recipe, each calling a
 * helper on the Crafting listener passed in and stamping that passive's time only when the helper
 * returns true.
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
 * Marked deprecated, so code that compiles against it gets a deprecation warning. Apart from the
 * plugin reference it holds no state. Every status, timestamp, message setting and the notice map
 * is read from or written to the singleton's settings object, so its effects are shared with any
 * other code that uses that object.
 */
@Deprecated
public class CraftingMySQL {
    /**
     * Serves only as the namespace of NamespacedKey(plugin, "ID"), the key under which each custom
     * result item stores its identifier string. A fresh key is built for every comparison, but
     * NamespacedKey equality depends only on namespace and key text, so each of those lookups
     * reaches the same container entry.
     */
    private final RaindropQuests plugin;

    /**
     * Keeps the plugin for key building only; the settings, data store and message sender are
     * always reached through RaindropQuests.getInstance() rather than through this field.
     */
    public CraftingMySQL(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    /**
     * Handles one craft event in three phases: prune the notice map, run the custom-item branch
     * whose ID matches, then run the passive blocks. The inventory and crafting arguments are used
     * only in the passive blocks, where woodSend, ironSend, goldSend, diamondSend and netherSend
     * receive both and bonusSend receives only the event. A branch either lets the craft through,
     * cancels and returns, or cancels without returning after a failed permission test. That last
     * case still reaches every later test and every passive block.
     */
    public void CraftItemsMySQL(CraftItemEvent e, Inventory inventory, Crafting crafting) {
        // Pruning is skipped when the map has not been created. The prune walks every player's
        // entry, not just the crafter's, so any craft that reaches this method clears all stale
        // notices for everyone.
        if (RaindropQuests.getInstance().settings.coolDownNotify != null) {
            // An explicit iterator is used because it.remove() on a map's values view deletes the
            // whole mapping in place. Removing through the map while a for-each loop walks it
            // would make a standard HashMap throw ConcurrentModificationException.
            for (Iterator<Long> it = RaindropQuests.getInstance().settings.coolDownNotify.values().iterator(); it.hasNext(); ) {
                Long lastTime = it.next();
                // An entry is dropped only when the time since it was stored is strictly greater
                // than passivesNotifyInterval seconds. With an interval of 30 and an entry stored
                // at 2,000,000, a craft at 2,030,000 sees a gap of exactly 30,000 and keeps it,
                // while a craft at 2,030,001 removes it. Because this runs before any cooldown
                // test, an entry pruned here lets the same call send a fresh notice.
                if (RaindropQuests.getInstance().settings.passivesNotifyInterval * 1000L < System.currentTimeMillis() - lastTime) {
                    // Removing through the iterator deletes the player's UUID key along with the
                    // value, which is what the containsKey tests further down look for.
                    it.remove();
                }
            }
        }

        // Without a recipe nothing happens at all: the custom-item branches and the six passive
        // blocks below are all nested inside this test.
        if (e.getInventory().getRecipe() != null) {
            // All four parts must hold before any custom branch is tried; otherwise control goes
            // straight to the passive blocks. The recipe's own result supplies the meta and
            // container, while the AIR test uses the grid's live result. Objects.requireNonNull
            // throws NullPointerException if that live result is null, so the test never simply
            // evaluates to false in that case.
            if (e.getInventory().getRecipe().getResult() != null && !Objects.requireNonNull(e.getInventory().getResult()).getType().equals(Material.AIR) && e.getInventory().getRecipe().getResult().getItemMeta() != null && e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer() != null) {
                // Whether the result is one of the plugin's items is decided by
                // misc.checkIfCustomItem on the recipe result. For ordinary recipes the whole
                // chain of ID tests is skipped and only the passive blocks run.
                boolean customItem = RaindropQuests.getInstance().misc.checkIfCustomItem(e.getInventory().getRecipe().getResult());
                if (customItem) {
                    // An operator crafting a custom item receives the text and the method returns
                    // at once. For that craft no ID branch and no passive block runs, and no
                    // stored time changes.
                    if(e.getWhoClicked().isOp()){
                        BaseComponent[] component = new ComponentBuilder("Cannot craft RDQ items as OP. This breaks the DB").create();
                        e.getWhoClicked().spigot().sendMessage(component);
                        return;
                    }
                    // Every ID test reads the "ID" string from the recipe result's persistent data
                    // container. Objects.requireNonNull throws NullPointerException when a custom
                    // item carries no such string, which ends the method before any branch acts.
                    // Comparison ignores case, so "LOOSEDIRT" also matches. The literals tested in
                    // this chain all differ, so at most one branch matches a given craft.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("looseDirt")) {

                        // Both the LooseDirt crafting node and the Condense passive node are
                        // needed; lacking either one sends the craft to the denial at the end of
                        // this branch.
                        if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.LooseDirt") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                            // A status of 0 means the Condense passive is not unlocked; any other
                            // value passes. The Condense branches read the status for the view's
                            // player, cast to Player, while the other branches cast the clicking
                            // entity. Either cast throws ClassCastException if the entity is not a
                            // Player.
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getView().getPlayer(), "condense") == 0) {
                                BaseComponent[] component = new ComponentBuilder("You do not have the ").append("condense passive!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                                return;
                            }
                            // A craft is still cooling down while the milliseconds since the
                            // stored time are at most coolDown seconds times 1000. Equality counts
                            // as cooling. With coolDown 60, a stored time of 5,000,000 and now
                            // 5,060,000, the gap is exactly 60,000 and the craft is still blocked.
                            // Long.parseLong throws NumberFormatException if the stored time is
                            // not a plain decimal number. The notice is sent only while the player
                            // has no entry in coolDownNotify, but every cooling craft is cancelled
                            // and ends the method.
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name())) <= RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    // Remaining seconds are coolDown times 1000 minus the elapsed
                                    // milliseconds, divided by 1000 with truncation. With coolDown
                                    // 60, a stored time of 5,000,000 and now 5,012,345, elapsed is
                                    // 12,345, the remainder is 47,655 and the message reads 47
                                    // seconds. The stored time is fetched and parsed again here
                                    // and the clock is read again, so the figure can differ from
                                    // the test above by the time between the two reads.
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name())))) / 1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    // The notice time goes into coolDownNotify under the player's
                                    // UUID. While that entry exists, the cooldown check above
                                    // cancels without a message. The entry is removed only by the
                                    // pruning at the top of the method.
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                // The return stops every later ID test and all six passive blocks,
                                // so a craft blocked by this cooldown cannot trigger a passive
                                // helper in the same call.
                                e.setCancelled(true);
                                return;
                            }

                            // Runs only after the permission, unlock and cooldown tests pass. Each
                            // name in passiveNames is written under its lowercased form. The entry
                            // equal to Condense, ignoring case, gets the current time, and every
                            // other entry is written back with the value getPassiveTime returns
                            // for it. If passiveNames holds no Condense entry, no time moves and
                            // the cooldown never starts.
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Condense")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    // The value written is the one just read for the same
                                    // lowercased key, so the stored value itself does not change,
                                    // but setStringData is still called once for each such name.
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            // Sends the configured Used text for Condense through settings.send,
                            // with that passive's discord, logger, broadcast and player settings
                            // and the Passives discord entry. Nothing in this method cancels the
                            // event on this path, so the craft completes. With no return here, the
                            // remaining ID tests and the passive blocks still run.
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {

                            // A missing permission cancels the craft without returning. The
                            // remaining ID tests find no match, but the passive blocks below still
                            // run for this cancelled craft and can stamp their own times when
                            // their helper returns true.
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }

                    }
                    // Rocky dirt uses the same gate as loose dirt under its own crafting node and
                    // shares the single Condense timestamp. Crafting any Condense item therefore
                    // starts the clock for all of them. With coolDown 120 and loose dirt crafted
                    // at time t, rocky dirt at t plus 90,000 is blocked with (120,000 - 90,000) /
                    // 1000 = 30 seconds left.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("rockyDirt")) {

                        // Requires RaindropQuests.crafting.RockyDirt together with the Condense
                        // passive node; the unlock status test that follows runs only when both
                        // are held.
                        if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.RockyDirt") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getView().getPlayer(), "condense") == 0) {
                                BaseComponent[] component = new ComponentBuilder("You do not have the ").append("condense passive!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                                return;
                            }
                            // Equality still counts as cooling. With coolDown 45 and a stored time
                            // of 1,000,000, a craft at 1,045,000 is blocked, while one at
                            // 1,045,001 passes on to the timestamp write.
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name())) <= RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    // The notice is built only while coolDownNotify has no entry
                                    // for this UUID. That entry is shared with every other
                                    // passive, so a notice already sent for a different passive
                                    // also silences this one until the prune at the top removes
                                    // it.
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf( (RaindropQuests.getInstance().settings.passives.get("Condense").coolDown()*1000L- (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name()))))/1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            // On success the rewrite walks every passive name, not just Condense.
                            // The other names get back exactly what getPassiveTime returns for
                            // them, so only the Condense time changes value.
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Condense")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            // The message settings are looked up under Condense, not under the
                            // item ID, so every Condense branch sends the same Used entry with the
                            // same routing settings.
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {
                            // Same denial as the loose dirt branch: cancel with no return, so
                            // control keeps going through the later ID tests and into the passive
                            // blocks.
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }


                    }
                    // Packed dirt is the third Condense item; its branch differs from loose and
                    // rocky dirt only in the crafting node it tests.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("packedDirt")) {

                        // Needs RaindropQuests.crafting.PackedDirt and
                        // RaindropQuests.passive.Condense. Operators never reach this test for a
                        // custom item, because the operator check above returns first.
                        if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.PackedDirt") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                            // Status is looked up under the lowercase key condense, the same key
                            // every Condense branch uses; the other custom-item branches pass
                            // names that start with a capital letter.
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getView().getPlayer(), "condense") == 0) {
                                BaseComponent[] component = new ComponentBuilder("You do not have the ").append("condense passive!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                                return;
                            }
                            // With coolDown 300, a stored time of 8,000,000 and now 8,250,000,
                            // elapsed is 250,000, which is not above 300,000, so the craft is
                            // cancelled. The notice, if sent, says (300,000 - 250,000) / 1000 = 50
                            // seconds.
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name())) <= RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf( (RaindropQuests.getInstance().settings.passives.get("Condense").coolDown()*1000L- (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name()))))/1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            // The passive list is walked in its own order and every entry is
                            // written, so one successful craft performs one write per configured
                            // passive.
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Condense")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            // Sent after the timestamp write, so the stored Condense time is
                            // already current when the message goes out.
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {

                            // The denial text does not say which permission is missing; the craft
                            // is cancelled and the method carries on.
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }
                    }
                    // Heavy dirt is the fourth Condense item and is matched with the same
                    // case-insensitive comparison of the stored ID.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("heavyDirt")) {

                        // Needs the HeavyDirt crafting node plus the Condense passive node; either
                        // one missing leads to the plain permissions message.
                        if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.HeavyDirt") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                            // A 0 from getPassiveStatus sends a two-part component, "You do not
                            // have the " followed by "condense passive!", then cancels and
                            // returns, so nothing after this point runs.
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getView().getPlayer(), "condense") == 0) {
                                BaseComponent[] component = new ComponentBuilder("You do not have the ").append("condense passive!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                                return;
                            }
                            // The stored time must parse as a long. If getPassiveTime returns
                            // null, Long.parseLong throws NumberFormatException as well, ending
                            // the method before any cooldown decision.
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name())) <= RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    // With coolDown 10 and 9,400 ms elapsed, the remainder is 600
                                    // ms and integer division prints 0 seconds, so a player can be
                                    // told 0 while still blocked.
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf( (RaindropQuests.getInstance().settings.passives.get("Condense").coolDown()*1000L- (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name()))))/1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                // The craft is cancelled whether or not a notice went out this
                                // time.
                                e.setCancelled(true);
                                return;
                            }
                            // Writes use s.toLowerCase() both as the key and to read back each
                            // other passive's time, so a list entry written in mixed case is
                            // stored under its lowercase form.
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Condense")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {

                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }
                    }
                    // Dense dirt is the fifth Condense item. The ID tests are separate if
                    // statements rather than an else chain, so this test is still evaluated after
                    // an earlier dirt branch lets a craft through, and it simply fails to match.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("denseDirt")) {

                        // Needs the DenseDirt crafting node plus the Condense passive node.
                        if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.DenseDirt") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getView().getPlayer(), "condense") == 0) {
                                BaseComponent[] component = new ComponentBuilder("You do not have the ").append("condense passive!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                                return;
                            }
                            // Tested against the shared Condense time. With coolDown 600, a last
                            // Condense craft at 3,000,000 blocks every Condense item until the
                            // clock passes 3,600,000.
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name())) <= RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    // The division truncates rather than rounding up. With
                                    // coolDown 600 and 1 ms elapsed, the remainder is 599,999 ms
                                    // and the message reads 599 seconds.
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf( (RaindropQuests.getInstance().settings.passives.get("Condense").coolDown()*1000L- (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name()))))/1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            // Same stamping loop as the other Condense branches; after it, a
                            // second Condense craft within coolDown seconds fails the cooldown
                            // test above.
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Condense")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {

                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }
                    }
                    // Weak stone is the first stone item and is gated by Condense like the dirt
                    // items; its branch body matches theirs.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("weakStone")) {

                        // Needs the WeakStone crafting node together with the Condense passive
                        // node.
                        if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.WeakStone") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getView().getPlayer(), "condense") == 0) {
                                BaseComponent[] component = new ComponentBuilder("You do not have the ").append("condense passive!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                                return;
                            }
                            // With coolDown 30, a stored time of 12,000,000 and now 12,031,000,
                            // elapsed is 31,000, which exceeds 30,000. The test is false and the
                            // craft goes on to the stamp and message.
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name())) <= RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf( (RaindropQuests.getInstance().settings.passives.get("Condense").coolDown()*1000L- (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name()))))/1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    // The value put is the time of this notice. The prune at the
                                    // top compares it against passivesNotifyInterval, not against
                                    // the Condense cooldown, so the two durations are independent.
                                    // With a notice interval of 5 and a cooldown of 60, a player
                                    // crafting repeatedly is told the remaining time again once
                                    // more than five seconds have passed since the last notice.
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            // Timestamps are stored as decimal strings through String.valueOf, the
                            // same form Long.parseLong reads back in the cooldown test.
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Condense")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }

                    }
                    // Petty stone is another Condense item with the same branch body.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("pettyStone")) {

                        // Needs the PettyStone crafting node together with the Condense passive
                        // node.
                        if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.PettyStone") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getView().getPlayer(), "condense") == 0) {
                                BaseComponent[] component = new ComponentBuilder("You do not have the ").append("condense passive!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                                return;
                            }
                            // Elapsed is the current time minus the parsed stored time. If the
                            // stored time lies in the future, elapsed is negative and so at most
                            // any non-negative cooldown. The craft then stays blocked until the
                            // clock passes the stored value plus the cooldown.
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name())) <= RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf( (RaindropQuests.getInstance().settings.passives.get("Condense").coolDown()*1000L- (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name()))))/1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            // After this loop the Condense time equals the current time, so the
                            // next Condense craft sees an elapsed of nearly zero and is blocked
                            // for the full cooldown.
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Condense")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }

                    }
                    // Hard stone is gated by Condense like the other stone items.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("hardStone")) {

                        // Needs the HardStone crafting node together with the Condense passive
                        // node.
                        if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.HardStone") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                            // As in every Condense branch, the unlock test runs after the
                            // permission test, so a player lacking the permissions is never told
                            // about the passive.
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getView().getPlayer(), "condense") == 0) {
                                BaseComponent[] component = new ComponentBuilder("You do not have the ").append("condense passive!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                                return;
                            }
                            // With coolDown 0 the test becomes elapsed <= 0. Only a craft in the
                            // same millisecond as the stored time, or one with a stored time in
                            // the future, is then blocked.
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name())) <= RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf( (RaindropQuests.getInstance().settings.passives.get("Condense").coolDown()*1000L- (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name()))))/1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Condense")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }

                    }
                    // Roof rock is the ninth Condense item.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("roofRock")) {

                        // Needs the RoofRock crafting node together with the Condense passive
                        // node.
                        if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.RoofRock") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getView().getPlayer(), "condense") == 0) {
                                BaseComponent[] component = new ComponentBuilder("You do not have the ").append("condense passive!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                                return;
                            }
                            // coolDown() is multiplied by the long 1000L, so the product is
                            // computed in long arithmetic and a large cooldown in seconds does not
                            // wrap as it could in int.
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name())) <= RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf( (RaindropQuests.getInstance().settings.passives.get("Condense").coolDown()*1000L- (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name()))))/1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }

                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Condense")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }

                    }
                    // Brim stone is the last Condense item; the Transmutation items follow.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("brimStone")) {

                        // Needs the BrimStone crafting node together with the Condense passive
                        // node.
                        if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.BrimStone") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getView().getPlayer(), "condense") == 0) {
                                BaseComponent[] component = new ComponentBuilder("You do not have the ").append("condense passive!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                                return;
                            }
                            // Tested against the same shared Condense time. Crafting brim stone at
                            // time t blocks loose dirt until t plus coolDown seconds, and the
                            // reverse.
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name())) <= RaindropQuests.getInstance().settings.passives.get("Condense").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf( (RaindropQuests.getInstance().settings.passives.get("Condense").coolDown()*1000L- (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Condense").name()))))/1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Condense")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Condense").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }

                    }
                    // Golden apple is the first Transmutation item. From here on, the status
                    // lookups cast the clicking entity rather than the view's player.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("goldenApple")) {
                        // Requires RaindropQuests.crafting.GoldenApple and
                        // RaindropQuests.passive.Transmutation.
                        if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.GoldenApple") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Transmutation")) {
                            // Status is read under the key Transmutation, capitalised as written.
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "Transmutation") == 0) {
                                BaseComponent[] component = new ComponentBuilder("You do not have the ").append("transmutation passive!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.getWhoClicked().sendMessage("You do not have the transmutation passive!");
                                e.setCancelled(true);
                                return;
                            }
                            // Transmutation has its own stored time and cooldown, separate from
                            // Condense. A player on Condense cooldown can still craft a
                            // Transmutation item, though notices for both passives share the one
                            // coolDownNotify entry.
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Transmutation").name())) <= RaindropQuests.getInstance().settings.passives.get("Transmutation").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    // With coolDown 90 and 30,500 ms elapsed, the message reads
                                    // (90,000 - 30,500) / 1000 = 59 seconds.
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf( (RaindropQuests.getInstance().settings.passives.get("Transmutation").coolDown()*1000L- (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Transmutation").name()))))/1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            // Stamps Transmutation with the current time and writes every other
                            // passive back with its current value.
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Transmutation")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            // Message and routing settings come from the Transmutation entry of
                            // passivesMessageMap.
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {
                            // Transmutation denial: a component message and a cancel, with no
                            // return.
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }
                    }
                    // Golden carrot is the second Transmutation item and uses the same shared
                    // Transmutation time.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("goldenCarrot")) {
                        // Needs the GoldenCarrot crafting node together with the Transmutation
                        // passive node.
                        if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.GoldenCarrot") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Transmutation")) {
                            // A 0 status sends plain chat text through sendMessage rather than a
                            // component, then cancels and returns.
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "Transmutation") == 0) {
                                e.getWhoClicked().sendMessage("You do not have the transmutation passive!");
                                e.setCancelled(true);
                                return;
                            }
                            // With coolDown 90 and a stored time of 4,000,000, a craft at
                            // 4,090,000 is blocked because the gap is exactly 90,000, and a craft
                            // at 4,090,001 is allowed.
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Transmutation").name())) <= RaindropQuests.getInstance().settings.passives.get("Transmutation").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf( (RaindropQuests.getInstance().settings.passives.get("Transmutation").coolDown()*1000L- (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Transmutation").name()))))/1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Transmutation")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }
                    }

                    // Enchanted golden apple is the third Transmutation item. equalsIgnoreCase
                    // compares the whole string, so goldenApple does not match this ID and the two
                    // branches stay separate.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("enchantedGoldenApple")) {
                        // Needs the EnchantedGoldenApple crafting node together with the
                        // Transmutation passive node.
                        if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.EnchantedGoldenApple") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Transmutation")) {
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "Transmutation") == 0) {
                                e.getWhoClicked().sendMessage("You do not have the transmutation passive!");
                                e.setCancelled(true);
                                return;
                            }
                            // Shares the Transmutation timestamp with golden apple and golden
                            // carrot, so crafting any of the three blocks all three for the
                            // cooldown.
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Transmutation").name())) <= RaindropQuests.getInstance().settings.passives.get("Transmutation").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf( (RaindropQuests.getInstance().settings.passives.get("Transmutation").coolDown()*1000L- (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Transmutation").name()))))/1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Transmutation")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmutation").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));

                        } else {
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }
                    }
                    // Wheat is gated by the Expedire passive.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("wheat")) {
                        // Tests the Wheat crafting node; when it fails, the branch ends in the
                        // permissions denial.
                        if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.Wheat")) {
                            // Status key Expedire. A 0 sends a one-part component naming the
                            // passive, cancels and returns.
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "Expedire") == 0) {
                                BaseComponent[] component = new ComponentBuilder("You do not have the expedire passive!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                                return;
                            }
                            // Expedire cooldown. With coolDown 15, a stored time of 7,000,000 and
                            // now 7,008,200, elapsed 8,200 is within 15,000. The craft is
                            // cancelled and the notice reads (15,000 - 8,200) / 1000 = 6 seconds.
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Expedire").name())) <= RaindropQuests.getInstance().settings.passives.get("Expedire").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf( (RaindropQuests.getInstance().settings.passives.get("Expedire").coolDown()*1000L- (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Expedire").name()))))/1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            // Only the Expedire entry gets the current time; list entries are
                            // matched ignoring case but stored lowercased.
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Expedire")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Expedire").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Expedire").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Expedire").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Expedire").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Expedire").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }
                    }

                    // Wither rose opens the Mixologist dye branches, each of which tests a boolean
                    // flag on the Mixologist passive config before any permission.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("witherRose")) {
                        // primary() on the Mixologist entry must be true, and the player needs the
                        // dyes.Black crafting node and the Mixologist passive node. A false flag
                        // ends in the same permissions message as a missing node.
                        // settings.passives.get("Mixologist") must return an entry, or calling
                        // primary() on it throws NullPointerException.
                        if (RaindropQuests.getInstance().settings.passives.get("Mixologist").primary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Black") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                            // Status key Mixologist; a 0 sends plain chat text, cancels and
                            // returns.
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "Mixologist") == 0) {
                                e.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                                e.setCancelled(true);
                                return;
                            }
                            // All Mixologist dyes share one stored time and cooldown. With
                            // coolDown 20, crafting wither rose at t and cornflower at t plus
                            // 12,000 blocks the cornflower with 8 seconds left.
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())) <= RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L) {
                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())))) / 1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Mixologist")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            // Sends the Mixologist Used message through settings.send; the dye
                            // that was crafted plays no part in the lookup.
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }
                    }
                    // Cornflower is a primary dye item.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("cornflower")) {
                        // Needs the primary() flag plus dyes.Blue and the Mixologist passive node.
                        if (RaindropQuests.getInstance().settings.passives.get("Mixologist").primary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Blue") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "Mixologist") == 0) {
                                e.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                                e.setCancelled(true);
                                return;
                            }
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())) <= RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    // With coolDown 20 and 19,999 ms elapsed, 1 ms remains, which
                                    // truncates to 0 seconds.
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())))) / 1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Mixologist")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }
                    }
                    // Cactus is a primary dye item gated on dyes.Green.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("cactus")) {
                        // Needs primary() true, dyes.Green and the Mixologist passive node, tested
                        // in that order; && stops at the first false one.
                        if (RaindropQuests.getInstance().settings.passives.get("Mixologist").primary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Green") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "Mixologist") == 0) {
                                e.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                                e.setCancelled(true);
                                return;
                            }
                            // With coolDown 20 and a gap of exactly 20,000 ms the craft is still
                            // blocked; at 20,001 it passes.
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())) <= RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())))) / 1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Mixologist")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }
                    }
                    // Red tulip is a primary dye item gated on dyes.Red.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("redTulip")) {
                        // Needs the primary() flag, dyes.Red and the Mixologist passive node.
                        if (RaindropQuests.getInstance().settings.passives.get("Mixologist").primary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Red") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "Mixologist") == 0) {
                                e.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                                e.setCancelled(true);
                                return;
                            }
                            // A cooldown hit is cancelled and returned before the stamp, so the
                            // Mixologist time keeps the value from the last successful dye craft.
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())) <= RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L) {
                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())))) / 1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Mixologist")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }
                    }
                    // Lily is a primary dye item gated on dyes.White.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("lily")) {
                        // Needs the primary() flag, dyes.White and the Mixologist passive node.
                        if (RaindropQuests.getInstance().settings.passives.get("Mixologist").primary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.White") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "Mixologist") == 0) {
                                e.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                                e.setCancelled(true);
                                return;
                            }
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())) <= RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())))) / 1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            // A successful lily craft restarts the cooldown for every Mixologist
                            // dye, primary or quasiPrimary.
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Mixologist")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }
                    }
                    // Dandelion is the last of the primary dye items and is gated on dyes.Yellow.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("dandelion")) {
                        // Needs the primary() flag, dyes.Yellow and the Mixologist passive node.
                        if (RaindropQuests.getInstance().settings.passives.get("Mixologist").primary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Yellow") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "Mixologist") == 0) {
                                e.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                                e.setCancelled(true);
                                return;
                            }
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())) <= RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())))) / 1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Mixologist")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }
                    }
                    // Orchid begins the dye branches that test quasiPrimary() instead of
                    // primary(); otherwise they are built the same way.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("orchid")) {
                        // Needs quasiPrimary() on the Mixologist entry, dyes.LightBlue and the
                        // Mixologist passive node. A configuration with primary() true but
                        // quasiPrimary() false denies these dyes while allowing the primary ones.
                        if (RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.LightBlue") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "Mixologist") == 0) {
                                e.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                                e.setCancelled(true);
                                return;
                            }
                            // The cooldown is still read from the single Mixologist time, so a
                            // primary dye craft blocks the quasiPrimary dyes too.
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())) <= RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())))) / 1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Mixologist")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }
                    }
                    // Azure is a quasiPrimary dye item gated on dyes.LightGray.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("azure")) {
                        // Needs the quasiPrimary() flag, dyes.LightGray and the Mixologist passive
                        // node.
                        if (RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.LightGray") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "Mixologist") == 0) {
                                e.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                                e.setCancelled(true);
                                return;
                            }
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())) <= RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L) {
                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())))) / 1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Mixologist")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }
                    }
                    // Pickle is a quasiPrimary dye item gated on dyes.Lime.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("pickle")) {
                        // Needs the quasiPrimary() flag, dyes.Lime and the Mixologist passive
                        // node.
                        if (RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Lime") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "Mixologist") == 0) {
                                e.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                                e.setCancelled(true);
                                return;
                            }
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())) <= RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    // With coolDown 45 and 44,001 ms elapsed, 999 ms remain, which
                                    // is shown as 0 seconds.
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())))) / 1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Mixologist")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }
                    }

                    // Lilac is a quasiPrimary dye item gated on dyes.Magenta.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("lilac")) {
                        // Tests the quasiPrimary() flag and dyes.Magenta; when they fail, the
                        // permissions denial at the end of this branch runs.
                        if (RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Magenta")) {
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "Mixologist") == 0) {
                                e.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                                e.setCancelled(true);
                                return;
                            }
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())) <= RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())))) / 1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Mixologist")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }
                    }

                    // Orange is a quasiPrimary dye item gated on dyes.Orange.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("orange")) {
                        // Needs the quasiPrimary() flag, dyes.Orange and the Mixologist passive
                        // node.
                        if (RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Orange") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "Mixologist") == 0) {
                                e.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                                e.setCancelled(true);
                                return;
                            }
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())) <= RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L) {
                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())))) / 1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Mixologist")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }
                    }
                    // Pink is the last Mixologist dye item.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("pink")) {
                        // Needs the quasiPrimary() flag, dyes.Pink and the Mixologist passive
                        // node.
                        if (RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Pink") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "Mixologist") == 0) {
                                e.getWhoClicked().sendMessage("You do not have the mixologist passive!");
                                e.setCancelled(true);
                                return;
                            }
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())) <= RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Mixologist").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Mixologist").name())))) / 1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Mixologist")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Mixologist").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }
                    }

                    // One branch covers three IDs, iron, gold and copper, each compared without
                    // regard to case. The ID is read from the container up to three times, and
                    // requireNonNull guards every read.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("iron") || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("gold") || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("copper")) {
                        // Needs the shared Ingots crafting node and the Superheat passive node, so
                        // the three ingots cannot be permitted separately.
                        if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.Ingots") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Superheat")) {
                            // Status key Superheat; a 0 sends plain chat text, cancels and
                            // returns.
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "Superheat") == 0) {
                                e.getWhoClicked().sendMessage("You do not have the Superheat passive!");
                                e.setCancelled(true);
                                return;
                            }
                            // The Superheat cooldown is shared by all three ingots. With coolDown
                            // 5, a stored time of 9,000,000 and now 9,003,000, the craft is
                            // blocked with (5,000 - 3,000) / 1000 = 2 seconds left.
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Superheat").name())) <= RaindropQuests.getInstance().settings.passives.get("Superheat").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Superheat").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Superheat").name())))) / 1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Superheat")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            // Superheat Used message, sent with the Passives discord entry.
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Superheat").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Superheat").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Superheat").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Superheat").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Superheat").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));

                        } else {
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }
                    }
                    // Leather is gated by the Transmogrification passive.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("leather")) {
                        // Needs the Leather crafting node together with the Transmogrification
                        // passive node.
                        if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.Leather") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Transmogrification")) {
                            // Status key Transmogrification; a 0 sends a two-part component,
                            // cancels and returns.
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "Transmogrification") == 0) {
                                BaseComponent[] component = new ComponentBuilder("You do not have the ").append("transmogrification passive!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                                return;
                            }
                            // With coolDown 240, a stored time of 6,000,000 and now 6,100,000,
                            // elapsed 100,000 blocks the craft and the notice reads 140 seconds.
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Transmogrification").name())) <= RaindropQuests.getInstance().settings.passives.get("Transmogrification").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Transmogrification").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Transmogrification").name())))) / 1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Transmogrification")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmogrification").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmogrification").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmogrification").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmogrification").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Transmogrification").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }
                    }
                    // Hoe, pick and shovel share one branch and one CraftNetherTools cooldown.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherHoe") || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherPick") || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherShovel")) {
                        // Needs the NetherTools crafting node and the CraftNetherTools passive
                        // node.
                        if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.NetherTools") && e.getWhoClicked().hasPermission("RaindropQuests.passive.CraftNetherTools")) {
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "CraftNetherTools") == 0) {
                                BaseComponent[] component = new ComponentBuilder("You do not have the ").append("CraftNetherTools passive!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                                return;
                            }
                            // Crafting a nether hoe stamps CraftNetherTools, so a pick or shovel
                            // within coolDown seconds is blocked. The weapon and armour branches
                            // use separate passives and times.
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("CraftNetherTools").name())) <= RaindropQuests.getInstance().settings.passives.get("CraftNetherTools").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("CraftNetherTools").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("CraftNetherTools").name())))) / 1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("CraftNetherTools")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherTools").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherTools").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherTools").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherTools").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherTools").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }
                    }
                    // Sword and axe share the CraftNetherWeapons branch and its single timestamp.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherSword") || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherAxe")) {
                        // Needs the NetherWeapons crafting node and the CraftNetherWeapons passive
                        // node.
                        if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.NetherWeapons") && e.getWhoClicked().hasPermission("RaindropQuests.passive.CraftNetherWeapons")) {
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "CraftNetherWeapons") == 0) {
                                BaseComponent[] component = new ComponentBuilder("You do not have the ").append("CraftNetherWeapons passive!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                                return;
                            }
                            // With coolDown 180 and 179,500 ms elapsed, 500 ms remain, which is
                            // shown as 0 seconds while the craft is still blocked.
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("CraftNetherWeapons").name())) <= RaindropQuests.getInstance().settings.passives.get("CraftNetherWeapons").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("CraftNetherWeapons").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("CraftNetherWeapons").name())))) / 1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("CraftNetherWeapons")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherWeapons").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherWeapons").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherWeapons").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherWeapons").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherWeapons").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }
                    }
                    // Four armour IDs share the CraftNetherArmor branch; the container is read
                    // once per comparison, up to four times.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherHelm") || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherChest") || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherLegs") || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherBoots")) {
                        // Needs the NetherArmor crafting node and the CraftNetherArmor passive
                        // node.
                        if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.NetherArmor") && e.getWhoClicked().hasPermission("RaindropQuests.passive.CraftNetherArmor")) {
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "CraftNetherArmor") == 0) {
                                BaseComponent[] component = new ComponentBuilder("You do not have the ").append("CraftNetherArmor passive!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                                return;
                            }
                            // Helm, chest, legs and boots all restart the same CraftNetherArmor
                            // clock.
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("CraftNetherArmor").name())) <= RaindropQuests.getInstance().settings.passives.get("CraftNetherArmor").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("CraftNetherArmor").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("CraftNetherArmor").name())))) / 1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("CraftNetherArmor")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherArmor").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherArmor").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherArmor").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherArmor").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("CraftNetherArmor").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }
                    }
                    // Crystallize is the last custom-item branch. After it, control leaves the
                    // custom-item tests whether or not any branch matched.
                    if (Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)).equalsIgnoreCase("crystallize")) {
                        // Both the crafting node and the passive node are named Crystallize.
                        if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.Crystallize") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Crystallize")) {
                            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "Crystallize") == 0) {
                                BaseComponent[] component = new ComponentBuilder("You do not have the ").append("crystallize passive!").create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                                return;
                            }
                            // With coolDown 3600, a craft 1,800,000 ms after the last one is
                            // blocked and told 1800 seconds.
                            if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Crystallize").name())) <= RaindropQuests.getInstance().settings.passives.get("Crystallize").coolDown() * 1000L) {

                                if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                    BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Crystallize").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Crystallize").name())))) / 1000L)).append(" seconds.").create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                }
                                e.setCancelled(true);
                                return;
                            }
                            for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                                if (s.equalsIgnoreCase("Crystallize")) {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), String.valueOf(System.currentTimeMillis()));
                                } else {
                                    RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase(), RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s.toLowerCase()));
                                }
                            }
                            // Crystallize Used message; after it, the passive blocks below still
                            // run for this craft.
                            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Crystallize").getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Crystallize").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Crystallize").getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Crystallize").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Crystallize").getPlayer(), RaindropQuests.getInstance().settings.discords.get("Passives"));
                        } else {
                            BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }
                    }
                }
            }
            // The six passive blocks run for every craft that has a recipe and was not ended by a
            // return above, whether the result is custom or not. Each block is entered only when
            // its status is exactly 1, unlike the branches above, which accept anything but 0.
            // They run in a fixed order (wood, iron, gold, diamond, nether, bonus), and more than
            // one can fire on the same craft.
            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "wood_passive") == 1) {
                // A cooling passive only produces a notice: the event is not cancelled and the
                // helper is not called, so the craft goes ahead without the helper call. If
                // getPassiveTime returns null, Long.parseLong throws NumberFormatException and the
                // later passive blocks do not run.
                if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Wood_Passive").name())) <= RaindropQuests.getInstance().settings.passives.get("Wood_Passive").coolDown() * 1000L) {
                    // coolDownNotify holds one entry per player. The first cooling block in a
                    // craft records it, so every later cooling block in the same call finds the
                    // key and stays silent.
                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                        // This prefix has no trailing space, so the number follows the colon
                        // directly. With coolDown 60 and 15,000 ms elapsed, the text is "Still on
                        // cool down for:45 seconds.".
                        BaseComponent[] component = new ComponentBuilder("Still on cool down for:").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Wood_Passive").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Wood_Passive").name())))) / 1000L)).append(" seconds.").create();
                        e.getWhoClicked().spigot().sendMessage(component);
                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                    }
                } else {
                    // Past the cooldown, woodSend receives the event and the inventory. The
                    // Wood_Passive time is stamped only when it returns true, so a craft the
                    // helper does not act on leaves the cooldown untouched.
                    if (crafting.woodSend(e, inventory)) {
                        // Unlike the custom-item branches, these writes pass each list name
                        // unchanged, without lowercasing, both as the key and when reading back
                        // the other passives' times.
                        for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                            if (s.equalsIgnoreCase("Wood_Passive")) {
                                RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s, String.valueOf(System.currentTimeMillis()));
                            } else {
                                RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s, RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s));
                            }
                        }
                    }
                }
            }
            // Iron passive: status key iron_passive, config and list name Iron_Passive.
            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "iron_passive") == 1) {
                // With coolDown 30 and 10,000 ms elapsed, the helper is skipped and, if no notice
                // entry exists, the player is told 20 seconds.
                if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Iron_Passive").name())) <= RaindropQuests.getInstance().settings.passives.get("Iron_Passive").coolDown() * 1000L) {
                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                        BaseComponent[] component = new ComponentBuilder("Still on cool down for:").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Iron_Passive").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Iron_Passive").name())))) / 1000L)).append(" seconds.").create();
                        e.getWhoClicked().spigot().sendMessage(component);
                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                    }
                } else {
                    // ironSend decides whether its effect applied; its true result is what starts
                    // the Iron_Passive cooldown.
                    if (crafting.ironSend(e, inventory)) {
                        for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                            if (s.equalsIgnoreCase("Iron_Passive")) {
                                RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s, String.valueOf(System.currentTimeMillis()));
                            } else {
                                RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s, RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s));
                            }
                        }
                    }
                }
            }
            // Gold passive, with the same shape as wood and iron: status key gold_passive, config
            // name Gold_Passive.
            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "gold_passive") == 1) {
                if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Gold_Passive").name())) <= RaindropQuests.getInstance().settings.passives.get("Gold_Passive").coolDown() * 1000L) {
                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                        BaseComponent[] component = new ComponentBuilder("Still on cool down for:").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Gold_Passive").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Gold_Passive").name())))) / 1000L)).append(" seconds.").create();
                        e.getWhoClicked().spigot().sendMessage(component);
                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                    }
                } else {
                    // goldSend receives the event and the inventory; only a true return stamps
                    // Gold_Passive.
                    if (crafting.goldSend(e, inventory)) {
                        for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                            if (s.equalsIgnoreCase("Gold_Passive")) {
                                RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s, String.valueOf(System.currentTimeMillis()));
                            } else {
                                RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s, RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s));
                            }
                        }
                    }
                }
            }
            // Diamond passive: status key diamond_passive, config name Diamond_Passive.
            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "diamond_passive") == 1) {
                // Equality still blocks: with coolDown 120 and a gap of exactly 120,000 ms, the
                // helper is not called.
                if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Diamond_Passive").name())) <= RaindropQuests.getInstance().settings.passives.get("Diamond_Passive").coolDown() * 1000L) {
                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                        BaseComponent[] component = new ComponentBuilder("Still on cool down for:").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Diamond_Passive").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Diamond_Passive").name())))) / 1000L)).append(" seconds.").create();
                        e.getWhoClicked().spigot().sendMessage(component);
                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                    }
                } else {
                    // diamondSend decides the outcome. A false return leaves the Diamond_Passive
                    // time unchanged, so the next craft passes the cooldown test again if this one
                    // did.
                    if (crafting.diamondSend(e, inventory)) {
                        for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                            if (s.equalsIgnoreCase("Diamond_Passive")) {
                                RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s, String.valueOf(System.currentTimeMillis()));
                            } else {
                                RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s, RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s));
                            }
                        }
                    }
                }
            }
            // Nether passive: status key nether_passive, config name Nether_Passive.
            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "nether_passive") == 1) {
                if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Nether_Passive").name())) <= RaindropQuests.getInstance().settings.passives.get("Nether_Passive").coolDown() * 1000L) {
                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                        BaseComponent[] component = new ComponentBuilder("Still on cool down for:").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Nether_Passive").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Nether_Passive").name())))) / 1000L)).append(" seconds.").create();
                        e.getWhoClicked().spigot().sendMessage(component);
                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                    }
                } else {
                    // netherSend receives the event and the inventory; a true return stamps
                    // Nether_Passive.
                    if (crafting.netherSend(e, inventory)) {
                        for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                            if (s.equalsIgnoreCase("Nether_Passive")) {
                                RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s, String.valueOf(System.currentTimeMillis()));
                            } else {
                                RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s, RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s));
                            }
                        }
                    }
                }
            }

            // Bonus passive, the last block: status key bonus_passive, config name Bonus_Passive.
            if (RaindropQuests.getInstance().settings.data.getPassiveStatus((Player) e.getWhoClicked(), "bonus_passive") == 1) {
                if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Bonus_Passive").name())) <= RaindropQuests.getInstance().settings.passives.get("Bonus_Passive").coolDown() * 1000L) {
                    if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                        BaseComponent[] component = new ComponentBuilder("Still on cool down for:").append(String.valueOf((RaindropQuests.getInstance().settings.passives.get("Bonus_Passive").coolDown() * 1000L - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), RaindropQuests.getInstance().settings.passives.get("Bonus_Passive").name())))) / 1000L)).append(" seconds.").create();
                        e.getWhoClicked().spigot().sendMessage(component);
                        RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                    }
                } else {
                    // bonusSend receives only the event, not the inventory, and its true return
                    // stamps Bonus_Passive.
                    if (crafting.bonusSend(e)) {
                        // After a true return, every other passive is written back with its
                        // current value, as in the blocks above.
                        for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                            if (s.equalsIgnoreCase("Bonus_Passive")) {
                                RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s, String.valueOf(System.currentTimeMillis()));
                            } else {
                                RaindropQuests.getInstance().settings.data.setStringData(e.getWhoClicked().getUniqueId().toString(), s, RaindropQuests.getInstance().settings.data.getPassiveTime(e.getWhoClicked().getUniqueId().toString(), s));
                            }
                        }
                    }
                }
            }
        }
    }
}
