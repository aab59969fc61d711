/*
 * A Confirm button inside an anvil text-entry window. On click it reads the text the clicking
 * viewer typed and reopens the auto-craft GUI for the stored hopper's location. The action flag
 * decides which of two string arguments gets that text, and the flag itself is passed on. The
 * click type that opened the menu is passed through unchanged.
 */
package com.garnorel.GUI.AutoCraft;

import com.garnorel.Records.HopperInventory;
import com.garnorel.RaindropQuests;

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

public class HopperTextMenuSet extends ControlItem<Gui> {
    private final HopperInventory hi;
    private final ClickType originClickType;

    /**
     * True routes the typed text into the first string argument of createAutoCraftGUI, false into
     * the second.
     */
    private final boolean action;

    public HopperTextMenuSet(HopperInventory hi, boolean action, ClickType clickType) {
        this.hi = hi;
        originClickType = clickType;
        this.action = action;
    }

    @Override
    public ItemProvider getItemProvider(Gui gui) {
        return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.confirm())).setDisplayName("Confirm");
    }


    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // Scans every window showing this item and acts only for the clicker's own window. That
        // window must be an anvil window; any other type is ignored.
        for(Window w: getWindows()){
            if(w.getViewerUUID().equals(player.getUniqueId())) {
                if( w instanceof AnvilWindow anvil){
                    if(action){
                        // The second argument is true only when the clicker is the hopper's
                        // recorded player.
                        RaindropQuests.getInstance().settings.autoCraftGUI.createAutoCraftGUI(player, hi.player().equals(player.getUniqueId()), hi.location(), anvil.getRenameText(), "", true, originClickType);
                    } else {
                        RaindropQuests.getInstance().settings.autoCraftGUI.createAutoCraftGUI(player, hi.player().equals(player.getUniqueId()), hi.location(), "", anvil.getRenameText(), false, originClickType);
                    }
                }
            }
        }
    }
}
