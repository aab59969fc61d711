/*
 * Catalogues splash potion types in the same shape as the drinkable list, with ids built from the
 * splash_potion item name and an optional Potion tag. Each constant holds an id and a display name
 * fixed at construction, and getNameByValue turns an id string back into the constant's name.
 * Because every id here starts with minecraft:splash_potion, none of them can equal a drinkable or
 * lingering potion id, even ignoring case.
 */
package com.garnorel.Enum;

import org.jetbrains.annotations.NotNull;

public enum SplashPotionID
{
    /**
     * The untagged base entry: its id is the bare item name, so only that exact string, in any
     * case, resolves to SPLASH_POTION.
     */
    SPLASH_POTION("minecraft:splash_potion", "Splash Potion"),
    /**
     * Tag values follow the drinkable list: a strong_ prefix marks the II level and long_ the
     * extended duration, as in SPLASH_STRONG_POISON and SPLASH_LONG_POISON below.
     */
    SPLASH_INSTANT_HEAL("minecraft:splash_potion{Potion:healing}", "Healing Splash Potion"),
    SPLASH_STRONG_INSTANT_HEAL("minecraft:splash_potion{Potion:strong_healing}", "Healing II Splash Potion"),
    SPLASH_INSTANT_DAMAGE("minecraft:splash_potion{Potion:harming}", "Harming Splash Potion"),
    SPLASH_STRONG_INSTANT_DAMAGE("minecraft:splash_potion{Potion:strong_harming}", "Harming II Splash Potion"),
    SPLASH_POISON("minecraft:splash_potion{Potion:poison}", "Poison Splash Potion"),
    SPLASH_STRONG_POISON("minecraft:splash_potion{Potion:strong_poison}", "Poison II Splash Potion"),
    SPLASH_LONG_POISON("minecraft:splash_potion{Potion:long_poison}", "Extended Poison Splash Potion"),
    SPLASH_JUMP("minecraft:splash_potion{Potion:leaping}", "Leaping Splash Potion"),
    SPLASH_STRONG_JUMP("minecraft:splash_potion{Potion:strong_leaping}", "Leaping II Splash Potion"),
    SPLASH_WEAKNESS("minecraft:splash_potion{Potion:weakness}", "Weakness Splash potion"),
    SPLASH_LONG_WEAKNESS("minecraft:splash_potion{Potion:long_weakness}", "Extended Weakness Splash Potion"),
    SPLASH_STRENGTH("minecraft:splash_potion{Potion:strength}", "Strength Splash Potion"),
    SPLASH_STRONG_STRENGTH("minecraft:splash_potion{Potion:strong_strength}", "Strength II Splash Potion"),
    SPLASH_LONG_STRENGTH("minecraft:splash_potion{Potion:long_strength}", "Extended Strength Splash Potion"),
    SPLASH_SLOWNESS("minecraft:splash_potion{Potion:slowness}", "Slowness Splash Potion"),
    SPLASH_LONG_SLOWNESS("minecraft:splash_potion{Potion:long_slowness}", "Extended Slowness Splash Potion"),
    SPLASH_SPEED("minecraft:splash_potion{Potion:swiftness}", "Swiftness Splash Potion"),
    SPLASH_STRONG_SPEED("minecraft:splash_potion{Potion:strong_swiftness}", "Swiftness II Splash Potion"),
    SPLASH_LONG_SPEED("minecraft:splash_potion{Potion:long_swiftness}", "Extended Swiftness Splash Potion"),
    SPLASH_NIGHT_VISION("minecraft:splash_potion{Potion:night_vision}", "Night Vision Splash Potion"),
    SPLASH_LONG_NIGHT_VISION("minecraft:splash_potion{Potion:long_night_vision}", "Extended Night Vision Potion"),
    SPLASH_REGEN("minecraft:splash_potion{Potion:regeneration}", "Regeneration Splash Potion"),
    SPLASH_STRONG_REGEN("minecraft:splash_potion{Potion:strong_regeneration}", "Regeneration II Splash Potion"),
    SPLASH_LONG_REGEN("minecraft:splash_potion{Potion:long_regeneration}", "Extended Regeneration Splash Potion"),
    SPLASH_INVISIBILITY("minecraft:splash_potion{Potion:invisibility}", "Invisibility Splash Potion"),
    SPLASH_LONG_INVISIBILITY("minecraft:splash_potion{Potion:long_invisibility}", "Extended Invisibility Splash Potion"),
    SPLASH_SLOW_FALLING("minecraft:splash_potion{Potion:slow_falling}", "Splash Slow Falling Potion"),
    SPLASH_LONG_SLOW_FALLING("minecraft:splash_potion{Potion:long_slow_falling}", "Extended Splash Slow Falling Potion"),
    SPLASH_FIRE_RESISTANCE("minecraft:splash_potion{Potion:fire_resistance}", "Fire Resistance Splash Potion"),
    SPLASH_LONG_FIRE_RESISTANCE("minecraft:splash_potion{Potion:long_fire_resistance}", "Extended Fire Resistance Splash Potion"),
    SPLASH_WATER_BREATHING("minecraft:splash_potion{Potion:water_breathing}", "Water Breathing Splash Potion"),
    SPLASH_LONG_WATER_BREATHING("minecraft:splash_potion{Potion:long_water_breathing}", "Extended Water Breathing Splash Potion");

    /**
     * Full item id including any Potion tag, matched case-insensitively by getNameByValue.
     */
    private final String id;
    /**
     * Human-readable label, returned as is by getFriendlyName and never used for lookup.
     */
    private final String friendlyName;

    SplashPotionID(String id, String friendlyName)
    {
        this.id = id;
        this.friendlyName = friendlyName;
    }

    public String getId()
    {
        return id;
    }

    public String getFriendlyName()
    {
        return friendlyName;
    }

    /**
     * Linear search over values() in declaration order in which the first id equal to the argument
     * ignoring case wins, so "minecraft:splash_potion{Potion:LONG_POISON}" returns
     * "SPLASH_LONG_POISON". The display name is never consulted, and null or unmatched input
     * returns the empty string rather than null.
     */
    public static @NotNull String getNameByValue(String value)
    {
        for (SplashPotionID s : SplashPotionID.values())
        {
            if (s.getId().equalsIgnoreCase(value))
            {
                return s.name();
            }
        }
        return "";
    }
}
