/*
 * Opens a scrollable menu listing one JobsItem for each job the player has progression in, as
 * reported by the Jobs plugin's player manager. The items fill the inner slots of a six-row frame
 * of black panes, and the window title comes from the jobs-token config.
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
    public void createJobsTokenGUI(@NotNull Player player) {
        List<JobsItem> jobsItemList = new ArrayList<>();
        // Items follow the iteration order of getJobProgression; a player with no jobs gets an
        // empty frame.
        for (JobProgression job : Jobs.getPlayerManager().getJobsPlayer(player).getJobProgression()) {
            jobsItemList.add(new JobsItem(job.getJob()));
        }
        Item border = new SimpleItem(new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE));

        // Horizontal content markers fill left to right and then row by row, seven per row across
        // four rows, giving 28 visible slots.
        Gui gui = ScrollGui.items()
                .setStructure(
                        "# # # # # # # # #",
                        "# . . . . . . . #",
                        "# . . . . . . . #",
                        "# . . . . . . . #",
                        "# . . . . . . . #",
                        "# # # # # # # # #")
                .addIngredient('#', border)
                .addIngredient('.', Markers.CONTENT_LIST_SLOT_HORIZONTAL)
                .setContent(new ArrayList<>(jobsItemList))
                .build();

        Window window = Window.single()
                .setViewer(player)
                .setTitle(RaindropQuests.getInstance().settings.jobsTokenItemInfo.title())
                .setGui(gui)
                .build();

        window.open();
        // Tracked in the shared windows list alongside the other menus.
        RaindropQuests.getInstance().settings.windows.add(window);
    }
}
