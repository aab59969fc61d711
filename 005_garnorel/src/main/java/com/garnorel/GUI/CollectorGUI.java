/*
 * Opens a one-row collector menu for the collector record stored at a location, doing nothing when
 * the collector feature is disabled. Everyone gets bank info, deposit and withdraw. The owner also
 * gets party trust, town trust and a toggle at the right end. Deposit and withdraw receive the
 * caller's strings, action flag and click type unchanged.
 */
package com.garnorel.GUI;

import com.garnorel.GUI.Collector.CollectorBankInfo;
import com.garnorel.GUI.Collector.CollectorDepositItem;
import com.garnorel.GUI.Collector.CollectorToggle;
import com.garnorel.GUI.Collector.CollectorTrustParty;
import com.garnorel.GUI.Collector.CollectorTrustTown;
import com.garnorel.GUI.Collector.CollectorWithdrawItem;
import com.garnorel.RaindropQuests;
import com.garnorel.Records.CollectorInventory;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

import xyz.xenondevs.invui.gui.Gui;
import xyz.xenondevs.invui.item.Item;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.SimpleItem;
import xyz.xenondevs.invui.window.Window;

public class CollectorGUI {
    public void createCollectorGUI(Player player, boolean owner, Location location, String deposit, String withdraw, boolean action, ClickType clickType) {
        if (!RaindropQuests.getInstance().settings.collectorConfigInfo.enabled()) {
            return;
        }

        // The lookup result goes to every button unchecked, so callers should only open this for a
        // location that has a collector record.
        CollectorInventory ci = RaindropQuests.getInstance().settings.collectorInventories.get(location);

        // Material.valueOf throws IllegalArgumentException unless the configured border name
        // matches an enum constant exactly.
        Item border = new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.collectorConfigInfo.border())));

        Gui gui;

        // Non-owners get a nine-slot row: info, deposit and withdraw in slots 0 to 2, with the
        // other six filled by border.
        if (!owner) {
            gui = Gui.normal()
                    .setStructure(
                            "I D W # # # # # #"
                    )
                    .addIngredient('#', border)
                    .addIngredient('I', new CollectorBankInfo(ci))
                    .addIngredient('D', new CollectorDepositItem(player, ci, deposit, action, clickType))
                    .addIngredient('W', new CollectorWithdrawItem(player, ci, withdraw, action, clickType))

                    .build();
        } else {
            // The owner row reuses slots 0 to 2 and replaces the last three border slots with
            // party trust, town trust and the toggle.
            gui = Gui.normal()
                    .setStructure(
                            "I D W # # # P T X"
                    )
                    .addIngredient('#', border)

                    .addIngredient('I', new CollectorBankInfo(ci))
                    .addIngredient('D', new CollectorDepositItem(player, ci, deposit, action, clickType))
                    .addIngredient('W', new CollectorWithdrawItem(player, ci, withdraw, action, clickType))
                    .addIngredient('P', new CollectorTrustParty(ci))
                    .addIngredient('T', new CollectorTrustTown(ci))
                    .addIngredient('X', new CollectorToggle(ci))

                    .build();
        }


        Window window = Window.single()
                .setGui(gui)
                .setViewer(player)
                .setTitle("Collector")
                .build();

        window.open();

        // The window is recorded by location after it opens, so the location's entry points at the
        // most recently opened collector window.
        RaindropQuests.getInstance().settings.collectorWindows.put(location, window);
    }
}
