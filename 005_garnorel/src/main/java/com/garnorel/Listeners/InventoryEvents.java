/*
 * Turns registered AutoCraftHopper blocks into hopper-fed auto-crafters. When a hopper pushes an
 * item into a location that matches such a block, onItemMove checks the item against the block's
 * filter and absorbs accepted items into the HopperInventory's storedMaterials counts instead of
 * moving them. Once every required material and the Mechanization passive's Vault and Currency
 * costs are covered, it deducts them and adds the result item to the destination. Items that do
 * not lead to a craft are blocked or let through according to the passive's passThrough and
 * fullPassThrough flags.
 */
package com.garnorel.Listeners;

import com.garnorel.Items.Block.Block;
import com.garnorel.RaindropQuests;
import com.garnorel.Records.HopperInventory;
import com.garnorel.Records.Passive;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

public class InventoryEvents implements Listener {

    /**
     * Kept as a field because the forEach lambda below assigns it, which Java does not allow for a
     * local variable. It is reset to true before each check.
     */
    private boolean craft;

    @EventHandler
    public void onItemMove(@NotNull InventoryMoveItemEvent event) throws InvalidConfigurationException {
        // Only moves whose source is a hopper are handled. The item is cloned, and the copy is
        // used as the storedMaterials key and for removal from the source.
        if (event.getSource().getType().equals(InventoryType.HOPPER)) {
            ItemStack passing = event.getItem().clone();
            if (passing.getType() == Material.AIR) return;
            if (event.getDestination().getLocation() == null || event.getDestination().getLocation().getWorld() == null) return;
            Passive passive = RaindropQuests.getInstance().settings.getPassive("Mechanization");
            Location destination = event.getDestination().getLocation();
            for (Block block : RaindropQuests.getInstance().settings.blocks) {
                if (block.getId().equalsIgnoreCase("AutoCraftHopper")) {
                    // Matches a block by the destination's exact x, y and z and by its world UID.
                    // Each match looks up its HopperInventory by the destination Location.
                    if (block.getX() == event.getDestination().getLocation().getX() && block.getY() == event.getDestination().getLocation().getY() && block.getZ() == event.getDestination().getLocation().getZ() && block.getWorld().equals(Objects.requireNonNull(event.getDestination().getLocation().getWorld()).getUID())) {
                        HopperInventory hopperInventory = RaindropQuests.getInstance().settings.hopperInventories.get(destination);
                        if (destination.getWorld() == null) return;
                        if (event.getDestination().getHolder() == null) return;
                        // A destination with no empty slot blocks the move entirely, before any
                        // filter or storage step.
                        if (Objects.requireNonNull(event.getDestination().getHolder()).getInventory().firstEmpty() == -1) {
                            event.setCancelled(true);
                            return;
                        }
                        HashMap<ItemStack, Integer> required = hopperInventory.requiredMaterials();
                        // Strips the plugin's "raindropquests" tag from each required key's meta,
                        // so the storedMaterials lookups of these keys further down use the
                        // untagged form.
                        for (ItemStack item : required.keySet()) {
                            if (item == null || item.getItemMeta() == null) continue;
                            ItemMeta meta = item.getItemMeta();
                            NamespacedKey key = new NamespacedKey(RaindropQuests.getInstance(), "raindropquests");
                            if (meta.getPersistentDataContainer().has(key, PersistentDataType.STRING)) {
                                meta.getPersistentDataContainer().remove(key);
                            }
                            item.setItemMeta(meta);
                        }
                        if (checkForItem(hopperInventory.inventory().getItems(), passing)) {
                            // A storageLimit of -1 means no cap. Each accepted item adds one to
                            // its stored count, the move is cancelled, and the item is removed
                            // from the source hopper.
                            if (passive.storageLimit() == -1) {
                                if (hopperInventory.storedMaterials().containsKey(passing)) {
                                    int amount = hopperInventory.storedMaterials().get(passing);
                                    amount++;
                                    hopperInventory.storedMaterials().remove(passing);
                                    hopperInventory.storedMaterials().put(passing, amount);
                                } else hopperInventory.storedMaterials().put(passing, 1);
                                event.setCancelled(true);
                                event.getSource().removeItem(passing);
                            } else {
                                if (hopperInventory.storedMaterials().containsKey(passing) && required.containsKey(passing)) {
                                    // With a cap, an item that is both stored and required is
                                    // absorbed only while its count is below required times
                                    // storageLimit; for example, required 4 with a limit of 2
                                    // accepts up to 8. At the cap the move is not cancelled here,
                                    // and the craft check below decides what happens.
                                    if (hopperInventory.storedMaterials().get(passing) < (required.get(passing) * (passive.storageLimit()))) {
                                        int amount = hopperInventory.storedMaterials().get(passing);
                                        amount++;
                                        hopperInventory.storedMaterials().remove(passing);
                                        hopperInventory.storedMaterials().put(passing, amount);
                                        event.setCancelled(true);
                                        event.getSource().removeItem(passing);
                                    }
                                } else {
                                    // An item not yet stored, or stored but not required, starts
                                    // its count or adds one to it, with no cap check.
                                    hopperInventory.storedMaterials().merge(passing, 1, Integer::sum);
                                    event.setCancelled(true);
                                    event.getSource().removeItem(passing);
                                }
                            }
                            craft = true;
                            // craft stays true only if every non-null required key has a stored
                            // count of at least its required amount. A key that is absent clears
                            // the flag.
                            required.forEach((k, v) -> {
                                if (k == null) return;
                                ItemMeta meta = k.getItemMeta();
                                if (meta != null) {
                                    meta.getPersistentDataContainer().remove(new NamespacedKey(RaindropQuests.getInstance(), "raindropquests"));
                                    k.setItemMeta(meta);
                                }
                                if (!hopperInventory.storedMaterials().containsKey(k)) {
                                    craft = false;
                                    return;
                                }
                                if (hopperInventory.storedMaterials().get(k) == null) return;
                                if (required.get(k) == null) return;
                                if (hopperInventory.storedMaterials().get(k) < required.get(k)) craft = false;
                            });
                            // Both bank balances must be at least the passive's cost for a craft
                            // to happen.
                            if (hopperInventory.bank().get("Vault") < passive.cost().get("Vault")) craft = false;
                            if (hopperInventory.bank().get("Currency") < passive.cost().get("Currency")) craft = false;
                            if (craft) {
                                // Vault is deducted only when economyVault is on, while Currency
                                // is always deducted.
                                if (RaindropQuests.getInstance().settings.economyVault) hopperInventory.bank().put("Vault", hopperInventory.bank().get("Vault") - passive.cost().get("Vault"));
                                hopperInventory.bank().put("Currency", hopperInventory.bank().get("Currency") - passive.cost().get("Currency"));
                                // Subtracts each required amount from its stored count and removes
                                // entries that reach exactly zero; for example, 5 stored minus 4
                                // required leaves 1.
                                required.forEach((k, v) -> {
                                    if (k == null) return;
                                    if (!hopperInventory.storedMaterials().containsKey(k)) return;
                                    if (required.get(k) == null) return;
                                    if (hopperInventory.storedMaterials().get(k) == null) return;
                                    if (hopperInventory.storedMaterials().get(k) - required.get(k) == 0) {
                                        hopperInventory.storedMaterials().remove(k);
                                    } else hopperInventory.storedMaterials().put(k, hopperInventory.storedMaterials().get(k) - required.get(k));
                                });
                                event.setCancelled(true);
                                event.getSource().remove(passing);
                                // The result item is added straight into the destination. When no
                                // craft happens, the move is cancelled unless fullPassThrough is
                                // set; an item that fails the filter is cancelled unless
                                // passThrough is set.
                                event.getDestination().addItem(hopperInventory.result());
                            } else if (!passive.fullPassThrough()) event.setCancelled(true);
                        } else if (!passive.passThrough()) event.setCancelled(true);
                    }
                } else if (block.getId().equalsIgnoreCase("WirelessHopper")) {
                    //TODO: Add code for wireless hopper
                }
            }
        }
    }

