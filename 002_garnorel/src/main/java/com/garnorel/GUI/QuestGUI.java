/*
 * Opens the quests menu for a player. It takes every configured quest, or the preselected
 * randomQuests list when the random setting is on, sorts the quests by id and shows them in a
 * six-row scroll GUI. The GUI also has scroll controls, an InfoItem built for this player and a
 * MainItem leading back to the main menu. The title comes from the "Quests" entry of mainGUIMap.
 */
package com.garnorel.GUI;

import com.garnorel.Main.MainItem;
import com.garnorel.Quests.QuestItem;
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

public class QuestGUI {
    public void createQuestGUI(Player player) {
        Collection<QuestItem> questGUIItems;
            questGUIItems = RaindropQuests.getInstance().settings.questsMap.values();
            // Map values cannot be sorted directly, so they are copied into a list first.
            List<QuestItem> questItems = new ArrayList<>(questGUIItems);
        if (RaindropQuests.getInstance().settings.random) {
            // In random mode the settings list itself is used rather than a copy, so the sort
            // below reorders settings.randomQuests in place.
            questItems = RaindropQuests.getInstance().settings.randomQuests;
        }

        Comparator<QuestItem> questItemComparator = Comparator.comparing(QuestItem::getId);
        questItems.sort(questItemComparator);

        Item border = new SimpleItem(new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).setDisplayName("§r"));

        // The layout matches the passives menu, with 40 visible content slots and scroll controls
        // at 'u' and 'd'. The bottom row also carries the player's InfoItem at 'i' in its centre
        // slot.
        Gui gui = ScrollGui.items().setStructure("x x x x x x x x #", "x x x x x x x x u", "x x x x x x x x #", "x x x x x x x x #",
                        "x x x x x x x x d", "r # # # i # # # #")
                .addIngredient('x', Markers.CONTENT_LIST_SLOT_HORIZONTAL)
                .addIngredient('#', border)
                .addIngredient('u', new ScrollUpItem())
                .addIngredient('d', new ScrollDownItem())
                .addIngredient('i', new InfoItem(player))
                .addIngredient('r', new MainItem(RaindropQuests.getInstance().settings.mainGUIMap.get("Main")))
                .setContent(new ArrayList<>(questItems)).build();
        Window window = Window.single().setViewer(player).setTitle(RaindropQuests.getInstance().settings.mainGUIMap.get("Quests").name)
                .setGui(gui).build();

        window.open();

    }
}
