// Stand-in of InvUI (Markers), written for this project from the plug-in's calls.
package xyz.xenondevs.invui.gui.structure;

/** Marks the structure slots that show a gui's content list, filled row by row. */
public enum Markers {
    /**
     * Only the horizontal marker exists here; InvUI also has CONTENT_LIST_SLOT_VERTICAL.
     */
    CONTENT_LIST_SLOT_HORIZONTAL
}
