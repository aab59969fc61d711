// Stand-in of MythicMobs written for this project: a mob of a MythicMobs type has died.
package io.lumine.mythic.bukkit.events;

import io.lumine.mythic.api.mobs.MythicMob;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

public class MythicMobDeathEvent extends Event {

    private final MythicMob mobType;
    private final LivingEntity killer;

    public MythicMobDeathEvent(MythicMob mobType, LivingEntity killer) {
        this.mobType = mobType;
        this.killer = killer;
    }

    public MythicMob getMobType() {
        return mobType;
    }

    public LivingEntity getKiller() {
        return killer;
    }
}
