/*
 * Opens the crafting-hopper menu stored at a block location for one player, doing nothing when the
 * feature is switched off or no hopper record exists there. One of three layouts is chosen from
 * two facts: whether the hopper's required-material list is empty, and whether the viewer is the
 * owner. The deposit and withdraw strings, the action flag and the click type are passed unchanged
 * to the deposit and withdraw buttons. The built window is recorded per location and in a shared
 * window list.
 */
package com.garnorel.GUI;

import com.garnorel.GUI.AutoCraft.HopperBankInfo;
import com.garnorel.GUI.AutoCraft.HopperClearItem;
import com.garnorel.GUI.AutoCraft.HopperCraftCostItem;
import com.garnorel.GUI.AutoCraft.HopperDepositItem;
import com.garnorel.GUI.AutoCraft.HopperSetItem;
import com.garnorel.GUI.AutoCraft.HopperStorageItem;
import com.garnorel.GUI.AutoCraft.HopperTrustParty;
import com.garnorel.GUI.AutoCraft.HopperTrustTown;
import com.garnorel.GUI.AutoCraft.HopperWithdrawItem;
import com.garnorel.RaindropQuests;
import com.garnorel.Records.HopperInventory;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.gui.Gui;
import xyz.xenondevs.invui.gui.SlotElement;
import xyz.xenondevs.invui.inventory.VirtualInventory;
import xyz.xenondevs.invui.item.Item;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.SimpleItem;
import xyz.xenondevs.invui.window.Window;

public class AutoCraftGUI {

    public void createAutoCraftGUI(
            @NotNull Player player,
            boolean owner,
            Location location,
            String deposit,
            String withdraw,
            boolean action,
            ClickType clickType
    ) {
        // Bail out before any lookup when the hopper feature is disabled in the config.
        if (!RaindropQuests.getInstance().settings.hopperConfigInfo.enabled()) {
            return;
        }

        // Material.valueOf needs the exact enum constant name from config, such as
        // BLACK_STAINED_GLASS_PANE, and throws IllegalArgumentException otherwise. Because this
        // runs before the record lookup, a bad name fails even for locations without a hopper.
        Item border = new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border())));
        // Hopper records are keyed by Location, so the caller must pass the same block location
        // used when the record was stored.
        HopperInventory hi = RaindropQuests.getInstance().settings.hopperInventories.get(location);

        // No record means nothing to show, so no window opens.
        if (hi == null) {
            return;
        }

        VirtualInventory vi = hi.inventory();
        Gui gui;

        if (hi.requiredMaterials().isEmpty() && owner) {
             gui = Gui.normal()
                    .setStructure(
                            "# # # # # # # # #",
                            "# # A B C # # # #",
                            "# # D E F # # # #",
                            "# # G H I # L # #",
                            "# # # # # # # # #"
                    )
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
            // An owner with a recipe gets a read-only copy of the grid: vi.getItem passes the
            // stacks held in slots 0 to 8 now, not slots bound to vi. The controls are laid around
            // that grid. The left column has cost, bank info, deposit and withdraw. The right side
            // has storage, clear and the party and town trust toggles.
            gui = Gui.normal()
                    .setStructure(
                            "P # # # # # # # Q",
                            "# # A B C # J # R",
                            "M # D E F # K # #",
                            "N # G H I # # # #",
                            "O # # # # # # # #"
                    )
                    .addIngredient('#', border)
                    .addIngredient('A', vi.getItem(0))
                    .addIngredient('B', vi.getItem(1))
                    .addIngredient('C', vi.getItem(2))
                    .addIngredient('D', vi.getItem(3))
                    .addIngredient('E', vi.getItem(4))
                    .addIngredient('F', vi.getItem(5))
                    .addIngredient('G', vi.getItem(6))
                    .addIngredient('H', vi.getItem(7))
                    .addIngredient('I', vi.getItem(8))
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
            // A non-owner sees the same grid, storage, cost, bank info and deposit. Withdraw,
            // clear and both trust buttons are left out, so those letters appear nowhere in this
            // structure.
            gui = Gui.normal()
                    .setStructure(
                            "P # # # # # # # #",
                            "# # A B C # J # #",
                            "M # D E F # # # #",
                            "N # G H I # # # #",
                            "# # # # # # # # #"
                    )
                    .addIngredient('#', border)
                    .addIngredient('A', vi.getItem(0))
                    .addIngredient('B', vi.getItem(1))
                    .addIngredient('C', vi.getItem(2))
                    .addIngredient('D', vi.getItem(3))
                    .addIngredient('E', vi.getItem(4))
                    .addIngredient('F', vi.getItem(5))
                    .addIngredient('G', vi.getItem(6))
                    .addIngredient('H', vi.getItem(7))
                    .addIngredient('I', vi.getItem(8))
                    .addIngredient('J', new HopperStorageItem(hi.storedMaterials()))
                    .addIngredient('M', new HopperBankInfo(hi))
                    .addIngredient('N', new HopperDepositItem(player, hi, deposit, action, clickType))
                    .addIngredient('P', new HopperCraftCostItem(hi))
                    .build();


            }

        // The window title is read from the collector config's name setting.
        Window window = Window.single()
                .setViewer(player)
                .setTitle(RaindropQuests.getInstance().settings.collectorConfigInfo.name())
                .setGui(gui)
                .build();

        // Storing the window by location lets other code find the open hopper window for this
        // block. It is also added to the shared window list once it is open.
        RaindropQuests.getInstance().settings.hopperWindows.put(location, window);
        window.open();
        RaindropQuests.getInstance().settings.windows.add(window);

    }
}
