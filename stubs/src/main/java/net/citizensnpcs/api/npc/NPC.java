// Stand-in of Citizens written for this project: an NPC of the in-memory registry, with its name, type and spawn location.
package net.citizensnpcs.api.npc;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;

public class NPC {

    private final EntityType type;
    private final String name;
    private Location location;
    private boolean protectedNPC = true; // NPCs start protected

    NPC(EntityType type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Places the NPC at the location; false if it is already spawned. */
    public boolean spawn(Location at) {
        // This only records the location, whereas Citizens spawns an entity there.
        if (location != null) return false;
        location = at;
        return true;
    }

    public boolean isProtected() {
        return protectedNPC;
    }
}
