// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.inventory.meta;

public interface Damageable extends ItemMeta {
    boolean hasDamage();
    int getDamage();
    void setDamage(int damage);
    @Override Damageable clone();
}
