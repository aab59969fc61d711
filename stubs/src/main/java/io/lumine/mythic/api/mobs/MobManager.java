// Stand-in of MythicMobs written for this project: the registry of mob types and of the entities that are mobs of a type.
package io.lumine.mythic.api.mobs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Entity;

public class MobManager {

    private final Map<String, MythicMob> types = new LinkedHashMap<>();
    private final Collection<MythicMob> vanilla = new ArrayList<>();
    private final Map<UUID, MythicMob> entities = new ConcurrentHashMap<>();

    /** Adds a mob type; a vanilla one overrides a vanilla entity type of that name. */
    public synchronized MythicMob register(String internalName, String displayName, boolean vanillaType) {
        MythicMob mob = new MythicMob(internalName, displayName);
        types.put(internalName, mob);
        if (vanillaType) vanilla.add(mob);
        return mob;
    }

    /** Makes the entity a mob of the given type. */
    public void setMythicMob(Entity entity, String internalName) {
        entities.put(entity.getUniqueId(), getMythicMob(internalName).orElseThrow());
    }

    public synchronized Collection<MythicMob> getMobTypes() {
        return new ArrayList<>(types.values());
    }

    public synchronized Collection<MythicMob> getVanillaTypes() {
        return new ArrayList<>(vanilla);
    }

    public synchronized Optional<MythicMob> getMythicMob(String internalName) {
        return Optional.ofNullable(types.get(internalName));
    }

    public boolean isMythicMob(Entity entity) {
        return entities.containsKey(entity.getUniqueId());
    }

    /** The type the entity was made, or null. */
    public MythicMob getMobType(Entity entity) {
        return entities.get(entity.getUniqueId());
    }
}
