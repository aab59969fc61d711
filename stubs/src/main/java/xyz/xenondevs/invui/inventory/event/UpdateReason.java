// Stand-in of InvUI (UpdateReason), written for this project from the plug-in's calls.
package xyz.xenondevs.invui.inventory.event;

/** Why a VirtualInventory slot changes; SUPPRESSED changes call no update handlers. */
public enum UpdateReason {
    SUPPRESSED
}
