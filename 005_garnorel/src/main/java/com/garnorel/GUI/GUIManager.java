/*
 * Builds the menus for the tab, prefix, suffix and rank screens and returns them to the caller
 * unopened. Every builder shares one black-glass border item and puts a main-menu button, taken
 * from the "Main" entry of mainGUIMap, in its bottom row. The prefix, suffix and rank lists can be
 * shown as a scroll view or as a paged view. Lists handed in are copied into new ArrayLists before
 * being set as content.
 */
package com.garnorel.GUI;

import com.garnorel.LuckPerms.PrefixItem;
import com.garnorel.LuckPerms.RemovePrefix;
import com.garnorel.LuckPerms.RemoveSuffix;
import com.garnorel.LuckPerms.SuffixItem;
import com.garnorel.Main.MainItem;
import com.garnorel.RaindropQuests;
import com.garnorel.Ranks.RankItem;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

import xyz.xenondevs.invui.gui.Gui;
import xyz.xenondevs.invui.gui.PagedGui;
import xyz.xenondevs.invui.gui.ScrollGui;
import xyz.xenondevs.invui.gui.TabGui;
import xyz.xenondevs.invui.gui.structure.Markers;
import xyz.xenondevs.invui.item.Item;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.SimpleItem;

public class GUIManager {
    /**
     * One border instance is reused by every menu built here. The display name is the section-sign
     * reset code, so the hover name shows as blank rather than the default item name.
     */
    private final Item border = new SimpleItem(new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE)
            .setDisplayName("§r"));

    /**
     * The top row holds nine tab buttons. TabMenuItem(i) is given index i, which matches the
     * position of a gui in guiList. The tab content fills the 4 by 9 area marked x, which is 36
     * slots. The bottom row carries the main button and the remove-prefix and remove-suffix
     * buttons.
     */
    public Gui getTabbedGUI(List<Gui> guiList) {
        return TabGui.normal()
                .setStructure(
                        "0 1 2 3 4 5 6 7 8",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "m # # # p s # # #")
                .addIngredient('x', Markers.CONTENT_LIST_SLOT_HORIZONTAL)
                .addIngredient('0', new TabMenuItem(0))
                .addIngredient('1', new TabMenuItem(1))
                .addIngredient('2', new TabMenuItem(2))
                .addIngredient('3', new TabMenuItem(3))
                .addIngredient('4', new TabMenuItem(4))
                .addIngredient('5', new TabMenuItem(5))
                .addIngredient('6', new TabMenuItem(6))
                .addIngredient('7', new TabMenuItem(7))
                .addIngredient('8', new TabMenuItem(8))
                .addIngredient('#', border)
                .addIngredient('m', new MainItem((RaindropQuests.getInstance().settings.mainGUIMap.get("Main"))))
                .addIngredient('p', new RemovePrefix())
                .addIngredient('s', new RemoveSuffix())
                .setTabs(guiList)
                .build();
    }

    /**
     * The content area is five rows of eight x slots, so 40 items are visible at once. The up and
     * down buttons in the right column scroll it. The copy into new ArrayList lets a List of
     * PrefixItem be passed where setContent expects a List of Item, because Java generic lists are
     * invariant.
     */
    public Gui getPrefixScrolledGUI(List<PrefixItem> playerPrefixItems) {
        return ScrollGui.items()
                .setStructure(
                        "x x x x x x x x #",
                        "x x x x x x x x u",
                        "x x x x x x x x #",
                        "x x x x x x x x #",
                        "x x x x x x x x d",
                        "r # # # p # # # #")
                .addIngredient('x', Markers.CONTENT_LIST_SLOT_HORIZONTAL)
                .addIngredient('#', border)
                .addIngredient('u', new ScrollUpItem())
                .addIngredient('d', new ScrollDownItem())
                .addIngredient('r', new MainItem(RaindropQuests.getInstance().settings.mainGUIMap.get("Main")))
                .addIngredient('p', new RemovePrefix())
                .setContent(new ArrayList<>(playerPrefixItems))
                .build();
    }

    /**
     * Same scroll layout as the prefix view, with 40 visible slots. The bottom row carries a
     * remove-suffix button instead of remove-prefix.
     */
    public Gui getSuffixScrolledGUI(List<SuffixItem> suffixItems) {
        return ScrollGui.items()
                .setStructure(
                        "x x x x x x x x #",
                        "x x x x x x x x u",
                        "x x x x x x x x #",
                        "x x x x x x x x #",
                        "x x x x x x x x d",
                        "r # # # s # # # #")
                .addIngredient('x', Markers.CONTENT_LIST_SLOT_HORIZONTAL)
                .addIngredient('#', border)
                .addIngredient('u', new ScrollUpItem())
                .addIngredient('d', new ScrollDownItem())
                .addIngredient('r', new MainItem(RaindropQuests.getInstance().settings.mainGUIMap.get("Main")))
                .addIngredient('s', new RemoveSuffix())
                .setContent(new ArrayList<>(suffixItems))
                .build();
    }

    /**
     * Same scroll layout with no remove button; the bottom row is the main button plus border.
     */
    public Gui getRankScrolledGUI(List<RankItem> rankItems) {
        return ScrollGui.items()
                .setStructure(
                        "x x x x x x x x #",
                        "x x x x x x x x u",
                        "x x x x x x x x #",
                        "x x x x x x x x #",
                        "x x x x x x x x d",
                        "r # # # # # # # #")
                .addIngredient('x', Markers.CONTENT_LIST_SLOT_HORIZONTAL)
                .addIngredient('#', border)
                .addIngredient('u', new ScrollUpItem())
                .addIngredient('d', new ScrollDownItem())
                .addIngredient('r', new MainItem(RaindropQuests.getInstance().settings.mainGUIMap.get("Main")))
                .setContent(new ArrayList<>(rankItems))
                .build();
    }

    /**
     * Paged view with five full rows, so 45 items per page. For example, 100 prefixes split into
     * pages of 45, 45 and 10. The back and forward buttons sit at columns 2 and 6 of the bottom
     * row, with remove-prefix between them.
     */
    public Gui getPrefixPagedGUI(List<PrefixItem> playerPrefixItems) {
        return PagedGui.items()
                .setStructure(
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "r # < # p # > # #"
                )
                .addIngredient('x', Markers.CONTENT_LIST_SLOT_HORIZONTAL)
                .addIngredient('#', border)
                .addIngredient('<', new BackItem())
                .addIngredient('>', new ForwardItem())
                .addIngredient('r', new MainItem(RaindropQuests.getInstance().settings.mainGUIMap.get("Main")))
                .addIngredient('p', new RemovePrefix())
                .setContent(new ArrayList<>(playerPrefixItems))
                .build();
    }

    /**
     * Same paging as the prefix view, 45 per page, with no remove button between back and forward.
     */
    public Gui getRankPagedGUI(List<RankItem> rankItems) {
        return PagedGui.items()
                .setStructure(
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "r # < # # # > # #"
                )
                .addIngredient('x', Markers.CONTENT_LIST_SLOT_HORIZONTAL)
                .addIngredient('#', border)
                .addIngredient('<', new BackItem())
                .addIngredient('>', new ForwardItem())
                .addIngredient('r', new MainItem(RaindropQuests.getInstance().settings.mainGUIMap.get("Main")))
                .setContent(new ArrayList<>(rankItems))
                .build();
    }

    /**
     * Same paging, 45 per page, with remove-suffix between the back and forward buttons.
     */
    public Gui getSuffixPagedGUI(List<SuffixItem> playerSuffixItems) {
        return PagedGui.items()
                .setStructure(
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "r # < # s # > # #"
                )
                .addIngredient('x', Markers.CONTENT_LIST_SLOT_HORIZONTAL)
                .addIngredient('#', border)
                .addIngredient('<', new BackItem())
                .addIngredient('>', new ForwardItem())
                .addIngredient('r', new MainItem(RaindropQuests.getInstance().settings.mainGUIMap.get("Main")))
                .addIngredient('s', new RemoveSuffix())
                .setContent(new ArrayList<>(playerSuffixItems))
                .build();
    }
}
