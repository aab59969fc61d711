// Stand-in of InvUI (AbstractItem), written for this project from the plug-in's calls.
package xyz.xenondevs.invui.item.impl;

import java.util.Set;

import xyz.xenondevs.invui.item.Item;
import xyz.xenondevs.invui.window.Window;

/** Base of the plug-in's items: knows the open windows that show it. */
public abstract class AbstractItem implements Item {
    /** The open windows that show this item now (a copy). */
    public Set<Window> getWindows() {
        return Window.showing(this);
    }

    /** Redraws every open window that shows this item. */
    public void notifyWindows() {
        for (Window window : getWindows()) window.redraw();
    }
}
