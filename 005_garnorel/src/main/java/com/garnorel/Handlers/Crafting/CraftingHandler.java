package com.garnorel.Handlers.Crafting;

import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.Listeners.Crafting;
import com.garnorel.Passives.ItemRetentionScheduler;
import com.garnorel.Passives.PassiveUsedScheduler;
import com.garnorel.RaindropQuests;

import java.util.Objects;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

/**
 * Has no fields; every method reads and writes through the plugin instance's settings, misc
 * helpers and database interface, so one handler serves any number of events.
 */
public class CraftingHandler {

    /**
     * Entry point for one craft click. Players with no entry in playerPassiveToggleStatusMap leave
     * at once, with only their playerCrafting mark cleared.
     */
    public void CraftItems(@NotNull CraftItemEvent e, Inventory i, Crafting crafting, int amount) {
        // The null test has to come before the isEnabled call on the next branch, which
        // dereferences the same entry. On this early return the notification entry is not removed.
        if (RaindropQuests.getInstance().settings.playerPassiveToggleStatusMap.get(e.getWhoClicked().getUniqueId()) == null) {
            RaindropQuests.getInstance().settings.playerCrafting.remove(e.getWhoClicked().getUniqueId());
            return;
        }
        // With toggles present but disabled, everything below is skipped and control falls through
        // to the final removals, so this method leaves the event uncancelled and charges nothing.
        if (RaindropQuests.getInstance().settings.playerPassiveToggleStatusMap.get(e.getWhoClicked().getUniqueId()).isEnabled()) {
            // Shift-clicks are refused only while passives are enabled and allowShiftClick is
            // false. The refusal happens before any balance is read, so no bulk charge is worked
            // out on this path.
            if (e.getClick().isShiftClick() && !RaindropQuests.getInstance().settings.allowShiftClick) {
                e.setCancelled(true);
                e.getWhoClicked().spigot().sendMessage(new ComponentBuilder("You cannot shift click with active passives!").color(ChatColor.RED).create());
                // The refused craft is over, so the next click is checked afresh.
                RaindropQuests.getInstance().settings.playerCrafting.remove(e.getWhoClicked().getUniqueId());
                return;
            }
            // Without a recipe neither the passive checks nor item retention run; only the two map
            // entries are cleared at the end.
            if (e.getInventory().getRecipe() != null) {
                // The live result must exist and not be AIR, and the recipe's own result must
                // carry item meta, since the passive name and ID are read from that meta's
                // persistent data below. If this test fails, the passive checks are skipped but
                // item retention still runs.
                if (e.getInventory().getResult() != null && !Objects.requireNonNull(e.getInventory().getResult()).getType().equals(Material.AIR) && e.getInventory().getRecipe().getResult().getItemMeta() != null) {

                    // Expires the cool-down notice throttle before any check can consult it, so a
                    // stale entry never suppresses a new notice.
                    if (RaindropQuests.getInstance().settings.coolDownNotify != null) {
                        Long l = RaindropQuests.getInstance().settings.coolDownNotify.get(e.getWhoClicked().getUniqueId());
                        if (l == null) {
                            l = 0L;
                        }
                        // With passivesNotifyInterval 5 the window is 5000 ms: a notice stamped
                        // 6000 ms ago gives 5000 < 6000, so the entry is removed and the next
                        // cool-down refusal messages again, while one stamped 3000 ms ago is kept
                        // and the message stays suppressed. A missing entry counts as 0, so the
                        // difference is the whole clock value and removal is a no-op.
                        if (((RaindropQuests.getInstance().settings.passivesNotifyInterval * 1000L) < (System.currentTimeMillis() - l))) {
                            RaindropQuests.getInstance().settings.coolDownNotify.remove(e.getWhoClicked().getUniqueId());
                        }
                    }

                    // Results that checkIfCustomItem rejects skip every passive check yet still
                    // reach item retention below.
                    boolean isRaindrop = RaindropQuests.getInstance().misc.checkIfCustomItem(e.getInventory().getRecipe().getResult());
                    if (isRaindrop) {
                        // Both tags come from the recipe's result, not the live result slot. The
                        // passive name keys the toggle map and the passives and messages settings;
                        // the ID only becomes the permission suffix.
                        String passive = e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING);
                        String itemID = e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING);
                        // A custom item without a passive name needs no passive. Returning here
                        // also skips item retention; only the crafting mark is cleared.
                        if (passive == null) { RaindropQuests.getInstance().settings.playerCrafting.remove(e.getWhoClicked().getUniqueId()); return; }
                        // The toggle status must be exactly 1; any other value falls to the last
                        // else, which refuses the craft and names the passive by its title.
                        if (RaindropQuests.getInstance().settings.playerPassiveToggleStatusMap.get(e.getWhoClicked().getUniqueId()).getPassiveStatus(passive) == 1) {
                            // For an ID of netherPick the node checked is
                            // RaindropQuests.crafting.netherPick. When the ID tag is absent,
                            // string concatenation makes the node end in null.
                            if(checkPermission(e.getWhoClicked(), itemID)) {
                                // The checks nest so the first one that fails picks the message.
                                // Each helper returns true on a shortfall, hence the negations,
                                // and amount scales both costs.
                                if (!checkVaultBalance(passive, e, amount)) {
                                    if (!checkCustomBalance(passive, e, amount)) {
                                        if (!checkTimer(passive, e)) {
                                            // Reached only when every check passed. The scheduler
                                            // receives the event, passive name and amount, and its
                                            // run method is called directly here rather than
                                            // handed to a scheduler.
                                            PassiveUsedScheduler used = new PassiveUsedScheduler(e, passive, amount);
                                            used.run();
                                        } else {
                                            // The notice goes out at most once per notify window,
                                            // but the cancel below happens on every attempt while
                                            // the cool-down lasts. The stored time is what the
                                            // expiry step near the top compares against.
                                            if(!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                                                BaseComponent[] component = new ComponentBuilder(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName) + " is still on cool down!").color(ChatColor.RED).create();
                                                e.getWhoClicked().spigot().sendMessage(component);
                                                RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
                                            }
                                            // Cancelling here does not stop item retention below
                                            // from running for this click.
                                            e.setCancelled(true);
                                        }
                                    } else {
                                        // Reached when checkCustomBalance reports that the stored
                                        // currency is below the passive's Currency cost times
                                        // amount.
                                        BaseComponent[] component = new ComponentBuilder("You do not have the required " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName) + " !").color(ChatColor.RED).create();
                                        e.getWhoClicked().spigot().sendMessage(component);
                                        e.setCancelled(true);
                                    }
                                } else {
                                    // Reached when checkVaultBalance reports that the Vault
                                    // balance is below the Vault cost times amount; the configured
                                    // symbol stands in for the currency name.
                                    BaseComponent[] component = new ComponentBuilder("You do not have the required " + RaindropQuests.getInstance().settings.economyVaultSymbol + "!").color(ChatColor.RED).create();
                                    e.getWhoClicked().spigot().sendMessage(component);
                                    e.setCancelled(true);
                                }
                            } else {
                                // The passive title is passed through translateText before being
                                // appended, and the builder's red colour is set again after each
                                // append.
                                BaseComponent[] component = new ComponentBuilder("You do not have the RDQ ").color(ChatColor.RED).append(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get(passive).title())).append(" permission!").color(ChatColor.RED).create();
                                e.getWhoClicked().spigot().sendMessage(component);
                                e.setCancelled(true);
                            }
                        } else {
                            // Covers every status other than 1 for this passive.
                            BaseComponent[] component = new ComponentBuilder("You do not have ").color(ChatColor.RED).append(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get(passive).title())).append("!").color(ChatColor.RED).create();
                            e.getWhoClicked().spigot().sendMessage(component);
                            e.setCancelled(true);
                        }
                    }
                }
                // Runs for every craft that had a recipe while passives are enabled, whether or
                // not an earlier branch cancelled it, with the inventory, listener and amount
                // exactly as passed in. Only custom items without a passive name, which returned
                // above, and refused shift-clicks bypass it.
                ItemRetentionScheduler start = new ItemRetentionScheduler(e, i, crafting, amount);
                start.run();
            }
        }
        // Both per-player entries are removed when the method ends normally; the early returns
        // above clear only playerCrafting, leaving any notification entry in place.
        RaindropQuests.getInstance().settings.playerCrafting.remove(e.getWhoClicked().getUniqueId());
        RaindropQuests.getInstance().settings.notification.remove(e.getWhoClicked().getUniqueId());
    }

    /**
     * Builds the node by plain concatenation, so the ID's case carries into the permission name.
     */
    public boolean checkPermission(@NotNull HumanEntity player, String itemID) {
        return player.hasPermission("RaindropQuests.crafting." + itemID);
    }

    /**
     * True means too poor: with a balance of 50, a Vault cost of 20 and amount 3, the limit is 60
     * and 50 < 60 refuses the craft, while a balance of exactly 60 passes. The clicker is cast to
     * OfflinePlayer for the economy lookup.
     */
    public boolean checkVaultBalance(String passive, @NotNull CraftItemEvent e, int amount) {
            return RaindropQuests.getInstance().settings.economy.getBalance((OfflinePlayer) e.getWhoClicked()) < RaindropQuests.getInstance().settings.passives.get(passive).cost().get("Vault") * amount;
    }

    public boolean checkCustomBalance(String passive, @NotNull CraftItemEvent e, int amount) {
        // Reads the crafter's currency from the main table's currency column, keyed by the UUID
        // string.
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        // With 100 stored, a Currency cost of 40 and amount 3, the limit is 120 and 100 < 120
        // returns true, so the craft is refused; an amount of 2 gives 80 and passes.
        return db2.getIntColumn(db2.getMain(), "currency", "uuid", e.getWhoClicked().getUniqueId().toString()) < RaindropQuests.getInstance().settings.passives.get(passive).cost().get("Currency") * amount;
    }

    /**
     * Compares milliseconds since the passive's last recorded use with its cool-down in seconds
     * times 1000.
     */
    public boolean checkTimer(String passive, @NotNull CraftItemEvent e) {
        // With a 60-second cool-down and a last use 30000 ms ago, 30000 <= 60000 is true and the
        // passive is still cooling; at 60001 ms it is free. The boundary itself, exactly 60000 ms,
        // still counts as cooling.
        return (System.currentTimeMillis() - RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.get(e.getWhoClicked().getUniqueId()).getPassiveCoolDown(passive)) <= (RaindropQuests.getInstance().settings.passives.get(passive).coolDown() * 1000L);
    }

    /**
     * In this class only runPassiveCheck sends this message; CraftItems sends its own text
     * instead.
     */
    public BaseComponent[] coolDownMessage(String passive, @NotNull CraftItemEvent e) {
        // Remaining time is the cool-down in milliseconds minus the elapsed time, divided by 1000
        // before misc.duration formats it: with 60 seconds configured and 30000 ms elapsed, 60000
        // - 30000 = 30000, giving 30.
        return new ComponentBuilder("Still on cool down for ").color(ChatColor.RED).append(String.valueOf(RaindropQuests.getInstance().misc.duration(((RaindropQuests.getInstance().settings.passives.get(passive).coolDown() * 1000L) - (System.currentTimeMillis() - RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.get(e.getWhoClicked().getUniqueId()).getPassiveCoolDown(passive))) / 1000))).color(ChatColor.RED).create();
    }

    /**
     * Requires the clicker to be a Player, since the cast would fail for any other entity.
     */
    public void notifyPlayerUsed(String passive, @NotNull CraftItemEvent e) {
            // Looks up the passive's message entry five times and hands its Used message together
            // with its discord, logger, broadcast and player values to the shared sender.
            RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getMessages().get("Used"), RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getLogger(), RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getPlayer());
    }

    /**
     * Runs the three gates in the same order as CraftItems but at a fixed amount of 1. Returns
     * true after cancelling the event when a gate fails and false when all pass, so a caller can
     * return its result straight on.
     */
    @Deprecated
    public boolean runPassiveCheck(String passive, CraftItemEvent e) {
        // Costs here are not scaled by any craft amount, whatever number of items is being
        // crafted.
        if (checkVaultBalance(passive, e, 1)) {
            BaseComponent[] component = new ComponentBuilder("You do not have the required " + RaindropQuests.getInstance().settings.economyVaultSymbol + "!").color(ChatColor.RED).create();
            e.getWhoClicked().spigot().sendMessage(component);
            e.setCancelled(true);
            return true;
        }
        // Reached only when the Vault balance was enough, so at most one shortfall message is sent
        // per call.
        if (checkCustomBalance(passive, e, 1)) {
            BaseComponent[] component = new ComponentBuilder("You do not have the required " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName) + " !").color(ChatColor.RED).create();
            e.getWhoClicked().spigot().sendMessage(component);
            e.setCancelled(true);
            return true;
        }
        // The cool-down notice is sent at most once per notify interval, but the craft is
        // refused on every attempt.
        if (checkTimer(passive, e)) {
            if (!RaindropQuests.getInstance().settings.coolDownNotify.containsKey(e.getWhoClicked().getUniqueId())) {
                BaseComponent[] component = coolDownMessage(passive, e);
                e.getWhoClicked().spigot().sendMessage(component);
                RaindropQuests.getInstance().settings.coolDownNotify.put(e.getWhoClicked().getUniqueId(), System.currentTimeMillis());
            }
            e.setCancelled(true);
            return true;
        }

        // False lets the caller go on to record the use and notify the player.
        return false;
    }

    /**
     * Older per-item check for the looseDirt ID. It returns false when the ID differs so a caller
     * can try the next item, true after cancelling when permissions are missing, and otherwise
     * whatever runCondense returns.
     */
    @Deprecated
    public boolean looseDirt(@NotNull CraftItemEvent e, DBInterface2 db2) {
        // Each requireNonNull throws NullPointerException when the recipe, the result's meta or
        // the ID tag is missing, so only results tagged as custom items may be passed in.
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        // equalsIgnoreCase lets LOOSEDIRT or loosedirt match as well.
        if (name.equalsIgnoreCase("looseDirt")) {
            // Both the item's crafting node and the Condense passive node are required; lacking
            // either gives the same message.
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.LooseDirt") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                return runCondense(e, db2);
            } else {
                // Unlike the messages in CraftItems, this one is sent without a colour.
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern as looseDirt, matching rockyDirt and requiring
     * RaindropQuests.crafting.RockyDirt plus the Condense passive node.
     */
    @Deprecated
    public boolean rockyDirt(@NotNull CraftItemEvent e, DBInterface2 db2) {
        // Reads the ID again from the recipe result, throwing on any missing link exactly as the
        // other item checks do.
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        if (name.equalsIgnoreCase("rockyDirt")) {
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.RockyDirt") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                return runCondense(e, db2);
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
     * Matches packedDirt; the crafting node is spelled PackedDirt with a capital P, while the ID
     * comparison ignores case.
     */
    @Deprecated
    public boolean packedDirt(@NotNull CraftItemEvent e, DBInterface2 db2) {
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        if (name.equalsIgnoreCase("packedDirt")) {
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.PackedDirt") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                return runCondense(e, db2);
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
     * Matches heavyDirt, refusing without HeavyDirt crafting or Condense passive permission and
     * otherwise deferring to runCondense.
     */
    @Deprecated
    public boolean heavyDirt(@NotNull CraftItemEvent e, DBInterface2 db2) {
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        if (name.equalsIgnoreCase("heavyDirt")) {
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.HeavyDirt") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                return runCondense(e, db2);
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
     * Matches denseDirt under the same two-node rule, ending in the shared Condense run.
     */
    @Deprecated
    public boolean denseDirt(@NotNull CraftItemEvent e, DBInterface2 db2) {
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        if (name.equalsIgnoreCase("denseDirt")) {
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.DenseDirt") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                return runCondense(e, db2);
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
     * Matches weakStone; stone results share the Condense passive with the dirt results above, so
     * their cost and cool-down come from the same Condense entry.
     */
    @Deprecated
    public boolean weakStone(@NotNull CraftItemEvent e, DBInterface2 db2) {
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        if (name.equalsIgnoreCase("weakStone")) {
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.WeakStone") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                return runCondense(e, db2);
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
     * Matches pettyStone with the PettyStone crafting node.
     */
    @Deprecated
    public boolean pettyStone(@NotNull CraftItemEvent e, DBInterface2 db2) {
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        if (name.equalsIgnoreCase("pettyStone")) {
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.PettyStone") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                return runCondense(e, db2);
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
     * Matches hardStone with the HardStone crafting node.
     */
    @Deprecated
    public boolean hardStone(@NotNull CraftItemEvent e, DBInterface2 db2) {
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        if (name.equalsIgnoreCase("hardStone")) {
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.HardStone") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                return runCondense(e, db2);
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
     * Matches roofRock with the RoofRock crafting node.
     */
    @Deprecated
    public boolean roofRock(@NotNull CraftItemEvent e, DBInterface2 db2) {
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        if (name.equalsIgnoreCase("roofRock")) {
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.RoofRock") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                return runCondense(e, db2);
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
     * Matches brimStone with the BrimStone crafting node.
     */
    @Deprecated
    public boolean brimStone(@NotNull CraftItemEvent e, DBInterface2 db2) {
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        if (name.equalsIgnoreCase("brimStone")) {
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.BrimStone") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Condense")) {
                return runCondense(e, db2);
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
     * Shared tail for every Condense item. Checks the in-memory status map rather than a database
     * column, then the gates, then records the use and charges both currencies when enabled.
     */
    @Deprecated
    public boolean runCondense(@NotNull CraftItemEvent e, @NotNull DBInterface2 db2) {
        // A clicker that is not a Player skips everything and gets false, so the craft is neither
        // refused nor charged.
        if (e.getWhoClicked() instanceof Player player) {
            // A Condense status of 0 means the passive is not held; the player UUID must already
            // be in playerPassiveStatusMap for this lookup.
            if (RaindropQuests.getInstance().settings.playerPassiveStatusMap.get(player.getUniqueId()).getCondense() == 0) {
                BaseComponent[] component = new ComponentBuilder("You do not have the ").append(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get("Condense").title())).append(" passive!").create();
                player.spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            // The gates run before any write, so a refusal leaves the stored timestamp and both
            // balances untouched.
            if (runPassiveCheck("Condense", e)) {
                return true;
            }
            // Stores the current time in milliseconds as a string in the condense column, keyed by
            // UUID.
            db2.setStringValue(db2.getPassiveTable(), "condense", "uuid", player.getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
            if (RaindropQuests.getInstance().settings.customMoney) {
                // Read, subtract and write as separate calls: with 100 stored and a Condense
                // currency() of 25 the column becomes 75. The charge comes from currency(), while
                // the check used the cost map's Currency entry.
                db2.setIntValue(db2.getMain(), "currency", "uuid", player.getUniqueId().toString(), db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString()) - RaindropQuests.getInstance().settings.passives.get("Condense").currency());
                player.spigot().sendMessage(new ComponentBuilder("Removed: " + RaindropQuests.getInstance().settings.customMoneyName + ": " + RaindropQuests.getInstance().settings.passives.get("Condense").currency()).color(ChatColor.RED).create());
                // Reads the column again after the write, so the player sees the stored value,
                // such as 75.
                player.spigot().sendMessage(new ComponentBuilder( RaindropQuests.getInstance().settings.customMoneyName + ": " + db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString())).create());
            }
            if (RaindropQuests.getInstance().settings.economyVault) {
                // Withdraws the passive's vault() amount, which is separate from the cost map's
                // Vault entry used by the balance check.
                RaindropQuests.getInstance().settings.economy.withdrawPlayer(player, RaindropQuests.getInstance().settings.passives.get("Condense").vault());
                player.spigot().sendMessage(new ComponentBuilder("Removed: " + RaindropQuests.getInstance().settings.economyVaultSymbol + RaindropQuests.getInstance().settings.passives.get("Condense").vault()).color(ChatColor.RED).create());
                // The balance is shown with two decimals, so 12.5 appears as 12.50 after the
                // symbol.
                player.spigot().sendMessage(new ComponentBuilder( RaindropQuests.getInstance().settings.economyVaultSymbol + String.format("%.2f", RaindropQuests.getInstance().settings.economy.getBalance(player))).create());
            }
            // The Used message goes out only after both charges, and only for Player clickers.
            notifyPlayerUsed("Condense", e);
        }
        // False here covers both a completed craft and a non-player clicker.
        return false;
    }

    /**
     * Matches goldenApple and needs the GoldenApple crafting node plus the Transmutation passive
     * node before runTransmutation.
     */
    @Deprecated
    public boolean goldenApple(@NotNull CraftItemEvent e, DBInterface2 db2) {
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        if (name.equalsIgnoreCase("goldenApple")) {
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.GoldenApple") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Transmutation")) {
                return runTransmutation(e, db2);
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
     * Matches goldenCarrot under the same Transmutation rule.
     */
    @Deprecated
    public boolean goldenCarrot(@NotNull CraftItemEvent e, DBInterface2 db2) {
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        if (name.equalsIgnoreCase("goldenCarrot")) {
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.GoldenCarrot") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Transmutation")) {
                return runTransmutation(e, db2);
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
     * Matches enchantedGoldenApple, with the node spelled EnchantedGoldenApple.
     */
    @Deprecated
    public boolean enchantedGoldenApple(@NotNull CraftItemEvent e, DBInterface2 db2) {
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        if (name.equalsIgnoreCase("enchantedGoldenApple")) {
            if (e.getWhoClicked().hasPermission("RaindropQuests.crafting.EnchantedGoldenApple") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Transmutation")) {
                return runTransmutation(e, db2);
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
     * Ownership comes from the transmutation database column, not the in-memory map used by
     * runCondense. This path casts nothing and charges no balance; it only records the time and
     * notifies.
     */
    @Deprecated
    public boolean runTransmutation(@NotNull CraftItemEvent e, @NotNull DBInterface2 db2) {
        // A stored 0 means the passive is not held, so the craft is refused with the translated
        // title.
        if (db2.getIntColumn(db2.getMain(), "transmutation", "uuid", e.getWhoClicked().getUniqueId().toString()) == 0) {
            BaseComponent[] component = new ComponentBuilder("You do not have the " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get("Transmutation").title()) + " passive!").create();
            e.getWhoClicked().spigot().sendMessage(component);
            e.setCancelled(true);
            return true;
        }
        // Only after the gates pass is the timestamp written, so refused crafts never count toward
        // the cool-down.
        if (runPassiveCheck("Transmutation", e)) {
            return true;
        }
        // Writes the current milliseconds into the transmutation column of the passive table.
        db2.setStringValue(db2.getPassiveTable(), "transmutation", "uuid", e.getWhoClicked().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
        notifyPlayerUsed("Transmutation", e);
        return false;
    }

    /**
     * Handles the wheat ID for the Expedire passive with every step inline: crafting permission,
     * ownership column, gates, timestamp, notice.
     */
    @Deprecated
    public boolean expedire(@NotNull CraftItemEvent e, DBInterface2 db2) {
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        if (name.equalsIgnoreCase("wheat")) {
            // Only the crafting node is checked here; no passive permission node is required,
            // unlike the other item checks.
            if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.Wheat")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            // The ownership column is the lower-case expedire, while the settings key keeps the
            // capital E.
            if (db2.getIntColumn(db2.getMain(), "expedire", "uuid", e.getWhoClicked().getUniqueId().toString()) == 0) {
                BaseComponent[] component = new ComponentBuilder("You do not have the " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get("Expedire").title()) + " passive!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            // A true result means runPassiveCheck already cancelled and messaged, so nothing more
            // happens.
            if (runPassiveCheck("Expedire", e)) {
                return true;
            }
            db2.setStringValue(db2.getPassiveTable(), "expedire", "uuid", e.getWhoClicked().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
            notifyPlayerUsed("Expedire", e);
        }
        // Also false when the ID is not wheat, which tells a caller this handler did not apply.
        return false;
    }

    /**
     * Matches witherRose for the black dye node under the Mixologist passive.
     */
    @Deprecated
    public boolean witherRose(@NotNull CraftItemEvent e, DBInterface2 db2) {
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        if (name.equalsIgnoreCase("witherRose")) {
            // The Mixologist entry's primary() flag is part of the same condition, so when it is
            // false the player sees the permissions message even with both nodes granted.
            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").primary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Black") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                return runMixologist(e, db2);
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
     * Matches cornflower, whose dye node is Blue; the method name's capital F does not matter
     * since the match ignores case.
     */
    @Deprecated
    public boolean cornFlower(@NotNull CraftItemEvent e, DBInterface2 db2) {
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        if (name.equalsIgnoreCase("cornflower")) {
            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").primary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Blue") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                return runMixologist(e, db2);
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
     * Matches cactus, gated by the Green dye node and the primary flag.
     */
    @Deprecated
    public boolean cactus(@NotNull CraftItemEvent e, DBInterface2 db2) {
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        if (name.equalsIgnoreCase("cactus")) {
            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").primary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Green") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                return runMixologist(e, db2);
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
     * Matches redTulip, gated by the Red dye node and the primary flag.
     */
    @Deprecated
    public boolean tulip(@NotNull CraftItemEvent e, DBInterface2 db2) {
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        if (name.equalsIgnoreCase("redTulip")) {
            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").primary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Red") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                return runMixologist(e, db2);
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
     * Matches lily, gated by the White dye node and the primary flag.
     */
    @Deprecated
    public boolean lily(@NotNull CraftItemEvent e, DBInterface2 db2) {
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        if (name.equalsIgnoreCase("lily")) {
            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").primary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.White") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                return runMixologist(e, db2);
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
     * Matches cocoa, gated by the Brown dye node and the primary flag.
     */
    @Deprecated
    public boolean cocoa(@NotNull CraftItemEvent e, DBInterface2 db2) {
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        if (name.equalsIgnoreCase("cocoa")) {
            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").primary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Brown") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                return runMixologist(e, db2);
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
     * Matches dandelion, gated by the Yellow dye node and the primary flag.
     */
    @Deprecated
    public boolean dandelion(@NotNull CraftItemEvent e, DBInterface2 db2) {
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        if (name.equalsIgnoreCase("dandelion")) {
            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").primary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Yellow") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                return runMixologist(e, db2);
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
     * From here on the dye checks use quasiPrimary() instead of primary(), so the two groups
     * follow separate settings flags; orchid needs the LightBlue node.
     */
    @Deprecated
    public boolean orchid(@NotNull CraftItemEvent e, DBInterface2 db2) {
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        if (name.equalsIgnoreCase("orchid")) {
            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.LightBlue") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                return runMixologist(e, db2);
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
     * Matches azure with the LightGray dye node.
     */
    @Deprecated
    public boolean azure(@NotNull CraftItemEvent e, DBInterface2 db2) {
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        if (name.equalsIgnoreCase("azure")) {
            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.LightGray") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                return runMixologist(e, db2);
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
     * Matches pickle with the Lime dye node.
     */
    @Deprecated
    public boolean pickle(@NotNull CraftItemEvent e, DBInterface2 db2) {
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        if (name.equalsIgnoreCase("pickle")) {
            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Lime") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                return runMixologist(e, db2);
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
     * Matches lilac with the Magenta dye node.
     */
    @Deprecated
    public boolean lilac(@NotNull CraftItemEvent e, DBInterface2 db2) {
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        if (name.equalsIgnoreCase("lilac")) {
            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Magenta") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                return runMixologist(e, db2);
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
     * Matches orange with the Orange dye node.
     */
    @Deprecated
    public boolean orange(@NotNull CraftItemEvent e, DBInterface2 db2) {
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        if (name.equalsIgnoreCase("orange")) {
            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Orange") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                return runMixologist(e, db2);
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
     * The ID compared is pink, not the method's name, together with the Pink dye node.
     */
    @Deprecated
    public boolean pinkTulip(@NotNull CraftItemEvent e, DBInterface2 db2) {
        String name = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
        if (name.equalsIgnoreCase("pink")) {
            if (RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimary() && e.getWhoClicked().hasPermission("RaindropQuests.crafting.dyes.Pink") && e.getWhoClicked().hasPermission("RaindropQuests.passive.Mixologist")) {
                return runMixologist(e, db2);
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
     * Shared tail for all dye checks, using the mixologist ownership column.
     */
    @Deprecated
    public boolean runMixologist(@NotNull CraftItemEvent e, @NotNull DBInterface2 db2) {
        if (db2.getIntColumn(db2.getMain(), "mixologist", "uuid", e.getWhoClicked().getUniqueId().toString()) == 0) {
            // Sent as a plain string rather than a component, so it has no colour set.
            e.getWhoClicked().sendMessage("You do not have the " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get("Mixologist").title()) + " passive!");
            e.setCancelled(true);
            return true;
        }
        if (runPassiveCheck("Mixologist", e)) {
            return true;
        }
        // Records the use time in the mixologist column only after the gates pass.
        db2.setStringValue(db2.getPassiveTable(), "mixologist", "uuid", e.getWhoClicked().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
        notifyPlayerUsed("Mixologist", e);
        return false;
    }

    /**
     * Handles three ingot IDs under one Superheat passive, all sharing the Ingots crafting node.
     */
    @Deprecated
    public boolean superheat(@NotNull CraftItemEvent e, @NotNull DBInterface2 db2) {
        // The terms short-circuit: when iron matches, the other two lookups never run. Only the
        // first term checks the recipe and meta for null; the later ones reach them directly,
        // which works because the first has already passed.
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("iron")
                || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("gold")
                || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("copper")) {
            // Missing either node refuses with the same message; the or of negations equals not
            // having both.
            if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.Ingots") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Superheat")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            // Ownership is read from the superheat column after permissions, so a player without
            // the nodes is never charged a lookup.
            if (db2.getIntColumn(db2.getMain(), "superheat", "uuid", e.getWhoClicked().getUniqueId().toString()) == 0) {
                e.getWhoClicked().spigot().sendMessage(new ComponentBuilder("You do not have the " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get("Superheat").title()) + " passive!").create());
                e.setCancelled(true);
                return true;
            }
            if (runPassiveCheck("Superheat", e)) {
                return true;
            }
            // Timestamp written to superheat; the notice follows it.
            db2.setStringValue(db2.getPassiveTable(), "superheat", "uuid", e.getWhoClicked().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
            notifyPlayerUsed("Superheat", e);
        }
        return false;
    }

    /**
     * Handles the single leather ID under the Transmogrification passive.
     */
    @Deprecated
    public boolean transmogrification(@NotNull CraftItemEvent e, @NotNull DBInterface2 db2) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("leather")) {
            if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.Leather") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Transmogrification")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            // Reads the lower-case transmogrification column; 0 means the passive is not held.
            if (db2.getIntColumn(db2.getMain(), "transmogrification", "uuid", e.getWhoClicked().getUniqueId().toString()) == 0) {
                BaseComponent[] component = new ComponentBuilder("You do not have the ").append(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get("Transmogrification").title())).append(" passive!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            if (runPassiveCheck("Transmogrification", e)) {
                return true;
            }
            db2.setStringValue(db2.getPassiveTable(), "transmogrification", "uuid", e.getWhoClicked().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
            notifyPlayerUsed("Transmogrification", e);
        }
        return false;
    }

    /**
     * Handles three nether tool IDs under CraftNetherTools, with the same short-circuit ID test as
     * superheat.
     */
    @Deprecated
    public boolean craftNetherTools(@NotNull CraftItemEvent e, @NotNull DBInterface2 db2) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherHoe")
                || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherPick")
                || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherShovel")) {
            if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.NetherTools") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.CraftNetherTools")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            // toLowerCase turns CraftNetherTools into craftnethertools for the column name, while
            // the settings and message lookups keep the mixed-case key.
            if (db2.getIntColumn(db2.getMain(), "CraftNetherTools".toLowerCase(), "uuid", e.getWhoClicked().getUniqueId().toString()) == 0) {
                BaseComponent[] component = new ComponentBuilder("You do not have the ").append(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get("CraftNetherTools").title())).append(" passive!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            if (runPassiveCheck("CraftNetherTools", e)) {
                return true;
            }
            // The write uses the same lower-cased column as the ownership read above.
            db2.setStringValue(db2.getPassiveTable(), "CraftNetherTools".toLowerCase(), "uuid", e.getWhoClicked().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
            notifyPlayerUsed("CraftNetherTools", e);
        }
        return false;
    }

    /**
     * Handles netherSword and netherAxe under CraftNetherWeapons, using the NetherWeapons crafting
     * node.
     */
    @Deprecated
    public boolean craftNetherWeapons(@NotNull CraftItemEvent e, @NotNull DBInterface2 db2) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherSword")
                || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherAxe")) {
            if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.NetherWeapons") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.CraftNetherWeapons")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            // Column name becomes craftnetherweapons after lower-casing.
            if (db2.getIntColumn(db2.getMain(), "CraftNetherWeapons".toLowerCase(), "uuid", e.getWhoClicked().getUniqueId().toString()) == 0) {
                BaseComponent[] component = new ComponentBuilder("You do not have the ").append(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get("CraftNetherWeapons").title())).append(" passive!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            if (runPassiveCheck("CraftNetherWeapons", e)) {
                return true;
            }
            db2.setStringValue(db2.getPassiveTable(), "CraftNetherWeapons".toLowerCase(), "uuid", e.getWhoClicked().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
            notifyPlayerUsed("CraftNetherWeapons", e);
        }
        return false;
    }

    /**
     * Handles the four armour IDs, netherHelm through netherBoots, under CraftNetherArmor; up to
     * four lookups run before a miss returns false.
     */
    @Deprecated
    public boolean craftNetherArmor(@NotNull CraftItemEvent e, @NotNull DBInterface2 db2) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherHelm")
                || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherChest")
                || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherLegs")
                || Objects.requireNonNull(e.getInventory().getRecipe().getResult().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("netherBoots")) {
            if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.NetherArmor") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.CraftNetherArmor")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            // Column name becomes craftnetherarmor after lower-casing.
            if (db2.getIntColumn(db2.getMain(), "CraftNetherArmor".toLowerCase(), "uuid", e.getWhoClicked().getUniqueId().toString()) == 0) {
                BaseComponent[] component = new ComponentBuilder("You do not have the ").append(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get("CraftNetherArmor").title())).append(" passive!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            if (runPassiveCheck("CraftNetherArmor", e)) {
                return true;
            }
            db2.setStringValue(db2.getPassiveTable(), "CraftNetherArmor".toLowerCase(), "uuid", e.getWhoClicked().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
            notifyPlayerUsed("CraftNetherArmor", e);
        }
        return false;
    }

    /**
     * Matches the crystallize ID, which shares its name with the passive, its crafting node and
     * its ownership column.
     */
    @Deprecated
    public boolean crystallize(@NotNull CraftItemEvent e, @NotNull DBInterface2 db2) {
        if (Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(e.getInventory().getRecipe()).getResult().getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("crystallize")) {
            if (!e.getWhoClicked().hasPermission("RaindropQuests.crafting.Crystallize") || !e.getWhoClicked().hasPermission("RaindropQuests.passive.Crystallize")) {
                BaseComponent[] component = new ComponentBuilder("You do not have the permissions!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            // Reads the crystallize column, already lower-case, so no conversion is needed.
            if (db2.getIntColumn(db2.getMain(), "crystallize", "uuid", e.getWhoClicked().getUniqueId().toString()) == 0) {
                BaseComponent[] component = new ComponentBuilder("You do not have the ").append(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get("Crystallize").title())).append(" passive!").create();
                e.getWhoClicked().spigot().sendMessage(component);
                e.setCancelled(true);
                return true;
            }
            if (runPassiveCheck("Crystallize", e)) {
                return true;
            }
            // Stores the use time and then sends the Crystallize Used message, mirroring the other
            // passives.
            db2.setStringValue(db2.getPassiveTable(), "crystallize", "uuid", e.getWhoClicked().getUniqueId().toString(), String.valueOf(System.currentTimeMillis()));
            notifyPlayerUsed("Crystallize", e);
        }
        return false;
    }
}
