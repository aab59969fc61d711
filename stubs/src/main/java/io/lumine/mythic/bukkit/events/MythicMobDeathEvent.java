// Stand-in of MythicMobs written for this project: a mob of a MythicMobs type has died.
package io.lumine.mythic.bukkit.events;

import io.lumine.mythic.api.mobs.MythicMob;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class MythicMobDeathEvent extends Event {

    private static final HandlerList HANDLERS = new HandlerList();
    private final MythicMob mobType;
    private final Entity entity;
    private final LivingEntity killer;

    public MythicMobDeathEvent(MythicMob mobType, Entity entity, LivingEntity killer) {
        this.mobType = mobType;
        this.entity = entity;
        this.killer = killer;
    }

    public MythicMob getMobType() {
        return mobType;
    }

    public Entity getEntity() {
        return entity;
    }

    public LivingEntity getKiller() {
        return killer;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
