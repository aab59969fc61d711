// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.inventory.meta;

import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

import java.util.List;

public interface PotionMeta extends ItemMeta {
    void setBasePotionData(PotionData data);
    PotionData getBasePotionData();
    void setBasePotionType(PotionType type);
    PotionType getBasePotionType();
    boolean hasCustomEffects();
    List<PotionEffect> getCustomEffects();
    boolean addCustomEffect(PotionEffect effect, boolean overwrite);
    boolean removeCustomEffect(PotionEffectType type);
    boolean hasCustomEffect(PotionEffectType type);
    boolean clearCustomEffects();
    @Override PotionMeta clone();
}
