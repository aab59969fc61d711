/*
 * Opens a six-row scrolling menu listing every configured quest for a player, in the same layout
 * as the passives menu. Quests are ordered by getId rather than by an index. The bottom row adds
 * an InfoItem, made for the viewing player, at its fifth slot beside the MainItem in the corner.
 * The window title comes from the "Quests" entry of mainGUIMap.
 */
package com.garnorel.GUI;

import com.garnorel.Quests.QuestItem;
import com.garnorel.RaindropQuests;
import com.garnorel.RainingRanks.Ranks.ScrollDownItem;
import com.garnorel.RainingRanks.Ranks.ScrollUpItem;
import com.garnorel.Settings.InfoItem;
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

public class QuestGUI {

    private RaindropQuests plugin;

    public QuestGUI(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    public void createQuestGUI(Player player) {
        Collection<QuestItem> questGUIItems = plugin.settings.questsMap.values();
        // The values are copied into a list because the map's values view cannot be sorted in
        // place.
        List<QuestItem> questItems = new ArrayList<>(questGUIItems);
        Comparator<QuestItem> questItemComparator = Comparator.comparing(QuestItem::getId);
        questItems.sort(questItemComparator);

        Item border = new SimpleItem(new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).setDisplayName("§r"));

        // Five rows of eight 'x' slots show 40 quests at once. The 'i' InfoItem is built anew on
        // each call for the player the menu opens for.
        GUI gui = new GUIBuilder<>(GUIType.SCROLL_ITEMS)
                .setStructure(
                        "x x x x x x x x #",
                        "x x x x x x x x u",
                        "x x x x x x x x #",
                        "x x x x x x x x #",
                        "x x x x x x x x d",
                        "r # # # i # # # #")
                .addIngredient('x', Markers.ITEM_LIST_SLOT_HORIZONTAL)
                .addIngredient('#', border)
                .addIngredient('u', new ScrollUpItem())
                .addIngredient('d', new ScrollDownItem())
                .addIngredient('i', new InfoItem(plugin, player))
                .addIngredient('r', new MainItem(plugin ,plugin.settings.mainGUIMap.get("Main")))
                .setItems(new ArrayList<>(questItems))
                .build();

        new SimpleWindow(player, plugin.settings.mainGUIMap.get("Quests").name, gui).show();

    }
}
