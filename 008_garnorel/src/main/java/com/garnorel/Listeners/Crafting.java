/*
 * Chooses grid results for tiered custom dirt and cobblestone items and runs chance-based crafting
 * passives. On each grid change preCraftItem tries condenseCrafting, which turns nine identical
 * items into one of the next tier, then condenseReturnCrafting, which splits a lone tiered item
 * into the tier below, and otherwise restores the recipe result unless
 * plugin.misc.checkIfCustomItem flags it. Tiers are told apart by material plus a string stored
 * under the plugin-namespaced key "ID" in persistent data. A completed craft goes to a SQLite or
 * MySQL handler, and the Send methods pair a configured "Used" message with a random roll that
 * adds bonus items or returns one ingredient.
 */
package com.garnorel.Listeners;

import com.garnorel.Handlers.Crafting.CraftingMySQL;
import com.garnorel.Handlers.Crafting.CraftingSQLite;
import com.garnorel.RaindropQuests;

import java.util.Iterator;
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

/**
 * Bukkit listener whose state is the plugin reference plus the most recently built database
 * handler.
 */
public class Crafting implements Listener{
    /**
     * Gives access to plugin.settings (tier items, passives, messages, database type, discord
     * channels) and plugin.misc.
     */
    private RaindropQuests plugin;
    /**
     * Replaced by a fresh handler on every craft event while the database type is SQLite, so only
     * the latest one is kept.
     */
    private CraftingSQLite craftingSQLite;
    /**
     * Filled the same way on the other branch, which every database type other than SQLite takes.
     */
    private CraftingMySQL craftingMySQL;

    public Crafting(RaindropQuests plugin){
        this.plugin = plugin;
    }

    @EventHandler
    public void preCraftItem(PrepareItemCraftEvent e){
        CraftingInventory inv = e.getInventory();
        int j = 0;
        String items = "Items: ";
        for (ItemStack i : inv ) {
            //print out all items in inv string on one line
            if (i != null) {
                items += j + ": " + i.getType() + ", ";
            }
            else {
                items += j + ": null, ";
            }
            j++;
        }
        // Order matters: condensing is tried first, and the recipe fallback runs only when neither
        // custom check set a result, so a grid that condenses never reaches the split check.
        if (condenseCrafting(e, inv)) {

        }
        else if (condenseReturnCrafting(e, inv)) {

        }
        else if (e.getInventory().getRecipe() != null && !plugin.misc.checkIfCustomItem(e.getInventory().getRecipe().getResult())) {
            // With no recipe, or with a recipe output that checkIfCustomItem flags, no setResult
            // call is made and the result stays as the event already holds it.
            e.getInventory().setResult(e.getInventory().getRecipe().getResult());
        }

    }

