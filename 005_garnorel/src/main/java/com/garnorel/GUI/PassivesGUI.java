/*
 * Builds and opens the passives menu for one player. It makes a fresh PassiveItem for each
 * configured passive and marks each one enchanted when the player's database value for that
 * passive is exactly 1. It then sorts the items by index and shows them in a scrolling grid with
 * info and return-to-main buttons. The opened window is added to settings.windows.
 */
package com.garnorel.GUI;

import com.garnorel.Interfaces.DBInterface2;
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
        // A live view of the values; it is only iterated, and the copies made below are the ones
        // that get changed.
        Collection<PassiveItem> passiveGUIItems = RaindropQuests.getInstance().settings.passiveItems.values();
        // Each opening gets its own items, so the flag set below shows only this player's
        // passives.
        List<PassiveItem> passiveItems = new ArrayList<>();
        for (PassiveItem passiveItem : passiveGUIItems) passiveItems.add(new PassiveItem(passiveItem.passive));

        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        for (PassiveItem passiveItem : passiveItems) {
            // One database read per passive, using the main table, the passive's name and the
            // player's UUID under "uuid"; only 1 sets the flag, and 0 or any other number leaves
            // it false.
            passiveItem.enchanted = db2.getIntColumn(db2.getMain(), passiveItem.passive.name(), "uuid", player.getUniqueId().toString()) == 1;
        }

        // Ascending index, which fixes the display order regardless of the map's iteration order.
        Comparator<PassiveItem> passiveItemComparator = Comparator.comparing(PassiveItem::getIndex);
        passiveItems.sort(passiveItemComparator);

        Item border = new SimpleItem(new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).setDisplayName("§r"));
        // Five rows of 8 content slots show 40 passives at once; scroll buttons sit in the right
        // column, with return-to-main at bottom-left and the player's info item in the bottom
        // centre.
        Gui gui = ScrollGui.items()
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
                .setContent(new ArrayList<>(passiveItems))
                .build();

        // The title comes from the "Passives" entry of mainGUIMap, which must exist.
        Window window = Window.single()
                .setViewer(player)
                .setTitle(RaindropQuests.getInstance().settings.mainGUIMap.get("Passives").name())
                .setGui(gui)
                .build();
        window.open();
        // Recorded in the shared window list after opening.
        RaindropQuests.getInstance().settings.windows.add(window);
    }
}
