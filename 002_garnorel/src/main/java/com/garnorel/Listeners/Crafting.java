/*
 * Turns nine matching dirt or cobblestone items in a crafting grid into the next configured tier,
 * and turns one tiered item back into the item of the tier below. When neither applies, it puts
 * back the recipe result for recipes whose output is not a custom item. While a craft is being
 * prepared, the two condense checks run in order and the first that sets a result ends the
 * handler, so a full grid is tried as a condense before a single item is tried as a return.
 * Finished crafts are passed to a CraftingHandler together with this listener. The remaining
 * public methods send a passive's "Used" message through the configured settings and then roll a
 * random chance to give the crafting player extra items.
 */
package com.garnorel.Listeners;

import com.garnorel.Handlers.Crafting.CraftingHandler;
import com.garnorel.RaindropQuests;

import java.util.List;
import java.util.Objects;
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
import org.jetbrains.annotations.NotNull;

/**
 * Holds no fields; every value, from item materials to message settings, is read from the plugin
 * singleton's settings on each call.
 */
public class Crafting implements Listener {

    /**
     * Runs whenever the grid contents change. A true return from a condense check means that check
     * has already written the result, so the later steps must not run and overwrite it.
     */
    @EventHandler
    public void preCraftItem(@NotNull PrepareItemCraftEvent event) {
        CraftingInventory inv = event.getInventory();
        if (condenseCrafting(event, inv)) {
            return;
        }
        if (condenseReturnCrafting(event, inv)) {
            return;
        }
        // The recipe result is written back only when a recipe exists and its result is not a
        // custom item. When no recipe matches, the result is left as the server prepared it.
        if (event.getInventory().getRecipe() != null && !RaindropQuests.getInstance().misc.checkIfCustomItem(event.getInventory().getRecipe().getResult())) {
            event.getInventory().setResult(event.getInventory().getRecipe().getResult());
        }
    }

    /**
     * A fresh CraftingHandler is built for every completed craft, so no handler state carries over
     * between crafts. This listener is handed to it along with the event and the crafting
     * inventory.
     */
    @EventHandler
    public void craftItem(@NotNull CraftItemEvent event) {
        Inventory i = event.getInventory();
        CraftingHandler handler = new CraftingHandler();
        handler.CraftItems(event, i, this);
    }

