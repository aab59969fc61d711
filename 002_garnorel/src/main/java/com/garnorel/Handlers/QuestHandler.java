/*
 * Processes a click on a quest slot in a menu. It enforces the quest's cooldown and checks item
 * and placeholder requirements. On success it takes the items, updates the player's stored
 * currency, completion count, per-quest times and per-quest tallies, pays rewards and sends the
 * completion message. All three methods repeat this flow and differ mainly in which database
 * object they use (the one picked by settings.dbType, settings.db or settings.data) and in message
 * and command-prefix details. Each uses the clicked raw slot both as an index into settings.quests
 * and as a position in the stored time array, so menu slot i must show settings.quests.get(i).
 */
package com.garnorel.Handlers;

import com.garnorel.Interfaces.DBInterface;
import com.garnorel.Quests.Quest;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

/**
 * Holds no fields; every method reaches the plugin's shared settings and database objects through
 * RaindropQuests.getInstance() on each use, so nothing needs setting up before a call.
 */
public class QuestHandler {

    /**
     * The clicked raw slot selects the requirements, rewards, currency and vault amount from
     * settings.quests, while q supplies the name used for stored times and tallies, the cooldown
     * and the messages.
     */
    public void handleQuest(InventoryClickEvent e, @NotNull Player p, @NotNull Quest q) {
        // The database is looked up on each call from settings.dbType, and every read and write
        // below goes through this one object.
        DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);

