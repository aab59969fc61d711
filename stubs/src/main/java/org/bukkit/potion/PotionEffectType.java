// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.potion;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class PotionEffectType implements Keyed {
    private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<>();

    public static final PotionEffectType SPEED = of(1, "SPEED", "speed", false);
    public static final PotionEffectType SLOW = of(2, "SLOW", "slowness", false);
    public static final PotionEffectType FAST_DIGGING = of(3, "FAST_DIGGING", "haste", false);
    public static final PotionEffectType SLOW_DIGGING = of(4, "SLOW_DIGGING", "mining_fatigue", false);
    public static final PotionEffectType INCREASE_DAMAGE = of(5, "INCREASE_DAMAGE", "strength", false);
    public static final PotionEffectType HEAL = of(6, "HEAL", "instant_health", true);
    public static final PotionEffectType HARM = of(7, "HARM", "instant_damage", true);
    public static final PotionEffectType JUMP = of(8, "JUMP", "jump_boost", false);
    public static final PotionEffectType CONFUSION = of(9, "CONFUSION", "nausea", false);
    public static final PotionEffectType REGENERATION = of(10, "REGENERATION", "regeneration", false);
    public static final PotionEffectType DAMAGE_RESISTANCE = of(11, "DAMAGE_RESISTANCE", "resistance", false);
    public static final PotionEffectType FIRE_RESISTANCE = of(12, "FIRE_RESISTANCE", "fire_resistance", false);
    public static final PotionEffectType WATER_BREATHING = of(13, "WATER_BREATHING", "water_breathing", false);
    public static final PotionEffectType INVISIBILITY = of(14, "INVISIBILITY", "invisibility", false);
    public static final PotionEffectType BLINDNESS = of(15, "BLINDNESS", "blindness", false);
    public static final PotionEffectType NIGHT_VISION = of(16, "NIGHT_VISION", "night_vision", false);
    public static final PotionEffectType HUNGER = of(17, "HUNGER", "hunger", false);
    public static final PotionEffectType WEAKNESS = of(18, "WEAKNESS", "weakness", false);
    public static final PotionEffectType POISON = of(19, "POISON", "poison", false);
    public static final PotionEffectType WITHER = of(20, "WITHER", "wither", false);
    public static final PotionEffectType HEALTH_BOOST = of(21, "HEALTH_BOOST", "health_boost", false);
    public static final PotionEffectType ABSORPTION = of(22, "ABSORPTION", "absorption", false);
    public static final PotionEffectType SATURATION = of(23, "SATURATION", "saturation", true);
    public static final PotionEffectType GLOWING = of(24, "GLOWING", "glowing", false);
    public static final PotionEffectType LEVITATION = of(25, "LEVITATION", "levitation", false);
    public static final PotionEffectType LUCK = of(26, "LUCK", "luck", false);
    public static final PotionEffectType UNLUCK = of(27, "UNLUCK", "unluck", false);
    public static final PotionEffectType SLOW_FALLING = of(28, "SLOW_FALLING", "slow_falling", false);
    public static final PotionEffectType CONDUIT_POWER = of(29, "CONDUIT_POWER", "conduit_power", false);
    public static final PotionEffectType DOLPHINS_GRACE = of(30, "DOLPHINS_GRACE", "dolphins_grace", false);
    public static final PotionEffectType BAD_OMEN = of(31, "BAD_OMEN", "bad_omen", false);
    public static final PotionEffectType HERO_OF_THE_VILLAGE = of(32, "HERO_OF_THE_VILLAGE", "hero_of_the_village", false);

    private final int id;
    private final String name;
    private final NamespacedKey key;
    private final boolean instant;

    protected PotionEffectType(int id, String name, NamespacedKey key, boolean instant) { this.id = id; this.name = name; this.key = key; this.instant = instant; }

    private static PotionEffectType of(int id, String name, String key, boolean instant) {
        PotionEffectType t = new PotionEffectType(id, name, NamespacedKey.minecraft(key), instant);
        BY_NAME.put(name, t);
        return t;
    }

    public PotionEffect createEffect(int duration, int amplifier) { return new PotionEffect(this, instant ? 1 : duration, amplifier); }
    public String getName() { return name; }
    public int getId() { return id; }
    public boolean isInstant() { return instant; }
    @Override public NamespacedKey getKey() { return key; }

    /**
     * A null name gives null here, whereas Bukkit rejects it with an IllegalArgumentException.
     */
    public static PotionEffectType getByName(String name) { return name == null ? null : BY_NAME.get(name.toUpperCase(Locale.ROOT)); }
    public static PotionEffectType getByKey(NamespacedKey key) {
        for (PotionEffectType t : BY_NAME.values()) if (t.key.equals(key)) return t;
        return null;
    }
    public static PotionEffectType[] values() { return BY_NAME.values().toArray(new PotionEffectType[0]); }

    @Override public String toString() { return "PotionEffectType[" + id + ", " + name + "]"; }
}
