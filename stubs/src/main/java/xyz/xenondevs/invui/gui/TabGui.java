// Stand-in of InvUI (TabGui), written for this project from the plug-in's calls.
package xyz.xenondevs.invui.gui;

import java.util.ArrayList;
import java.util.List;

/** Shows one of its tab guis at a time: content slot n shows slot n of the current tab. */
public class TabGui extends Gui {
    List<Gui> tabs = new ArrayList<>();
    private int currentTab;

    TabGui(int width, int height) {
        super(width, height);
    }

    public static Builder<TabGui> normal() {
        return new Builder<>(TabGui::new);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setTab(int tab) {
        if (tab < 0 || tab >= tabs.size()) return;
        currentTab = tab;
        update();
    }

    @Override
    SlotElement getContentElement(int index) {
        Gui tab = currentTab < tabs.size() ? tabs.get(currentTab) : null;
        return tab == null || index >= tab.getSize() ? null : tab.getSlotElement(index);
    }
}
