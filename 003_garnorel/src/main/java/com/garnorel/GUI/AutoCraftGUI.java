package com.garnorel.GUI;

import com.garnorel.GUI.Hopper.HopperBankInfo;
import com.garnorel.GUI.Hopper.HopperClearItem;
import com.garnorel.GUI.Hopper.HopperCraftCostItem;
import com.garnorel.GUI.Hopper.HopperDepositItem;
import com.garnorel.GUI.Hopper.HopperSetItem;
import com.garnorel.GUI.Hopper.HopperStorageItem;
import com.garnorel.GUI.Hopper.HopperTrustParty;
import com.garnorel.GUI.Hopper.HopperTrustTown;
import com.garnorel.GUI.Hopper.HopperWithdrawItem;
import com.garnorel.Passives.HopperInventory;
import com.garnorel.RaindropQuests;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.gui.Gui;
import xyz.xenondevs.invui.gui.SlotElement;
import xyz.xenondevs.invui.inventory.VirtualInventory;
import xyz.xenondevs.invui.item.Item;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.SimpleItem;
import xyz.xenondevs.invui.window.Window;

public class AutoCraftGUI {

    /**
     * The deposit, withdraw, action and clickType arguments are not read here; they are handed
     * unchanged to the deposit and withdraw items. The owner flag, together with whether required
     * materials exist, picks the layout.
     */
    public void createAutoCraftGUI(@NotNull Player player, boolean owner, Location location, String deposit, String withdraw, boolean action, ClickType clickType) {
        // Returns before building anything when the hopper feature is switched off in config.
        if (!RaindropQuests.getInstance().settings.hopperConfigInfo.enabled()) return;

        // Material.valueOf throws IllegalArgumentException when the configured border name matches
        // no Material constant, so the value must be an exact enum name such as
        // BLACK_STAINED_GLASS_PANE.
        Item border = new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border())));
        HopperInventory hi = RaindropQuests.getInstance().settings.hopperInventories.get(location);
        // With no HopperInventory stored for this location there is nothing to show, so no window
        // is built or opened.
        if (hi == null) return;
        VirtualInventory vi = hi.inventory();

        Gui gui;
        // An empty required-materials list marks a hopper with no recipe yet. Only in that case
        // are the nine grid cells live InventorySlotElements that the owner can change. The two
        // later layouts pass the current stacks through slotItem as plain items that are not bound
        // to the inventory slots.
        if (hi.requiredMaterials().isEmpty() && owner) {
            //Owner gui without a recipe: editable grid and set button
            gui = Gui.normal()
                    .setStructure(
                            "# # # # # # # # #",
                            "# # A B C # # # #",
                            "# # D E F # # # #",
                            "# # G H I # L # #",
                            "# # # # # # # # #")
                    .addIngredient('#', border)
                    .addIngredient('A', new SlotElement.InventorySlotElement(vi, 0))
                    .addIngredient('B', new SlotElement.InventorySlotElement(vi, 1))
                    .addIngredient('C', new SlotElement.InventorySlotElement(vi, 2))
                    .addIngredient('D', new SlotElement.InventorySlotElement(vi, 3))
                    .addIngredient('E', new SlotElement.InventorySlotElement(vi, 4))
                    .addIngredient('F', new SlotElement.InventorySlotElement(vi, 5))
                    .addIngredient('G', new SlotElement.InventorySlotElement(vi, 6))
                    .addIngredient('H', new SlotElement.InventorySlotElement(vi, 7))
                    .addIngredient('I', new SlotElement.InventorySlotElement(vi, 8))
                    .addIngredient('L', new HopperSetItem(location))
                    .build();
        } else if (owner) {
            //Owner gui with a recipe set
            gui = Gui.normal()
                    .setStructure(
                            "P # # # # # # # Q",
                            "# # A B C # J # R",
                            "M # D E F # K # #",
                            "N # G H I # # # #",
                            "O # # # # # # # #")
                    .addIngredient('#', border)
                    .addIngredient('A', slotItem(vi, 0))
                    .addIngredient('B', slotItem(vi, 1))
                    .addIngredient('C', slotItem(vi, 2))
                    .addIngredient('D', slotItem(vi, 3))
                    .addIngredient('E', slotItem(vi, 4))
                    .addIngredient('F', slotItem(vi, 5))
                    .addIngredient('G', slotItem(vi, 6))
                    .addIngredient('H', slotItem(vi, 7))
                    .addIngredient('I', slotItem(vi, 8))
                    .addIngredient('J', new HopperStorageItem(hi.storedMaterials()))
                    .addIngredient('K', new HopperClearItem(location))
                    .addIngredient('M', new HopperBankInfo(hi))
                    .addIngredient('N', new HopperDepositItem(player, hi, deposit, action, clickType))
                    .addIngredient('O', new HopperWithdrawItem(player, hi, withdraw, action, clickType))
                    .addIngredient('P', new HopperCraftCostItem(hi))
                    .addIngredient('Q', new HopperTrustParty(hi))
                    .addIngredient('R', new HopperTrustTown(hi))
                    .build();
        } else {
            // Gets non owner gui
            gui = Gui.normal()
                    .setStructure(
                            "P # # # # # # # #",
                            "# # A B C # J # #",
                            "M # D E F # # # #",
                            "N # G H I # # # #",
                            "# # # # # # # # #")
                    .addIngredient('#', border)
                    .addIngredient('A', slotItem(vi, 0))
                    .addIngredient('B', slotItem(vi, 1))
                    .addIngredient('C', slotItem(vi, 2))
                    .addIngredient('D', slotItem(vi, 3))
                    .addIngredient('E', slotItem(vi, 4))
                    .addIngredient('F', slotItem(vi, 5))
                    .addIngredient('G', slotItem(vi, 6))
                    .addIngredient('H', slotItem(vi, 7))
                    .addIngredient('I', slotItem(vi, 8))
                    .addIngredient('J', new HopperStorageItem(hi.storedMaterials()))
                    .addIngredient('M', new HopperBankInfo(hi))
                    .addIngredient('N', new HopperDepositItem(player, hi, deposit, action, clickType))
                    .addIngredient('P', new HopperCraftCostItem(hi))
                    .build();
        }

        // A window for this one player with a fixed title rather than one read from config.
        Window window = Window.single()
                .setViewer(player)
                .setTitle("Auto Craft")
                .setGui(gui)
                .build();

        // Stored under the hopper's location before the window is opened.
        RaindropQuests.getInstance().settings.hopperWindows.put(location, window);
        window.open();
        // Added to the same shared windows list that the jobs, main and passives menus also add
        // to.
        RaindropQuests.getInstance().settings.windows.add(window);
    }

    /**
     * Returns an AIR stack for an empty slot, so the ingredient is never null and an empty cell
     * shows as blank.
     */
    private static ItemStack slotItem(VirtualInventory vi, int slot) {
        ItemStack item = vi.getItem(slot);
        return item != null ? item : new ItemStack(Material.AIR);
    }
}
