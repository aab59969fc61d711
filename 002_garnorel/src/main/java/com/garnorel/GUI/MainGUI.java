/*
 * Builds and opens the top-level menu window for a player. It copies the configured main-menu
 * items, drops the entry whose id is "Main", sorts the rest by index and lays them out in a
 * three-row scroll GUI framed by blank glass panes. The window title is read from the "Main" entry
 * of mainGUIMap, so that entry must be present or the title lookup fails on null.
 */
package com.garnorel.GUI;

import com.garnorel.Main.MainItem;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import xyz.xenondevs.invui.gui.Gui;
import xyz.xenondevs.invui.gui.ScrollGui;
import xyz.xenondevs.invui.gui.structure.Markers;
import xyz.xenondevs.invui.item.Item;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.SimpleItem;
import xyz.xenondevs.invui.window.Window;

public class MainGUI {
    public void createMainGUI(Player player) {
        Collection<MainItem> mainGUIItems;
        // Copying the map values into a new list means the removeIf below changes only this list
        // and leaves the settings map untouched.
        mainGUIItems = new ArrayList<>(RaindropQuests.getInstance().settings.mainGUIItemMap.values());
        mainGUIItems.removeIf(m->m.mainMenuItem.id.equalsIgnoreCase("Main"));
        //Pop the main item from the list, as that's what this GUI is.
        List<MainItem> mainItems = new ArrayList<>(mainGUIItems);
        //Sort it so all items go on proper slots.
        Comparator<MainItem> mainItemComparator = Comparator.comparing(MainItem::getIndex);
        mainItems.sort(mainItemComparator);

        // The "§r" name resets formatting, so the border pane shows no visible label.
        Item border = new SimpleItem(new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).setDisplayName("§r"));

        // The middle row has seven 'x' content slots, filled left to right in sorted order, and
        // every '#' slot shows the border pane.
        Gui gui = ScrollGui.items().setStructure("# # # # # # # # #", "# x x x x x x x #", "# # # # # # # # #")
                .addIngredient('x', Markers.CONTENT_LIST_SLOT_HORIZONTAL)
                .addIngredient('#', border).setContent(new ArrayList<>(mainItems)).build();
        Window window = Window.single().setViewer(player).setTitle(RaindropQuests.getInstance().settings.mainGUIMap.get("Main").name).setGui(gui).build();

        window.open();

    }
}
