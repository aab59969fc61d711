/*
 * Builds and opens the quest menu for one player. The random setting decides which quests are
 * listed: the random pool plus the quests outside it, or every configured quest. The list is
 * sorted by id. The "Quests" main menu item's guiType chooses between a scrolling layout and a
 * paged one. The window is titled through menuTitle and recorded in settings.windows.
 */
package com.garnorel.GUI;

import com.garnorel.LuckPerms.RemovePrefix;
import com.garnorel.Main.MainItem;
import com.garnorel.Quests.QuestItem;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import xyz.xenondevs.invui.gui.Gui;
import xyz.xenondevs.invui.gui.PagedGui;
import xyz.xenondevs.invui.gui.ScrollGui;
import xyz.xenondevs.invui.gui.structure.Markers;
import xyz.xenondevs.invui.item.Item;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.SimpleItem;
import xyz.xenondevs.invui.window.Window;

public class QuestGUI {
    public void createQuestGUI(Player player) {
        List<QuestItem> questItems;

        // In random mode only the current random selection and the non-pool quests are shown;
        // otherwise every entry of questsMap is listed.
        if (RaindropQuests.getInstance().settings.random) {
            questItems = new ArrayList<>(RaindropQuests.getInstance().settings.randomQuests);
            questItems.addAll(RaindropQuests.getInstance().settings.nonPoolQuests);
        } else {
            questItems = new ArrayList<>(RaindropQuests.getInstance().settings.questsMap.values());
        }

        // Sorted by ascending id so the order is the same each time the menu opens.
        questItems.sort(Comparator.comparing(QuestItem::getId));
        Item border = new SimpleItem(new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).setDisplayName("§r"));

        Gui gui;
        // A missing "Quests" item falls back to the scrolling layout; guiType is compared
        // case-insensitively, and any value other than "Scroll" selects the paged layout.
        if (RaindropQuests.getInstance().settings.mainGUIItemMap.get("Quests") == null
                || RaindropQuests.getInstance().settings.mainGUIItemMap.get("Quests").mainMenuItem.guiType().equalsIgnoreCase("Scroll")) {
            // Same shape as the passives menu: 40 visible quests, scroll buttons on the right, and
            // return and info buttons on the bottom row.
            gui = ScrollGui.items()
                    .setStructure(
                            "x x x x x x x x #",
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
        } else {
            // Each page holds 45 quests in five full rows, with back and forward buttons on the
            // bottom row instead of scrolling, and no info item.
            gui = PagedGui.items()
                    .setStructure(
                            "x x x x x x x x x",
                            "x x x x x x x x x",
                            "x x x x x x x x x",
                            "x x x x x x x x x",
                            "x x x x x x x x x",
                            "r # < # p # > # #")
                    .addIngredient('x', Markers.CONTENT_LIST_SLOT_HORIZONTAL)
                    .addIngredient('#', border)
                    .addIngredient('<', new BackItem())
                    .addIngredient('>', new ForwardItem())
                    .addIngredient('r', new MainItem(RaindropQuests.getInstance().settings.mainGUIMap.get("Main")))
                    .addIngredient('p', RaindropQuests.getInstance().settings.ranks == null ? border : new RemovePrefix())  //TODO: should remove prefix be in the quest gui?
                    .setContent(new ArrayList<>(questItems))  // in passives too?
                    .build();
        }

        // The title comes from settings.menuTitle rather than from a mainGUIMap name.
        Window window = Window.single()
                .setViewer(player)
                .setTitle(RaindropQuests.getInstance().settings.menuTitle("Quests"))
                .setGui(gui)
                .build();
        window.open();
        // Recorded in the shared window list after opening.
        RaindropQuests.getInstance().settings.windows.add(window);

    }
}
