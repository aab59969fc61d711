/*
 * Tracks custom plugin items once they are placed as blocks, and guards them against being broken,
 * pushed, taken or blown up. A placement is tracked when the main-hand item has an "ID" string in
 * this plugin's persistent-data namespace. onBlockPlace then builds a Block record, adds its
 * location to allRDQBlockLocations, and sets up collector-chest or auto-craft-hopper state in the
 * settings maps before adding the record to settings.blocks and saving it through addBlock. The
 * break, piston and entity handlers find records by matching x, y, z and world UID against
 * settings.blocks, while the explosion handler checks allRDQBlockLocations. All of this shared
 * state lives in the settings object of the RaindropQuests singleton, and removed records are
 * placed in its removalQueue.
 */
package com.garnorel.Listeners;

import com.gmail.nossr50.api.PartyAPI;
import com.gmail.nossr50.datatypes.party.Party;
import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.Items.Block.Block;
import com.garnorel.Items.CollectorChestItem;
import com.garnorel.RaindropQuests;
import com.garnorel.Records.CollectorInventory;
import com.garnorel.Records.HopperInventory;
import com.palmergames.bukkit.towny.TownyAPI;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.inventory.VirtualInventoryManager;

/**
 * Every handler reads and writes the shared settings collections directly, so the state in this
 * class is only the plugin-wide state reached through RaindropQuests.getInstance().
 */
