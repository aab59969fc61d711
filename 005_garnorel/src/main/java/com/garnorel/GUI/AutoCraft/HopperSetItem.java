/*
 * Runs the "Set Recipe" button of an autocraft hopper GUI, turning the 3x3 grid the player has
 * laid out into a stored blueprint. On click it checks permission, the Mechanization unlock and
 * both money balances, then reads the grid and matches it against the world's crafting recipes.
 * For a match it takes the costs and writes the grid, tagged by index, into the hopper's existing
 * virtual inventory. It then replaces the entry in settings.hopperInventories for this location
 * with a new HopperInventory record and rebuilds the GUI around it. Every check that fails sends a
 * red message and returns before any money is taken.
 */
package com.garnorel.GUI.AutoCraft;

import com.gmail.nossr50.api.PartyAPI;
import com.gmail.nossr50.datatypes.party.Party;
import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;
import com.garnorel.Records.HopperInventory;
import com.garnorel.Records.Passive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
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

public class HopperSetItem extends ControlItem<Gui> {
    /**
     * Key into settings.hopperInventories; handleClick reads the existing entry for it and
     * replaces that entry with a new record.
     */
    private final Location location;

    public HopperSetItem(Location location) {
        this.location = location;
    }

    @Override
    public ItemProvider getItemProvider(Gui gui) {
        // Material.valueOf throws IllegalArgumentException if the configured name is not a
        // Material constant.
        ItemBuilder builder = new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.setBlueprint()));
        List<ComponentWrapper> cw = new ArrayList<>();
        // The "Cost:" header appears only when at least one enabled economy has a positive cost,
        // and zero costs get no line. Example: Vault on with SetBlueprintVault 50 and custom money
        // off gives the lore "Cost:", then the symbol followed by 50. The passives map must hold
        // "Mechanization" with both cost keys, or unboxing the missing value throws.
        if ((RaindropQuests.getInstance().settings.economyVault && RaindropQuests.getInstance().settings.passives.get("Mechanization").cost().get("SetBlueprintVault") > 0)
        || (RaindropQuests.getInstance().settings.customMoney && RaindropQuests.getInstance().settings.passives.get("Mechanization").cost().get("SetBlueprintCurrency") > 0)) {
            BaseComponent[] component = new ComponentBuilder("Cost:").create();
            cw.add(new BungeeComponentWrapper(component));
        }
        if (RaindropQuests.getInstance().settings.economyVault && RaindropQuests.getInstance().settings.passives.get("Mechanization").cost().get("SetBlueprintVault") > 0) {
            BaseComponent[] component = new ComponentBuilder(RaindropQuests.getInstance().settings.economyVaultSymbol + RaindropQuests.getInstance().settings.passives.get("Mechanization").cost().get("SetBlueprintVault")).create();
            cw.add(new BungeeComponentWrapper(component));
        }
        if (RaindropQuests.getInstance().settings.customMoney && RaindropQuests.getInstance().settings.passives.get("Mechanization").cost().get("SetBlueprintCurrency") > 0) {
            BaseComponent[] component = new ComponentBuilder(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName) + RaindropQuests.getInstance().settings.passives.get("Mechanization").cost().get("SetBlueprintCurrency")).create();
            cw.add(new BungeeComponentWrapper(component));
        }
        builder.setDisplayName("Set Recipe").setLore(cw);
        return builder;
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        Passive passive = RaindropQuests.getInstance().settings.passives.get("Mechanization");
        // Without the permission, the reason is logged only in debug mode; the player always gets
        // the generic message.
        if (!player.hasPermission("RaindropQuests.passive.Mechanization")) {
            if (RaindropQuests.getInstance().settings.pm.getDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo(player.getName() + " does not have " + passive.title() + " permission");
            }
            BaseComponent[] component = new ComponentBuilder("Missing RDQ permission -> see server log or contact admin").color(ChatColor.RED).create();
            player.spigot().sendMessage(component);
            return;
        }
        // A 0 in the player's mechanization column means it is not unlocked; any other value
        // passes.
        if (db2.getIntColumn(db2.getMain(), "mechanization", "uuid",player.getUniqueId().toString()) == 0) {
            BaseComponent[] component = new ComponentBuilder("Mechanization is required").color(ChatColor.RED).create();
            player.spigot().sendMessage(component);
            return;
        }
        // A cost equal to the stored balance passes. The currency column is only consulted when
        // custom money is enabled.
        if (RaindropQuests.getInstance().settings.customMoney && passive.cost().get("SetBlueprintCurrency") > db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString())) {
            BaseComponent[] component = new ComponentBuilder("Failed to meet " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName) + " requirements").color(ChatColor.RED).create();
            player.spigot().sendMessage(component);
            return;
        }
        // As with the currency check, a Vault balance exactly equal to the cost passes.
        if (RaindropQuests.getInstance().settings.economyVault && passive.cost().get("SetBlueprintVault") > RaindropQuests.getInstance().settings.economy.getBalance(player)) {
            BaseComponent[] component = new ComponentBuilder("Failed to meet " + RaindropQuests.getInstance().settings.economyVaultSymbol + " requirements").color(ChatColor.RED).create();
            player.spigot().sendMessage(component);
            return;
        }
        ItemStack[] items = new ItemStack[9];
        // A click outside any inventory gives null, and the method returns before reading the
        // grid.
        if (event.getClickedInventory() == null) return;
            // The grid is three rows of three slots (11-13, 20-22, 29-31), copied row by row into
            // indices 0-8 in the order Bukkit's recipe lookup expects.
            items[0] = event.getClickedInventory().getItem(11);
            items[1] = event.getClickedInventory().getItem(12);
            items[2] = event.getClickedInventory().getItem(13);
            items[3] = event.getClickedInventory().getItem(20);
            items[4] = event.getClickedInventory().getItem(21);
            items[5] = event.getClickedInventory().getItem(22);
            items[6] = event.getClickedInventory().getItem(29);
            items[7] = event.getClickedInventory().getItem(30);
            items[8] = event.getClickedInventory().getItem(31);
            for (ItemStack item : items) {
                if (item != null) {
                    // Any non-empty slot holding more than one item rejects the whole click before
                    // the recipe lookup or any charge. A stack of 2 in one corner is enough.
                    if (item.getAmount() != 1) {
                        BaseComponent[] component = new ComponentBuilder("Blueprints only accept stacks of one!").color(ChatColor.RED).create();
                        player.spigot().sendMessage(component);
                        return;
                    }
                }
            }
            // A null result means no registered crafting recipe matches this 9-slot array in the
            // player's world. Nothing has been charged at that point.
            if (Bukkit.getCraftingRecipe(items, player.getWorld()) != null) {
                ItemStack result = Objects.requireNonNull(Bukkit.getCraftingRecipe(items, player.getWorld())).getResult();
                // A result tagged with the "raindropcustom" key stores the name of a passive. That
                // name is used both as a database column and as a key into settings.passives.
                if (result.hasItemMeta() && Objects.requireNonNull(result.getItemMeta()).getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING)) {
                    String checkPassive = result.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING);
                    // A 0 in that passive's column blocks the blueprint until the player has the
                    // passive.
                    if (db2.getIntColumn(db2.getMain(), checkPassive, "uuid",player.getUniqueId().toString()) == 0) {
                        BaseComponent[] component = new ComponentBuilder("You must have " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.passives.get(checkPassive).title())).color(ChatColor.RED).create();
                        player.spigot().sendMessage(component);
                        return;
                    }
                }
                // Counts identical stacks, with null as the key for empty slots. Example: three
                // oak planks in the top row and six empty slots give {planks x1: 3, null: 6}.
                HashMap<ItemStack, Integer> requiredMaterials = new HashMap<>();
                for (ItemStack item : items) {
                    if (requiredMaterials.containsKey(item)) {
                        requiredMaterials.put(item, requiredMaterials.get(item) + 1);
                    } else {
                        // A copy is the key, so tagging the grid's stacks below leaves the keys as they are.
                        requiredMaterials.put(item == null ? null : item.clone(), 1);
                    }
                }

                // This reads the balance again and writes back the balance minus the cost. The
                // check above kept the result from going below zero.
                if (RaindropQuests.getInstance().settings.customMoney) {
                    db2.setIntValue(db2.getMain(), "currency", "uuid", player.getUniqueId().toString(), db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString()) - passive.cost().get("SetBlueprintCurrency"));
                    player.spigot().sendMessage(new ComponentBuilder("Removed: " + RaindropQuests.getInstance().settings.customMoneyName + ": " + passive.cost().get("SetBlueprintCurrency")).color(ChatColor.RED).create());
                    player.spigot().sendMessage(new ComponentBuilder(RaindropQuests.getInstance().settings.customMoneyName + ": " + db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString())).create());
                }
                if (RaindropQuests.getInstance().settings.economyVault) {
                    // Takes the configured Vault cost and then shows the new balance to two
                    // decimals.
                    RaindropQuests.getInstance().settings.economy.withdrawPlayer(player, passive.cost().get("SetBlueprintVault"));
                    player.spigot().sendMessage(new ComponentBuilder("Removed: " + RaindropQuests.getInstance().settings.economyVaultSymbol + passive.cost().get("SetBlueprintVault")).color(ChatColor.RED).create());
                    player.spigot().sendMessage(new ComponentBuilder(RaindropQuests.getInstance().settings.economyVaultSymbol + String.format("%.2f", RaindropQuests.getInstance().settings.economy.getBalance(player))).create());
                }
                // The hopper at this location must already have an entry. Its virtual inventory is
                // reused and carried into the new record built below.
                VirtualInventory vi = RaindropQuests.getInstance().settings.hopperInventories.get(location).inventory();
                // Empty slots become barriers; every slot is tagged with its index
                for (int i = 0; i < items.length; i++) {
                    if (items[i] == null) {
                        items[i] = new ItemStack(Material.BARRIER);
                        ItemMeta meta = items[i].getItemMeta();
                        assert meta != null;
                        meta.getPersistentDataContainer().set(new NamespacedKey(RaindropQuests.getInstance(), "raindropquests"), PersistentDataType.STRING, String.valueOf(i));
                        items[i].setItemMeta(meta);
                    }
                    ItemMeta meta = items[i].getItemMeta();
                    assert meta != null;
                    meta.getPersistentDataContainer().set(new NamespacedKey(RaindropQuests.getInstance(), "raindropquests"), PersistentDataType.STRING, String.valueOf(i));
                    items[i].setItemMeta(meta);
                    // The virtual inventory slot matches the grid index, so slot i holds the
                    // (possibly barrier) stack tagged with i.
                    vi.setItem(UpdateReason.SUPPRESSED, i, items[i]);
                }
                // The new record starts with an empty bank for both currencies. The cost just
                // taken is not added to it.
                HashMap<String, Double> bank = new HashMap<>();
                bank.put("Vault", 0.0);
                bank.put("Currency", 0.0);
                LinkedHashMap<UUID, String> party = null;
                boolean found = false;
                // The party is found by a case-insensitive name match, and its member map is
                // copied in order. If the player is in no party, or no name matches, the record
                // gets an empty map.
                if (PartyAPI.inParty(player)) {
                    for (Party p : PartyAPI.getParties()) {
                        if (p.getName().equalsIgnoreCase(PartyAPI.getPartyName(player))) {
                            party = new LinkedHashMap<>(p.getMembers());
                            found = true;
                        }
                    }
                }
                if (!found) {
                    party = new LinkedHashMap<>();
                }
                // Party and town trust both start at 0.0.
                HashMap<String, Double> trusted = new HashMap<>();
                trusted.put("party", 0.0);
                trusted.put("town", 0.0);
                // The record owns the clicker's UUID, the recipe's required materials and the
                // crafting result. The put that follows replaces any earlier record for this
                // location.
                HopperInventory hopperInventory = new HopperInventory(vi.getUuid(), player.getUniqueId(), trusted, party, bank, location, new HashMap<>(), requiredMaterials, vi, result);
                RaindropQuests.getInstance().settings.hopperInventories.put(location, hopperInventory);
                Gui gui = getGui();
                for (int i = 0; i < items.length; i++) {
                    // Empty or air slots are shown as barriers in the GUI grid.
                    if (items[i] == null || items[i].getType().equals(Material.AIR)) {
                        items[i] = new ItemStack(Material.BARRIER);
                    }
                }
                // Each grid slot gets a static copy of the blueprint stack, so the grid stops
                // taking items.
                gui.setSlotElement(11, new SlotElement.ItemSlotElement(new SimpleItem(new ItemBuilder(items[0]))));
                gui.setSlotElement(12, new SlotElement.ItemSlotElement(new SimpleItem(new ItemBuilder(items[1]))));
                gui.setSlotElement(13, new SlotElement.ItemSlotElement(new SimpleItem(new ItemBuilder(items[2]))));
                gui.setSlotElement(20, new SlotElement.ItemSlotElement(new SimpleItem(new ItemBuilder(items[3]))));
                gui.setSlotElement(21, new SlotElement.ItemSlotElement(new SimpleItem(new ItemBuilder(items[4]))));
                gui.setSlotElement(22, new SlotElement.ItemSlotElement(new SimpleItem(new ItemBuilder(items[5]))));
                gui.setSlotElement(29, new SlotElement.ItemSlotElement(new SimpleItem(new ItemBuilder(items[6]))));
                gui.setSlotElement(30, new SlotElement.ItemSlotElement(new SimpleItem(new ItemBuilder(items[7]))));
                gui.setSlotElement(31, new SlotElement.ItemSlotElement(new SimpleItem(new ItemBuilder(items[8]))));

                // Slot 33 is filled with the configured border material.
                gui.setItem(33, new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()))));

                // These four items all take the new record, so they read the storage, craft cost,
                // bank and deposit data of the blueprint just set.
                gui.setItem(15, new HopperStorageItem(hopperInventory.storedMaterials()));
                gui.setItem(0, new HopperCraftCostItem(hopperInventory));
                gui.setItem(18, new HopperBankInfo(hopperInventory));
                gui.setItem(27, new HopperDepositItem(player, hopperInventory, "", false, null));
                // The record was built with the clicker's UUID as owner, so on this path the
                // clicker gets the clear, trust and withdraw controls.
                if (hopperInventory.player().equals(player.getUniqueId())) {
                    gui.setItem(24, new HopperClearItem(hopperInventory.location()));
                    gui.setItem(8, new HopperTrustParty(hopperInventory));
                    gui.setItem(17, new HopperTrustTown(hopperInventory));
                    gui.setItem(36, new HopperWithdrawItem(player, hopperInventory, "", false, null));
                }
            } else {
                BaseComponent[] component = new ComponentBuilder("Not a recipe!").color(ChatColor.RED).create();
                player.spigot().sendMessage(component);
            }
    }
}
