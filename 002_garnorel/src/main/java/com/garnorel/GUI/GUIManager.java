/*
 * Builds the InvUI menus for choosing prefixes, suffixes and ranks, in tabbed, scrolling and paged
 * layouts. Each method lays out a six-row, nine-column structure where 'x' marks content slots and
 * the other letters are control items, then returns the built Gui without opening it. Every layout
 * shares the one border item held by this manager. Each also puts a MainItem, built from the
 * "Main" entry of the settings' mainGUIMap, in the bottom-left slot. The other control items are
 * created fresh on each call.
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
     * One blank-named pane, reused as filler in every GUI this manager builds.
     */
    private final Item border;

    public GUIManager() {
        // "§r" is the formatting reset code, which gives the pane an empty-looking name instead of
        // the default item name.
        border = new SimpleItem(new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).setDisplayName("§r"));
    }

    /**
     * The top row has tab buttons for indices 0 through 8 only, and the four rows below show the
     * selected tab's content. The bottom row adds the main button and buttons to remove a prefix
     * and a suffix.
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
                .addIngredient('m', new MainItem(RaindropQuests.getInstance().settings.mainGUIMap.get("Main")))
                .addIngredient('p', new RemovePrefix())
                .addIngredient('s', new RemoveSuffix())
                .setTabs(guiList)
                .build();
    }

    /**
     * Scrolls prefix items through 46 content slots: eight per row in the top five rows, plus six
     * in the bottom row around the remove-prefix button. The scroll up and down buttons sit in the
     * right column.
     */
    public Gui getPrefixScrolledGUI(List<PrefixItem> playerPrefixItems) {
        // Copying into a new ArrayList widens List<PrefixItem> to the List<Item> that setContent
        // takes, and keeps the GUI from sharing the caller's list; the other builders below copy
        // the same way.
        return ScrollGui.items()
                .setStructure(
                        "x x x x x x x x #",
                        "x x x x x x x x u",
                        "x x x x x x x x #",
                        "x x x x x x x x #",
                        "x x x x x x x x d",
                        "r x x x p x x x #")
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
     * Same layout as the prefix scroll GUI, with a remove-suffix button in place of remove-prefix.
     */
    public Gui getSuffixScrolledGUI(List<SuffixItem> suffixItems) {
        return ScrollGui.items()
                .setStructure(
                        "x x x x x x x x #",
                        "x x x x x x x x u",
                        "x x x x x x x x #",
                        "x x x x x x x x #",
                        "x x x x x x x x d",
                        "r x x x s x x x #")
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
     * Same scroll layout with no remove button, so the bottom row gives seven content slots and
     * the GUI has 47 in all.
     */
    public Gui getRankScrolledGUI(List<RankItem> rankItems) {
        return ScrollGui.items()
                .setStructure(
                        "x x x x x x x x #",
                        "x x x x x x x x u",
                        "x x x x x x x x #",
                        "x x x x x x x x #",
                        "x x x x x x x x d",
                        "r x x x x x x x #")
                .addIngredient('x', Markers.CONTENT_LIST_SLOT_HORIZONTAL)
                .addIngredient('#', border)
                .addIngredient('u', new ScrollUpItem())
                .addIngredient('d', new ScrollDownItem())
                .addIngredient('r', new MainItem(RaindropQuests.getInstance().settings.mainGUIMap.get("Main")))
                .setContent(new ArrayList<>(rankItems))
                .build();
    }

    /**
     * Pages through prefix items 45 at a time, filling all five upper rows, so 100 prefixes make
     * pages of 45, 45 and 10. BackItem and ForwardItem sit in the bottom row on either side of the
     * remove-prefix button.
     */
    public Gui getPrefixPagedGUI(List<PrefixItem> playerPrefixItems) {
        return PagedGui.items()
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
                .addIngredient('p', new RemovePrefix())
                .setContent(new ArrayList<>(playerPrefixItems))
                .build();
    }

    /**
     * Same paged layout for ranks, with no remove button between the page controls.
     */
    public Gui getRankPagedGUI(List<RankItem> rankItems) {
        return PagedGui.items()
                .setStructure(
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "r # < # # # > # #")
                .addIngredient('x', Markers.CONTENT_LIST_SLOT_HORIZONTAL)
                .addIngredient('#', border)
                .addIngredient('<', new BackItem())
                .addIngredient('>', new ForwardItem())
                .addIngredient('r', new MainItem(RaindropQuests.getInstance().settings.mainGUIMap.get("Main")))
                .setContent(new ArrayList<>(rankItems))
                .build();
    }

    /**
     * Same paged layout for suffixes, with a remove-suffix button between the page controls.
     */
    public Gui getSuffixPagedGUI(List<SuffixItem> playerSuffixItems) {
        return PagedGui.items()
                .setStructure(
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "r # < # s # > # #")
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
