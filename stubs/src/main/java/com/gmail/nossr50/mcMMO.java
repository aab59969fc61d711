// Stand-in of mcMMO written for this project: the plug-in, holding skill levels and parties in memory.
package com.gmail.nossr50;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.gmail.nossr50.datatypes.party.Party;

import org.bukkit.plugin.java.JavaPlugin;

public class mcMMO extends JavaPlugin {

    /** The non-child skills, in the order they are listed. */
    public static final List<String> SKILLS = List.of("ACROBATICS", "ALCHEMY", "ARCHERY", "AXES", "CROSSBOWS",
            "EXCAVATION", "FISHING", "HERBALISM", "MACES", "MINING", "REPAIR", "SWORDS", "TAMING", "TRIDENTS", "UNARMED", "WOODCUTTING");

    /** Player UUID to skill (upper case) to level; a skill never set is level 0. */
    public static final Map<UUID, Map<String, Integer>> levels = new ConcurrentHashMap<>();
    public static final List<Party> parties = new ArrayList<>();

    @Override
    public void onEnable() {
        levels.clear();
        parties.clear();
    }
}