public class BlockEvents implements Listener {
    @EventHandler
    public void onBlockPlace(@NotNull BlockPlaceEvent event) {
        // Nothing happens unless the main-hand item has item meta and an "ID" string under this
        // plugin's key; ordinary blocks pass through untouched and are never recorded.
        if (event.getPlayer().getInventory().getItemInMainHand() != null && event.getPlayer().getInventory().getItemInMainHand().getItemMeta() != null && event.getPlayer().getInventory().getItemInMainHand().getItemMeta().getPersistentDataContainer() != null &&
                event.getPlayer().getInventory().getItemInMainHand().getItemMeta().getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)) {
            // This single random UUID is the Block record's id, and for an auto-craft hopper it is
            // also the HopperInventory id and the key of its virtual inventory.
            UUID random = UUID.randomUUID();
            // The record stores the placed block's integer coordinates, its world UID, the item's
            // ID string and the placer's UUID, which is everything the other handlers compare
            // against.
            Block b = new Block(random, event.getBlockPlaced().getX(), event.getBlockPlaced().getY(), event.getBlockPlaced().getZ(), event.getBlockPlaced().getWorld().getUID(), event.getPlayer().getInventory().getItemInMainHand().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING), event.getPlayer().getUniqueId());
            // onEntityExplode looks tracked blocks up in this location set rather than in the
            // blocks list.
            RaindropQuests.getInstance().settings.allRDQBlockLocations.add(event.getBlock().getLocation());
            // The collector path needs both a CHEST block and the ID "collectorChest", compared
            // ignoring case; requireNonNull cannot fail here because the outer check already
            // confirmed the ID exists.
            if (event.getBlockPlaced().getType().equals(Material.CHEST) && Objects.requireNonNull(event.getPlayer().getInventory().getItemInMainHand().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("collectorChest")) {
                // The empty branch means "allowed"; without the permission the placement is
                // cancelled and the method returns before the record is added to settings.blocks.
                if (event.getPlayer().hasPermission("RaindropQuests.passive.Collector")) {
                } else {
                    event.setCancelled(true);
                    event.getPlayer().spigot().sendMessage(new ComponentBuilder("You do not have passive permission!").color(ChatColor.RED).create());
                    return;
                }
                // The item's "player" tag must equal the placer's UUID string; if the tag is
                // missing, requireNonNull throws instead of cancelling.
                if (!Objects.requireNonNull(event.getPlayer().getInventory().getItemInMainHand().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "player"), PersistentDataType.STRING)).equalsIgnoreCase(event.getPlayer().getUniqueId().toString())) {
                    event.setCancelled(true);
                    event.getPlayer().spigot().sendMessage(new ComponentBuilder("You are not the owner ").color(ChatColor.RED).create());
                    return;
                }
                // A stored value of 0 in the player's collector column cancels the placement, so
                // the passive must be unlocked in the database first.
                if (RaindropQuests.getInstance().dbInterface2.getIntColumn(RaindropQuests.getInstance().dbInterface2.getMain(), "collector", "uuid", event.getPlayer().getUniqueId().toString()) == 0) {
                    event.setCancelled(true);
                    event.getPlayer().spigot().sendMessage(new ComponentBuilder("You do you have ").color(ChatColor.RED).append(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get("Collector").title())).create());
                    return;
                }
                // Both balances are tested before either is charged. When both economies are
                // enabled, both costs apply in turn.
                if (RaindropQuests.getInstance().settings.economyVault) {
                    // Example: with a Vault cost of 100 and a balance of 99.5, placement is
                    // cancelled here, before the custom currency is touched.
                    if (RaindropQuests.getInstance().settings.economy.getBalance(event.getPlayer()) < RaindropQuests.getInstance().settings.passives.get("Collector").cost().get("Vault")) {
                        event.setCancelled(true);
                        event.getPlayer().spigot().sendMessage(new ComponentBuilder("You do not have the " + RaindropQuests.getInstance().settings.economyVaultSymbol).color(ChatColor.RED).create());
                        return;
                    }
                }
                if (RaindropQuests.getInstance().settings.customMoney) {
                    DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
                    // With custom money on, the stored currency is read, compared and then
                    // rewritten as balance minus cost; a balance of 50 against a cost of 20 writes
                    // 30, and the second message reads the row back to show 30.
                    if (db2.getIntColumn(db2.getMain(), "currency", "uuid", event.getPlayer().getUniqueId().toString()) < RaindropQuests.getInstance().settings.passives.get("Collector").cost().get("Currency")) {
                        event.setCancelled(true);
                        event.getPlayer().spigot().sendMessage(new ComponentBuilder("You do not have the " + RaindropQuests.getInstance().settings.customMoneyName).color(ChatColor.RED).create());
                        return;
                    } else {
                        db2.setIntValue(db2.getMain(), "currency", "uuid", event.getPlayer().getUniqueId().toString(),
                                db2.getIntColumn(db2.getMain(), "currency", "uuid", event.getPlayer().getUniqueId().toString()) - RaindropQuests.getInstance().settings.passives.get("Collector").cost().get("Currency"));
                        event.getPlayer().spigot().sendMessage(new ComponentBuilder("Removed: " + RaindropQuests.getInstance().settings.customMoneyName + ": " + RaindropQuests.getInstance().settings.passives.get("Collector").cost().get("Currency")).color(ChatColor.RED).create());
                        event.getPlayer().spigot().sendMessage(new ComponentBuilder(RaindropQuests.getInstance().settings.customMoneyName + ": " + db2.getIntColumn(db2.getMain(), "currency", "uuid", event.getPlayer().getUniqueId().toString())).create());
                    }
                }
                // The Vault withdrawal comes after the currency charge, and its balance was
                // already checked above, so both charges happen only once both checks have passed.
                if (RaindropQuests.getInstance().settings.economyVault) {
                    RaindropQuests.getInstance().settings.economy.withdrawPlayer(event.getPlayer(), RaindropQuests.getInstance().settings.passives.get("Collector").cost().get("Vault"));
                    event.getPlayer().spigot().sendMessage(new ComponentBuilder("Removed: " + RaindropQuests.getInstance().settings.economyVaultSymbol + RaindropQuests.getInstance().settings.passives.get("Collector").cost().get("Vault")).color(ChatColor.RED).create());
                    event.getPlayer().spigot().sendMessage(new ComponentBuilder(RaindropQuests.getInstance().settings.economyVaultSymbol + String.format("%.2f", RaindropQuests.getInstance().settings.economy.getBalance(event.getPlayer()))).create());
                }
                // A new collector starts with zero in both bank entries, zero trust for party and
                // town, the toggle disabled and no party members; it gets its own random id,
                // separate from the Block record's id.
                HashMap<String, Double> bank = new HashMap<>();
                bank.put("Vault", 0.0);
                bank.put("Currency", 0.0);
                HashMap<String, Double> trusted = new HashMap<>();
                trusted.put("party", 0.0);
                trusted.put("town", 0.0);
                HashMap<String, Boolean> toggle = new HashMap<>();
                toggle.put("Enabled", false);
                LinkedHashMap<UUID, String> party = new LinkedHashMap<>();
                CollectorInventory ci = new CollectorInventory(UUID.randomUUID(), event.getPlayer().getUniqueId(), toggle, trusted, party, bank, event.getBlockPlaced().getLocation());
                // collectorInventories is keyed by the placed location; onBlockBreak and
                // onEntityExplode later look it up with the block's location.
                RaindropQuests.getInstance().settings.collectorInventories.put(event.getBlockPlaced().getLocation(), ci);
            }

            // The auto-craft hopper path needs a HOPPER block with the ID "AutoCraftHopper" and
            // the Mechanization passive permission; without the permission it cancels and returns
            // as the collector path does.
            if (event.getBlockPlaced().getType().equals(Material.HOPPER) && Objects.requireNonNull(event.getPlayer().getInventory().getItemInMainHand().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("AutoCraftHopper")) {
                if (event.getPlayer().hasPermission("RaindropQuests.passive.Mechanization")) {
                } else {
                    event.setCancelled(true);
                    event.getPlayer().spigot().sendMessage(new ComponentBuilder("You do not have passive permission!").color(ChatColor.RED).create());
                    return;
                }
                HashMap<String, Double> bank = new HashMap<>();
                bank.put("Vault", 0.0);
                bank.put("Currency", 0.0);
                // If the player is in an mcMMO party, the members of the party whose name matches,
                // ignoring case, are copied; if several match, the last one wins. The found flag
                // makes sure party ends up as an empty map rather than null when no party matches.
                boolean found = false;
                LinkedHashMap<UUID, String> party = null;
                if (PartyAPI.inParty(event.getPlayer())) {
                    for (Party p : PartyAPI.getParties()) {
                        if (p.getName().equalsIgnoreCase(PartyAPI.getPartyName(event.getPlayer()))) {
                            party = new LinkedHashMap<>(p.getMembers());
                            found = true;
                        }
                    }

                }
                if (!found) {
                    party = new LinkedHashMap<>();
                }
                HashMap<String, Double> trusted = new HashMap<>();
                trusted.put("party", 0.0);
                trusted.put("town", 0.0);
                // The hopper record reuses the Block id, gets a fresh 9-slot virtual inventory
                // under that id, two empty maps and an AIR item, and is keyed by the placed
                // location.
                RaindropQuests.getInstance().settings.hopperInventories.put(event.getBlockPlaced().getLocation(), new HopperInventory(random, event.getPlayer().getUniqueId(), trusted, party, bank, event.getBlockPlaced().getLocation(), new HashMap<>(), new HashMap<>(), VirtualInventoryManager.getInstance().createNew(random, 9), new ItemStack(Material.AIR)));
            } else if (event.getBlockPlaced().getType().equals(Material.HOPPER) && Objects.requireNonNull(event.getPlayer().getInventory().getItemInMainHand().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("WirelessHopper")) {
            }
            // Every tracked placement that was not cancelled reaches this point, including items
            // that are neither collectors nor hoppers, and is added to the live list before being
            // saved.
            RaindropQuests.getInstance().settings.blocks.add(b);
            this.addBlock(b);

        }
    }

    /**
     * Records are matched on x, y and z first, then on world UID, because equal coordinates in
     * different worlds are different blocks.
     */
    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Block remove = null;
        for (Block block : RaindropQuests.getInstance().settings.blocks) {
            if (block.getX() != event.getBlock().getX() || block.getY() != event.getBlock().getY() || block.getZ() != event.getBlock().getZ()) {
                continue;
            }
            // Need to make sure blocks are at same location AND same world.
            if (block.getWorld().equals(event.getBlock().getWorld().getUID())) {
                // Any tracked block, whatever its ID, cannot be broken in creative mode; the event
                // is cancelled and the record stays in place.
                if (event.getPlayer().getGameMode().equals(GameMode.CREATIVE)) {
                    event.setCancelled(true);
                    BaseComponent[] component = new ComponentBuilder("You cannot break RaindropQuest ").append("items in creative.").create();
                    event.getPlayer().spigot().sendMessage(component);
                } else {
                    // Removing the location here means later explosions no longer treat this spot
                    // as a plugin block.
                    RaindropQuests.getInstance().settings.allRDQBlockLocations.remove(event.getBlock().getLocation());
                    // For a generic custom item, the ID is lowercased to find its stack in
                    // customItemMap; vanilla drops are suppressed and that stored stack is dropped
                    // at the record's position instead.
                    if (RaindropQuests.getInstance().settings.customItemMap.containsKey(block.getId().toLowerCase()) && (!block.getId().equalsIgnoreCase("AutoCraftHopper") && !block.getId().equalsIgnoreCase("CollectorChest"))) {
                        event.setDropItems(false);
                        event.getPlayer().getWorld().dropItemNaturally(new Location(Bukkit.getWorld(block.getWorld()), block.getX(), block.getY(), block.getZ()), RaindropQuests.getInstance().settings.customItemMap.get(block.getId().toLowerCase()));
                        remove = block;
                    }
                    if (block.getId().equalsIgnoreCase("AutoCraftHopper")) {
                        event.setDropItems(false);
                        HopperInventory hi = RaindropQuests.getInstance().settings.hopperInventories.get(event.getBlock().getLocation());
                        Location location = new Location(Bukkit.getWorld(block.getWorld()), block.getX(), block.getY(), block.getZ());
                        if (hi != null) {
                            // A positive balance in either bank entry cancels the break and
                            // returns, so the record, hopper entry and database row all stay.
                            if (hi.bank().get("Vault") > 0 || hi.bank().get("Currency") > 0) {
                                event.getPlayer().spigot().sendMessage(new ComponentBuilder("Cannot break until bank is empty!").color(ChatColor.RED).create());
                                event.setCancelled(true);
                                return;
                            }
                            // storedMaterials maps a stack to a count, and the stack is dropped
                            // once per count; a count of 3 drops three copies of that key stack.
                            for (ItemStack item : hi.storedMaterials().keySet()) {
                                for (int i = 0; i < hi.storedMaterials().get(item); i++) {
                                    event.getPlayer().getWorld().dropItemNaturally(location, item);
                                }
                            }
                            // Its stored row is deleted too, so it does not come back at the next start.
                            RaindropQuests.getInstance().dbInterface2.removeRow(RaindropQuests.getInstance().dbInterface2.getCraftingTable(), "uuid", hi.id().toString());
                        }
                        // The hopper item is dropped and the map entry removed even when no
                        // HopperInventory was found for this location.
                        event.getPlayer().getWorld().dropItemNaturally(location, RaindropQuests.getInstance().settings.hopper.hopperItem);
                        RaindropQuests.getInstance().settings.hopperInventories.remove(event.getBlock().getLocation());
                        remove = block;
                    } else if (block.getId().equalsIgnoreCase("CollectorChest")) {
                        event.setDropItems(false);
                        // Getting Inventory
                        CollectorInventory ci = RaindropQuests.getInstance().settings.collectorInventories.get(event.getBlock().getLocation());
                        Location location = new Location(Bukkit.getWorld(block.getWorld()), block.getX(), block.getY(), block.getZ());
                        // Canceling Task
                        RaindropQuests.getInstance().settings.collectorTaskIDs.forEach((k, v) -> {
                            if (Objects.requireNonNull(k.getWorld()).getUID().equals(block.getWorld())) {
                                if (k.getX() == block.getX() && k.getY() == block.getY() && k.getZ() == block.getZ()) {
                                    Bukkit.getScheduler().cancelTask(v);
                                }
                            }
                        });
                        // The returned chest is a new CollectorChestItem built for the stored
                        // owner, not the breaker.
                        event.getPlayer().getWorld().dropItemNaturally(location, new CollectorChestItem(Bukkit.getOfflinePlayer(ci.player())).chest);
                        RaindropQuests.getInstance().settings.collectorInventories.remove(event.getBlock().getLocation());
                        RaindropQuests.getInstance().dbInterface2.removeRow(RaindropQuests.getInstance().dbInterface2.getCollectorTable(), "uuid", ci.id().toString());
                        remove = block;
                    }
                }
            }
        }
        // Only the last matching record is kept in remove; it leaves the live list and goes to
        // removalQueue so that storage can drop it later.
        if (remove != null) {
            RaindropQuests.getInstance().settings.blocks.remove(remove);
            RaindropQuests.getInstance().settings.removalQueue.add(remove);
        }
    }

    /**
     * A single pushed block that matches a tracked record cancels the whole piston extension, so
     * the other blocks in the push do not move either.
     */
    @EventHandler
    public void onPistonFired(@NotNull BlockPistonExtendEvent event) {
        for (org.bukkit.block.Block b : event.getBlocks()) {
            for (Block block : RaindropQuests.getInstance().settings.blocks) {
                if (block.getX() != b.getX() || block.getY() != b.getY() || block.getZ() != b.getZ()) {
                    continue;
                }
                if (block.getX() == b.getX() && block.getY() == b.getY() && block.getZ() == b.getZ()) {
                    if (block.getWorld().equals(b.getWorld().getUID())) {
                        event.setCancelled(true);
                        if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                            RaindropQuests.getInstance().sendLoggerWarning("Piston cancelled. Effects RDQ items!");
                        }
                    }
                }
            }
        }
    }

    /**
     * Covers entities that change a block, such as an enderman picking it up; a match on
     * coordinates and world cancels the change.
     */
    @EventHandler
    public void onBlockTake(EntityChangeBlockEvent event) {
        for (Block block : RaindropQuests.getInstance().settings.blocks) {
            if (block.getX() != event.getBlock().getX() || block.getY() != event.getBlock().getY() || block.getZ() != event.getBlock().getZ()) {
                continue;
            }
            // If two blocks are at the same X,Y,Z, check if they are in the same world. If so, cancel event.
            if (block.getX() == event.getBlock().getX() && block.getY() == event.getBlock().getY() && block.getZ() == event.getBlock().getZ()) {
                if (block.getWorld().equals(event.getBlock().getWorld().getUID())) {
                    event.setCancelled(true);
                    if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                        RaindropQuests.getInstance().sendLoggerWarning("Entity stopped from taking RDQ block!");
                    }
                }
            }
        }
    }

    /**
     * blockList is the event's own list, so removing an entry through the iterator spares that
     * block from the explosion.
     */
    @EventHandler
    public void onEntityExplode(@NotNull EntityExplodeEvent event) {
        List<org.bukkit.block.Block> destroyed = event.blockList();
        Iterator<org.bukkit.block.Block> it = destroyed.iterator();

        while (it.hasNext()) {
            org.bukkit.block.Block block = it.next();

            // The location is rebuilt with yaw and pitch 0 because Location.equals compares them;
            // this makes it equal to the block locations stored by onBlockPlace.
            Location blockLocation = new Location(block.getWorld(), block.getX(), block.getY(), block.getZ(), 0, 0);
            if (RaindropQuests.getInstance().settings.allRDQBlockLocations.contains(blockLocation)) {
                // With immunity on, the block is simply taken out of the explosion and all of its
                // records are kept.
                if (RaindropQuests.getInstance().settings.customItemsImmuneToExplosions) {
                    it.remove();
                } else {
                    // With Towny on, blocks that are not in the wilderness are skipped here, so
                    // their records, inventories and saved rows are left unchanged.
                    if (RaindropQuests.getInstance().settings.towny) {
                        if (!TownyAPI.getInstance().isWilderness(block)) {
                            continue;
                        }
                    }
                    // Matching records are dropped from the live set and queued for removal from
                    // storage. This match compares x, y, z and the world.
                    RaindropQuests.getInstance().settings.blocks.removeIf(block1 -> {
                        if (block1.getX() == block.getX() && block1.getY() == block.getY() && block1.getZ() == block.getZ() && block1.getWorld().equals(block.getWorld().getUID())) {
                            RaindropQuests.getInstance().settings.removalQueue.add(block1);
                            return true;
                        } else {
                            return false;
                        }
                    });
                    // Both inventory maps are cleared for this location, because a block can have
                    // a collector entry or a hopper entry. Their stored rows are deleted too.
                    CollectorInventory ci = RaindropQuests.getInstance().settings.collectorInventories.remove(blockLocation);
                    HopperInventory hi = RaindropQuests.getInstance().settings.hopperInventories.remove(blockLocation);
                    if (ci != null) RaindropQuests.getInstance().dbInterface2.removeRow(RaindropQuests.getInstance().dbInterface2.getCollectorTable(), "uuid", ci.id().toString());
                    if (hi != null) RaindropQuests.getInstance().dbInterface2.removeRow(RaindropQuests.getInstance().dbInterface2.getCraftingTable(), "uuid", hi.id().toString());
                }
            }
        }
    }

    /**
     * With blockEvent on, the block-data row is deleted at once using the record's block id;
     * otherwise the record is queued and left for whatever processes removalQueue.
     */
    private void removeBlock(Block remove) {
        if (RaindropQuests.getInstance().settings.blockEvent) {
            RaindropQuests.getInstance().dbInterface2.removeRow(RaindropQuests.getInstance().dbInterface2.getBlockDataTable(), "uuid", remove.getBlockID().toString());
        } else {
            RaindropQuests.getInstance().settings.removalQueue.add(remove);
        }
    }

    /**
     * Saving happens only when blockEvent is on; otherwise this call does nothing and the record
     * exists only in settings.blocks.
     */
    public void addBlock(Block block) {
        if (RaindropQuests.getInstance().settings.blockEvent) {
            RaindropQuests.getInstance().misc.saveBlock(block);
        }
    }
}
