// Stand-in of InvUI (ComponentWrapper), written for this project from the plug-in's calls.
package xyz.xenondevs.inventoryaccess.component;

/** A chat text that item names, lore and titles can be made of. */
public interface ComponentWrapper {
    /** The text without the components' own colours and styles (codes inside the text stay). */
    String toPlainText();
}