    /**
     * Runs when a crafted result is taken; all further work belongs to a database-specific
     * handler.
     */
    @EventHandler
    public void craftItem(CraftItemEvent e) {
        Inventory i = e.getInventory();

        // Matching ignores case, so "sqlite" also takes this path; any other value, including a
        // misspelling, goes to the MySQL handler.
        if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
            craftingSQLite = new CraftingSQLite(plugin);
            // The handler receives the event, its inventory and this listener.
            craftingSQLite.CraftItemsSQLite(e, i, this);
        }
        else {
            craftingMySQL = new CraftingMySQL(plugin);
            craftingMySQL.CraftItemsMySQL(e, i, this);
        }
    }



    /**
     * Splits one tiered item down a tier and returns true only when it set a result. Each non-null
     * custom item rewrites flags as it is scanned, but a result is only chosen when a single grid
     * slot is filled, so the flags then describe that one item.
     */
    public boolean condenseReturnCrafting(PrepareItemCraftEvent e, CraftingInventory inv) { //Checks for return crafts
        Boolean[] itemReturn = {false, false, false, false, false, false, false, false, false, false}; //{looseDirt, rockyDirt, packedDirt, heavyDirt, denseDirt, weakStone, pettyStone, hardStone, roofRock, brimStone}
        // Counts the empty slots met while iterating, for the single-item test after the scan.
        int nullValues = 0;
        for (ItemStack item : inv) { //Checks each item in the inventory
            if (item != null) {
                // Only items that carry lore and an ID are treated as custom; this guard comes
                // before the ID lookup, which would otherwise be read on plain items.
                if (item.getItemMeta() != null && item.getItemMeta().getLore() != null && item.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)) {
                    // The ID tag is read with the plugin's namespace under the key "ID".
                    if (item.getType().equals(Material.DIRT) && item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("looseDirt")) {
                        itemReturn[0] = true;
                    }
                    else {
                        // Each miss clears its own flag before testing the next ID, so an item
                        // sets at most one of flags 0 to 4. Flags for IDs earlier in the chain are
                        // cleared, later ones untouched: a rockyDirt item clears flag 0, sets flag
                        // 1 and leaves flags 2 to 4 as they were.
                        itemReturn[0] = false;
                        if (item.getType().equals(Material.DIRT) && item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("rockyDirt")) {
                            itemReturn[1] = true;
                        }
                        else {
                            itemReturn[1] = false;
                            if (item.getType().equals(Material.DIRT) && item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("packedDirt")) {
                                itemReturn[2] = true;
                            }
                            else {
                                itemReturn[2] = false;
                                if (item.getType().equals(Material.DIRT) && item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("heavyDirt")) {
                                    itemReturn[3] = true;
                                }
                                else {
                                    itemReturn[3] = false;
                                    if (item.getType().equals(Material.DIRT) && item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("denseDirt")) {
                                        itemReturn[4] = true;
                                    }
                                    else {
                                        itemReturn[4] = false;
                                    }
                                }
                            }
                        }
                    }
                }
                // The same custom-item guard is repeated for the stone chain; a custom dirt item
                // also passes it but fails every COBBLESTONE test, which clears flags 5 to 9.
                if (item.getItemMeta() != null && item.getItemMeta().getLore() != null && item.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)) {
                    if (item.getType().equals(Material.COBBLESTONE) && item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("weakStone")) {
                        itemReturn[5] = true;
                    }
                    else {
                        itemReturn[5] = false;
                        if (item.getType().equals(Material.COBBLESTONE) && item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("pettyStone")) {
                            itemReturn[6] = true;
                        }
                        else {
                            itemReturn[6] = false;
                            if (item.getType().equals(Material.COBBLESTONE) && item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("hardStone")) {
                                itemReturn[7] = true;
                            }
                            else {
                                itemReturn[7] = false;
                                if (item.getType().equals(Material.COBBLESTONE) && item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("roofRock")) {
                                    itemReturn[8] = true;
                                }
                                else {
                                    itemReturn[8] = false;
                                    if (item.getType().equals(Material.COBBLESTONE) && item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING).equalsIgnoreCase("brimStone")) {
                                        itemReturn[9] = true;
                                    }
                                    else {
                                        itemReturn[9] = false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else {
                nullValues++;
            }
        }
        // A craft is treated as a return only when the grid holds a single item, that is when nine
        // slots are empty, counting a filled result slot as empty.
        if (nullValues + (inv.getResult() != null ? 1 : 0) == 9) { //Only a single filled slot counts as a return craft
            // Flags are tested from index 0, so the first true flag picks the result. looseDirt
            // splits into nine plain dirt, and each higher dirt tier gives the configured return
            // item of the tier below, e.g. rockyDirt gives looseDirtReturnItem and denseDirt gives
            // heavyDirtReturnItem.
            if (itemReturn[0]) {
                e.getInventory().setResult(new ItemStack(Material.DIRT, 9));
                return true;
            }
            else if (itemReturn[1]) {
                e.getInventory().setResult(plugin.settings.dirt.looseDirtReturnItem);
                return true;
            }
            else if (itemReturn[2]) {
                e.getInventory().setResult(plugin.settings.dirt.rockyDirtReturnItem);
                return true;
            }
            else if (itemReturn[3]) {
                e.getInventory().setResult(plugin.settings.dirt.packedDirtReturnItem);
                return true;
            }
            else if (itemReturn[4]) {
                e.getInventory().setResult(plugin.settings.dirt.heavyDirtReturnItem);
                return true;
            }
            else if (itemReturn[5]) {
                // weakStone mirrors looseDirt by splitting into nine plain cobblestone; higher
                // stone tiers follow the same one-down pattern, ending with brimStone giving
                // roofRockReturnItem.
                e.getInventory().setResult(new ItemStack(Material.COBBLESTONE, 9));
                return true;
            }
            else if (itemReturn[6]) {
                e.getInventory().setResult(plugin.settings.stone.weakStoneReturnItem);
                return true;
            }
            else if (itemReturn[7]) {
                e.getInventory().setResult(plugin.settings.stone.pettyStoneReturnItem);
                return true;
            }
            else if (itemReturn[8]) {
                e.getInventory().setResult(plugin.settings.stone.hardStoneReturnItem);
                return true;
            }
            else if (itemReturn[9]) {
                e.getInventory().setResult(plugin.settings.stone.roofRockReturnItem);
                return true;
            }
        }
        // With no matching flag, or with any other count of empty slots, no result is set here and
        // the caller moves on to the next check.
        return false;
    }

    /**
     * Turns a full grid of identical items into one item of the next tier and returns true only
     * when it set a result. The scan records what the items were, a similarity test over slots 1
     * to 9 then decides whether anything may be produced, and the first true flag picks the
     * result.
     */
    public boolean condenseCrafting(PrepareItemCraftEvent e, CraftingInventory inv) { //Check for craft recipe
        Boolean[] itemReturn = {false, false, false, false, false, false, false, false, false, false}; //{dirt, looseDirt, rockyDirt, packedDirt, heavyDirt, cobblestone, weakStone, pettyStone, hardStone, roofRock}
        for (ItemStack item : inv) { //Checks each item in the inventory
            // Any empty slot met while iterating clears every flag and ends the scan, so none of
            // the result checks below can pass and the method returns false.
            if (item == null) {
                itemReturn = new Boolean[]{false, false, false, false, false, false, false, false, false, false}; //Resets all values to false (there was a null item in the inventory)
                break; //Breaks out of the loop
            }
            else if (item.getItemMeta() != null && (item.getItemMeta().getLore() != null || !item.getType().equals(Material.DIRT))) {
                //If the item being iterated over is not dirt, or is a custom dirt item

                itemReturn[0] = false; //There was an item that is not plain dirt
                // IDs are read with an empty-string default, so a tagless item simply matches none
                // of them; a non-dirt item or untagged dirt with lore clears flags 1 to 4.
                if (item.getType().equals(Material.DIRT) && item.getItemMeta().getPersistentDataContainer().getOrDefault(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "").equalsIgnoreCase("looseDirt")) {
                    //If the item is a custom loose dirt item
                    itemReturn[1] = true; //Set the itemReturn for it to true
                }
                else {
                    itemReturn[1] = false;
                    if (item.getType().equals(Material.DIRT) && item.getItemMeta().getPersistentDataContainer().getOrDefault(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "").equalsIgnoreCase("rockyDirt")) {
                        itemReturn[2] = true;
                    }
                    else {
                        itemReturn[2] = false;
                        if (item.getType().equals(Material.DIRT) && item.getItemMeta().getPersistentDataContainer().getOrDefault(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "").equalsIgnoreCase("packedDirt")) {
                            itemReturn[3] = true;
                        }
                        else {
                            itemReturn[3] = false;
                            if (item.getType().equals(Material.DIRT) && item.getItemMeta().getPersistentDataContainer().getOrDefault(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "").equalsIgnoreCase("heavyDirt")) {
                                itemReturn[4] = true;
                            }
                            else {
                                itemReturn[4] = false;
                            }
                        }
                    }
                }
            }
            else {
                // Reached for plain dirt without lore and also for any item whose meta is null;
                // flags 1 to 4 keep their earlier values here.
                itemReturn[0] = true;
            }
            // Precedence groups this as (meta present and lore present) or not cobblestone, so
            // only cobblestone lacking lore or meta reaches the else branch. A cobblestone item
            // inside this branch got here through the lore test, so its meta is present when the
            // ID is read below.
            if (item.getItemMeta() != null && item.getItemMeta().getLore() != null || !item.getType().equals(Material.COBBLESTONE)) {
                itemReturn[5] = false;
                if (item.getType().equals(Material.COBBLESTONE) && item.getItemMeta().getPersistentDataContainer().getOrDefault(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "").equalsIgnoreCase("weakStone")) {
                    itemReturn[6] = true;
                }
                else {
                    itemReturn[6] = false;
                    if (item.getType().equals(Material.COBBLESTONE) && item.getItemMeta().getPersistentDataContainer().getOrDefault(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "").equalsIgnoreCase("pettyStone")) {
                        itemReturn[7] = true;
                    }
                    else {
                        itemReturn[7] = false;
                        if (item.getType().equals(Material.COBBLESTONE) && item.getItemMeta().getPersistentDataContainer().getOrDefault(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "").equalsIgnoreCase("hardStone")) {
                            itemReturn[8] = true;
                        }
                        else {
                            itemReturn[8] = false;
                            if (item.getType().equals(Material.COBBLESTONE) && item.getItemMeta().getPersistentDataContainer().getOrDefault(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "").equalsIgnoreCase("roofRock")) {
                                itemReturn[9] = true;
                            }
                            else {
                                itemReturn[9] = false;
                            }
                        }
                    }
                }
            }
            else {
                // Plain cobblestone marks the entry tier of the stone chain; flags 6 to 9 keep
                // their earlier values.
                itemReturn[5] = true;
            }
        }

        // Every grid slot must hold the same item, so a mixed grid never condenses.
        for (int slot = 2; slot <= 9; slot++) {
            // isSimilar compares type and meta but not stack size, so stacks of different amounts
            // still pass; an empty slot 1, or an empty slot compared against it, returns false
            // before any flag is read.
            if (inv.getItem(1) == null || !inv.getItem(1).isSimilar(inv.getItem(slot))) {
                return false;
            }
        }

        // The flags now describe the item all nine slots share. Nine plain dirt leave only flag 0
        // true and yield looseDirtItem; nine looseDirt leave only flag 1 true and yield
        // rockyDirtItem. Each tier maps one step up, through heavyDirt giving denseDirtItem.
        if (itemReturn[0]) {
            e.getInventory().setResult(plugin.settings.dirt.looseDirtItem);
            return true;
        }
        else if (itemReturn[1]) {
            e.getInventory().setResult(plugin.settings.dirt.rockyDirtItem);
            return true;
        }
        else if (itemReturn[2]) {
            e.getInventory().setResult(plugin.settings.dirt.packedDirtItem);
            return true;
        }
        else if (itemReturn[3]) {
            e.getInventory().setResult(plugin.settings.dirt.heavyDirtItem);
            return true;
        }
        else if (itemReturn[4]) {
            e.getInventory().setResult(plugin.settings.dirt.denseDirtItem);
            return true;
        }
        else if (itemReturn[5]) {
            // Plain cobblestone condenses into weakStoneItem, and the stone chain then climbs one
            // step per tier until roofRock gives brimstoneItem.
            e.getInventory().setResult(plugin.settings.stone.weakStoneItem);
            return true;
        }
        else if (itemReturn[6]) {
            e.getInventory().setResult(plugin.settings.stone.pettyStoneItem);
            return true;
        }
        else if (itemReturn[7]) {
            e.getInventory().setResult(plugin.settings.stone.hardStoneItem);
            return true;
        }
        else if (itemReturn[8]) {
            e.getInventory().setResult(plugin.settings.stone.roofRockItem);
            return true;
        }
        else if (itemReturn[9]) {
            e.getInventory().setResult(plugin.settings.stone.brimstoneItem);
            return true;
        }
        return false;
    }

    /**
     * The "Used" message for Bonus_Passive goes out through its configured discord, logger,
     * broadcast and player settings before the roll, so it is sent whether or not anything is
     * granted. The clicker is cast to Player for the message.
     */
    public boolean bonusSend(CraftItemEvent e, Inventory i) {
        plugin.settings.send.sendMessage((Player)e.getWhoClicked(), plugin.settings.passivesMessageMap.get("Bonus_Passive").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Bonus_Passive").getDiscord(), plugin.settings.passivesMessageMap.get("Bonus_Passive").getLogger(), plugin.settings.passivesMessageMap.get("Bonus_Passive").getBroadcast(), plugin.settings.passivesMessageMap.get("Bonus_Passive").getPlayer(), plugin.settings.discords.get("Passives"));
        return bonusItem(e, i, plugin.settings.getPassive("Bonus_Passive").getItemNames(), plugin.settings.getPassive("Bonus_Passive").getChance());
        }

    /**
     * Nether, Diamond, Gold, Iron and Wood passives share this shape but delegate to saveMats,
     * which may hand back one ingredient instead of adding extra output.
     */
    public boolean netherSend(CraftItemEvent e, Inventory i) {
        plugin.settings.send.sendMessage((Player)e.getWhoClicked(), plugin.settings.passivesMessageMap.get("Nether_Passive").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Nether_Passive").getDiscord(), plugin.settings.passivesMessageMap.get("Nether_Passive").getLogger(), plugin.settings.passivesMessageMap.get("Nether_Passive").getBroadcast(), plugin.settings.passivesMessageMap.get("Nether_Passive").getPlayer(), plugin.settings.discords.get("Passives"));
        return saveMats(e, i, plugin.settings.getPassive("Nether_Passive").getItemNames(), plugin.settings.getPassive("Nether_Passive").getChance());
        }

    public boolean diamondSend(CraftItemEvent e, Inventory i) {
        plugin.settings.send.sendMessage((Player)e.getWhoClicked(), plugin.settings.passivesMessageMap.get("Diamond_Passive").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Diamond_Passive").getDiscord(), plugin.settings.passivesMessageMap.get("Diamond_Passive").getLogger(), plugin.settings.passivesMessageMap.get("Diamond_Passive").getBroadcast(), plugin.settings.passivesMessageMap.get("Diamond_Passive").getPlayer(), plugin.settings.discords.get("Passives"));
        return saveMats(e, i, plugin.settings.getPassive("Diamond_Passive").getItemNames(), plugin.settings.getPassive("Diamond_Passive").getChance());
        }

    public boolean goldSend(CraftItemEvent e, Inventory i) {
        plugin.settings.send.sendMessage((Player)e.getWhoClicked(), plugin.settings.passivesMessageMap.get("Gold_Passive").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Gold_Passive").getDiscord(), plugin.settings.passivesMessageMap.get("Gold_Passive").getLogger(), plugin.settings.passivesMessageMap.get("Gold_Passive").getBroadcast(), plugin.settings.passivesMessageMap.get("Gold_Passive").getPlayer(), plugin.settings.discords.get("Passives"));
        return saveMats(e, i, plugin.settings.getPassive("Gold_Passive").getItemNames(), plugin.settings.getPassive("Gold_Passive").getChance());
        }

    public boolean ironSend(CraftItemEvent e, Inventory i) {
        plugin.settings.send.sendMessage((Player)e.getWhoClicked(), plugin.settings.passivesMessageMap.get("Iron_Passive").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Iron_Passive").getDiscord(), plugin.settings.passivesMessageMap.get("Iron_Passive").getLogger(), plugin.settings.passivesMessageMap.get("Iron_Passive").getBroadcast(), plugin.settings.passivesMessageMap.get("Iron_Passive").getPlayer(), plugin.settings.discords.get("Passives"));
        return saveMats(e, i, plugin.settings.getPassive("Iron_Passive").getItemNames(), plugin.settings.getPassive("Iron_Passive").getChance());
        }

    public boolean woodSend(CraftItemEvent e, Inventory i) {
        plugin.settings.send.sendMessage((Player)e.getWhoClicked(), plugin.settings.passivesMessageMap.get("Wood_Passive").getMessages().get("Used"), plugin.settings.passivesMessageMap.get("Wood_Passive").getDiscord(), plugin.settings.passivesMessageMap.get("Wood_Passive").getLogger(), plugin.settings.passivesMessageMap.get("Wood_Passive").getBroadcast(), plugin.settings.passivesMessageMap.get("Wood_Passive").getPlayer(), plugin.settings.discords.get("Passives"));
        return saveMats(e, i, plugin.settings.getPassive("Wood_Passive").getItemNames(), plugin.settings.getPassive("Wood_Passive").getChance());
        }



    /**
     * Walks the material names in list order and stops at the first grant, returning true. A name
     * matches when the recipe result is similar to a plain one-item stack of that material, so a
     * result carrying custom meta never matches. A failed roll does not end the loop, so a
     * repeated name gets another roll.
     */
    public boolean bonusItem(CraftItemEvent e, Inventory i, List<String> mats, double chance) { //Give bonus item when crafted

        for (String s : mats) {
            // Names are upper-cased first, so "oak_planks" and "OAK_PLANKS" resolve alike;
            // Material.valueOf throws IllegalArgumentException for a name that is not a constant.
            Material m = Material.valueOf(s.toUpperCase());
            if (m != null) {
                if (e.getRecipe().getResult().isSimilar(new ItemStack(m, 1))) {
                    Random random = new Random();
                    // nextDouble lies in [0, 1), so r < chance passes with probability chance:
                    // 0.25 grants on about one craft in four, 0 never, and 1 or more always.
                    double r = (double) random.nextDouble();
                    if (r < chance) {
                        // Adds the passive's amount, truncated to int (2.9 becomes 2), to the
                        // clicker's own inventory rather than to the crafted result.
                        e.getWhoClicked().getInventory().addItem(new ItemStack(m, (int)plugin.settings.getPassive("Bonus_Passive").getAmount()));
                       return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns one unit of an ingredient by chance. Only the first listed material found in the
     * crafting inventory is rolled for; success and failure both return at once, so later names
     * are never tried.
     */
    public boolean saveMats(CraftItemEvent e, Inventory i, List<String> mats, double chance) { //Save an item
        //list of materials to consider saving
        for (String s : mats) {
            Material m = Material.valueOf(s.toUpperCase());
            // Requires a stack similar to a plain single item of m somewhere in the crafting
            // inventory.
            if (m != null && i.containsAtLeast(new ItemStack(m, 1), 1)) {
                ItemStack[] is = i.getStorageContents();
                // The scan stops at the first matching stack, so the roll happens once however
                // many slots hold that ingredient.
                for (ItemStack temp : is) {
                    if (temp != null && temp.isSimilar(new ItemStack(m, 1))) {
                        Random random = new Random();
                        double r = (double) random.nextDouble();
                        if (r < chance) {
                            // Exactly one item goes back to the clicker, whatever the stack sizes
                            // in the grid.
                            e.getWhoClicked().getInventory().addItem(new ItemStack(m, 1));
                            return true;
                        }
                        else {
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }
}
