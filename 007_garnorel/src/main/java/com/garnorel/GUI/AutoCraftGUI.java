/*
 * Opens an "Auto Craft" inventory window for the hopper registered at a location, built with
 * InvUI. It returns without opening anything if the hopper feature is disabled in config or no
 * hopper inventory is stored for that location. One of three layouts is chosen. An owner whose
 * hopper has no required materials gets the 3x3 grid bound to the hopper's virtual inventory plus
 * a set control. An owner with a recipe set gets a read-only grid with storage, clear, bank,
 * deposit, withdraw, cost and trust items. Anyone else gets a smaller view without clear, withdraw
 * or trust. The built window is recorded by location and in a shared list before and after it is
 * opened.
 */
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
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.gui.Gui;
import xyz.xenondevs.invui.gui.SlotElement;
import xyz.xenondevs.invui.item.Item;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.SimpleItem;
import xyz.xenondevs.invui.virtualinventory.VirtualInventory;
import xyz.xenondevs.invui.window.Window;

public class AutoCraftGUI {

    /**
     * The owner flag picks the layout. The deposit, withdraw, action and clickType arguments are
     * passed unchanged to the deposit and withdraw items.
     */
    public void createAutoCraftGUI(@NotNull Player player, boolean owner, Location location, String deposit, String withdraw, boolean action, ClickType clickType) {
        if (!RaindropQuests.getInstance().settings.hopperConfigInfo.enabled()) {
            return;
        }
        // Material.valueOf throws IllegalArgumentException if the configured border name is not a
        // Material constant. This runs before the location lookup, so a bad name fails even for
        // locations that have no hopper.
        Item border = new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border())));

        HopperInventory hi = RaindropQuests.getInstance().settings.hopperInventories.get(location);
        if(hi == null){
            return;
        }
        VirtualInventory vi = hi.inventory();
        Gui gui;
        // An empty required-materials list is treated as a hopper with no recipe yet, and only an
        // owner may edit it.
        if(hi.requiredMaterials().isEmpty() && owner){
            gui = Gui.normal()
                    .setStructure( "# # # # # # # # #",
                                 "# # A B C # # # #",
                             "# # D E F # # # #",
                             "# # G H I # L # #",
                             "# # # # # # # # #")
                    .addIngredient('#', border)
                    .addIngredient('A', new SlotElement.VISlotElement(vi, 0))
                    .addIngredient('B', new SlotElement.VISlotElement(vi, 1))
                    .addIngredient('C', new SlotElement.VISlotElement(vi, 2))
                    .addIngredient('D', new SlotElement.VISlotElement(vi, 3))
                    .addIngredient('E', new SlotElement.VISlotElement(vi, 4))
                    .addIngredient('F', new SlotElement.VISlotElement(vi, 5))
                    .addIngredient('G', new SlotElement.VISlotElement(vi, 6))
                    .addIngredient('H', new SlotElement.VISlotElement(vi, 7))
                    .addIngredient('I', new SlotElement.VISlotElement(vi, 8))
                    .addIngredient('L', new HopperSetItem(location))
                    .build();
        } else if(owner) {
            // Here the grid is filled with item stacks read from the virtual inventory now, not
            // with bound slots as in the editing layout. The window therefore shows the recipe as
            // it was when opened.
            gui = Gui.normal()
                    .setStructure( "P # # # # # # # Q",
                                 "# # A B C # J # R",
                             "M # D E F # K # #",
                             "N # G H I # # # #",
                             "O # # # # # # # #")
                    .addIngredient('#', border)
                    .addIngredient('A', vi.getItemStack(0))
                    .addIngredient('B', vi.getItemStack(1))
                    .addIngredient('C', vi.getItemStack(2))
                    .addIngredient('D', vi.getItemStack(3))
                    .addIngredient('E', vi.getItemStack(4))
                    .addIngredient('F', vi.getItemStack(5))
                    .addIngredient('G', vi.getItemStack(6))
                    .addIngredient('H', vi.getItemStack(7))
                    .addIngredient('I', vi.getItemStack(8))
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
            // The non-owner view keeps storage, bank, deposit and cost but leaves out clear,
            // withdraw and both trust items, so those actions are offered only to owners.
            gui = Gui.normal()
                    .setStructure( "P # # # # # # # #",
                                 "# # A B C # J # #",
                             "M # D E F # # # #",
                             "N # G H I # # # #",
                             "# # # # # # # # #")
                    .addIngredient('#', border)
                    .addIngredient('A', vi.getItemStack(0))
                    .addIngredient('B', vi.getItemStack(1))
                    .addIngredient('C', vi.getItemStack(2))
                    .addIngredient('D', vi.getItemStack(3))
                    .addIngredient('E', vi.getItemStack(4))
                    .addIngredient('F', vi.getItemStack(5))
                    .addIngredient('G', vi.getItemStack(6))
                    .addIngredient('H', vi.getItemStack(7))
                    .addIngredient('I', vi.getItemStack(8))
                    .addIngredient('J', new HopperStorageItem(hi.storedMaterials()))
                    .addIngredient('M', new HopperBankInfo(hi))
                    .addIngredient('N', new HopperDepositItem(player, hi, deposit, action, clickType))
                    .addIngredient('P', new HopperCraftCostItem(hi))
                    .build();
        }

        // The window is built for the calling player alone.
        Window window = Window.single()
                .setViewer(player)
                .setTitle("Auto Craft")
                .setGui(gui)
                .build();
        // Recorded under the hopper's location before opening, so code that looks up windows by
        // location can find this one.
        RaindropQuests.getInstance().settings.hopperWindows.put(location, window);
        window.open();
        // Every call adds another entry to this shared list, even when the same player reopens the
        // same hopper.
        RaindropQuests.getInstance().settings.windows.add(window);
    }
}
