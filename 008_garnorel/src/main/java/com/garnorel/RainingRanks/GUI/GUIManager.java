/*
 * Builds the inventory menus for the rank, prefix and suffix screens with the InvUI builder. Each
 * menu comes from a six-row, nine-column structure whose characters map to items. One tabbed
 * layout hosts other GUIs, while three scrolling and three paged layouts place a list of items in
 * the slots marked 'x'. Every layout puts a MainItem, built from the settings' "Main" entry, in
 * the bottom-left corner and fills spare slots with a single shared border pane. The methods share
 * only the plugin and that pane, so each call builds a new GUI.
 */
package com.garnorel.RainingRanks.GUI;

import com.garnorel.RaindropQuests;
import com.garnorel.RainingRanks.LuckPerms.PrefixItem;
import com.garnorel.RainingRanks.LuckPerms.SuffixItem;
import com.garnorel.RainingRanks.Ranks.BackItem;
import com.garnorel.RainingRanks.Ranks.ForwardItem;
import com.garnorel.RainingRanks.Ranks.RankItem;
import com.garnorel.RainingRanks.Ranks.ScrollDownItem;
import com.garnorel.RainingRanks.Ranks.ScrollUpItem;
import com.garnorel.RainingRanks.Ranks.TabItem;
import com.garnorel.Settings.MainItem;

