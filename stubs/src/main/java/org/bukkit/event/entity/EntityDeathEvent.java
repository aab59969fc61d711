// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

import java.util.List;

public class EntityDeathEvent extends EntityEvent {
    private final List<ItemStack> drops;
    private int dropExp;

    public EntityDeathEvent(LivingEntity entity, List<ItemStack> drops) { this(entity, drops, 0); }

    public EntityDeathEvent(LivingEntity what, List<ItemStack> drops, int droppedExp) {
        super(what);
        this.drops = drops;
        this.dropExp = droppedExp;
    }

    @Override public LivingEntity getEntity() { return (LivingEntity) entity; }
    public List<ItemStack> getDrops() { return drops; }
    public int getDroppedExp() { return dropExp; }
    public void setDroppedExp(int exp) { this.dropExp = exp; }
}
