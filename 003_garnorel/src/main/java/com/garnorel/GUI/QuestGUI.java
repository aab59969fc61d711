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

    /**
     * Creates Quest GUI. Please find the structure below as well as the items used.<br>
     * Structure:
     * x = QuestItem<br>
     * u = Up Arrow<br>
     * d = Down Arrow<br>
     * # = Black Stained Glass Pane<br>
     * r = Return to Main Menu GUI<br>
     * i = Information of the player
     *
     * @param player Player that is accessing the GUI.
     */
    public void createQuestGUI(Player player) {

        // Starts from every configured quest; a copy is taken so the sort below leaves
        // settings.questsMap untouched.
        Collection<QuestItem> questGUIItems = RaindropQuests.getInstance().settings.questsMap.values();
        List<QuestItem> questItems = new ArrayList<>(questGUIItems);
        if (RaindropQuests.getInstance().settings.random) {
            // In random mode the list sorted below is settings.randomQuests itself, so that list's
            // order in settings is changed as well.
            questItems = RaindropQuests.getInstance().settings.randomQuests;
        }

        // Sort by ID, allowing for easy reading regardless of how it is setup
        Comparator<QuestItem> questItemComparator = Comparator.comparing(QuestItem::getId);
        questItems.sort(questItemComparator);

        Item border = new SimpleItem(new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).setDisplayName("§r"));

        // 8 content columns by 5 rows gives 40 quests per view. They fill left to right, then top
        // to bottom. The right-hand column holds the scroll arrows.
        Gui gui = ScrollGui.items()
                .setStructure("x x x x x x x x #",
                        "x x x x x x x x u",
                        "x x x x x x x x #",
                        "x x x x x x x x #",
                        "x x x x x x x x d",
                        "r # # # i # # # #")
                .addIngredient('x', Markers.CONTENT_LIST_SLOT_HORIZONTAL)
                .addIngredient('#', border)
                .addIngredient('u', new ScrollUpItem())
                .addIngredient('d', new ScrollDownItem())
                .addIngredient('i', new InfoItem(player))
                .addIngredient('r', new MainItem(RaindropQuests.getInstance().settings.mainGUIMap.get("Main")))
                .setContent(new ArrayList<>(questItems))
                .build();
        // The title comes from the "Quests" entry of mainGUIMap, just as the return button uses
        // the "Main" entry.
        Window window = Window.single().setViewer(player).setTitle(RaindropQuests.getInstance().settings.mainGUIMap.get("Quests").name()).setGui(gui).build();
        window.open();
        RaindropQuests.getInstance().settings.windows.add(window);
    }

}
