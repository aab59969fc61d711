/*
 * Provides the "Clear Recipe" button of a hopper configuration menu. A click looks up the hopper
 * by its block location and hands every stored material back to the player, dropping overflow at
 * the hopper. It then empties the nine recipe slots and rebuilds the 3x3 recipe grid and its
 * border on the same GUI, putting a new HopperSetItem back in place. Last, it clears the hopper's
 * required materials. The hopper is looked up in the shared settings map on each click, so the
 * item holds only the location.
 */
package com.garnorel.GUI.Hopper;

import com.garnorel.Passives.HopperInventory;
import com.garnorel.RaindropQuests;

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
     * Key into settings.hopperInventories, and the drop point for items that do not fit the
     * player's inventory.
     */
    private final Location location;

    public HopperClearItem(Location location) {
        this.location = location;
    }

    @Override
    public ItemProvider getItemProvider(Gui gui) {
        ItemBuilder builder = new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.removeBlueprint()));
        builder.setDisplayName("Clear Recipe");
        return builder;
    }


    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // Assumes the location is still registered; a missing entry leaves hi null and the next
        // line throws.
        HopperInventory hi = RaindropQuests.getInstance().settings.hopperInventories.get(location);
        if (hi.storedMaterials() != null) {
            for (ItemStack item : hi.storedMaterials().keySet()) {
                // The map value is a repeat count: the stored stack is offered once per count,
                // e.g. a stack mapped to 3 is added three times. Whatever addItem returns as not
                // fitting is dropped naturally at the hopper.
                for (int i = 0; i < hi.storedMaterials().get(item); i++) {
                    HashMap<Integer, ItemStack> map = player.getInventory().addItem(item);
                    if (!map.isEmpty()) { // drop
                        if (location.getWorld() == null) {
                            RaindropQuests.getInstance().getLogger().warning("World not found to drop items!");
                        } else {
                            for (ItemStack leftover : map.values()) {
                                location.getWorld().dropItemNaturally(location, leftover);
                            }
                        }
                    }
                }
            }
            // Emptied only after every copy has been handed back or dropped.
            hi.storedMaterials().clear();
        }
        Gui gui = getGui();
        if (!hi.inventory().isEmpty()) {
            for (int i = 0; i < 9; i++) {
                // Clears recipe slots 0-8 with the SUPPRESSED reason, which InvUI uses to write
                // without running the inventory's update handlers.
                hi.inventory().setItem(UpdateReason.SUPPRESSED, i, null);
            }
        }
        // Re-binds GUI slots 11-13, 20-22 and 29-31, a 3x3 block in a 9-wide layout, to inventory
        // indices 0-8 row by row, e.g. GUI slot 21 shows index 4, the centre.
        gui.setSlotElement(11, new SlotElement.InventorySlotElement(hi.inventory(), 0));
        gui.setSlotElement(12, new SlotElement.InventorySlotElement(hi.inventory(), 1));
        gui.setSlotElement(13, new SlotElement.InventorySlotElement(hi.inventory(), 2));
        gui.setSlotElement(20, new SlotElement.InventorySlotElement(hi.inventory(), 3));
        gui.setSlotElement(21, new SlotElement.InventorySlotElement(hi.inventory(), 4));
        gui.setSlotElement(22, new SlotElement.InventorySlotElement(hi.inventory(), 5));
        gui.setSlotElement(29, new SlotElement.InventorySlotElement(hi.inventory(), 6));
        gui.setSlotElement(30, new SlotElement.InventorySlotElement(hi.inventory(), 7));
        gui.setSlotElement(31, new SlotElement.InventorySlotElement(hi.inventory(), 8));
        // Border panes fill fixed slots around the grid, and slot 33 gets a new HopperSetItem for
        // the same location.
        gui.setItem(0, new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()))));
        gui.setItem(18, new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()))));
        gui.setItem(27, new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()))));
        gui.setItem(8, new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()))));
        gui.setItem(17, new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()))));
        gui.setItem(36, new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()))));
        gui.setItem(15, new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()))));
        gui.setItem(24, new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()))));
        gui.setItem(33, new HopperSetItem(location));
        // Tells open windows that this item's display may have changed, now that the layout is
        // rebuilt.
        this.notifyWindows();
        RaindropQuests.getInstance().settings.hopperInventories.get(location).requiredMaterials().clear();
    }
}
