/*
 * Builds and opens the main menu for one player. It copies the configured main menu items, removes
 * five fixed ids, and sorts the rest by index. The items go into a one-row scrolling GUI framed by
 * black panes. The window takes its title from the "Main" menu entry and is recorded in
 * settings.windows after it opens.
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
        // Copies the values so that the removeIf calls below leave the shared settings map
        // untouched.
        Collection<MainItem> mainGUIItems = new ArrayList<>(RaindropQuests.getInstance().settings.mainGUIItemMap.values());
        // Ids are matched case-insensitively, so "main" and "MAIN" are both excluded, as are the
        // next four ids.
        mainGUIItems.removeIf(mainItem -> mainItem.mainMenuItem.id().equalsIgnoreCase("Main"));
        mainGUIItems.removeIf(mainItem -> mainItem.mainMenuItem.id().equalsIgnoreCase("mcMMOToken"));
        mainGUIItems.removeIf(mainItem -> mainItem.mainMenuItem.id().equalsIgnoreCase("Jobs"));
        mainGUIItems.removeIf(mainItem -> mainItem.mainMenuItem.id().equalsIgnoreCase("AutoCraft"));
        mainGUIItems.removeIf(mainItem -> mainItem.mainMenuItem.id().equalsIgnoreCase("Collector"));
        List<MainItem> mainItems = new ArrayList<>(mainGUIItems);
        // Ascending index; ArrayList.sort is stable, so items with equal index keep the order they
        // had in the map's values.
        Comparator<MainItem> mainItemComparator = Comparator.comparing(MainItem::getIndex);
        mainItems.sort(mainItemComparator);

        // The "§r" display name is a formatting reset, which leaves the border pane with a
        // blank-looking name.
        Item border = new SimpleItem(new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).setDisplayName("§r"));
        // Only the middle row holds content: 7 visible slots, with scrolling past that through the
        // buttons in the right column.
        Gui gui = ScrollGui.items()
                .setStructure(
                        "# # # # # # # # u",
                        "# x x x x x x x #",
                        "# # # # # # # # d")
                .addIngredient('x', Markers.CONTENT_LIST_SLOT_HORIZONTAL)
                .addIngredient('#', border)
                .addIngredient('u', new ScrollUpItem())
                .addIngredient('d', new ScrollDownItem())
                .setContent(new ArrayList<>(mainItems))
                .build();

        // Needs a "Main" entry in mainGUIMap for the title, or the name() call fails.
        Window window = Window.single()
                .setViewer(player)
                .setTitle(RaindropQuests.getInstance().settings.mainGUIMap.get("Main").name())
                .setGui(gui)
                .build();
        window.open();
        // Recorded in the shared window list after opening.
        RaindropQuests.getInstance().settings.windows.add(window);
    }
}
