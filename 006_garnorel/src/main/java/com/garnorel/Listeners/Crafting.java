/*
 * Replaces the crafting-grid result with custom items while a craft is being prepared. The
 * furnace, solar dust, condense and condense-return matchers run in that order, and the first one
 * that sets a result ends the handler. If none matches, the vanilla recipe result is set again
 * unless misc.checkIfCustomItem reports it as custom. When a craft completes, a new SQLite or
 * MySQL handler is built for each event, chosen by settings.dbType. That handler receives the
 * event, the inventory and this listener, whose public passive methods take the same event and
 * inventory. Each passive sends its configured "Used" message and then rolls a random chance to
 * give the clicking player an extra item.
 */
package com.garnorel.Listeners;

import com.garnorel.Handlers.CraftingMySQL;
import com.garnorel.Handlers.CraftingSQLite;
import com.garnorel.RaindropQuests;

import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class Crafting implements Listener {

    /**
     * Shared plugin instance; settings, misc and the "ID" NamespacedKey all come from it.
     */
    private RaindropQuests plugin;

    /**
     * Replaced by a new instance on every completed craft when the backend is SQLite, so it only
     * ever refers to the latest handler.
     */
    private CraftingSQLite craftingSQLite;

    /**
     * Replaced by a new instance on every completed craft when the backend is not SQLite.
     */
    private CraftingMySQL craftingMySQL;


    public Crafting(RaindropQuests plugin) {
        this.plugin = plugin;
    }

   /**
    * Runs on every change to a crafting grid, so it must leave a sensible result in place whether
    * or not a custom pattern matches.
    */
   @EventHandler
    public void preCraftItem(PrepareItemCraftEvent e) {
        CraftingInventory inv = e.getInventory();
        // The counter numbers each iterated slot from 0, including the result slot, for example
        // "Items: 0: null, 1: COPPER_INGOT, ".
        int j = 0;
        String items = "Items: ";
        for (ItemStack i : inv) {
            if (i != null) {
                items += j + ": " + i.getType() + ", ";
            } else {
                items += j + ": null, ";
            }
            j++;
        }

        // Each matcher sets the result itself and returns true only when it has done so.
        // condenseCrafting needs nine identical filled slots and condenseReturnCrafting a lone
        // item, so one grid cannot satisfy both.
        if (furnaceCrafting(e, inv)) {
            return;
        }

        if (solarDustCrafting(e, inv)) {
            return;
        }

        if (condenseCrafting(e, inv)) {
            return;
        }

        if (condenseReturnCrafting(e, inv)) {
            return;
        }

        // A recipe whose result counts as custom is not re-applied here, so its result slot is
        // left as the earlier steps or the server set it.
        if (e.getInventory().getRecipe() != null && !plugin.misc.checkIfCustomItem(e.getInventory().getRecipe().getResult())) {
            e.getInventory().setResult(e.getInventory().getRecipe().getResult());
        }


    }

    /**
     * The backend is chosen per craft from settings.dbType: the value "SQLite" in any letter case
     * picks SQLite, and any other value picks MySQL.
     */
    @EventHandler
    public void craftItem(CraftItemEvent e) {
        Inventory i = e.getInventory(); {
            if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
                craftingSQLite = new CraftingSQLite(plugin);
                // This listener is passed along so the handler can reach the passive methods below
                // using the same event and inventory.
                craftingSQLite.CraftItemsSQLite(e, i, this);
            } else {
                craftingMySQL = new CraftingMySQL(plugin);
                craftingMySQL.CraftItemsMySQL(e, i, this);
            }
        }
    }

    /**
     * Matches a full 3x3 grid with copper ingots in the corners (1, 3, 7, 9), redstone on the
     * edges (2, 4, 6, 8) and glowstone dust in the centre (5), and then sets the configured solar
     * dust as the result.
     */
    public boolean solarDustCrafting(PrepareItemCraftEvent e, CraftingInventory inv) {
        // containsAtLeast sums stack amounts, so these three tests are only a quick pre-filter. A
        // single slot holding four ingots passes them but fails the slot-by-slot test below.
        if (!inv.containsAtLeast(new ItemStack(Material.COPPER_INGOT), 4)) {
            return false;
        }
        if (!inv.containsAtLeast(new ItemStack(Material.REDSTONE), 4)) {
            return false;
        }
        if (!inv.containsAtLeast(new ItemStack(Material.GLOWSTONE_DUST), 1)) {
            return false;
        }
        // All nine grid slots must be filled before any getType call, which keeps the type
        // comparisons off null slots.
        if (e.getInventory().getItem(1) != null && e.getInventory().getItem(2) != null && e.getInventory().getItem(3) != null && e.getInventory().getItem(4) != null && e.getInventory().getItem(5) != null && e.getInventory().getItem(6) != null && e.getInventory().getItem(7) != null && e.getInventory().getItem(8) != null && e.getInventory().getItem(9) != null) {
            // Only materials are compared, so renamed or tagged copper, redstone or glowstone
            // still match.
            if (e.getInventory().getItem(1).getType().equals(Material.COPPER_INGOT) && e.getInventory().getItem(2).getType().equals(Material.REDSTONE) && e.getInventory().getItem(3).getType().equals(Material.COPPER_INGOT) && e.getInventory().getItem(4).getType().equals(Material.REDSTONE) && e.getInventory().getItem(5).getType().equals(Material.GLOWSTONE_DUST) && e.getInventory().getItem(6).getType().equals(Material.REDSTONE) && e.getInventory().getItem(7).getType().equals(Material.COPPER_INGOT) && e.getInventory().getItem(8).getType().equals(Material.REDSTONE) && e.getInventory().getItem(9).getType().equals(Material.COPPER_INGOT)) {
                e.getInventory().setResult(plugin.settings.solarDust.solarDust);
                return true;
            }
        }
        return false;
    }

    /**
     * Needs at least 8 copper ingots and a furnace with all nine grid slots filled. The centre
     * slot (5) must hold the furnace and each of the other eight slots a copper ingot.
     */
    public boolean furnaceCrafting(PrepareItemCraftEvent e, CraftingInventory inv) {
        // This is the same amount-based pre-filter as in solarDustCrafting: eight ingots spread
        // over fewer stacks pass it, and the exact layout is checked afterwards.
        if (!inv.containsAtLeast(new ItemStack(Material.COPPER_INGOT), 8)) {
            return false;
        }
        if (!inv.containsAtLeast(new ItemStack(Material.FURNACE), 1)) {
            return false;
        }
        if (e.getInventory().getItem(1) != null && e.getInventory().getItem(2) != null && e.getInventory().getItem(3) != null && e.getInventory().getItem(4) != null && e.getInventory().getItem(5) != null && e.getInventory().getItem(6) != null && e.getInventory().getItem(7) != null && e.getInventory().getItem(8) != null && e.getInventory().getItem(9) != null) {
            // Slot 5 must be a furnace here but glowstone dust in the solar dust pattern, so the
            // two patterns cannot both match one grid.
            if (e.getInventory().getItem(5).getType().equals(Material.FURNACE) && e.getInventory().getItem(1).getType().equals(Material.COPPER_INGOT) && e.getInventory().getItem(2).getType().equals(Material.COPPER_INGOT) && e.getInventory().getItem(3).getType().equals(Material.COPPER_INGOT) && e.getInventory().getItem(4).getType().equals(Material.COPPER_INGOT) && e.getInventory().getItem(6).getType().equals(Material.COPPER_INGOT) && e.getInventory().getItem(7).getType().equals(Material.COPPER_INGOT) && e.getInventory().getItem(8).getType().equals(Material.COPPER_INGOT) && e.getInventory().getItem(9).getType().equals(Material.COPPER_INGOT)) {
                e.getInventory().setResult(plugin.settings.furnace.furnace);
                return true;
            }
        }
        return false;
    }

    /**
     * Turns a single tagged dirt or cobblestone item into the tier below it. Flags 0 to 4 stand
     * for the dirt IDs looseDirt, rockyDirt, packedDirt, heavyDirt and denseDirt, and flags 5 to 9
     * for the stone IDs weakStone, pettyStone, hardStone, roofRock and brimStone.
     */
    public boolean condenseReturnCrafting(PrepareItemCraftEvent e, CraftingInventory inv) {
        // There is one flag per tier ID, and the first true flag in index order picks the result
        // further down.
        Boolean[] itemReturn = {false, false, false, false, false, false, false, false,false, false};

        int nullValues = 0;

        for (ItemStack item : inv) {
            if (item != null) {
                // Only items with lore and a persistent "ID" value are checked for a tier ID.
                if (item.getItemMeta() != null && item.getItemMeta().getLore() != null && item.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)) {
                    // Down the else chain, each miss clears that ID's flag and tests the next ID,
                    // and a hit stops there. The ID is compared ignoring case and only on dirt.
                    if (item.getType().equals(Material.DIRT) && item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("looseDirt")) {
                        itemReturn[0] = true;
                    } else {
                        itemReturn[0] = false;
                        if (item.getType().equals(Material.DIRT) && item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("rockyDirt")) {
                            itemReturn[1] = true;
                        } else {
                            itemReturn[1] = false;
                            if (item.getType().equals(Material.DIRT) && item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("packedDirt")) {
                                itemReturn[2] = true;
                            } else {
                                itemReturn[2] = false;
                                if (item.getType().equals(Material.DIRT) && item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("heavyDirt")) {
                                    itemReturn[3] = true;
                                } else {
                                    itemReturn[3] = false;
                                    if (item.getType().equals(Material.DIRT) && item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("denseDirt")) {
                                        itemReturn[4] = true;
                                    } else {
                                        itemReturn[4] = false;
                                    }
                                }
                            }
                        }
                    }
                }
                // The stone IDs use the same guard. A tagged dirt item passes it but fails every
                // cobblestone test, which clears flags 5 to 9.
                if (item.getItemMeta() != null && item.getItemMeta().getLore() != null && item.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)) {
                    if (item.getType().equals(Material.COBBLESTONE) && item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("weakStone")) {
                        itemReturn[5] = true;
                    } else {
                        itemReturn[5] = false;
                        if (item.getType().equals(Material.COBBLESTONE) && item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("pettyStone")) {
                            itemReturn[6] = true;
                        } else {
                            itemReturn[6] = false;
                            if (item.getType().equals(Material.COBBLESTONE) && item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("hardStone")) {
                                itemReturn[7] = true;
                            } else {
                                itemReturn[7] = false;
                                if (item.getType().equals(Material.COBBLESTONE) && item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("roofRock")) {
                                    itemReturn[8] = true;
                                } else {
                                    itemReturn[8] = false;
                                    if (item.getType().equals(Material.COBBLESTONE) && item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("brimStone")) {
                                        itemReturn[9] = true;
                                    } else {
                                        itemReturn[9] = false;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // On a 3x3 grid, one tagged item in slot 5 with an empty result slot gives 9 nulls
                // + 0 = 9. The same grid with a result already shown gives 8 + 1 = 9. Two items
                // give at most 8 nulls + 1 = 9 only if one of them sits in the result slot.
                nullValues++;
            }
        }

        // The iterated slots include the result slot, so the grid holds a single item only when
        // nine slots are empty, counting a filled result slot as empty. Exits otherwise.
        if (nullValues + (inv.getResult() != null ? 1 : 0) != 9) {
            return false;
        }

        // Each ID yields the tier below it. looseDirt gives nine plain dirt, rockyDirt gives the
        // loose-dirt return item, and so on up to denseDirt, whose flag 4 gives the heavy-dirt
        // return item.
        if (itemReturn[0]) {//loose dirt back to plain dirt
            e.getInventory().setResult(new ItemStack(Material.DIRT, 9));
            return true;
        } else if (itemReturn[1]) {
            e.getInventory().setResult(plugin.settings.dirt.looseDirtReturnItem);
            return true;
        } else if (itemReturn[2]) {
            e.getInventory().setResult(plugin.settings.dirt.rockyDirtReturnItem);
            return true;
        } else if (itemReturn[3]) {
            e.getInventory().setResult(plugin.settings.dirt.packedDirtReturnItem);
            return true;
        } else if (itemReturn[4]) {
            e.getInventory().setResult(plugin.settings.dirt.heavyDirtReturnItem);
            return true;
        } else if (itemReturn[5]) {//weak stone back to plain cobblestone
            e.getInventory().setResult(new ItemStack(Material.COBBLESTONE, 9));
            return true;
        } else if (itemReturn[6]) {
            e.getInventory().setResult(plugin.settings.stone.weakStoneReturnItem);
            return true;
        } else if (itemReturn[7]) {
            e.getInventory().setResult(plugin.settings.stone.pettyStoneReturnItem);
            return true;
        } else if (itemReturn[8]) {
            e.getInventory().setResult(plugin.settings.stone.hardStoneReturnItem);
            return true;
        } else if (itemReturn[9]) {
            e.getInventory().setResult(plugin.settings.stone.roofRockReturnItem);
            return true;
        }

        // A lone item with no lore, no ID or an unlisted ID sets no flag, so preCraftItem goes on
        // to its vanilla fallback.
        return false;
    }

    /**
     * Turns nine identical items into the next tier up. Flag 0 is plain dirt and flags 1 to 4 are
     * looseDirt to heavyDirt. Flag 5 is plain cobblestone and flags 6 to 9 are weakStone to
     * roofRock. There is no flag for denseDirt or brimStone, so nine of those produce no result.
     */
    public boolean condenseCrafting(PrepareItemCraftEvent e, CraftingInventory inv) {
        Boolean[] itemReturn = {false, false, false, false, false, false, false, false, false, false};

        // Each scanned item overwrites the flags. Because of the identical-grid check further
        // down, the flags that count end up describing that one repeated item.
        for (ItemStack item : inv) {
            if (item != null) {
                // A dirt item with no lore counts as plain dirt even if it carries an ID, because
                // the lore test comes first. getOrDefault keeps the ID compare off a null for
                // untagged items.
                if (item.getItemMeta() != null && (item.getItemMeta().getLore() != null || !item.getType().equals(Material.DIRT))) {
                    itemReturn[0] = false;
                    if (item.getType().equals(Material.DIRT) && item.getItemMeta().getPersistentDataContainer().getOrDefault(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "").equalsIgnoreCase("looseDirt")) {
                        itemReturn[1] = true;
                    } else {
                        itemReturn[1] = false;
                        if (item.getType().equals(Material.DIRT) && item.getItemMeta().getPersistentDataContainer().getOrDefault(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "").equalsIgnoreCase("rockyDirt")) {
                            itemReturn[2] = true;
                        } else {
                            itemReturn[2] = false;
                            if (item.getType().equals(Material.DIRT) && item.getItemMeta().getPersistentDataContainer().getOrDefault(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "").equalsIgnoreCase("packedDirt")) {
                                itemReturn[3] = true;
                            } else {
                                itemReturn[3] = false;
                                if (item.getType().equals(Material.DIRT) && item.getItemMeta().getPersistentDataContainer().getOrDefault(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "").equalsIgnoreCase("heavyDirt")) {
                                    itemReturn[4] = true;
                                } else {
                                    itemReturn[4] = false;
                                }
                            }
                        }
                    }
                } else {
                    itemReturn[0] = true;
                }
            } else {
                // The scan stops at the first empty slot it reaches and clears every flag, so an
                // empty slot anywhere in the iteration, including the result slot, leaves nothing
                // to condense.
                itemReturn = new Boolean[]{false, false, false, false, false, false, false, false, false, false};
                break;
            }

            // && binds tighter than ||, so this reads as (meta and lore present) or not
            // cobblestone. Cobblestone without lore therefore sets flag 5 as plain stone.
            if (item.getItemMeta() != null && item.getItemMeta().getLore() != null || !item.getType().equals(Material.COBBLESTONE)) {
                itemReturn[5] = false;
                if (item.getType().equals(Material.COBBLESTONE) && item.getItemMeta().getPersistentDataContainer().getOrDefault(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "").equalsIgnoreCase("weakStone")) {
                    itemReturn[6] = true;
                } else {
                    itemReturn[6] = false;
                    if (item.getType().equals(Material.COBBLESTONE) && item.getItemMeta().getPersistentDataContainer().getOrDefault(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "").equalsIgnoreCase("pettyStone")) {
                        itemReturn[7] = true;
                    } else {
                        itemReturn[7] = false;
                        if (item.getType().equals(Material.COBBLESTONE) && item.getItemMeta().getPersistentDataContainer().getOrDefault(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "").equalsIgnoreCase("hardStone")) {
                            itemReturn[8] = true;
                        } else {
                            itemReturn[8] = false;
                            if (item.getType().equals(Material.COBBLESTONE) && item.getItemMeta().getPersistentDataContainer().getOrDefault(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "").equalsIgnoreCase("roofRock")) {
                                itemReturn[9] = true;
                            } else {
                                itemReturn[9] = false;
                            }
                        }
                    }
                }
            } else {
                itemReturn[5] = true;
            }
        }

        // Every grid slot must hold the same item, so a mixed grid never condenses.
        for (int slot = 2; slot <= 9; slot++) {
            // isSimilar compares type and meta but ignores amount, so stacks of different sizes
            // still count as the same item. An empty slot 1 always fails.
            if (inv.getItem(1) == null || !inv.getItem(1).isSimilar(inv.getItem(slot))) {
                return false;
            }
        }

        // The first true flag picks a result one tier above the item. Plain dirt gives
        // looseDirtItem, looseDirt gives rockyDirtItem and heavyDirt gives denseDirtItem. Plain
        // cobblestone gives weakStoneItem and roofRock gives brimstoneItem.
        if (itemReturn[0]) {
            e.getInventory().setResult(plugin.settings.dirt.looseDirtItem);
            return true;
        } else if (itemReturn[1]) {
            e.getInventory().setResult(plugin.settings.dirt.rockyDirtItem);
            return true;
        } else if (itemReturn[2]) {
            e.getInventory().setResult(plugin.settings.dirt.packedDirtItem);
            return true;
        } else if (itemReturn[3]) {
            e.getInventory().setResult(plugin.settings.dirt.heavyDirtItem);
            return true;
        } else if (itemReturn[4]) {
            e.getInventory().setResult(plugin.settings.dirt.denseDirtItem);
            return true;
        } else if (itemReturn[5]) {
            e.getInventory().setResult(plugin.settings.stone.weakStoneItem);
            return true;
        } else if (itemReturn[6]) {
            e.getInventory().setResult(plugin.settings.stone.pettyStoneItem);
            return true;
        } else if (itemReturn[7]) {
            e.getInventory().setResult(plugin.settings.stone.hardStoneItem);
            return true;
        } else if (itemReturn[8]) {
            e.getInventory().setResult(plugin.settings.stone.roofRockItem);
            return true;
        }else if (itemReturn[9]) {
            e.getInventory().setResult(plugin.settings.stone.brimstoneItem);
            return true;
        }

        return false;
    }


    //Passive Methods below

    public boolean bonusSend(CraftItemEvent e, Inventory i) {
        // The message for the Bonus_Passive key goes out through settings.send with that key's
        // Discord, logger, broadcast and player options. It is sent before the chance roll, so it
        // goes out whether or not the bonus is granted.
        plugin.settings.send.sendMessage((Player) e.getWhoClicked(),
                plugin.settings.passivesMessageMap.get("Bonus_Passive").getMessages().get("Used"),
                plugin.settings.passivesMessageMap.get("Bonus_Passive").getDiscord(),
                plugin.settings.passivesMessageMap.get("Bonus_Passive").getLogger(),
                plugin.settings.passivesMessageMap.get("Bonus_Passive").getBroadcast(),
                plugin.settings.passivesMessageMap.get("Bonus_Passive").getPlayer()
        );
        // The item names and chance both come from the Bonus_Passive settings, and the result of
        // bonusItem becomes this method's result.
        return bonusItem(e, i, plugin.settings.getPassive("Bonus_Passive").getItemNames(), plugin.settings.getPassive("Bonus_Passive").getChance());

    }

    /**
     * Works like bonusSend with the Nether_Passive key, but the roll goes through saveMats, which
     * hands back one of a listed material found in the inventory.
     */
    public boolean netherSend(CraftItemEvent e, Inventory i) {
        plugin.settings.send.sendMessage((Player) e.getWhoClicked(),
                plugin.settings.passivesMessageMap.get("Nether_Passive").getMessages().get("Used"),
                plugin.settings.passivesMessageMap.get("Nether_Passive").getDiscord(),
                plugin.settings.passivesMessageMap.get("Nether_Passive").getLogger(),
                plugin.settings.passivesMessageMap.get("Nether_Passive").getBroadcast(),
                plugin.settings.passivesMessageMap.get("Nether_Passive").getPlayer()
        );
        return saveMats(e, i, plugin.settings.getPassive("Nether_Passive").getItemNames(), plugin.settings.getPassive("Nether_Passive").getChance());
    }

    /**
     * The Diamond, Gold, Iron and Wood variants below follow netherSend exactly, each using its
     * own passive key for both the message and the saveMats arguments.
     */
    public boolean diamondSend(CraftItemEvent e, Inventory i) {
        plugin.settings.send.sendMessage((Player) e.getWhoClicked(),
                plugin.settings.passivesMessageMap.get("Diamond_Passive").getMessages().get("Used"),
                plugin.settings.passivesMessageMap.get("Diamond_Passive").getDiscord(),
                plugin.settings.passivesMessageMap.get("Diamond_Passive").getLogger(),
                plugin.settings.passivesMessageMap.get("Diamond_Passive").getBroadcast(),
                plugin.settings.passivesMessageMap.get("Diamond_Passive").getPlayer()
        );
        return saveMats(e, i, plugin.settings.getPassive("Diamond_Passive").getItemNames(), plugin.settings.getPassive("Diamond_Passive").getChance());
    }

    public boolean goldSend(CraftItemEvent e, Inventory i) {
        plugin.settings.send.sendMessage((Player) e.getWhoClicked(),
                plugin.settings.passivesMessageMap.get("Gold_Passive").getMessages().get("Used"),
                plugin.settings.passivesMessageMap.get("Gold_Passive").getDiscord(),
                plugin.settings.passivesMessageMap.get("Gold_Passive").getLogger(),
                plugin.settings.passivesMessageMap.get("Gold_Passive").getBroadcast(),
                plugin.settings.passivesMessageMap.get("Gold_Passive").getPlayer()
        );
        return saveMats(e, i, plugin.settings.getPassive("Gold_Passive").getItemNames(), plugin.settings.getPassive("Gold_Passive").getChance());
    }

    public boolean ironSend(CraftItemEvent e, Inventory i) {
        plugin.settings.send.sendMessage((Player) e.getWhoClicked(),
                plugin.settings.passivesMessageMap.get("Iron_Passive").getMessages().get("Used"),
                plugin.settings.passivesMessageMap.get("Iron_Passive").getDiscord(),
                plugin.settings.passivesMessageMap.get("Iron_Passive").getLogger(),
                plugin.settings.passivesMessageMap.get("Iron_Passive").getBroadcast(),
                plugin.settings.passivesMessageMap.get("Iron_Passive").getPlayer()
        );
        return saveMats(e, i, plugin.settings.getPassive("Iron_Passive").getItemNames(), plugin.settings.getPassive("Iron_Passive").getChance());
    }

    public boolean woodSend(CraftItemEvent e, Inventory i) {
        plugin.settings.send.sendMessage((Player) e.getWhoClicked(),
                plugin.settings.passivesMessageMap.get("Wood_Passive").getMessages().get("Used"),
                plugin.settings.passivesMessageMap.get("Wood_Passive").getDiscord(),
                plugin.settings.passivesMessageMap.get("Wood_Passive").getLogger(),
                plugin.settings.passivesMessageMap.get("Wood_Passive").getBroadcast(),
                plugin.settings.passivesMessageMap.get("Wood_Passive").getPlayer()
        );
        return saveMats(e, i, plugin.settings.getPassive("Wood_Passive").getItemNames(), plugin.settings.getPassive("Wood_Passive").getChance());
    }


    /**
     * Names are tried in list order, and only a material whose plain stack isSimilar to the recipe
     * result gets a roll. A failed roll moves on to the next name, so a name listed twice gets a
     * second roll.
     */
    public boolean bonusItem(CraftItemEvent e,Inventory i, List<String> mats, double chance) {//so that a bit more is dropped on craft
        Random random;
        for (String s : mats) {
            // Upper-casing lets "oak_planks" match OAK_PLANKS. Enum.valueOf throws
            // IllegalArgumentException for a name that is not a Material.
            Material m = Material.valueOf(s.toUpperCase());

            if (m != null && e.getRecipe().getResult().isSimilar(new ItemStack(m, 1))) {
                random = new Random();
                // nextDouble returns a value in [0, 1), so a chance of 0.25 succeeds about one
                // craft in four. A chance of 1 or more always succeeds, and 0 or less never does.
                double r = random.nextDouble();
                if (r < chance) {
                    // addItem returns any stacks that did not fit. That return value is not used
                    // here, so those items are not handed out.
                    e.getWhoClicked().getInventory().addItem(new ItemStack(m, (int)plugin.settings.getPassive("Bonus_Passive").getAmount()));
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * The first listed material present in the inventory decides the outcome. Its first similar
     * stack triggers one roll: a success gives back one item, and a failure returns false at once
     * without trying the materials after it. For example, with mats [IRON_INGOT, GOLD_INGOT] and
     * only gold in the grid, iron is skipped and gold gets the single roll.
     */
    public boolean saveMats(CraftItemEvent e, Inventory i, List<String> mats, double chance) {
        Random random;
        for (String s : mats) {
            Material m = Material.valueOf(s.toUpperCase());

            if (m != null && (i.containsAtLeast(new ItemStack(m, 1), 1))) {
                ItemStack[] is = i.getStorageContents();
                for (ItemStack temp : is) {
                    // Comparing against a plain one-item stack means stacks carrying custom meta,
                    // such as the tiered items, never count as the material.
                    if (temp != null && temp.isSimilar(new ItemStack(m, 1))) {
                        random = new Random();
                        double r = random.nextDouble();
                        if (r < chance) {
                            e.getWhoClicked().getInventory().addItem(new ItemStack(m, 1));
                            return true;
                        }else {
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }
}