    /**
     * Returns true if any filter entry matches check. Barrier entries are skipped, the types must
     * be equal, and missing meta on either side counts as a match. Display names must be equal
     * only when both items have one. When both have lore, every lore line of the entry must appear
     * in check's lore, and the entry's persistent-data keys must include all of check's keys.
     */
    public boolean checkForItem(ItemStack @NotNull [] items, ItemStack check) {
        boolean found = false;
        for (ItemStack item : items) {
            if (item.getType().equals(Material.BARRIER)) continue;
            if (!item.getType().equals(check.getType())) continue;
            if (item.getItemMeta() == null || check.getItemMeta() == null) {
                found = true;
                continue;
            }
            if (item.getItemMeta().hasDisplayName() && check.getItemMeta().hasDisplayName()) {
                if (!item.getItemMeta().getDisplayName().equals(check.getItemMeta().getDisplayName())) continue;
            }
            if (item.getItemMeta().getLore() != null && check.getItemMeta().getLore() != null
                    && !(new HashSet<>(check.getItemMeta().getLore())).containsAll(item.getItemMeta().getLore())) continue;
            if (!item.getItemMeta().getPersistentDataContainer().getKeys().containsAll(check.getItemMeta().getPersistentDataContainer().getKeys())) continue;
            found = true;
        }
        return found;
    }
}
