/*
 * Opens a six-row scrolling menu that lists every configured passive for a player, ordered by each
 * passive's index. The list fills a five-by-eight block of slots. The right column holds border
 * panes plus a ScrollUpItem and a ScrollDownItem, and the bottom row holds a MainItem built from
 * the "Main" menu entry in its first slot. The window title comes from the "Passives" entry of
 * mainGUIMap.
 */
package com.garnorel.GUI;

import com.garnorel.Passives.PassiveItem;
import com.garnorel.RaindropQuests;
import com.garnorel.RainingRanks.Ranks.ScrollDownItem;
import com.garnorel.RainingRanks.Ranks.ScrollUpItem;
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
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class PassivesGUI {

    private RaindropQuests plugin;

    public PassivesGUI(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    public void createPassivesGUI(Player player) {
        Collection<PassiveItem> passiveGUIItems = plugin.settings.passiveItems.values();
        // A values view has no order of its own, so it is copied into a list that can be sorted
        // without touching settings.passiveItems.
        List<PassiveItem> passiveItems = new ArrayList<>(passiveGUIItems);
        Comparator<PassiveItem> passiveItemComparator = Comparator.comparing(PassiveItem::getIndex);
        passiveItems.sort(passiveItemComparator);

        Item border = new SimpleItem(new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).setDisplayName("§r"));

        // Five rows of eight 'x' slots show 40 passives at once, filled left to right by the
        // horizontal list marker.
        GUI gui = new GUIBuilder<>(GUIType.SCROLL_ITEMS)
                .setStructure(
                        "x x x x x x x x #",
                        "x x x x x x x x u",
                        "x x x x x x x x #",
                        "x x x x x x x x #",
                        "x x x x x x x x d",
                        "r # # # # # # # #")
                .addIngredient('x', Markers.ITEM_LIST_SLOT_HORIZONTAL)
                .addIngredient('#', border)
                .addIngredient('u', new ScrollUpItem())
                .addIngredient('d', new ScrollDownItem())
                .addIngredient('r', new MainItem(plugin ,plugin.settings.mainGUIMap.get("Main")))
                .setItems(new ArrayList<>(passiveItems))
                .build();

        new SimpleWindow(player, plugin.settings.mainGUIMap.get("Passives").name, gui).show();
    }

}
