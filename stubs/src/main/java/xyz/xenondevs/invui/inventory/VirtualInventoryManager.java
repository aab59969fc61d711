// Stand-in of InvUI (VirtualInventoryManager), written for this project from the plug-in's calls.
package xyz.xenondevs.invui.inventory;

import java.util.UUID;

/** Creates VirtualInventories. */
public class VirtualInventoryManager {
    private static final VirtualInventoryManager INSTANCE = new VirtualInventoryManager();

    public static VirtualInventoryManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps no record of the inventory, unlike InvUI's manager, which registers it by id.
     */
    public VirtualInventory createNew(UUID uuid, int size) {
        return new VirtualInventory(uuid, size);
    }
}
