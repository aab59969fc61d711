/*
 * Provides the "Clear Recipe" button of the hopper crafting GUI. A click looks up the hopper's
 * record by its location and first gives the stored materials back to the clicking player,
 * dropping whatever does not fit at the hopper. It then empties the nine recipe slots, rebuilds
 * the 3x3 grid and the border, and swaps in a HopperSetItem at slot 33. The hopper's required
 * materials are cleared last. The hopper record is the shared state, so the order matters: items
 * are returned before the stored map is cleared.
 */
package com.garnorel.GUI.AutoCraft;

import com.garnorel.RaindropQuests;
import com.garnorel.Records.HopperInventory;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.gui.Gui;
import xyz.xenondevs.invui.gui.SlotElement;
import xyz.xenondevs.invui.inventory.event.UpdateReason;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.SimpleItem;
import xyz.xenondevs.invui.item.impl.controlitem.ControlItem;

public class HopperClearItem extends ControlItem<Gui> {

    /**
     * Key into settings.hopperInventories and also the point where items the player cannot carry
     * are dropped.
     */
    private final Location location;


    public HopperClearItem(Location location) {
        this.location = location;
    }

    @Override
    public ItemProvider getItemProvider(Gui gui) {
        // The icon material comes from the removeBlueprint config value; an unknown name makes
        // Material.valueOf throw.
        ItemBuilder builder = new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.removeBlueprint()));
        builder.setDisplayName("Clear Recipe");
        return builder;
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {

        // Requires an entry for this location in hopperInventories, because hi is used without a
        // null check.
        HopperInventory hi = RaindropQuests.getInstance().settings.hopperInventories.get(location);

        if (hi.storedMaterials() != null) { // Gives player the items in the hopper first!
            // The map's value counts how many times its key stack is handed out; a key of 2 iron
            // with value 3 calls addItem three times, giving 6 iron if there is room.
            for (ItemStack item : hi.storedMaterials().keySet()) {
                for (int i = 0; i < hi.storedMaterials().get(item); i++) {
                    // addItem returns whatever it could not fit, so an empty map means the whole
                    // stack went into the inventory.
                    HashMap<Integer, ItemStack> map = player.getInventory().addItem(item);
                    if (!map.isEmpty()) {
                        // Without a world there is nowhere to drop the leftovers, so that call's
                        // overflow is not dropped and a warning is logged for each such call.
                        if (location.getWorld() == null) {
                            RaindropQuests.getInstance().sendLoggerWarning("World not found to drop items!");
                            continue;
                        }
                        for (ItemStack leftover : map.values()) {
                            location.getWorld().dropItemNaturally(location, leftover);
                        }
                    }
                }
            }
            // Emptied only after every stack has been handed out, so a second click cannot return
            // the same materials again.
            hi.storedMaterials().clear();
        }

        // The GUI that holds this control item, which is rebuilt below.
        Gui gui = getGui();

        // Clears recipe slots 0 to 8 with SUPPRESSED so the inventory's update handlers do not
        // fire for these removals.
        if (!hi.inventory().isEmpty()) {
            hi.inventory().setItem(UpdateReason.SUPPRESSED, 0, null);
            hi.inventory().setItem(UpdateReason.SUPPRESSED, 1, null);
            hi.inventory().setItem(UpdateReason.SUPPRESSED, 2, null);
            hi.inventory().setItem(UpdateReason.SUPPRESSED, 3, null);
            hi.inventory().setItem(UpdateReason.SUPPRESSED, 4, null);
            hi.inventory().setItem(UpdateReason.SUPPRESSED, 5, null);
            hi.inventory().setItem(UpdateReason.SUPPRESSED, 6, null);
            hi.inventory().setItem(UpdateReason.SUPPRESSED, 7, null);
            hi.inventory().setItem(UpdateReason.SUPPRESSED, 8, null);
        }
        // Rebinds the 3x3 grid in row-major order: GUI slots 11-13, 20-22 and 29-31 map to
        // inventory indices 0-2, 3-5 and 6-8 (slot 20 is row 2, column 3 of a 9-wide grid).
        gui.setSlotElement(11, new SlotElement.InventorySlotElement(hi.inventory(), 0));
        gui.setSlotElement(12, new SlotElement.InventorySlotElement(hi.inventory(), 1));
        gui.setSlotElement(13, new SlotElement.InventorySlotElement(hi.inventory(), 2));
        gui.setSlotElement(20, new SlotElement.InventorySlotElement(hi.inventory(), 3));
        gui.setSlotElement(21, new SlotElement.InventorySlotElement(hi.inventory(), 4));
        gui.setSlotElement(22, new SlotElement.InventorySlotElement(hi.inventory(), 5));
        gui.setSlotElement(29, new SlotElement.InventorySlotElement(hi.inventory(), 6));
        gui.setSlotElement(30, new SlotElement.InventorySlotElement(hi.inventory(), 7));
        gui.setSlotElement(31, new SlotElement.InventorySlotElement(hi.inventory(), 8));
        // Each fixed slot (0, 18, 27, 8, 17, 36, 15, 24) gets its own new SimpleItem using the
        // configured border material.
        gui.setItem(0, new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()))));
        gui.setItem(18, new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()))));
        gui.setItem(27, new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()))));
        gui.setItem(8, new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()))));
        gui.setItem(17, new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()))));
        gui.setItem(36, new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()))));
        gui.setItem(15, new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()))));
        gui.setItem(24, new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()))));
        // Slot 33 now holds a HopperSetItem for the same location, taking the place of the
        // controls shown before the clear.
        gui.setItem(33, new HopperSetItem(location));
        // Redraws this control item in every window that currently shows it.
        notifyWindows();

        // Looks the record up again by the same location key and empties its required-materials
        // map.
        RaindropQuests.getInstance().settings.hopperInventories.get(location).requiredMaterials().clear();
    }
}