        // Stored quest times are epoch milliseconds kept as text, and the cooldown is in seconds,
        // so it is scaled by 1000; the long cast keeps that product from overflowing int. Example:
        // cooldown 60, completed 30000 ms ago gives 30000 <= 60000, so the quest is still cooling
        // down, and because the test is inclusive, exactly 60000 ms still blocks. Long.parseLong
        // throws if the stored time is not a number.
        if (System.currentTimeMillis() - Long.parseLong(db.getQuestTime(p.getUniqueId().toString(), q.getName())) <= ((long) q.getCoolDown() * 1000)) {
            // Remaining seconds are (cooldown ms minus elapsed ms) / 1000 with integer division,
            // so fractions are cut off: 30500 ms left shows as 30 seconds. The stored time is
            // fetched again here rather than reused.
            BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf(((((long) q.getCoolDown() * 1000) - (System.currentTimeMillis() - Long.parseLong(db.getQuestTime(p.getUniqueId().toString(), q.getName()))))) / 1000)).append(" seconds.").create();
            p.spigot().sendMessage(component);
        }
        else {
            // Requirement keys are either material names or keys starting with "papi". The value
            // is the needed count or the expected placeholder result. TreeMap's keySet iterates in
            // sorted key order.
            TreeMap<String, String> requirements = RaindropQuests.getInstance().settings.quests.get(e.getRawSlot()).getRequirements();
            Set<String> list = requirements.keySet();
            // Both flags start true and can only be cleared, so an empty requirement map passes.
            boolean hasItems = true, placeholder = true;
            String[] dates = new String[RaindropQuests.getInstance().settings.numberOfQuests];
            for (String s : list) {
                if (s.toLowerCase().startsWith("papi")) {
                    continue;
                }
                // Material.getMaterial returns null for an unknown name, which requireNonNull
                // turns into a NullPointerException, so every non-papi key must be an exact
                // material name and its value must parse as an int. Every item is checked before
                // any is removed, so a failing requirement takes nothing from the inventory.
                if (!p.getInventory().containsAtLeast(new ItemStack(Objects.requireNonNull(Material.getMaterial(s))), Integer.parseInt(requirements.get(s)))) {
                    hasItems = false;
                }
            }
            for (String s : list) {
                if (s.toLowerCase().startsWith("papi")) {
                    try {
                        // When both the required value and the resolved placeholder parse as ints,
                        // the player passes if their value is at least the requirement. With a
                        // required 10, a resolved 12 passes and 9 fails.
                        int required = Integer.parseInt(requirements.get(s));
                        // substring(5) drops the four-letter prefix plus one more character, and
                        // the remainder is resolved as a placeholder for this player.
                        int playerValue = Integer.parseInt(PlaceholderAPI.setPlaceholders(p.getPlayer(), s.substring(5)));
                        if (playerValue < required) {
                            placeholder = false;
                        }
                    } catch (NumberFormatException err) {
                        // If either side is not a number, the check falls back to a
                        // case-insensitive text match, so a required "true" accepts "TRUE" and
                        // rejects "false".
                        if (!PlaceholderAPI.setPlaceholders(p.getPlayer(), s.substring(5)).equalsIgnoreCase(requirements.get(s))) {
                            placeholder = false;
                        }
                    }
                }
            }
            // Only the clicked slot gets the current time. Every other quest slot keeps its own
            // stored time.
            for (int i = 0; i < RaindropQuests.getInstance().settings.numberOfQuests; i++) {
                if (e.getRawSlot() == i) {
                    dates[i] = String.valueOf(System.currentTimeMillis());
                } else {
                    // Every other entry is read back by that quest's name so setDateTable can
                    // later write the whole array in one call. The array is built even if the
                    // requirements fail, and in that case it is simply discarded.
                    dates[i] = db.getQuestTime(p.getUniqueId().toString(), RaindropQuests.getInstance().settings.quests.get(i).getName());
                }
            }
            // Nothing is changed unless both the item check and the placeholder check passed;
            // otherwise the player only gets a message.
            if (hasItems && placeholder) {
                for (String s : list) {
                    if (s.toLowerCase().startsWith("papi")) {
                        continue;
                    }
                    // Removes exactly the required amount of each material; placeholder
                    // requirements consume nothing.
                    p.getInventory().removeItem(new ItemStack(Objects.requireNonNull(Material.getMaterial(s)), Integer.parseInt(requirements.get(s))));
                }
                /*
                Main Table Data Feed
                 */
                {
                    ArrayList<Integer> ints = new ArrayList<>();
                    // Passive statuses are read in passiveNames order and written back unchanged,
                    // because setMainTable takes the whole row. Positions 0 through 17 are passed,
                    // so passiveNames must yield at least 18 values or get throws
                    // IndexOutOfBoundsException.
                    for (String passive : RaindropQuests.getInstance().settings.passiveNames) {
                        ints.add(db.getPassiveStatus(p, passive));
                    }
                    // The row holds the stored currency plus this quest's currency, the completion
                    // count plus one, the 18 passive values and two trailing zeros. Example:
                    // stored currency 100, quest currency 25 and count 7 write 125 and 8.
                    db.setMainTable(
                            p,
                            db.getCurrency(p.getUniqueId().toString()).intValue() + RaindropQuests.getInstance().settings.quests.get(e.getRawSlot()).getCurrency(),
                            db.getQuests(p.getUniqueId().toString()).intValue() + 1,
                            ints.get(0),
                            ints.get(1),
                            ints.get(2),
                            ints.get(3),
                            ints.get(4),
                            ints.get(5),
                            ints.get(6),
                            ints.get(7),
                            ints.get(8),
                            ints.get(9),
                            ints.get(10),
                            ints.get(11),
                            ints.get(12),
                            ints.get(13),
                            ints.get(14),
                            ints.get(15),
                            ints.get(16),
                            ints.get(17),
                            0,
                            0
                    );
                }
                // When the vault setting is on, the quest's vault amount is deposited through the
                // economy object to the clicking entity, cast to Player.
                if (RaindropQuests.getInstance().settings.vault) {
                    RaindropQuests.getInstance().settings.economy.depositPlayer((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.quests.get(e.getRawSlot()).getVault());
                }
                // Times are saved only on success, so a failed attempt does not restart the
                // cooldown.
                db.setDateTable(p, dates);
                /*
                Completed Quests Count Data Feeds
                 */
                String[] limits = new String[RaindropQuests.getInstance().settings.numberOfQuests];
                // Tallies are rebuilt for every slot. The entry whose name matches q, ignoring
                // case, gets its stored tally plus one, so "4" becomes "5"; the others are copied
                // unchanged. Integer.parseInt throws if the stored tally is not numeric.
                for (int i = 0; i < RaindropQuests.getInstance().settings.numberOfQuests; i++) {
                    if (q.getName().equalsIgnoreCase(RaindropQuests.getInstance().settings.quests.get(i).getName())) {
                        String temp = db.getQuestTally(p.getUniqueId().toString(), RaindropQuests.getInstance().settings.quests.get(i).getName());
                        int newTemp = Integer.parseInt(temp) + 1;
                        limits[i] = String.valueOf(newTemp);
                    } else {
                        limits[i] = db.getQuestTally(p.getUniqueId().toString(), RaindropQuests.getInstance().settings.quests.get(i).getName());
                    }
                }
                // The whole tally array is written in one call, after the main row and the times.
                db.setQuestsTable(p, limits);
                /*
                Reward Handler
                 */
                {
                    // Reward keys are either commands or material names. The value is a repeat
                    // count for commands and an item amount for materials.
                    TreeMap<String, Integer> rewards = RaindropQuests.getInstance().settings.quests.get(e.getRawSlot()).getRewards();
                    Set<String> r = rewards.keySet();
                    for (String reward : r) {
                        // A key is a command when its first five characters match "CMD:/" ignoring
                        // case. substring(5) strips the prefix and the slash, and the text goes
                        // through misc.getPlayerForMessage with this player before dispatch. The
                        // value is how many times it runs: 3 runs it three times and 0 never runs
                        // it.
                        if (reward.regionMatches(true, 0, "CMD:/", 0, 5)) {
                            for (int i = 0; i < rewards.get(reward); i++) {
                                // Run the command from the console so it has full permissions
                                RaindropQuests.getInstance().getServer().dispatchCommand(RaindropQuests.getInstance().getServer().getConsoleSender(), (RaindropQuests.getInstance().misc.getPlayerForMessage(reward.substring(5), p)));

                            }
                        } else {
                            // addItem returns the stacks that did not fit, and they are dropped at
                            // the player's feet: 10 diamonds with room for 6 leave 4 on the
                            // ground. An unknown material name throws here, after the items, row,
                            // times and tallies are already written.
                            for (ItemStack leftover : p.getInventory().addItem(new ItemStack(Objects.requireNonNull(Material.getMaterial(reward)), rewards.get(reward))).values()) {
                                p.getWorld().dropItemNaturally(p.getLocation(), leftover);
                            }
                        }
                    }
                }
                // Sends the quest's "Completed" message through settings.send, passing the quest's
                // discord, logger, broadcast and player options and the "Quests" entry of
                // settings.discords.
                RaindropQuests.getInstance().settings.send.sendMessage(p,
                        q.getMessage().getMessages().get("Completed"),
                        q.getMessage().getDiscord(), q.getMessage().getLogger(),
                        q.getMessage().getBroadcast(), q.getMessage().getPlayer(), RaindropQuests.getInstance().settings.discords.get("Quests"));
            } else {
                // The same text is sent whether the items or a placeholder failed.
                BaseComponent[] component = new ComponentBuilder("You do not meet the requirements!").create();
                p.spigot().sendMessage(component);
            }
        }
    }
    /**
     * Same flow as handleQuest, but bound to settings.db instead of a database chosen by dbType.
     * Messages are still sent as chat components, and commands still need the "CMD:/" prefix.
     */
    @Deprecated
    public void handleQuestSQLite(InventoryClickEvent e, @NotNull Player p, @NotNull Quest q) {
        // Same inclusive millisecond cooldown test as handleQuest, read from settings.db.
        if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getQuestTime(p.getUniqueId().toString(), q.getName())) <= ((long) q.getCoolDown() * 1000)) {
            BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf(((((long) q.getCoolDown() * 1000) - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.db.getQuestTime(p.getUniqueId().toString(), q.getName()))))) / 1000)).append(" seconds.").create();
            p.spigot().sendMessage(component);
        }
        else {
            TreeMap<String, String> requirements = RaindropQuests.getInstance().settings.quests.get(e.getRawSlot()).getRequirements();
            Set<String> list = requirements.keySet();
            boolean hasItems = true, placeholder = true;
            String[] dates = new String[RaindropQuests.getInstance().settings.numberOfQuests];
            for (String s : list) {
                if (s.toLowerCase().startsWith("papi")) {
                    continue;
                }
                // Every material requirement is checked before any removal; unknown names throw
                // NullPointerException.
                if (!p.getInventory().containsAtLeast(new ItemStack(Objects.requireNonNull(Material.getMaterial(s))), Integer.parseInt(requirements.get(s)))) {
                    hasItems = false;
                }
            }
            for (String s : list) {
                if (s.toLowerCase().startsWith("papi")) {
                    try {
                        int required = Integer.parseInt(requirements.get(s));
                        int playerValue = Integer.parseInt(PlaceholderAPI.setPlaceholders(p.getPlayer(), s.substring(5)));
                        if (playerValue < required) {
                            placeholder = false;
                        }
                    } catch (NumberFormatException err) {
                        // Numeric comparison is tried first; a non-numeric side falls back to a
                        // case-insensitive text match.
                        if (!PlaceholderAPI.setPlaceholders(p.getPlayer(), s.substring(5)).equalsIgnoreCase(requirements.get(s))) {
                            placeholder = false;
                        }
                    }
                }
            }
            // Non-clicked quest slots keep their own stored times.
            for (int i = 0; i < RaindropQuests.getInstance().settings.numberOfQuests; i++) {
                if (e.getRawSlot() == i) {
                    dates[i] = String.valueOf(System.currentTimeMillis());
                } else {
                    // Each other slot's stored time is read by quest name, which needs
                    // settings.quests to hold at least numberOfQuests entries.
                    dates[i] = RaindropQuests.getInstance().settings.db.getQuestTime(p.getUniqueId().toString(), RaindropQuests.getInstance().settings.quests.get(i).getName());
                }
            }
            // All inventory changes, database writes and rewards below run only when both checks
            // passed.
            if (hasItems && placeholder) {
                for (String s : list) {
                    if (s.toLowerCase().startsWith("papi")) {
                        continue;
                    }
                    p.getInventory().removeItem(new ItemStack(Objects.requireNonNull(Material.getMaterial(s)), Integer.parseInt(requirements.get(s))));
                }
                /*
                Main Table Data Feed
                 */
                {
                    ArrayList<Integer> ints = new ArrayList<>();
                    for (String passive : RaindropQuests.getInstance().settings.passiveNames) {
                        ints.add(RaindropQuests.getInstance().settings.db.getPassiveStatus(p, passive));
                    }
                    // Writes currency plus the quest's currency, count plus one, the 18 passive
                    // values read just above and two zeros.
                    RaindropQuests.getInstance().settings.db.setMainTable(
                            p,
                            RaindropQuests.getInstance().settings.db.getCurrency(p.getUniqueId().toString()).intValue() + RaindropQuests.getInstance().settings.quests.get(e.getRawSlot()).getCurrency(),
                            RaindropQuests.getInstance().settings.db.getQuests(p.getUniqueId().toString()).intValue() + 1,
                            ints.get(0),
                            ints.get(1),
                            ints.get(2),
                            ints.get(3),
                            ints.get(4),
                            ints.get(5),
                            ints.get(6),
                            ints.get(7),
                            ints.get(8),
                            ints.get(9),
                            ints.get(10),
                            ints.get(11),
                            ints.get(12),
                            ints.get(13),
                            ints.get(14),
                            ints.get(15),
                            ints.get(16),
                            ints.get(17),
                            0,
                            0
                    );
                }
                if (RaindropQuests.getInstance().settings.vault) {
                    RaindropQuests.getInstance().settings.economy.depositPlayer((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.quests.get(e.getRawSlot()).getVault());
                }
                // Saving the times here starts the cooldown only for the clicked slot.
                RaindropQuests.getInstance().settings.db.setDateTable(p, dates);
                /*
                Completed Quests Count Data Feeds
                 */
                String[] limits = new String[RaindropQuests.getInstance().settings.numberOfQuests];
                for (int i = 0; i < RaindropQuests.getInstance().settings.numberOfQuests; i++) {
                    if (q.getName().equalsIgnoreCase(RaindropQuests.getInstance().settings.quests.get(i).getName())) {
                        // Only the quest matching q by name, ignoring case, has its tally raised
                        // by one.
                        String temp = RaindropQuests.getInstance().settings.db.getQuestTally(p.getUniqueId().toString(), RaindropQuests.getInstance().settings.quests.get(i).getName());
                        int newTemp = Integer.parseInt(temp) + 1;
                        limits[i] = String.valueOf(newTemp);
                    } else {
                        limits[i] = RaindropQuests.getInstance().settings.db.getQuestTally(p.getUniqueId().toString(), RaindropQuests.getInstance().settings.quests.get(i).getName());
                    }
                }
                RaindropQuests.getInstance().settings.db.setQuestsTable(p, limits);
                /*
                Reward Handler
                 */
                {
                    TreeMap<String, Integer> rewards = RaindropQuests.getInstance().settings.quests.get(e.getRawSlot()).getRewards();
                    Set<String> r = rewards.keySet();
                    for (String reward : r) {
                        // Commands repeat as many times as the reward value, run from the console
                        // after passing through misc.getPlayerForMessage.
                        if (reward.regionMatches(true, 0, "CMD:/", 0, 5)) {
                            for (int i = 0; i < rewards.get(reward); i++) {
                                // Run the command from the console so it has full permissions
                                RaindropQuests.getInstance().getServer().dispatchCommand(RaindropQuests.getInstance().getServer().getConsoleSender(), (RaindropQuests.getInstance().misc.getPlayerForMessage(reward.substring(5), p)));

                            }
                        } else {
                            // Leftover stacks that do not fit are dropped at the player's
                            // location.
                            for (ItemStack leftover : p.getInventory().addItem(new ItemStack(Objects.requireNonNull(Material.getMaterial(reward)), rewards.get(reward))).values()) {
                                p.getWorld().dropItemNaturally(p.getLocation(), leftover);
                            }
                        }
                    }
                }
                // Completion notice built from the quest's message settings and the "Quests"
                // discord entry.
                RaindropQuests.getInstance().settings.send.sendMessage(p,
                        q.getMessage().getMessages().get("Completed"),
                        q.getMessage().getDiscord(), q.getMessage().getLogger(),
                        q.getMessage().getBroadcast(), q.getMessage().getPlayer(), RaindropQuests.getInstance().settings.discords.get("Quests"));
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not meet the requirements!").create();
                p.spigot().sendMessage(component);
            }
        }
    }
    /**
     * This variant uses settings.data. Like the others, it keeps every non-clicked slot's own
     * stored time.
     */
    @Deprecated
    public void handleQuestMySQL(InventoryClickEvent e, @NotNull Player p, @NotNull Quest q) {
        // Cooldown arithmetic matches handleQuest, but it reads from settings.data and sends plain
        // text through sendMessage rather than a chat component.
        if (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getQuestTime(p.getUniqueId().toString(), q.getName())) <= ((long) q.getCoolDown() * 1000)) {
            p.sendMessage("Still on cool down for: " + (((((long) q.getCoolDown() * 1000) - (System.currentTimeMillis() - Long.parseLong(RaindropQuests.getInstance().settings.data.getQuestTime(p.getUniqueId().toString(), q.getName()))))) / 1000) + " seconds.");
        }
        else {
            TreeMap<String, String> requirements = RaindropQuests.getInstance().settings.quests.get(e.getRawSlot()).getRequirements();
            Set<String> list = requirements.keySet();
            boolean hasItems = true, placeholder = true;
            String[] dates = new String[RaindropQuests.getInstance().settings.numberOfQuests];
            for (String s : list) {
                if (s.toLowerCase().startsWith("papi")) {
                    continue;
                }
                // Material names must resolve and counts must parse; all are checked before
                // anything is removed.
                if (!p.getInventory().containsAtLeast(new ItemStack(Objects.requireNonNull(Material.getMaterial(s))), Integer.parseInt(requirements.get(s)))) {
                    hasItems = false;
                }
            }
            for (String s : list) {
                if (s.toLowerCase().startsWith("papi")) {
                    try {
                        int required = Integer.parseInt(requirements.get(s));
                        int playerValue = Integer.parseInt(PlaceholderAPI.setPlaceholders(p.getPlayer(), s.substring(5)));
                        if (playerValue < required) {
                            placeholder = false;
                        }
                    } catch (NumberFormatException err) {
                        // Falls back to a case-insensitive text match when either value is not a
                        // number.
                        if (!PlaceholderAPI.setPlaceholders(p.getPlayer(), s.substring(5)).equalsIgnoreCase(requirements.get(s))) {
                            placeholder = false;
                        }
                    }
                }
            }
            for (int i = 0; i < RaindropQuests.getInstance().settings.numberOfQuests; i++) {
                if (e.getRawSlot() == i) {
                    dates[i] = String.valueOf(System.currentTimeMillis());
                } else {
                    // Every non-clicked slot keeps its own quest's stored time.
                    dates[i] = RaindropQuests.getInstance().settings.data.getQuestTime(p.getUniqueId().toString(), RaindropQuests.getInstance().settings.quests.get(i).getName());
                }
            }
            // Only this branch changes the inventory or the database; a failure sends a message
            // and writes nothing.
            if (hasItems && placeholder) {
                for (String s : list) {
                    if (s.toLowerCase().startsWith("papi")) {
                        continue;
                    }
                    p.getInventory().removeItem(new ItemStack(Objects.requireNonNull(Material.getMaterial(s)), Integer.parseInt(requirements.get(s))));
                }
                /*
                Main Table Data Feed
                 */
                {
                    ArrayList<Integer> ints = new ArrayList<>();
                    for (String passive : RaindropQuests.getInstance().settings.passiveNames) {
                        ints.add(RaindropQuests.getInstance().settings.data.getPassiveStatus(p, passive));
                    }
                    // Same row layout as the other variants: currency plus reward, count plus one,
                    // the 18 passive values and two zeros, all through settings.data.
                    RaindropQuests.getInstance().settings.data.setMainTable(
                            p,
                            RaindropQuests.getInstance().settings.data.getCurrency(p.getUniqueId().toString()).intValue() + RaindropQuests.getInstance().settings.quests.get(e.getRawSlot()).getCurrency(),
                            RaindropQuests.getInstance().settings.data.getQuests(p.getUniqueId().toString()).intValue() + 1,
                            ints.get(0),
                            ints.get(1),
                            ints.get(2),
                            ints.get(3),
                            ints.get(4),
                            ints.get(5),
                            ints.get(6),
                            ints.get(7),
                            ints.get(8),
                            ints.get(9),
                            ints.get(10),
                            ints.get(11),
                            ints.get(12),
                            ints.get(13),
                            ints.get(14),
                            ints.get(15),
                            ints.get(16),
                            ints.get(17),
                            0,
                            0
                    );
                }
                if (RaindropQuests.getInstance().settings.vault) {
                    RaindropQuests.getInstance().settings.economy.depositPlayer((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.quests.get(e.getRawSlot()).getVault());
                }
                // Stores the times with only the clicked slot set to now.
                RaindropQuests.getInstance().settings.data.setDateTable(p, dates);
                /*
                Completed Quests Count Data Feeds
                 */
                String[] limits = new String[RaindropQuests.getInstance().settings.numberOfQuests];
                for (int i = 0; i < RaindropQuests.getInstance().settings.numberOfQuests; i++) {
                    if (q.getName().equalsIgnoreCase(RaindropQuests.getInstance().settings.quests.get(i).getName())) {
                        // The tally of the matching quest goes up by one, so "4" is stored as "5";
                        // the others are copied unchanged.
                        String temp = RaindropQuests.getInstance().settings.data.getQuestTally(p.getUniqueId().toString(), RaindropQuests.getInstance().settings.quests.get(i).getName());
                        int newTemp = Integer.parseInt(temp) + 1;
                        limits[i] = String.valueOf(newTemp);
                    } else {
                        limits[i] = RaindropQuests.getInstance().settings.data.getQuestTally(p.getUniqueId().toString(), RaindropQuests.getInstance().settings.quests.get(i).getName());
                    }
                }
                RaindropQuests.getInstance().settings.data.setQuestsTable(p, limits);
                /*
                Reward Handler
                 */
                {
                    TreeMap<String, Integer> rewards = RaindropQuests.getInstance().settings.quests.get(e.getRawSlot()).getRewards();
                    Set<String> r = rewards.keySet();
                    for (String reward : r) {
                        // The command prefix here is "CMD:" without the slash; a leading slash
                        // after it is dropped from the command text.
                        if (reward.regionMatches(true, 0, "CMD:", 0, 4)) {
                            // startsWith("/", 4) tests the character right after the prefix, so
                            // "CMD:/say hi" and "cmd:say hi" both pass "say hi" to
                            // misc.getPlayerForMessage. The loop runs the command as many times as
                            // the reward value.
                            for (int i = 0; i < rewards.get(reward); i++) {
                                // Run the command from the console so it has full permissions
                                RaindropQuests.getInstance().getServer().dispatchCommand(RaindropQuests.getInstance().getServer().getConsoleSender(), (RaindropQuests.getInstance().misc.getPlayerForMessage(reward.substring(reward.startsWith("/", 4) ? 5 : 4), p)));

                            }
                        } else {
                            // Items that do not fit in the inventory are dropped at the player's
                            // location.
                            for (ItemStack leftover : p.getInventory().addItem(new ItemStack(Objects.requireNonNull(Material.getMaterial(reward)), rewards.get(reward))).values()) {
                                p.getWorld().dropItemNaturally(p.getLocation(), leftover);
                            }
                        }
                    }
                }
                // Completion notice built the same way as in the other two variants.
                RaindropQuests.getInstance().settings.send.sendMessage(p,
                        q.getMessage().getMessages().get("Completed"),
                        q.getMessage().getDiscord(), q.getMessage().getLogger(),
                        q.getMessage().getBroadcast(), q.getMessage().getPlayer(), RaindropQuests.getInstance().settings.discords.get("Quests"));
            } else {
                // This variant uses a different failure text, and sends it even when only a
                // placeholder check failed.
                p.sendMessage("You do not have the required items!");
            }
        }
    }
}
