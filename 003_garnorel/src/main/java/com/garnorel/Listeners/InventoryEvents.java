/*
 * Takes over item moves out of a hopper when the receiving block is one of the plugin's registered
 * blocks. For an auto-crafting hopper, a moving item that matches the hopper's configured items is
 * counted into its stored materials instead of moving. Once every recipe ingredient and both bank
 * balances cover the recipe and the Mechanization cost, those amounts are deducted and the recipe
 * result is added to the destination. For a wireless hopper, the item is sent to the hopper whose
 * location is stored on the linked wand. checkForItem decides whether an item matches, and the
 * craft field carries the affordability result out of a lambda.
 */
package com.garnorel.Listeners;

import com.garnorel.Items.Block.Block;
import com.garnorel.Passives.HopperInventory;
import com.garnorel.Passives.Passive;
import com.garnorel.RaindropQuests;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.block.Hopper;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

public class InventoryEvents implements Listener {

    //HopperInventory Automation
    private boolean craft;

    /**
     * Runs only when the source inventory is a hopper. Each registered block is matched against
     * the destination's block coordinates and world UID, and any return below ends handling for
     * all remaining blocks.
     */
    @EventHandler
    public void onItemMove(@NotNull InventoryMoveItemEvent event) throws InvalidConfigurationException {
        if (event.getSource().getType().equals(InventoryType.HOPPER)) {

            //Find item moving and if it's valid. return if not.
            ItemStack passing = event.getItem().clone();
            // The moving stack is cloned, so the counting and removal below work on a copy. AIR,
            // and destinations with no location or world, are left to vanilla handling.
            if (passing.getType() == Material.AIR) return;
            if (event.getDestination().getLocation() == null) return;
            if (event.getDestination().getLocation().getWorld() == null) return;

            // The Mechanization passive supplies the storage limit, both pass-through flags and
            // the Vault/Currency cost used for every auto-crafter.
            Passive passive = RaindropQuests.getInstance().settings.getPassive("Mechanization");

            Location destination = event.getDestination().getLocation();

            //Compare the loaded map and if it's an existing auto-crafter.
            for (Block block : RaindropQuests.getInstance().settings.blocks) {
                if (block.getId().equalsIgnoreCase("AutoCraftHopper")) {
                    if (block.getX() == event.getDestination().getLocation().getX() && block.getY() == event.getDestination().getLocation().getY() && block.getZ() == event.getDestination().getLocation().getZ() && block.getWorld().equals(Objects.requireNonNull(event.getDestination().getLocation().getWorld()).getUID())) {
                        // The lookup uses the destination Location itself, so the map key must
                        // equal the hopper's location exactly, world included.
                        HopperInventory hopperInventory = RaindropQuests.getInstance().settings.hopperInventories.get(destination);
                        if (destination.getWorld() == null) return;
                        if (event.getDestination().getHolder() == null) return;
                        // If the auto-crafter's own inventory has no empty slot, the move is
                        // cancelled and the block loop stops, so nothing is stored or crafted.
                        if (Objects.requireNonNull(event.getDestination().getHolder()).getInventory().firstEmpty() == -1) {
                            event.setCancelled(true);
                            break;
                        }

                        //Get the recipe of the custom item
                        HashMap<ItemStack, Integer> required = hopperInventory.requiredMaterials();
                        // Removes the plugin's "raindropquests" string tag from each recipe key,
                        // so the recipe keys are compared without that tag in the lookups below.
                        for (ItemStack item : required.keySet()) {
                            if (item == null || item.getItemMeta() == null) continue;
                            ItemMeta meta = item.getItemMeta();
                            NamespacedKey key = new NamespacedKey(RaindropQuests.getInstance(), "raindropquests");
                            if (meta.getPersistentDataContainer().has(key, PersistentDataType.STRING)) {
                                meta.getPersistentDataContainer().remove(key);
                            }
                            item.setItemMeta(meta);
                        }
                        // Only items that match a slot of the auto-crafter's configured inventory
                        // are absorbed. All other items are governed by passThrough in the final
                        // else.
                        if (checkForItem(hopperInventory.inventory().getItems(), passing)) {
                            // A storage limit of -1 means no cap. Each handled move adds exactly
                            // one to the stored count, whatever the stack amount.
                            if (passive.storageLimit() == -1) {
                                if (hopperInventory.storedMaterials().containsKey(passing)) {
                                    int amount = hopperInventory.storedMaterials().get(passing);
                                    amount += 1;
                                    hopperInventory.storedMaterials().remove(passing);
                                    hopperInventory.storedMaterials().put(passing, amount);
                                } else {
                                    hopperInventory.storedMaterials().put(passing, 1);
                                }
                                event.setCancelled(true);
                                event.getSource().removeItem(passing);
                            } else {
                                if (hopperInventory.storedMaterials().containsKey(passing) && required.containsKey(passing)) {
                                    // The cap is the recipe amount times the storage limit. For
                                    // example, with a recipe needing 3 and a limit of 2, the cap
                                    // is 6: a count of 5 becomes 6 and the move is cancelled. At
                                    // 6, nothing is stored and the move is not cancelled here, so
                                    // the craft check below decides whether the item passes.
                                    if (hopperInventory.storedMaterials().get(passing) < required.get(passing) * passive.storageLimit()) {
                                        int amount = hopperInventory.storedMaterials().get(passing);
                                        amount += 1;
                                        hopperInventory.storedMaterials().remove(passing);
                                        hopperInventory.storedMaterials().put(passing, amount);
                                        event.setCancelled(true);
                                        event.getSource().removeItem(passing);
                                    }
                                } else {
                                    // The first unit of an ingredient is stored as 1 with no cap
                                    // check; a matched item the recipe has no entry for is counted
                                    // up with no cap.
                                    hopperInventory.storedMaterials().merge(passing, 1, Integer::sum);
                                    event.setCancelled(true);
                                    event.getSource().removeItem(passing);
                                }
                            }

                            //Check if all materials are available
                            this.craft = true;
                            // craft is a field because a lambda cannot assign a local variable. It
                            // is cleared when any ingredient is absent or short; for example,
                            // stored 3 against a required 4 clears it.
                            required.forEach((k, v) -> {
                                if (k == null) return;
                                ItemMeta meta = k.getItemMeta();
                                if (meta != null) {
                                    NamespacedKey key = new NamespacedKey(RaindropQuests.getInstance(), "raindropquests");
                                    meta.getPersistentDataContainer().remove(key);
                                    k.setItemMeta(meta);
                                }

                                if (!hopperInventory.storedMaterials().containsKey(k)) {
                                    this.craft = false;
                                    return;
                                }

                                if (hopperInventory.storedMaterials().get(k) == null) return;
                                if (required.get(k) == null) return;
                                if (hopperInventory.storedMaterials().get(k) < required.get(k)) {
                                    this.craft = false;
                                }
                            });

                            // Both the Vault and the Currency balance must cover the passive's
                            // cost, even when Vault economy is off. Only the Currency deduction
                            // below is unconditional.
                            if (hopperInventory.bank().get("Vault") < passive.cost().get("Vault")) {
                                this.craft = false;
                            }

                            if (hopperInventory.bank().get("Currency") < passive.cost().get("Currency")) {
                                this.craft = false;
                            }

                            if (this.craft) {

                                //Deduct bank values
                                if (RaindropQuests.getInstance().settings.economyVault) {
                                    // The Vault balance is charged only when the Vault economy
                                    // setting is enabled.
                                    hopperInventory.bank().put("Vault", hopperInventory.bank().get("Vault") - passive.cost().get("Vault"));
                                }
                                hopperInventory.bank().put("Currency", hopperInventory.bank().get("Currency") - passive.cost().get("Currency"));

                                //Deduct stored items
                                required.forEach((k, v) -> {
                                    // Each ingredient is reduced by its recipe amount; for
                                    // example, stored 5 with 3 required leaves 2. A count that
                                    // reaches exactly zero is removed, so the next containsKey
                                    // check treats that ingredient as missing.
                                    if (k == null) return;
                                    if (!hopperInventory.storedMaterials().containsKey(k)) return;
                                    if (required.get(k) == null) return;
                                    if (hopperInventory.storedMaterials().get(k) == null) return;
                                    if (hopperInventory.storedMaterials().get(k) - required.get(k) == 0) {
                                        hopperInventory.storedMaterials().remove(k);
                                    } else {
                                        hopperInventory.storedMaterials().put(k, hopperInventory.storedMaterials().get(k) - required.get(k));
                                    }
                                });

                                // The move is cancelled and the recipe's result is added to the
                                // auto-crafter's inventory in place of the moving item.
                                event.setCancelled(true);
                                event.getSource().remove(passing);
                                event.getDestination().addItem(hopperInventory.result());
                            } else {
                                // When the recipe cannot be completed yet, fullPassThrough decides
                                // whether the matched item still enters the hopper.
                                if (!passive.fullPassThrough()) {
                                    event.setCancelled(true);
                                }
                            }
                        } else {
                            // Items that match nothing in the auto-crafter pass through only when
                            // passThrough is set.
                            if (!(passive.passThrough())) {
                                event.setCancelled(true);
                            }
                        }
                    }
                } else if (block.getId().equalsIgnoreCase("WirelessHopper")) {

                    // Every wand location is scanned for each wireless block, and the first
                    // matching one ends the whole handler, either when the wand is missing or when
                    // the target is full. Only a move into that wireless block is rerouted.
                    for (Location location : RaindropQuests.getInstance().settings.wirelessWands.keySet()) {
                        // Both the coordinate/world test and Location equality with the
                        // destination must hold, so only a wand whose location is this wireless
                        // block and also the move's target is used.
                        if (block.getX() == location.getX() && block.getY() == location.getY() && block.getZ() == location.getZ() && block.getWorld().equals(Objects.requireNonNull(location.getWorld()).getUID()) && location.equals(destination)) {

                            ItemStack wand = RaindropQuests.getInstance().settings.wirelessWands.get(location);
                            if (wand == null) {
                                RaindropQuests.getInstance().getLogger().info("Wand not set!");
                                return;
                            }
                            ItemMeta wandMeta = wand.getItemMeta();
                            assert wandMeta != null;
                            PersistentDataContainer container = wandMeta.getPersistentDataContainer();
                            // The wand's "hopper2" string tag holds YAML text, and its "location"
                            // entry is the hopper that receives the rerouted items.
                            String load = container.get(new NamespacedKey(RaindropQuests.getInstance(), "hopper2"), PersistentDataType.STRING);
                            YamlConfiguration config = new YamlConfiguration();
                            assert load != null;
                            RaindropQuests.getInstance().getLogger().info("Load: " + load);
                            config.loadFromString(load);
                            Location newDestination = config.getLocation("location", null);
                            assert newDestination != null;
                            // The target world is looked up on the server by UID before its block
                            // is fetched.
                            org.bukkit.block.Block hopperBlock = Objects.requireNonNull(Bukkit.getWorld(Objects.requireNonNull(newDestination.getWorld()).getUID())).getBlockAt(newDestination);
                            RaindropQuests.getInstance().getLogger().info("Block:" + hopperBlock.getType());
                            // If the target block is not a hopper, the event is left untouched and
                            // the item enters the wireless block normally.
                            if (hopperBlock.getState() instanceof Hopper) {
                                RaindropQuests.getInstance().getLogger().info("2");
                                Hopper hopper = (Hopper) hopperBlock.getState();
                                Inventory hopperInventory = hopper.getInventory();
                                // When the target hopper has no empty slot, the move is cancelled
                                // so the item stays in the source.
                                if (hopperInventory.firstEmpty() == -1) {
                                    RaindropQuests.getInstance().getLogger().info("3");
                                    event.setCancelled(true);
                                    return;
                                }
                                RaindropQuests.getInstance().getLogger().info("4");
                                // The vanilla move is cancelled, the item is taken from the
                                // source, and the item is added to the target hopper.
                                event.setCancelled(true);
                                event.getSource().removeItem(passing);
                                RaindropQuests.getInstance().getLogger().info("Transferring item!");
                                hopperInventory.addItem(passing);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns true if any non-BARRIER slot has the same material as check and passes the name,
     * lore and data-key tests. There is no early exit, and an empty array yields false.
     */
    public boolean checkForItem(ItemStack[] items, ItemStack check) {
        boolean found = false;
        for (ItemStack item : items) {
            if (!item.getType().equals(Material.BARRIER)) {
                if (item.getType().equals(check.getType())) {
                    // If either stack has no meta, a material match alone is enough.
                    if (!(item.getItemMeta() == null || check.getItemMeta() == null)) {
                        // Display names must be equal only when both stacks have one; a missing
                        // name on either side is not a mismatch.
                        if (item.getItemMeta().hasDisplayName() && check.getItemMeta().hasDisplayName()) {
                            if (!item.getItemMeta().getDisplayName().equals(check.getItemMeta().getDisplayName())) {
                                continue;
                            }
                        }
                        if (!(item.getItemMeta().getLore() == null || check.getItemMeta().getLore() == null)) {
                            // Every lore line of the slot item must appear in check's lore,
                            // ignoring order and duplicates. For example, slot ["A"] matches check
                            // ["B","A"], but slot ["A","C"] does not.
                            if (!new HashSet<>(check.getItemMeta().getLore()).containsAll(item.getItemMeta().getLore())) {
                                continue;
                            }
                        }
                        // The slot item's persistent-data keys must include all of check's keys.
                        // For example, slot {a,b} matches check {a}, but not check {a,c}.
                        if (item.getItemMeta().getPersistentDataContainer().getKeys().containsAll(check.getItemMeta().getPersistentDataContainer().getKeys())) {
                            found = true;
                        }
                    } else found = true;
                }
            }
        }
        return found;
    }
}
