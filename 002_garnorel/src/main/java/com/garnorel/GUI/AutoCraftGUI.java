/*
 * Opens a three-row test window titled "Hopper Testing" for one player. The middle row holds a
 * slot for a nine-slot virtual inventory keyed by the player's UUID, followed by book, diamond and
 * oak sign items. Every other slot is a black pane border. The display items are plain SimpleItems
 * with no click handling of their own, and each call builds a new inventory, GUI and window.
 */
package com.garnorel.GUI;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import xyz.xenondevs.invui.gui.Gui;
import xyz.xenondevs.invui.item.Item;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.SimpleItem;
import xyz.xenondevs.invui.virtualinventory.VirtualInventory;
import xyz.xenondevs.invui.window.Window;

public class AutoCraftGUI {

    public void createAutoCraftGUI(Player player) {
        Item border = new SimpleItem(new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE));
        Item info = new SimpleItem(new ItemBuilder(Material.BOOK));
        Item clear = new SimpleItem(new ItemBuilder(Material.DIAMOND));
        Item storage = new SimpleItem(new ItemBuilder(Material.OAK_SIGN));
        VirtualInventory vi = new VirtualInventory(player.getUniqueId(), 9);

        Gui gui = Gui.normal()
                .setStructure(
                        "# # # # # # # # #",
                        "# # V I C S # # #",
                        "# # # # # # # # #")
                .addIngredient('#', border)
                .addIngredient('I', info)
                .addIngredient('C', clear)
                .addIngredient('S', storage)
                .addIngredient('V', vi)
                .build();

        Window window = Window.single()
                .setViewer(player)
                .setTitle("Hopper Testing")
                .setGui(gui)
                .build();
        window.open();
    }
}
