/*
 * Maps a potion description (type, effect name, upgraded flag, extended flag) to an id string from
 * the PotionID or SplashPotionID enums. A type equal to "Potion" in any case selects drinkable
 * ids, and any other type string selects splash ids. Within each kind, upgraded is tested before
 * extended, so a potion with both flags set is looked up in the upgraded table. An unknown effect
 * name returns the literal string "Not valid" instead of throwing or returning null.
 */
package com.garnorel.Handlers;

import com.garnorel.Enum.PotionID;
import com.garnorel.Enum.SplashPotionID;

import org.jetbrains.annotations.NotNull;

public class PotionCraftedHandler {
    /**
     * data must not be null, because a switch on a null String throws NullPointerException.
     * Matching is case-sensitive everywhere except the plain drinkable table. For example,
     * ("potion", "speed", false, true) returns LONG_SPEED's id, while ("Splash", "Speed", false,
     * false) returns "Not valid".
     */
    public String getPotionID(@NotNull String type, String data, boolean upgraded, boolean extended) {
        // Only this exact word, ignoring case, picks the drinkable tables. Any other value,
        // including an empty string, falls through to the splash tables.
        if (type.equalsIgnoreCase("Potion")){
            if (upgraded) {
                // The upgraded table has just seven effect names. Names such as "weakness" or
                // "night_vision" give "Not valid" here, even though the plain table accepts them.
                switch (data) {
                    case "instant_heal" -> {
                        return PotionID.STRONG_INSTANT_HEAL.getId();
                    }
                    case "instant_damage" -> {
                        return PotionID.STRONG_INSTANT_DAMAGE.getId();
                    }
                    case "jump" -> {
                        return PotionID.STRONG_JUMP.getId();
                    }
                    case "poison" -> {
                        return PotionID.STRONG_POISON.getId();
                    }
                    case "strength" -> {
                        return PotionID.STRONG_STRENGTH.getId();
                    }
                    case "speed" -> {
                        return PotionID.STRONG_SPEED.getId();
                    }
                    case "regen" -> {
                        return PotionID.STRONG_REGEN.getId();
                    }
                    // "Not valid" is an ordinary string, not null, so callers must compare against
                    // it to detect an unmatched name.
                    default -> {
                        return "Not valid";

                    }
                }
            } else if (extended) {
                // The extended table has eleven names. Instant effects and jump are absent, so
                // ("Potion", "instant_heal", false, true) returns "Not valid".
                switch (data) {
                    case "poison" -> {
                        return PotionID.LONG_POISON.getId();
                    }
                    case "weakness" -> {
                        return PotionID.LONG_WEAKNESS.getId();
                    }
                    case "strength" -> {
                        return PotionID.LONG_STRENGTH.getId();
                    }
                    case "slowness" ->{
                        return PotionID.LONG_SLOWNESS.getId();
                    }
                    case "speed" -> {
                        return PotionID.LONG_SPEED.getId();
                    }
                    case "night_vision" -> {
                        return PotionID.LONG_NIGHT_VISION.getId();
                    }
                    case "regen" -> {
                        return PotionID.LONG_REGEN.getId();
                    }
                    case "invisibility" -> {
                        return PotionID.LONG_INVISIBILITY.getId();
                    }
                    case "slow_falling" -> {
                        return PotionID.LONG_SLOW_FALLING.getId();
                    }
                    case "fire_resistance" -> {
                        return PotionID.LONG_FIRE_RESISTANCE.getId();
                    }
                    case "water_breathing" -> {
                        return PotionID.LONG_WATER_BREATHING.getId();
                    }
                    default -> {
                        return "Not valid";
                    }
                }
            } else {
                // This is the only switch that lowercases data, so "Speed" or "SPEED" matches here
                // but not in the other five tables. It also covers four names with no extended or
                // upgraded form: thick, awkward, mundane and lingering.
                switch (data.toLowerCase()) {
                    case "thick" -> {
                        return PotionID.THICK.getId();
                    }
                    case "awkward" -> {
                        return PotionID.AWKWARD.getId();
                    }
                    case "mundane" -> {
                        return PotionID.MUNDANE.getId();
                    }
                    case "instant_heal" -> {
                        return PotionID.INSTANT_HEAL.getId();
                    }
                    case "instant_damage" -> {
                        return PotionID.INSTANT_DAMAGE.getId();
                    }
                    // In the drinkable path, "lingering" is accepted only here, so it gives "Not
                    // valid" whenever upgraded or extended is set.
                    case "lingering" -> {
                        return PotionID.LINGERING.getId();
                    }
                    case "poison" -> {
                        return PotionID.POISON.getId();
                    }
                    case "jump" -> {
                        return PotionID.JUMP.getId();
                    }
                    case "weakness" -> {
                        return PotionID.WEAKNESS.getId();
                    }
                    case "strength" -> {
                        return PotionID.STRENGTH.getId();
                    }
                    case "slowness" -> {
                        return PotionID.SLOWNESS.getId();
                    }
                    case "speed" -> {
                        return PotionID.SPEED.getId();
                    }
                    case "night_vision" -> {
                        return PotionID.NIGHT_VISION.getId();
                    }
                    case "regen" -> {
                        return PotionID.REGEN.getId();
                    }
                    case "invisibility" -> {
                        return PotionID.INVISIBILITY.getId();
                    }
                    case "slow_falling" -> {
                        return PotionID.SLOW_FALLING.getId();
                    }
                    case "fire_resistance" -> {
                        return PotionID.FIRE_RESISTANCE.getId();
                    }
                    case "water_breathing" -> {
                        return PotionID.WATER_BREATHING.getId();
                    }
                    default -> {
                        return "Not valid";
                    }
                }
            }
        }else{
            // The splash upgraded table takes the same seven names as the drinkable one and
            // returns SPLASH_STRONG ids instead.
            if (upgraded) {
                switch (data) {
                    case "instant_heal" -> {
                        return SplashPotionID.SPLASH_STRONG_INSTANT_HEAL.getId();
                    }
                    case "instant_damage" -> {
                        return SplashPotionID.SPLASH_STRONG_INSTANT_DAMAGE.getId();
                    }
                    case "jump" -> {
                        return SplashPotionID.SPLASH_STRONG_JUMP.getId();
                    }
                    case "poison" -> {
                        return SplashPotionID.SPLASH_STRONG_POISON.getId();
                    }
                    case "strength" -> {
                        return SplashPotionID.SPLASH_STRONG_STRENGTH.getId();
                    }
                    case "speed" -> {
                        return SplashPotionID.SPLASH_STRONG_SPEED.getId();
                    }
                    case "regen" -> {
                        return SplashPotionID.SPLASH_STRONG_REGEN.getId();
                    }
                    default -> {
                        return "Not valid";
                    }
                }
            } else if (extended) {
                // The splash extended table takes the same eleven names as the drinkable extended
                // table.
                switch (data) {
                    case "poison" -> {
                        return SplashPotionID.SPLASH_LONG_POISON.getId();
                    }
                    case "weakness" -> {
                        return SplashPotionID.SPLASH_LONG_WEAKNESS.getId();
                    }
                    case "strength" -> {
                        return SplashPotionID.SPLASH_LONG_STRENGTH.getId();
                    }
                    case "slowness" -> {
                        return SplashPotionID.SPLASH_LONG_SLOWNESS.getId();
                    }
                    case "speed" -> {
                        return SplashPotionID.SPLASH_LONG_SPEED.getId();
                    }
                    case "night_vision" -> {
                        return SplashPotionID.SPLASH_LONG_NIGHT_VISION.getId();
                    }
                    case "regen" -> {
                        return SplashPotionID.SPLASH_LONG_REGEN.getId();
                    }
                    case "invisibility" -> {
                        return SplashPotionID.SPLASH_LONG_INVISIBILITY.getId();
                    }
                    case "slow_falling" -> {
                        return SplashPotionID.SPLASH_LONG_SLOW_FALLING.getId();
                    }
                    case "fire_resistance" -> {
                        return SplashPotionID.SPLASH_LONG_FIRE_RESISTANCE.getId();
                    }
                    case "water_breathing" -> {
                        return SplashPotionID.SPLASH_LONG_WATER_BREATHING.getId();
                    }
                    default -> {
                        return "Not valid";
                    }
                }
            } else {
                // The plain splash table matches case-sensitively, unlike its drinkable
                // counterpart. It has fifteen names: thick, awkward, mundane and lingering are not
                // accepted, and "splash" is added.
                switch (data) {
                    case "instant_heal" -> {
                        return SplashPotionID.SPLASH_INSTANT_HEAL.getId();
                    }
                    case "instant_damage" -> {
                        return SplashPotionID.SPLASH_INSTANT_DAMAGE.getId();
                    }
                    case "poison" -> {
                        return SplashPotionID.SPLASH_POISON.getId();
                    }
                    // "splash" maps to the id of the splash potion with no effect, which is
                    // reachable only with both flags false.
                    case "splash" -> {
                        return SplashPotionID.SPLASH_POTION.getId();
                    }
                    case "jump" -> {
                        return SplashPotionID.SPLASH_JUMP.getId();
                    }
                    case "weakness" -> {
                        return SplashPotionID.SPLASH_WEAKNESS.getId();
                    }
                    case "strength" -> {
                        return SplashPotionID.SPLASH_STRENGTH.getId();
                    }
                    case "slowness" -> {
                        return SplashPotionID.SPLASH_SLOWNESS.getId();
                    }
                    case "speed" -> {
                        return SplashPotionID.SPLASH_SPEED.getId();
                    }
                    case "night_vision" -> {
                        return SplashPotionID.SPLASH_NIGHT_VISION.getId();
                    }
                    case "regen" -> {
                        return SplashPotionID.SPLASH_REGEN.getId();
                    }
                    case "invisibility" -> {
                        return SplashPotionID.SPLASH_INVISIBILITY.getId();
                    }
                    case "slow_falling" -> {
                        return SplashPotionID.SPLASH_SLOW_FALLING.getId();
                    }
                    case "fire_resistance" -> {
                        return SplashPotionID.SPLASH_FIRE_RESISTANCE.getId();
                    }
                    case "water_breathing" -> {
                        return SplashPotionID.SPLASH_WATER_BREATHING.getId();
                    }
                    // For example, ("Splash", "thick", false, false) reaches this default and
                    // returns "Not valid", since thick exists only in the drinkable plain table.
                    default -> {
                        return "Not valid";
                    }
                }
            }
        }
    }
}
