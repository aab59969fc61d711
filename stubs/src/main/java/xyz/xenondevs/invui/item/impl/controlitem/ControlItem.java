// Stand-in of InvUI (ControlItem), written for this project from the plug-in's calls.
package xyz.xenondevs.invui.item.impl.controlitem;

import xyz.xenondevs.invui.gui.Gui;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.impl.AbstractItem;

/** An item that knows the gui it was placed in and draws itself from that gui's state. */
public abstract class ControlItem<G extends Gui> extends AbstractItem {
    private G gui;

    public abstract ItemProvider getItemProvider(G gui);

    @Override
    public ItemProvider getItemProvider() {
        return getItemProvider(gui);
    }

    public G getGui() {
        return gui;
    }

    /** Called by the gui that the item is placed in. */
    public void setGui(G gui) {
        this.gui = gui;
    }
}
