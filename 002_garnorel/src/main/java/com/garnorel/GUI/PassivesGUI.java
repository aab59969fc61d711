/*
 * Opens a per-player passives menu. It makes fresh PassiveItem copies of the configured passives,
 * marks each as enchanted when the database reports status 1 for this player and that passive's
 * name, sorts the copies by index and places them in a six-row scroll GUI. The right column holds
 * the scroll-up and scroll-down controls, and the bottom-left slot holds a MainItem built from the
 * "Main" menu entry. The database is looked up from the configured type on each open, and each
 * passive costs one status query.
 */
package com.garnorel.GUI;

import com.garnorel.Interfaces.DBInterface;
import com.garnorel.Main.MainItem;
import com.garnorel.Passives.PassiveItem;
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

public class PassivesGUI {
    public void createPassivesGUI(Player player) {
        Collection<PassiveItem> passiveGUIItems;
        passiveGUIItems = RaindropQuests.getInstance().settings.passiveItems.values();
        // Each opening gets its own items, so one player's flags never show in another player's
        // window.
        List<PassiveItem> passiveItems = new ArrayList<>();
        for (PassiveItem passiveItem : passiveGUIItems) passiveItems.add(new PassiveItem(passiveItem.passive));
        DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
        for (PassiveItem passiveItem : passiveItems) {
            // Each item's enchanted flag is set from the database on every open, so it reflects
            // this viewer's status.
            passiveItem.enchanted = Integer.valueOf(1).equals(db.getPassiveStatus(player, passiveItem.passive.name()));
        }


        Comparator<PassiveItem> passiveItemComparator = Comparator.comparing(PassiveItem::getIndex);
        passiveItems.sort(passiveItemComparator);

        Item border = new SimpleItem(new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).setDisplayName("§r"));

        // With eight 'x' columns over five rows, 40 content slots show at once. 'u' and 'd' scroll
        // the horizontal content list one line at a time, and 'r' in the bottom-left slot opens
        // the main menu item.
        Gui gui = ScrollGui.items().setStructure("x x x x x x x x #", "x x x x x x x x u", "x x x x x x x x #", "x x x x x x x x #",
                        "x x x x x x x x d", "r # # # # # # # #")
                .addIngredient('x', Markers.CONTENT_LIST_SLOT_HORIZONTAL)
                .addIngredient('#', border)
                .addIngredient('u', new ScrollUpItem())
                .addIngredient('d', new ScrollDownItem())
                .addIngredient('r', new MainItem(RaindropQuests.getInstance().settings.mainGUIMap.get("Main")))
                .setContent(new ArrayList<>(passiveItems)).build();
        Window window = Window.single().setViewer(player).setTitle(RaindropQuests.getInstance().settings.mainGUIMap.get("Passives").name)
                .setGui(gui).build();

        window.open();

    }
}
