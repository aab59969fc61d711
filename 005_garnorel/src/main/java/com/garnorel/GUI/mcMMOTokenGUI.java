/*
 * Opens a scrolling menu with one mcMMOItem per non-child skill reported by mcMMO's SkillAPI,
 * framed by a border. Border material and window title come from the mcMMO item settings, and the
 * opened window is added to the shared window list.
 */
package com.garnorel.GUI;

import com.gmail.nossr50.api.SkillAPI;
import com.garnorel.GUI.mcMMO.mcMMOItem;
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

public class mcMMOTokenGUI {

    /**
     * Creates mcMMO Token GUI. Please find the structure below as well as the items used.<br>
     * Structure:
     * . = mcMMOItem<br>
     * # = border
     *
     * @param player Player who is accessing the GUI.
     */
    public void createMCMMOTokenGUI(@NotNull Player player) {

        // Material.valueOf throws IllegalArgumentException if the configured border name is not a
        // Material constant.
        Item border = new SimpleItem(new ItemBuilder(Material.valueOf
                (RaindropQuests.getInstance().settings.mcMMOItemInfo.border())));
        List<mcMMOItem> mcMMOSkills = new ArrayList<>();
        // Items keep the order in which SkillAPI returns the skill names.
        for (String skill : SkillAPI.getNonChildSkills()) {
            mcMMOSkills.add(new mcMMOItem(skill));
        }

        // The content area is 7 columns by 4 rows, 28 slots, filled horizontally with the skill
        // items.
        Gui gui = ScrollGui.items()
                .setStructure("# # # # # # # # #",
                        "# . . . . . . . #",
                        "# . . . . . . . #",
                        "# . . . . . . . #",
                        "# . . . . . . . #",
                        "# # # # # # # # #")
                .addIngredient('#', border)
                .addIngredient('.', Markers.CONTENT_LIST_SLOT_HORIZONTAL)
                .setContent(new ArrayList<>(mcMMOSkills))
                .build();
        Window window = Window.single().setViewer(player).setTitle(RaindropQuests.getInstance().settings.mcMMOItemInfo.title()).setGui(gui).build();
        window.open();
        // Tracked with the other windows the plugin keeps in settings.
        RaindropQuests.getInstance().settings.windows.add(window);
    }
}