import de.studiocode.invui.gui.GUI;
import de.studiocode.invui.gui.builder.GUIBuilder;
import de.studiocode.invui.gui.builder.guitype.GUIType;
import de.studiocode.invui.gui.structure.Markers;
import de.studiocode.invui.item.Item;
import de.studiocode.invui.item.builder.ItemBuilder;
import de.studiocode.invui.item.impl.SimpleItem;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class GUIManager {
    private RaindropQuests plugin;
    /**
     * One filler item reused by every GUI this manager builds. Its display name is only a
     * formatting code, so hovering the pane shows no readable label.
     */
    private Item border;

    /**
     * The plugin is kept so each builder can look up the "Main" entry in its settings when making
     * the MainItem.
     */
    public GUIManager(RaindropQuests plugin) {
        this.plugin = plugin;
        border = new SimpleItem(new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE)
                .setDisplayName("§r"));
    }

    /**
     * Puts the given GUIs behind tab buttons. The top row holds nine TabItems, each built with the
     * index of its column from 0 to 8. The four middle rows of 'x' give 36 slots in which the
     * tabbed GUI shows content from guiList. The bottom row holds the MainItem at the left and
     * border everywhere else.
     */
    public GUI getTabbedGUI(List<GUI> guiList) {
        GUI gui =
                new GUIBuilder<>(GUIType.TAB)
                        .setStructure(
                                "0 1 2 3 4 5 6 7 8",
                                "x x x x x x x x x",
                                "x x x x x x x x x",
                                "x x x x x x x x x",
                                "x x x x x x x x x",
                                "r # # # # # # # #")
                        .addIngredient('x', Markers.ITEM_LIST_SLOT_HORIZONTAL)
                        .addIngredient('0', new TabItem(0))
                        .addIngredient('1', new TabItem(1))
                        .addIngredient('2', new TabItem(2))
                        .addIngredient('3', new TabItem(3))
                        .addIngredient('4', new TabItem(4))
                        .addIngredient('5', new TabItem(5))
                        .addIngredient('6', new TabItem(6))
                        .addIngredient('7', new TabItem(7))
                        .addIngredient('8', new TabItem(8))
                        .addIngredient('#', border)
                        .addIngredient('r', new MainItem(plugin, plugin.settings.mainGUIMap.get("Main")))
                        .setGUIs(guiList)
                        .build();
        return gui;
    }

    /**
     * Scrolling layout. 'x' fills the first eight columns of every row except the bottom-left slot
     * used by the MainItem, which gives 47 item slots. The right column has scroll-up in row two
     * and scroll-down in row five, with border between them. The list is copied into a new
     * ArrayList whose element type comes from the builder's parameter, because Java does not
     * accept a List of a subclass where a List of its superclass is expected.
     */
    public GUI getPrefixScrolledGUI(List<PrefixItem> playerPrefixItems) {
        return new GUIBuilder<>(GUIType.SCROLL_ITEMS)
                .setStructure(
                        "x x x x x x x x #",
                        "x x x x x x x x u",
                        "x x x x x x x x #",
                        "x x x x x x x x #",
                        "x x x x x x x x d",
                        "r x x x x x x x #")
                .addIngredient('x', Markers.ITEM_LIST_SLOT_HORIZONTAL)
                .addIngredient('#', border)
                .addIngredient('u', new ScrollUpItem())
                .addIngredient('d', new ScrollDownItem())
                .addIngredient('r', new MainItem(plugin, plugin.settings.mainGUIMap.get("Main")))
                .setItems(new ArrayList<>(playerPrefixItems))
                .build();
    }

    /**
     * Same 47-slot scrolling layout and controls as the prefix scroller, filled with suffix items
     * and copied for the same generic-typing reason.
     */
    public GUI getSuffixScrolledGUI(List<SuffixItem> suffixItems) {
        return new GUIBuilder<>(GUIType.SCROLL_ITEMS)
                .setStructure(
                        "x x x x x x x x #",
                        "x x x x x x x x u",
                        "x x x x x x x x #",
                        "x x x x x x x x #",
                        "x x x x x x x x d",
                        "r x x x x x x x #")
                .addIngredient('x', Markers.ITEM_LIST_SLOT_HORIZONTAL)
                .addIngredient('#', border)
                .addIngredient('u', new ScrollUpItem())
                .addIngredient('d', new ScrollDownItem())
                .addIngredient('r', new MainItem(plugin, plugin.settings.mainGUIMap.get("Main")))
                .setItems(new ArrayList<>(suffixItems))
                .build();
    }

    /**
     * Same scrolling layout for rank items. Entries past the 47 visible slots are only reached
     * through the up and down items in the right column.
     */
    public GUI getRankScrolledGUI(List<RankItem> rankItems) {
        return new GUIBuilder<>(GUIType.SCROLL_ITEMS)
                .setStructure(
                        "x x x x x x x x #",
                        "x x x x x x x x u",
                        "x x x x x x x x #",
                        "x x x x x x x x #",
                        "x x x x x x x x d",
                        "r x x x x x x x #")
                .addIngredient('x', Markers.ITEM_LIST_SLOT_HORIZONTAL)
                .addIngredient('#', border)
                .addIngredient('u', new ScrollUpItem())
                .addIngredient('d', new ScrollDownItem())
                .addIngredient('r', new MainItem(plugin, plugin.settings.mainGUIMap.get("Main")))
                .setItems(new ArrayList<>(rankItems))
                .build();
    }

    /**
     * Paged layout. All 45 slots of the top five rows show items, so 100 prefix items fill three
     * pages of 45, 45 and 10. The bottom row holds the MainItem, a back item in column three and a
     * forward item in column seven, with border in the remaining slots.
     */
    public GUI getPrefixPagedGUI(List<PrefixItem> playerPrefixItems) {
        return new GUIBuilder<>(GUIType.PAGED_ITEMS)
                .setStructure(
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "r # < # # # > # #")
                .addIngredient('x', Markers.ITEM_LIST_SLOT_HORIZONTAL)
                .addIngredient('#', border)
                .addIngredient('<', new BackItem())
                .addIngredient('>', new ForwardItem())
                .addIngredient('r', new MainItem(plugin, plugin.settings.mainGUIMap.get("Main")))
                .setItems(new ArrayList<>(playerPrefixItems))
                .build();
    }

    /**
     * Same 45-slots-per-page layout for rank items. For example, 46 ranks give a full first page
     * and a second page with one item.
     */
    public GUI getRankPagedGUI(List<RankItem> rankItems) {
        return new GUIBuilder<>(GUIType.PAGED_ITEMS)
                .setStructure(
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "r # < # # # > # #")
                .addIngredient('x', Markers.ITEM_LIST_SLOT_HORIZONTAL)
                .addIngredient('#', border)
                .addIngredient('<', new BackItem())
                .addIngredient('>', new ForwardItem())
                .addIngredient('r', new MainItem(plugin, plugin.settings.mainGUIMap.get("Main")))
                .setItems(new ArrayList<>(rankItems))
                .build();
    }

    /**
     * Same paged layout for suffix items. The list is copied into a new ArrayList for the same
     * generic-typing reason as in the scrolling builders.
     */
    public GUI getSuffixPagedGUI(List<SuffixItem> playerSuffixItems) {
        return new GUIBuilder<>(GUIType.PAGED_ITEMS)
                .setStructure(
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "x x x x x x x x x",
                        "r # < # # # > # #")
                .addIngredient('x', Markers.ITEM_LIST_SLOT_HORIZONTAL)
                .addIngredient('#', border)
                .addIngredient('<', new BackItem())
                .addIngredient('>', new ForwardItem())
                .addIngredient('r', new MainItem(plugin, plugin.settings.mainGUIMap.get("Main")))
                .setItems(new ArrayList<>(playerSuffixItems))
                .build();
    }
}
