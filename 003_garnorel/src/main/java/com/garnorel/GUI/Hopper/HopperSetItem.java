/*
 * Turns a 3x3 grid of items laid out in the hopper GUI into the stored recipe for the hopper at
 * one location. getItemProvider draws the button and lists the configured set-recipe costs in its
 * lore. handleClick checks permission, the Mechanization passive, funds, stack sizes and that the
 * grid matches a server crafting recipe, and only then charges the player. It then tags copies of
 * the grid items with their cell index and writes them into the location's existing virtual
 * inventory. It replaces the shared hopperInventories entry for that location with a fresh
 * HopperInventory and refills the GUI's grid and control slots from it.
 */
package com.garnorel.GUI.Hopper;

import com.gmail.nossr50.api.PartyAPI;
import com.gmail.nossr50.datatypes.party.Party;
import com.garnorel.Interfaces.DBInterface;
import com.garnorel.Passives.HopperInventory;
import com.garnorel.Passives.Passive;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.inventoryaccess.component.BungeeComponentWrapper;
import xyz.xenondevs.inventoryaccess.component.ComponentWrapper;
import xyz.xenondevs.invui.gui.Gui;
import xyz.xenondevs.invui.gui.SlotElement;
import xyz.xenondevs.invui.inventory.VirtualInventory;
import xyz.xenondevs.invui.inventory.event.UpdateReason;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.SimpleItem;
import xyz.xenondevs.invui.item.impl.controlitem.ControlItem;

/**
 * Bound to one hopper location, which keys the plugin-wide hopperInventories map that a click both
 * reads and overwrites.
 */
public class HopperSetItem extends ControlItem<Gui> {

    /**
     * Key into settings.hopperInventories; an entry must already exist here before a click,
     * because its inventory is reused.
     */
    private final Location location;

