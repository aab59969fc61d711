/*
 * Opens the top-level menu. It shows every configured main-menu item except the one whose id is
 * "Main", sorted by index and laid out in one row of seven slots between black pane borders. The
 * window title is taken from the "Main" entry of mainGUIMap.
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
        Collection<MainItem> mainGUIItems = new ArrayList<>(RaindropQuests.getInstance().settings.mainGUIItemMap.values());
        // The id is compared ignoring case, so "main" or "MAIN" is dropped as well. The removal
        // works on a new list, which leaves mainGUIItemMap itself untouched.
        mainGUIItems.removeIf(m -> m.mainMenuItem.id().equalsIgnoreCase("Main"));

        List<MainItem> mainItems = new ArrayList<>(mainGUIItems);

        Comparator<MainItem> mainItemComparator = Comparator.comparing(MainItem::getIndex);
        // List.sort is stable, so items with equal indices keep the map's iteration order.
        mainItems.sort(mainItemComparator);

        // The "§r" name resets formatting, leaving the border panes with a blank visible name.
        Item border = new SimpleItem(new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).setDisplayName("§r"));

        Gui gui = ScrollGui.items()
                .setStructure(
                        "# # # # # # # # #",
                        "# x x x x x x x #",
                        "# # # # # # # # #")
                .addIngredient('x', Markers.CONTENT_LIST_SLOT_HORIZONTAL)
                .addIngredient('#', border)
                .setContent(new ArrayList<>(mainItems))
                .build();

        Window window = Window.single()
                .setViewer(player)
                .setTitle(RaindropQuests.getInstance().settings.mainGUIMap.get("Main").name())
                .setGui(gui)
                .build();

        window.open();
        RaindropQuests.getInstance().settings.windows.add(window);
    }
}
