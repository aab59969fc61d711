/*
 * Opens a scrollable menu listing each job the player currently has in the Jobs plugin, one
 * JobsItem per job. The menu is titled from the jobs-token config and added to the shared window
 * list after opening.
 */
package com.garnorel.GUI;

import com.gamingmesh.jobs.Jobs;
import com.gamingmesh.jobs.container.JobProgression;
import com.garnorel.GUI.Jobs.JobsItem;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.gui.Gui;
import xyz.xenondevs.invui.gui.ScrollGui;
import xyz.xenondevs.invui.gui.structure.Markers;
import xyz.xenondevs.invui.item.Item;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.SimpleItem;
import xyz.xenondevs.invui.window.Window;

public class JobsGUI {

    public void createJobsTokenGUI(
        @NotNull Player player
    ) {
        List<JobsItem> jobsItemList = new ArrayList<>();
        // The list follows the order of the player's job progressions, so an item's position
        // matches that order.
        for (JobProgression job : Jobs.getPlayerManager().getJobsPlayer(player).getJobProgression()) {
            jobsItemList.add(new JobsItem(job.getJob()));
        }

        Item border = new SimpleItem(new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE));

        // Content uses the 4 by 7 block of dot slots, which holds 28 items at a time. The u and d
        // buttons in the right border column scroll it. The copy into new ArrayList turns the
        // JobsItem list into the List of Item that setContent expects.
        Gui gui = ScrollGui.items()
                .setStructure(
                        "# # # # # # # # #",
                        "# . . . . . . . u",
                        "# . . . . . . . #",
                        "# . . . . . . . #",
                        "# . . . . . . . d",
                        "# # # # # # # # #")
                .addIngredient('#', border)
                .addIngredient('.', Markers.CONTENT_LIST_SLOT_HORIZONTAL)
                .addIngredient('u', new ScrollUpItem())
                .addIngredient('d', new ScrollDownItem())
                .setContent(new ArrayList<>(jobsItemList))
                .build();

        Window window = Window.single()
                .setViewer(player)
                .setTitle(RaindropQuests.getInstance().settings.jobsTokenItemInfo.title())
                .setGui(gui)
                .build();

        window.open();
        // Tracked in the shared window list alongside the other menus opened by this plugin.
        RaindropQuests.getInstance().settings.windows.add(window);
    }
}
