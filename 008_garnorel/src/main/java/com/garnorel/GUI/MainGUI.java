/*
 * Opens a one-row scrolling menu for a player. It takes the configured main-menu entries, drops
 * the one whose id is "Main", orders the rest by their index and shows them between black glass
 * borders. The window is titled with the "Main" entry's name.
 */
package com.garnorel.GUI;

import com.garnorel.RaindropQuests;
import com.garnorel.Settings.MainItem;

import de.studiocode.invui.gui.GUI;
import de.studiocode.invui.gui.builder.GUIBuilder;
import de.studiocode.invui.gui.builder.guitype.GUIType;
import de.studiocode.invui.gui.structure.Markers;
import de.studiocode.invui.item.Item;
import de.studiocode.invui.item.builder.ItemBuilder;
import de.studiocode.invui.item.impl.SimpleItem;
import de.studiocode.invui.window.impl.single.SimpleWindow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class MainGUI {

    private RaindropQuests plugin;

    public MainGUI(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    public void createMainGUI(Player player) {
        // The values are copied into a new list so that iterator.remove below drops entries only
        // from this copy; removing through the map's values view would delete them from
        // settings.mainGUIItemMap itself.
        Collection<MainItem> mainGUIItems = new ArrayList<>(plugin.settings.mainGUIItemMap.values());
        Iterator<MainItem> iterator = mainGUIItems.iterator();
        while (iterator.hasNext()) {
            MainItem m = iterator.next();
            // The match ignores case, so ids such as "main" or "MAIN" are also left out.
            if (m.main.id.equalsIgnoreCase("Main")) {
                iterator.remove();
            }
        }
        List<MainItem> mainItems = new ArrayList<>(mainGUIItems);
        Comparator<MainItem> mainItemComparator = Comparator.comparing(MainItem::getIndex);
        mainItems.sort(mainItemComparator);
        // "§r" is a formatting reset code, so the border panes show no visible name.
        Item border = new SimpleItem(new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).setDisplayName("§r"));
        GUI gui = new GUIBuilder<>(GUIType.SCROLL_ITEMS)
                .setStructure(
                        "# # # # # # # # #",
                        "# x x x x x x x #",
                        "# # # # # # # # #")
                .addIngredient('x', Markers.ITEM_LIST_SLOT_HORIZONTAL)
                .addIngredient('#', border)
                .setItems(new ArrayList<>(mainItems))
                .build();

        new SimpleWindow(player, plugin.settings.mainGUIMap.get("Main").name, gui).show();
    }
}
