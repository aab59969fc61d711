// Stand-in of Citizens written for this project: the in-memory NPC registry.
package net.citizensnpcs.api.npc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.EntityType;

public class NPCRegistry {

    private final List<NPC> npcs = new CopyOnWriteArrayList<>();

    /** Creates an unspawned NPC and keeps it in this registry. */
    public NPC createNPC(EntityType type, String name) {
        NPC npc = new NPC(type, name);
        npcs.add(npc);
        return npc;
    }
}
