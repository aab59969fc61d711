// Stand-in of mcMMO written for this project: skill levels per player, as the plug-in reads and sets them.
package com.gmail.nossr50.api;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.gmail.nossr50.mcMMO;

import org.bukkit.entity.Player;

public final class ExperienceAPI {

    private ExperienceAPI() {
    }

    public static boolean isValidSkillType(String skill) {
        return mcMMO.SKILLS.contains(skill.toUpperCase());
    }

    public static int getLevelOffline(UUID uuid, String skill) {
        return skills(uuid).getOrDefault(skill(skill), 0);
    }

    public static void setLevel(Player player, String skill, int level) {
        skills(player.getUniqueId()).put(skill(skill), level);
    }

    public static void addLevel(Player player, String skill, int levels) {
        skills(player.getUniqueId()).merge(skill(skill), levels, Integer::sum);
    }

    /** The sum of the player's skill levels. */
    public static int getPowerLevel(Player player) {
        return skills(player.getUniqueId()).values().stream().mapToInt(Integer::intValue).sum();
    }

    private static Map<String, Integer> skills(UUID uuid) {
        return mcMMO.levels.computeIfAbsent(uuid, u -> new ConcurrentHashMap<>());
    }

    private static String skill(String skill) {
        // An unknown skill throws IllegalArgumentException in this stub, while mcMMO throws its
        // own InvalidSkillException.
        if (!isValidSkillType(skill)) throw new IllegalArgumentException("Invalid skill: " + skill);
        return skill.toUpperCase();
    }
}