    public HopperSetItem(Location location) {
        this.location = location;
    }
    @Override
    public ItemProvider getItemProvider(Gui gui) {
        // The material comes from a config string; Material.valueOf throws
        // IllegalArgumentException if that name matches no enum constant.
        ItemBuilder builder = new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.setBlueprint()));
        List<ComponentWrapper> cw = new ArrayList<>();
        // The "Cost:" header appears only when at least one enabled economy has a positive cost.
        // For example, vault enabled with cost 0 and custom money enabled with cost 5 gives the
        // header plus the currency line only.
        if((RaindropQuests.getInstance().settings.economyVault && RaindropQuests.getInstance().settings.passives.get("Mechanization").cost().get("SetBlueprintVault") > 0)
                || (RaindropQuests.getInstance().settings.customMoney && RaindropQuests.getInstance().settings.passives.get("Mechanization").cost().get("SetBlueprintCurrency") > 0)){
            net.md_5.bungee.api.chat.BaseComponent[] component = new net.md_5.bungee.api.chat.ComponentBuilder(
                    "Cost:").create();
            cw.add(new BungeeComponentWrapper(component));
        }
        if (RaindropQuests.getInstance().settings.economyVault && RaindropQuests.getInstance().settings.passives.get("Mechanization").cost().get("SetBlueprintVault") > 0){
            // The symbol is joined straight onto the amount with no separator.
            net.md_5.bungee.api.chat.BaseComponent[] component = new net.md_5.bungee.api.chat.ComponentBuilder(RaindropQuests.getInstance().settings.economyVaultSymbol + RaindropQuests.getInstance().settings.passives.get("Mechanization").cost().get("SetBlueprintVault")).create();
            cw.add(new BungeeComponentWrapper(component));
        }
        if (RaindropQuests.getInstance().settings.customMoney && RaindropQuests.getInstance().settings.passives.get("Mechanization").cost().get("SetBlueprintCurrency") > 0){
            // Same pattern as the vault line, using the configured currency name as the prefix.
            net.md_5.bungee.api.chat.BaseComponent[] component = new net.md_5.bungee.api.chat.ComponentBuilder(RaindropQuests.getInstance().settings.customMoneyName + RaindropQuests.getInstance().settings.passives.get("Mechanization").cost().get("SetBlueprintCurrency")).create();
            cw.add(new BungeeComponentWrapper(component));
        }
        builder.setDisplayName("Set Recipe").setLore(cw);
        return builder;
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // The database implementation is picked by the configured type on each click, not cached
        // in this item.
        DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
        Passive passive = RaindropQuests.getInstance().settings.passives.get("Mechanization");

        //Permission Check
        if (!player.hasPermission("RaindropQuests.passives." + "Mechanization")) {
            // Each failed check below sends a red message and returns before anything is charged
            // or changed; the order is permission, passive, currency, vault, grid.
            if (RaindropQuests.getInstance().settings.pm.getDebug()) {
                RaindropQuests.getInstance().getLogger().info(player.getName() + " does not have " + passive.title() + " permission");
            }
            net.md_5.bungee.api.chat.BaseComponent[] component = new net.md_5.bungee.api.chat.ComponentBuilder("Missing RDQ permission -> see server log or contact admin").color(ChatColor.RED).create();
            player.spigot().sendMessage(component);
            return;
        }
        // A status of 0 blocks the click; any other value lets it through.
        if(db.getPassiveStatus(player,"mechanization") == 0){
            net.md_5.bungee.api.chat.BaseComponent[] component = new net.md_5.bungee.api.chat.ComponentBuilder("Mechanization is required").color(ChatColor.RED).create();
            player.spigot().sendMessage(component);
            return;
        }
        //Payment Check
        if(RaindropQuests.getInstance().settings.customMoney && passive.cost().get("SetBlueprintCurrency") > db.getCurrency(player.getUniqueId().toString())) {
            net.md_5.bungee.api.chat.BaseComponent[] component = new net.md_5.bungee.api.chat.ComponentBuilder("Failed to meet " + RaindropQuests.getInstance().settings.customMoneyName + " requirements").color(ChatColor.RED).create();
            player.spigot().sendMessage(component);
            return;
        } else if (RaindropQuests.getInstance().settings.economyVault && passive.cost().get("SetBlueprintVault") > RaindropQuests.getInstance().settings.economy.getBalance(player)) {
            net.md_5.bungee.api.chat.BaseComponent[] component = new net.md_5.bungee.api.chat.ComponentBuilder("Failed to meet " + RaindropQuests.getInstance().settings.economyVaultSymbol + " requirements").color(ChatColor.RED).create();
            player.spigot().sendMessage(component);
            return;
        }
        //Recipe Check
        ItemStack[] items = new ItemStack[9];
        // A click with no clicked inventory stops here, after the funds checks but before any
        // charge.
        if(event.getClickedInventory() == null) {
            return;
        }
        // Slots 11-13, 20-22 and 29-31 form a 3x3 block in a nine-wide grid, read row by row into
        // cells 0-8 as the crafting matrix.
        items[0] = event.getClickedInventory().getItem(11);
        items[1] = event.getClickedInventory().getItem(12);
        items[2] = event.getClickedInventory().getItem(13);
        items[3] = event.getClickedInventory().getItem(20);
        items[4] = event.getClickedInventory().getItem(21);
        items[5] = event.getClickedInventory().getItem(22);
        items[6] = event.getClickedInventory().getItem(29);
        items[7] = event.getClickedInventory().getItem(30);
        items[8] = event.getClickedInventory().getItem(31);

        // Empty cells stay null and are allowed. Any filled cell whose amount is not exactly 1,
        // such as two stacked planks, rejects the whole grid.
        for (ItemStack item : items) {
            if (item != null) {
                if (item.getAmount() != 1) {
                    net.md_5.bungee.api.chat.BaseComponent[] component = new net.md_5.bungee.api.chat.ComponentBuilder(
                            "Blueprints only accept stacks of one!").color(ChatColor.RED).create();
                    player.spigot().sendMessage(component);
                    return;
                }
            }
        }
        // Bukkit matches the nine-cell matrix against the world's crafting recipes and returns
        // null when nothing matches; the lookup runs a second time to fetch the result.
        if (Bukkit.getCraftingRecipe(items,player.getWorld()) != null) {
            ItemStack result = Objects.requireNonNull(Bukkit.getCraftingRecipe(items,player.getWorld())).getResult();
            if(result.hasItemMeta()){
                // A result tagged with the "raindropcustom" string carries the name of a further
                // passive. That value is used both for the player's status lookup and as the key
                // into the passives map for the error title.
                if(Objects.requireNonNull(result.getItemMeta()).getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING)) {
                    String checkPassive = result.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING);
                    if (db.getPassiveStatus(player, checkPassive) == 0) {
                        net.md_5.bungee.api.chat.BaseComponent[] component = new net.md_5.bungee.api.chat.ComponentBuilder(
                                "You must have " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get(checkPassive).title())).color(ChatColor.RED).create();
                        player.spigot().sendMessage(component);
                        return;
                    }
                }
            }
            // Counts how many cells hold each equal ItemStack, with null cells counted under the
            // null key. For example, four oak planks and five empty cells give {planks: 4, null:
            // 5}. Since every amount is 1, identical items merge.
            HashMap<ItemStack,Integer> requiredMaterials;
            requiredMaterials = new HashMap<>();
            for (ItemStack item : items) {
                if (requiredMaterials.containsKey(item)) {
                    requiredMaterials.put(item, requiredMaterials.get(item) + 1);
                } else {
                    requiredMaterials.put(item, 1);
                }
            }
            //Pay Handling
            if (RaindropQuests.getInstance().settings.customMoney) {
                db.setCurrency(player, db.getCurrency(player.getUniqueId().toString()) - passive.cost().get("SetBlueprintCurrency"));
            }
            if (RaindropQuests.getInstance().settings.economyVault) {
                RaindropQuests.getInstance().settings.economy.withdrawPlayer(player, passive.cost().get("SetBlueprintVault"));
            }

            //Instantiate HopperInventory
            VirtualInventory vi = RaindropQuests.getInstance().settings.hopperInventories.get(location).inventory();
            // Every cell becomes a tagged clone. An empty cell first becomes a barrier
            // placeholder. Each clone gets the "raindropquests" key set to its cell index, so cell
            // 4 holds "4". requiredMaterials was built before this, so its keys are the untagged
            // originals.
            for(int i = 0; i < items.length; i++){
                if(items[i] == null){
                    items[i] = new ItemStack(Material.BARRIER);
                    ItemMeta meta = items[i].getItemMeta();
                    assert meta != null;
                    meta.getPersistentDataContainer().set(new NamespacedKey(RaindropQuests.getInstance(),"raindropquests"),PersistentDataType.STRING, String.valueOf(i));
                    items[i].setItemMeta(meta);
                }
                items[i] = items[i].clone();
                ItemMeta meta = items[i].getItemMeta();
                assert meta != null;
                meta.getPersistentDataContainer().set(new NamespacedKey(RaindropQuests.getInstance(), "raindropquests"), PersistentDataType.STRING, String.valueOf(i));
                items[i].setItemMeta(meta);
                // Written with UpdateReason.SUPPRESSED, InvUI's reason for changes that are not
                // meant to reach inventory update handlers.
                vi.setItem(UpdateReason.SUPPRESSED, i, items[i]);
            }
            // A new hopper starts with both balances at zero.
            HashMap<String,Double> bank = new HashMap<>();
            bank.put("Vault",0.0);
            bank.put("Currency", 0.0);
            LinkedHashMap<UUID,String> party = null;
            boolean found = false;
            //Check for party
            if (PartyAPI.inParty(player)){
                for(Party p: PartyAPI.getParties() ){
                    if(p.getName().equalsIgnoreCase(PartyAPI.getPartyName(player))){
                        party = p.getMembers();
                        found = true;
                    }
                }
            }
            if(!found){
                party = new LinkedHashMap<>();
            }
            // Both trust flags start off at 0.0; HopperTrustParty and HopperTrustTown set them to
            // 1.0 or 0.0.
            HashMap<String,Double> trusted = new HashMap<>();
            trusted.put("party",0.0);
            trusted.put("town",0.0);
            // The clicking player's UUID is passed as the owner, alongside the reused inventory
            // and the recipe result.
            HopperInventory hopperInventory = new HopperInventory(vi.getUuid(), player.getUniqueId(), trusted, party, bank, location, new HashMap<>(), requiredMaterials, vi, result);
            // Overwrites the previous entry for this location, so any earlier state stored in it
            // is replaced.
            RaindropQuests.getInstance().settings.hopperInventories.put(location,hopperInventory);
            //Update GUI

            Gui gui = getGui();
            // After the tagging loop no cell is null, but a slot that held AIR is still AIR and is
            // shown as a plain barrier instead.
            for (int i = 0; i < items.length; i++) {
                if (items[i] == null || items[i].getType().equals(Material.AIR)) {
                    items[i] = new ItemStack(Material.BARRIER);
                }
            }
            // The grid slots become static display items mirroring the recipe, so the player
            // cannot take them out.
            gui.setSlotElement(11,new SlotElement.ItemSlotElement(new SimpleItem(new ItemBuilder(items[0]))));
            gui.setSlotElement(12,new SlotElement.ItemSlotElement(new SimpleItem(new ItemBuilder(items[1]))));
            gui.setSlotElement(13,new SlotElement.ItemSlotElement(new SimpleItem(new ItemBuilder(items[2]))));
            gui.setSlotElement(20,new SlotElement.ItemSlotElement(new SimpleItem(new ItemBuilder(items[3]))));
            gui.setSlotElement(21,new SlotElement.ItemSlotElement(new SimpleItem(new ItemBuilder(items[4]))));
            gui.setSlotElement(22,new SlotElement.ItemSlotElement(new SimpleItem(new ItemBuilder(items[5]))));
            gui.setSlotElement(29,new SlotElement.ItemSlotElement(new SimpleItem(new ItemBuilder(items[6]))));
            gui.setSlotElement(30,new SlotElement.ItemSlotElement(new SimpleItem(new ItemBuilder(items[7]))));
            gui.setSlotElement(31,new SlotElement.ItemSlotElement(new SimpleItem(new ItemBuilder(items[8]))));
            // Slot 33 gets a filler item in the configured border material.
            gui.setItem(33, new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()))));
            gui.setItem(15, new HopperStorageItem(hopperInventory.storedMaterials()));
            gui.setItem(0, new HopperCraftCostItem(hopperInventory));
            gui.setItem(18, new HopperBankInfo(hopperInventory));
            gui.setItem(27, new HopperDepositItem(player, hopperInventory,"", false, null));
            // The clear, trust and withdraw controls are added only when the hopper's recorded
            // player is the clicker.
            if(hopperInventory.player().equals(player.getUniqueId())) {
                gui.setItem(24, new HopperClearItem(hopperInventory.location()));
                gui.setItem(8, new HopperTrustParty(hopperInventory));
                gui.setItem(17, new HopperTrustTown(hopperInventory));
                gui.setItem(36, new HopperWithdrawItem(player, hopperInventory,"", false, null));
            }
        } else {
            // Reached when the grid matches no crafting recipe; nothing has been charged at this
            // point.
            net.md_5.bungee.api.chat.BaseComponent[] component = new net.md_5.bungee.api.chat.ComponentBuilder("Not a recipe!").color(ChatColor.RED).create();
            player.spigot().sendMessage(component);
        }
    }
}
