/*
 * Opens the passives menu for one player. It builds fresh PassiveItem instances from the
 * configured passives and marks each one enchanted from the player's stored status in the
 * configured database. It then sorts them by index and shows them in a scrollable area eight slots
 * wide and five rows high. The right-hand column holds scroll-up and scroll-down items, and the
 * bottom-left slot holds a MainItem built from the "Main" menu entry.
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
        // Each opening gets its own items, so one player's flags never show in another player's
        // window.
        Collection<PassiveItem> passiveGUIItems = RaindropQuests.getInstance().settings.passiveItems.values();

        List<PassiveItem> passiveItems = new ArrayList<>();
        // Only the passive is carried over from the shared item. The enchanted field is
        // overwritten for this player in the loop below.
        for (PassiveItem passiveItem : passiveGUIItems) passiveItems.add(new PassiveItem(passiveItem.passive));

        //get the enchanted status
        DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
        // Writes each item's enchanted flag for the current player before building the GUI. A
        // status of exactly 1 counts as enabled; any other value counts as off.
        for (PassiveItem passiveItem : passiveItems) {
            // Calling equals on the constant rather than on the status means a null status is read
            // as off instead of throwing.
            passiveItem.enchanted = Integer.valueOf(1).equals(db.getPassiveStatus(player, passiveItem.passive.name()));
        }


        Comparator<PassiveItem> passiveItemComparator = Comparator.comparing(PassiveItem::getIndex);
        // The sort is stable and ascending on getIndex, so passives with equal indices keep the
        // map's order.
        passiveItems.sort(passiveItemComparator);

        Item border = new SimpleItem(new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).setDisplayName("§r"));

        // Forty content slots fill row by row; passives beyond the first forty are reached through
        // the u and d scroll items.
        Gui gui = ScrollGui.items()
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
                .setContent(new ArrayList<>(passiveItems))
                .build();

        Window window = Window.single()
                .setViewer(player)
                .setTitle(RaindropQuests.getInstance().settings.mainGUIMap.get("Passives").name())
                .setGui(gui)
                .build();

        window.open();
        RaindropQuests.getInstance().settings.windows.add(window);
    }
}
