/*
 * Keeps the plugin's custom blocks in the shared settings.blocks list as players place and break
 * them. Placing a main-hand item tagged with an "ID" string records a Block with a fresh random
 * UUID, the coordinates, the world UID and that ID. An auto-craft hopper also gets a
 * HopperInventory keyed by its Location. Breaking a tracked block replaces the vanilla drop with
 * the plugin's item, refuses creative-mode breaks, and refuses hoppers whose bank holds money.
 * After either change, checkBlockEvent saves the whole list when the blockEvent setting is on.
 */
package com.garnorel.Listeners;

import com.gmail.nossr50.api.PartyAPI;
import com.gmail.nossr50.datatypes.party.Party;
import com.garnorel.Interfaces.DBInterface;
import com.garnorel.Items.Block.Block;
import com.garnorel.Passives.HopperInventory;
import com.garnorel.RaindropQuests;

import java.util.HashMap;
import java.util.LinkedHashMap;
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
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.inventory.VirtualInventoryManager;

public class BlockEvents implements Listener {

    @EventHandler
    public void onBlockPlace(@NotNull BlockPlaceEvent event) {
        // Only the main-hand item is checked, and only items carrying the plugin's "ID" string tag
        // are tracked.
        if (event.getPlayer().getInventory().getItemInMainHand() != null
                && event.getPlayer().getInventory().getItemInMainHand().getItemMeta() != null
                && event.getPlayer().getInventory().getItemInMainHand().getItemMeta().getPersistentDataContainer() != null
                && event.getPlayer().getInventory().getItemInMainHand().getItemMeta().getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)) {
            // The same random UUID names the Block record, the HopperInventory and its virtual
            // inventory, which ties the three together.
            UUID random = UUID.randomUUID();
            Block b = new Block(random, event.getBlockPlaced().getX(), event.getBlockPlaced().getY(), event.getBlockPlaced().getZ(), event.getBlockPlaced().getWorld().getUID(), event.getPlayer().getInventory().getItemInMainHand().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
            // The requireNonNull cannot trip here, because has() already confirmed the tag. The ID
            // match ignores case and also needs the placed block to be a HOPPER.
            if (event.getBlockPlaced().getType().equals(Material.HOPPER) && Objects.requireNonNull(event.getPlayer().getInventory().getItemInMainHand().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("AutoCraftHopper")) {
                // Both bank balances start at zero. onBlockBreak refuses to break the hopper while
                // either balance is above zero.
                HashMap<String, Double> bank = new HashMap<>();
                bank.put("Vault", 0.0);
                bank.put("Currency", 0.0);

                // Members come from the mcMMO party whose name matches the player's party name,
                // ignoring case. The loop does not stop at a match, so the last matching party
                // wins.
                LinkedHashMap<UUID, String> party = null;
                boolean found = false;
                if (PartyAPI.inParty(event.getPlayer())) {
                    for (Party p : PartyAPI.getParties()) {
                        if (p.getName().equalsIgnoreCase(PartyAPI.getPartyName(event.getPlayer()))) {
                            party = p.getMembers();
                            found = true;
                        }
                    }
                }
                // A player with no matching party gets an empty member map rather than null.
                if (!found) {
                    party = new LinkedHashMap<>();
                }
                HashMap<String, Double> trusted = new HashMap<>();
                trusted.put("party", 0.0);
                trusted.put("town", 0.0);

                // The map key is the placed block's Location, and onBlockBreak looks the hopper up
                // with that same key. The virtual inventory is created with 9 slots.
                RaindropQuests.getInstance().settings.hopperInventories.put(
                        event.getBlockPlaced().getLocation(),
                        new HopperInventory(
                                random,
                                event.getPlayer().getUniqueId(),
                                trusted,
                                party,
                                bank,
                                event.getBlockPlaced().getLocation(),
                                new HashMap<ItemStack, Integer>(),
                                new HashMap<>(),
                                VirtualInventoryManager.getInstance().createNew(random, 9),
                                new ItemStack(Material.AIR)));
            } else if (event.getBlockPlaced().getType().equals(Material.HOPPER) && Objects.requireNonNull(event.getPlayer().getInventory().getItemInMainHand().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("WirelessHopper")) {
            }
            // The Block record is added for every tagged item, whether or not it is a hopper.
            RaindropQuests.getInstance().settings.blocks.add(b);
            checkBlockEvent();
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        // remove holds at most one record, the last match found, so each break drops at most one
        // tracked entry.
        Block remove = null;
        for (Block block : RaindropQuests.getInstance().settings.blocks) {
            // A record matches on equal x, y and z plus the UID of the broken block's world.
            if (block.getX() == event.getBlock().getX()
                && block.getY() == event.getBlock().getY()
                && block.getZ() == event.getBlock().getZ()
                && block.getWorld().equals(event.getBlock().getWorld().getUID())) {
                // A creative-mode break of any tracked block is cancelled and the record stays.
                // continue moves on to the next record.
                if (event.getPlayer().getGameMode().equals(GameMode.CREATIVE)) {
                    event.setCancelled(true);
                    BaseComponent[] component = new ComponentBuilder("You cannot break RaindropQuest ").append("items in creative.").create();
                    event.getPlayer().spigot().sendMessage(component);
                    continue;
                }
                // Each dirt and stone ID disables the vanilla drops and drops the matching item
                // held in settings instead. IDs are compared ignoring case.
                if (block.getId().equalsIgnoreCase("looseDirt")) {
                    event.setDropItems(false);
                    event.getPlayer().getWorld().dropItemNaturally(new Location(Bukkit.getWorld(block.getWorld()), block.getX(), block.getY(), block.getZ()), RaindropQuests.getInstance().settings.dirt.looseDirtItem);
                    remove = block;
                } else if (block.getId().equalsIgnoreCase("rockyDirt")) {
                    event.setDropItems(false);
                    event.getPlayer().getWorld().dropItemNaturally(new Location(Bukkit.getWorld(block.getWorld()), block.getX(), block.getY(), block.getZ()), RaindropQuests.getInstance().settings.dirt.rockyDirtItem);
                    remove = block;
                } else if (block.getId().equalsIgnoreCase("packedDirt")) {
                    event.setDropItems(false);
                    event.getPlayer().getWorld().dropItemNaturally(new Location(Bukkit.getWorld(block.getWorld()), block.getX(), block.getY(), block.getZ()), RaindropQuests.getInstance().settings.dirt.packedDirtItem);
                    remove = block;
                } else if (block.getId().equalsIgnoreCase("heavyDirt")) {
                    event.setDropItems(false);
                    event.getPlayer().getWorld().dropItemNaturally(new Location(Bukkit.getWorld(block.getWorld()), block.getX(), block.getY(), block.getZ()), RaindropQuests.getInstance().settings.dirt.heavyDirtItem);
                    remove = block;
                } else if (block.getId().equalsIgnoreCase("denseDirt")) {
                    event.setDropItems(false);
                    event.getPlayer().getWorld().dropItemNaturally(new Location(Bukkit.getWorld(block.getWorld()), block.getX(), block.getY(), block.getZ()), RaindropQuests.getInstance().settings.dirt.denseDirtItem);
                    remove = block;
                } else if (block.getId().equalsIgnoreCase("weakStone")) {
                    event.setDropItems(false);
                    event.getPlayer().getWorld().dropItemNaturally(new Location(Bukkit.getWorld(block.getWorld()), block.getX(), block.getY(), block.getZ()), RaindropQuests.getInstance().settings.stone.weakStoneItem);
                    remove = block;
                } else if (block.getId().equalsIgnoreCase("pettyStone")) {
                    event.setDropItems(false);
                    event.getPlayer().getWorld().dropItemNaturally(new Location(Bukkit.getWorld(block.getWorld()), block.getX(), block.getY(), block.getZ()), RaindropQuests.getInstance().settings.stone.pettyStoneItem);
                    remove = block;
                } else if (block.getId().equalsIgnoreCase("hardStone")) {
                    event.setDropItems(false);
                    event.getPlayer().getWorld().dropItemNaturally(new Location(Bukkit.getWorld(block.getWorld()), block.getX(), block.getY(), block.getZ()), RaindropQuests.getInstance().settings.stone.hardStoneItem);
                    remove = block;
                } else if (block.getId().equalsIgnoreCase("roofRock")) {
                    event.setDropItems(false);
                    event.getPlayer().getWorld().dropItemNaturally(new Location(Bukkit.getWorld(block.getWorld()), block.getX(), block.getY(), block.getZ()), RaindropQuests.getInstance().settings.stone.roofRockItem);
                    remove = block;
                } else if (block.getId().equalsIgnoreCase("brimStone")) {
                    event.setDropItems(false);
                    event.getPlayer().getWorld().dropItemNaturally(new Location(Bukkit.getWorld(block.getWorld()), block.getX(), block.getY(), block.getZ()), RaindropQuests.getInstance().settings.stone.brimstoneItem);
                    remove = block;
                } else if (block.getId().equalsIgnoreCase("AutoCraftHopper")) {
                    event.setDropItems(false);
                    // The lookup uses the broken block's Location, the same key used at placement.
                    // If no inventory is found, only the hopper item drops.
                    HopperInventory hi = RaindropQuests.getInstance().settings.hopperInventories.get(event.getBlock().getLocation());
                    Location location = new Location(Bukkit.getWorld(block.getWorld()), block.getX(), block.getY(), block.getZ());
                    if (hi != null) {
                        // The unboxing get calls depend on both "Vault" and "Currency" keys being
                        // present, as they are at placement. A cancelled break leaves both the
                        // record and the inventory in place.
                        if(hi.bank().get("Vault") > 0 || hi.bank().get("Currency") > 0) {
                            event.getPlayer().spigot().sendMessage(new ComponentBuilder("Cannot break until bank is empty!").color(ChatColor.RED).create());
                            event.setCancelled(true);
                            continue;
                        }
                        // Each key stack is dropped once per unit of its stored count, with the
                        // stack's own amount unchanged. For example, a count of 3 for a stack of 4
                        // drops three stacks of 4.
                        for (ItemStack item : hi.storedMaterials().keySet()) {
                            for (int i = 0; i < hi.storedMaterials().get(item); i++) {
                                event.getPlayer().getWorld().dropItemNaturally(location, item);
                            }
                        }
                    }
                    event.getPlayer().getWorld().dropItemNaturally(location, RaindropQuests.getInstance().settings.hopper.hopperItem);
                    // The inventory entry is removed so a new hopper placed at this Location
                    // starts fresh.
                    RaindropQuests.getInstance().settings.hopperInventories.remove(event.getBlock().getLocation());
                    remove = block;
                } else if (RaindropQuests.getInstance().settings.customItemMap.containsKey(block.getId())) {
                    // Any other tracked item, such as a wireless hopper, drops its registered item.
                    event.setDropItems(false);
                    // Any other ID listed in customItemMap drops its mapped item. An ID in none of
                    // these cases leaves the vanilla drop and the record untouched.
                    event.getPlayer().getWorld().dropItemNaturally(new Location(Bukkit.getWorld(block.getWorld()), block.getX(), block.getY(), block.getZ()), RaindropQuests.getInstance().settings.customItemMap.get(block.getId()));
                    remove = block;
                }
            }
        }
        // Removal happens after the loop because the for-each iterates this same list.
        if (remove != null) {
            RaindropQuests.getInstance().settings.blocks.remove(remove);
            checkBlockEvent();
        }
    }

    /**
     * When the blockEvent setting is on, saves the full block list, not only the changed record,
     * through the database chosen by settings.dbType.
     */
    private void checkBlockEvent() {
        if (RaindropQuests.getInstance().settings.blockEvent) {
            DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
            db.updateBlockData(RaindropQuests.getInstance().settings.blocks);
        }
    }
}
