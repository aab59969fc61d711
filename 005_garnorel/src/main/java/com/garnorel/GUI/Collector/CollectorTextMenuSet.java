/*
 * The confirm button inside a collector's anvil amount prompt. When clicked, it finds the clicking
 * player's anvil window among the windows showing it, reads the typed text, and rebuilds the
 * collector menu through the plugin's collector GUI with that text and the original click type.
 * The action flag decides which text argument receives the input.
 */
package com.garnorel.GUI.Collector;

import com.garnorel.RaindropQuests;
import com.garnorel.Records.CollectorInventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.gui.Gui;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.controlitem.ControlItem;
import xyz.xenondevs.invui.window.AnvilWindow;
import xyz.xenondevs.invui.window.Window;

public class CollectorTextMenuSet extends ControlItem<Gui> {
    private final CollectorInventory ci;
    /**
     * True when the prompt was opened for a deposit, as CollectorDepositItem does.
     */
    private final boolean action;
    /**
     * Click from the menu item that opened the prompt. It is kept because the click on this button
     * itself is not used to choose the currency.
     */
    private final ClickType originClickType;

    public CollectorTextMenuSet(CollectorInventory ci, boolean action, ClickType clickType) {
        this.ci = ci;
        this.originClickType = clickType;
        this.action = action;
    }

    @Override
    public ItemProvider getItemProvider(Gui gui) {
        // The button's material comes from the hopper configuration's confirm entry.
        return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.confirm()))
                .setDisplayName("Confirm");
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        for (Window w : getWindows()) {
            // Only the clicking player's own anvil window is used, since this item may appear in
            // several windows.
            if (w.getViewerUUID().equals(player.getUniqueId()) && w instanceof AnvilWindow anvil) {
                if(action) {
                    // Whether the viewer owns the collector is passed as a boolean. For a deposit
                    // the typed text goes in the first text argument and the second is empty.
                    RaindropQuests.getInstance().settings.collectorGUI.createCollectorGUI(player, ci.player().equals(player.getUniqueId()),
                            ci.location(), anvil.getRenameText(), "", true, originClickType);
                } else {
                    // Otherwise the typed text goes in the second text argument, the first is
                    // empty and the flag is false.
                    RaindropQuests.getInstance().settings.collectorGUI.createCollectorGUI(player, ci.player().equals(player.getUniqueId()),
                            ci.location(), "", anvil.getRenameText(), false, originClickType);
                }
            }
        }
    }
}