    /**
     * Flags 0 to 4 stand for LooseDirt to DenseDirt and flags 5 to 9 for weakStone to brimStone,
     * in the order the two chains below test them. The loop visits every slot of the crafting
     * inventory, the result slot included, and reads each item's tier.
     */
    public boolean condenseReturnCrafting(PrepareItemCraftEvent event, @NotNull CraftingInventory inventory) {
        // Each item's tests overwrite only the flags up to the one it matches. A flag set by an
        // earlier slot therefore stays set unless a later item's chain reaches it and clears it.
        Boolean[] itemReturn = new Boolean[]{false, false, false, false, false, false, false, false, false, false};
        int nullValues = 0;
        for (ItemStack item : inventory) {
            if (item != null) {
                // Both chains need lore on the item, so items without meta or lore set no flags.
                // The ID is read from the persistent data under the plugin's "ID" key and compared
                // without regard to case. A missing ID is replaced before the comparison, so it
                // never equals a tier name.
                if (item.getItemMeta() != null && item.getItemMeta().getLore() != null) {
                    //LooseDirt
                    if (item.getType().equals(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("LooseDirt").material())) && Objects.requireNonNullElse(item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING), "").equalsIgnoreCase("looseDirt")) {
                        itemReturn[0] = true;
                    } else {
                        itemReturn[0] = false;
                        //RockyDirt
                        if (item.getType().equals(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("RockyDirt").material())) && Objects.requireNonNullElse(item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING), "").equalsIgnoreCase("rockyDirt")) {
                            itemReturn[1] = true;
                        } else {
                            itemReturn[1] = false;
                            //PackedDirt
                            if (item.getType().equals(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("PackedDirt").material())) && Objects.requireNonNullElse(item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING), "").equalsIgnoreCase("packedDirt")) {
                                itemReturn[2] = true;
                            } else {
                                itemReturn[2] = false;
                                //HeavyDirt
                                if (item.getType().equals(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("HeavyDirt").material())) && Objects.requireNonNullElse(item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING), "").equalsIgnoreCase("heavyDirt")) {
                                    itemReturn[3] = true;
                                } else {
                                    itemReturn[3] = false;
                                    //DenseDirt
                                    itemReturn[4] = item.getType().equals(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("DenseDirt").material())) && Objects.requireNonNullElse(item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING), "").equalsIgnoreCase("denseDirt");
                                }
                            }
                        }
                    }
                }
                // Every stone tier is recognised as COBBLESTONE whatever itemInfo says, so only
                // the stored ID tells the stone tiers apart.
                if (item.getItemMeta() != null && item.getItemMeta().getLore() != null) {
                    //WeakStone
                    if (item.getType().equals(Material.COBBLESTONE) && Objects.requireNonNullElse(item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING), "").equalsIgnoreCase("weakStone")) {
                        itemReturn[5] = true;
                    } else {
                        itemReturn[5] = false;
                        //PettyStone
                        if (item.getType().equals(Material.COBBLESTONE) && Objects.requireNonNullElse(item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING), "").equalsIgnoreCase("pettyStone")) {
                            itemReturn[6] = true;
                        } else {
                            itemReturn[6] = false;
                            //hardStone
                            if (item.getType().equals(Material.COBBLESTONE) && Objects.requireNonNullElse(item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING), "").equalsIgnoreCase("hardStone")) {
                                itemReturn[7] = true;
                            } else {
                                itemReturn[7] = false;
                                //roofRock
                                if (item.getType().equals(Material.COBBLESTONE) && Objects.requireNonNullElse(item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING), "").equalsIgnoreCase("roofRock")) {
                                    itemReturn[8] = true;
                                } else {
                                    itemReturn[8] = false;
                                    //brimStone
                                    itemReturn[9] = item.getType().equals(Material.COBBLESTONE) && Objects.requireNonNullElse(item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING), "").equalsIgnoreCase("brimStone");
                                }
                            }
                        }
                    }
                }
            } else {
                // Empty slots are counted here, and an empty result slot counts like an empty grid
                // slot.
                nullValues++;
            }
        }
        // Only when the grid holds a single item, that is when nine slots are empty counting a
        // filled result slot as empty, do the flags decide. Any other count returns nothing.
        if (nullValues + (inventory.getResult() != null ? 1 : 0) == 9) {
            // The result is shifted by one tier. The LooseDirt flag gives nine plain dirt,
            // RockyDirt gives looseDirtReturnItem, and so on, up to DenseDirt giving
            // heavyDirtReturnItem. Stone follows the same shift, from weakStone giving nine
            // cobblestone to brimStone giving roofRockReturnItem. The lowest set flag wins, so
            // dirt goes before stone.
            if (itemReturn[0]) {
                event.getInventory().setResult(new ItemStack(Material.DIRT, 9));
                return true;
            } else if (itemReturn[1]) {
                event.getInventory().setResult(RaindropQuests.getInstance().settings.dirt.looseDirtReturnItem);
                return true;
            } else if (itemReturn[2]) {
                event.getInventory().setResult(RaindropQuests.getInstance().settings.dirt.rockyDirtReturnItem);
                return true;
            } else if (itemReturn[3]) {
                event.getInventory().setResult(RaindropQuests.getInstance().settings.dirt.packedDirtReturnItem);
                return true;
            } else if (itemReturn[4]) {
                event.getInventory().setResult(RaindropQuests.getInstance().settings.dirt.heavyDirtReturnItem);
                return true;
            } else if (itemReturn[5]) {
                event.getInventory().setResult(new ItemStack(Material.COBBLESTONE, 9));
                return true;
            } else if (itemReturn[6]) {
                event.getInventory().setResult(RaindropQuests.getInstance().settings.stone.weakStoneReturnItem);
                return true;
            } else if (itemReturn[7]) {
                event.getInventory().setResult(RaindropQuests.getInstance().settings.stone.pettyStoneReturnItem);
                return true;
            } else if (itemReturn[8]) {
                event.getInventory().setResult(RaindropQuests.getInstance().settings.stone.hardStoneReturnItem);
                return true;
            } else if (itemReturn[9]) {
                event.getInventory().setResult(RaindropQuests.getInstance().settings.stone.roofRockReturnItem);
                return true;
            }
        }
        // Reached when the slot count is not nine or no flag is set, which leaves the result to
        // the later steps in preCraftItem.
        return false;
    }

    /**
     * Flag 0 stands for plain dirt, 1 to 4 for LooseDirt to HeavyDirt, 5 for plain cobblestone and
     * 6 to 9 for WeakStone to RoofRock. Unlike the return check, every tier material here, stone
     * included, is looked up in itemInfo.
     */
    public boolean condenseCrafting(PrepareItemCraftEvent event, @NotNull CraftingInventory inventory) {
        Boolean[] itemReturn = new Boolean[]{false, false, false, false, false, false, false, false, false, false};
        for (ItemStack item : inventory) {

            // The first empty slot clears every flag and ends the loop, so a grid with any gap
            // never condenses.
            if (item == null) {
                itemReturn = new Boolean[]{false, false, false, false, false, false, false, false, false, false};
                break;
            }

            // An item counts as plain dirt (flag 0) when it has no meta, or when it is DIRT
            // without lore. Anything else clears flag 0 and is tested against the tagged dirt
            // tiers, which need both the configured material and a matching ID.
            if (item.getItemMeta() != null && (item.getItemMeta().getLore() != null || !item.getType().equals(Material.DIRT))) {
                itemReturn[0] = false;

                //LooseDirt
                if (item.getType().equals(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("LooseDirt").material())) && Objects.requireNonNullElse(item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING), "").equalsIgnoreCase("looseDirt")) {
                    itemReturn[1] = true;
                } else {
                    itemReturn[1] = false;
                    //RockyDirt
                    if (item.getType().equals(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("RockyDirt").material())) && Objects.requireNonNullElse(item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING), "").equalsIgnoreCase("rockyDirt")) {
                        itemReturn[2] = true;
                    } else {
                        itemReturn[2] = false;
                        //PackedDirt
                        if (item.getType().equals(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("PackedDirt").material())) && Objects.requireNonNullElse(item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING), "").equalsIgnoreCase("packedDirt")) {
                            itemReturn[3] = true;
                        } else {
                            itemReturn[3] = false;
                            //HeavyDirt
                            itemReturn[4] = item.getType().equals(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("HeavyDirt").material())) && Objects.requireNonNullElse(item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING), "").equalsIgnoreCase("heavyDirt");
                        }
                    }
                }
            } else {
                itemReturn[0] = true;
            }

            // Because && binds tighter than ||, this reads as (meta and lore present) or not
            // cobblestone. Only cobblestone without lore, or without meta, reaches the else branch
            // and sets flag 5.
            if (item.getItemMeta() != null && item.getItemMeta().getLore() != null || !item.getType().equals(Material.COBBLESTONE)) {
                itemReturn[5] = false;
                //WeakStone
                if (item.getType().equals(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("WeakStone").material())) && Objects.requireNonNullElse(item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING), "").equalsIgnoreCase("weakStone")) {
                    itemReturn[6] = true;
                } else {
                    itemReturn[6] = false;
                    //PettyStone
                    if (item.getType().equals(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("PettyStone").material())) && Objects.requireNonNullElse(item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING), "").equalsIgnoreCase("pettyStone")) {
                        itemReturn[7] = true;
                    } else {
                        itemReturn[7] = false;
                        //HardStone
                        if (item.getType().equals(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("HardStone").material())) && Objects.requireNonNullElse(item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING), "").equalsIgnoreCase("hardStone")) {
                            itemReturn[8] = true;
                        } else {
                            itemReturn[8] = false;
                            //RoofRock
                            itemReturn[9] = item.getType().equals(Material.valueOf(RaindropQuests.getInstance().settings.itemInfo.get("RoofRock").material())) && Objects.requireNonNullElse(item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING), "").equalsIgnoreCase("roofRock");
                        }
                    }
                }
            } else {
                itemReturn[5] = true;
            }
        }

        // Every grid slot must hold the same item, so a mixed grid never condenses.
        for (int slot = 2; slot <= 9; slot++) {
            // Slots 1 to 9 are read here as the grid. isSimilar ignores stack size, so nine stacks
            // of any amounts still match. An empty slot 1 fails the null test before isSimilar
            // runs, and an empty later slot makes isSimilar return false.
            if (inventory.getItem(1) == null || !inventory.getItem(1).isSimilar(inventory.getItem(slot))) {
                return false;
            }
        }

        // Each flag sets the item of the following tier. Plain dirt gives looseDirtItem, LooseDirt
        // gives rockyDirtItem, and so on, up to HeavyDirt giving denseDirtItem. Plain cobblestone
        // gives weakStoneItem, and so on, up to RoofRock giving brimstoneItem. The lowest set flag
        // wins.
        if (itemReturn[0]) {
            event.getInventory().setResult(RaindropQuests.getInstance().settings.dirt.looseDirtItem);
            return true;
        } else if (itemReturn[1]) {
            event.getInventory().setResult(RaindropQuests.getInstance().settings.dirt.rockyDirtItem);
            return true;
        } else if (itemReturn[2]) {
            event.getInventory().setResult(RaindropQuests.getInstance().settings.dirt.packedDirtItem);
            return true;
        } else if (itemReturn[3]) {
            event.getInventory().setResult(RaindropQuests.getInstance().settings.dirt.heavyDirtItem);
            return true;
        } else if (itemReturn[4]) {
            event.getInventory().setResult(RaindropQuests.getInstance().settings.dirt.denseDirtItem);
            return true;
        } else if (itemReturn[5]) {
            event.getInventory().setResult(RaindropQuests.getInstance().settings.stone.weakStoneItem);
            return true;
        } else if (itemReturn[6]) {
            event.getInventory().setResult(RaindropQuests.getInstance().settings.stone.pettyStoneItem);
            return true;
        } else if (itemReturn[7]) {
            event.getInventory().setResult(RaindropQuests.getInstance().settings.stone.hardStoneItem);
            return true;
        } else if (itemReturn[8]) {
            event.getInventory().setResult(RaindropQuests.getInstance().settings.stone.roofRockItem);
            return true;
        } else if (itemReturn[9]) {
            event.getInventory().setResult(RaindropQuests.getInstance().settings.stone.brimstoneItem);
            return true;
        }
        return false;
    }

    /**
     * The Bonus_Passive "Used" message goes out through its configured discord, logger, broadcast
     * and player settings, with the Passives discord entry, before any roll. It is therefore sent
     * whether or not an item is granted. The cast assumes the clicker is a Player; any other
     * HumanEntity throws ClassCastException.
     */
    public boolean bonusSend(@NotNull CraftItemEvent event) {
        RaindropQuests.getInstance().settings.send.sendMessage((Player) event.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Bonus_Passive").getMessages().get("Used"),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Bonus_Passive").getDiscord(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Bonus_Passive").getLogger(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Bonus_Passive").getBroadcast(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Bonus_Passive").getPlayer(),
                RaindropQuests.getInstance().settings.discords.get("Passives"));
        // The item names and chance both come from the Bonus_Passive entry, and bonusItem's answer
        // is returned unchanged.
        return bonusItem(event, RaindropQuests.getInstance().settings.getPassive("Bonus_Passive").itemNames(), RaindropQuests.getInstance().settings.getPassive("Bonus_Passive").chance());
    }

    /**
     * This and the diamond, gold, iron and wood variants below share one shape. Each sends its
     * passive's message first, then passes that passive's item names and chance to saveMats with
     * the inventory it was given.
     */
    public boolean netherSend(@NotNull CraftItemEvent event, Inventory inventory) {
        RaindropQuests.getInstance().settings.send.sendMessage((Player) event.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Nether_Passive").getMessages().get("Used"),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Nether_Passive").getDiscord(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Nether_Passive").getLogger(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Nether_Passive").getBroadcast(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Nether_Passive").getPlayer(),
                RaindropQuests.getInstance().settings.discords.get("Passives"));
        return saveMats(event, inventory, RaindropQuests.getInstance().settings.getPassive("Nether_Passive").itemNames(), RaindropQuests.getInstance().settings.getPassive("Nether_Passive").chance());
    }

    /**
     * Same flow, keyed on Diamond_Passive for both the message and the roll settings.
     */
    public boolean diamondSend(@NotNull CraftItemEvent event, Inventory inventory) {
        RaindropQuests.getInstance().settings.send.sendMessage((Player) event.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Diamond_Passive").getMessages().get("Used"),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Diamond_Passive").getDiscord(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Diamond_Passive").getLogger(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Diamond_Passive").getBroadcast(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Diamond_Passive").getPlayer(),
                RaindropQuests.getInstance().settings.discords.get("Passives"));
        return saveMats(event, inventory, RaindropQuests.getInstance().settings.getPassive("Diamond_Passive").itemNames(), RaindropQuests.getInstance().settings.getPassive("Diamond_Passive").chance());
    }

    /**
     * Same flow, keyed on Gold_Passive.
     */
    public boolean goldSend(@NotNull CraftItemEvent event, Inventory inventory) {
        RaindropQuests.getInstance().settings.send.sendMessage((Player) event.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Gold_Passive").getMessages().get("Used"),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Gold_Passive").getDiscord(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Gold_Passive").getLogger(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Gold_Passive").getBroadcast(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Gold_Passive").getPlayer(),
                RaindropQuests.getInstance().settings.discords.get("Passives"));
        return saveMats(event, inventory, RaindropQuests.getInstance().settings.getPassive("Gold_Passive").itemNames(), RaindropQuests.getInstance().settings.getPassive("Gold_Passive").chance());
    }

    /**
     * Same flow, keyed on Iron_Passive.
     */
    public boolean ironSend(@NotNull CraftItemEvent event, Inventory inventory) {
        RaindropQuests.getInstance().settings.send.sendMessage((Player) event.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Iron_Passive").getMessages().get("Used"),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Iron_Passive").getDiscord(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Iron_Passive").getLogger(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Iron_Passive").getBroadcast(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Iron_Passive").getPlayer(),
                RaindropQuests.getInstance().settings.discords.get("Passives"));
        return saveMats(event, inventory, RaindropQuests.getInstance().settings.getPassive("Iron_Passive").itemNames(), RaindropQuests.getInstance().settings.getPassive("Iron_Passive").chance());
    }

    /**
     * Same flow, keyed on Wood_Passive.
     */
    public boolean woodSend(@NotNull CraftItemEvent event, Inventory inventory) {
        RaindropQuests.getInstance().settings.send.sendMessage((Player) event.getWhoClicked(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Wood_Passive").getMessages().get("Used"),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Wood_Passive").getDiscord(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Wood_Passive").getLogger(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Wood_Passive").getBroadcast(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Wood_Passive").getPlayer(),
                RaindropQuests.getInstance().settings.discords.get("Passives"));
        return saveMats(event, inventory, RaindropQuests.getInstance().settings.getPassive("Wood_Passive").itemNames(), RaindropQuests.getInstance().settings.getPassive("Wood_Passive").chance());
    }

    /**
     * Each name is uppercased and resolved with Material.valueOf, and an unknown name throws
     * IllegalArgumentException. The recipe result is then compared with a one-item stack of that
     * material. isSimilar ignores the amount but compares meta, so a result carrying custom meta
     * does not match. A matching name rolls once. The first winning roll grants the bonus and
     * returns true, while a losing roll moves on to the next name.
     */
    public boolean bonusItem(CraftItemEvent event, @NotNull List<String> mats, double chance) {
        for (String s : mats) {
            Material m = Material.valueOf(s.toUpperCase());
            if (event.getRecipe().getResult().isSimilar(new ItemStack(m, 1))) {
                Random random = new Random();
                // nextDouble returns a value in [0, 1), so a chance of 0.25 wins about one roll in
                // four. A chance of 1 or more always wins and a chance of 0 or less never does.
                double r = random.nextDouble();
                if (r < chance) {
                    // The bonus is added as amount() single items, one at a time, to the clicker's
                    // own inventory; with an amount of 3 the player gets three extra items of the
                    // matched material.
                    for (int i = 0; i < RaindropQuests.getInstance().settings.getPassive("Bonus_Passive").amount(); i++) {
                        event.getWhoClicked().getInventory().addItem(new ItemStack(m, 1));
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rolls once for each storage slot holding a stack similar to a configured material, not once
     * per item, and each winning roll gives the player one item. Returns true if any roll won,
     * across all materials.
     */
    public boolean saveMats(CraftItemEvent event, Inventory inventory, @NotNull List<String> mats, double chance) {
        boolean send = false;
        for (String s : mats) {
            Material m = Material.valueOf(s.toUpperCase());
            // The containsAtLeast pre-check with a count of 1 skips the slot scan for materials
            // absent from the inventory.
            if (inventory.containsAtLeast(new ItemStack(m, 1), 1)) {
                ItemStack[] is = inventory.getStorageContents();

                for (ItemStack temp : is) {
                    // Empty slots are null
                    if (temp != null && temp.isSimilar(new ItemStack(m, 1))) {
                        // Example: with a chance of 0.5 and iron in two slots, two rolls are made.
                        // The player gets zero, one or two iron, one on average, however many iron
                        // each slot holds.
                        Random random = new Random();
                        double r = random.nextDouble();
                        if (r < chance) {
                            event.getWhoClicked().getInventory().addItem(new ItemStack(m, 1));
                            send = true;
                        }
                    }
                }
            }
        }
        // Stays false when no configured material is present or every roll lost.
        return send;
    }
}
