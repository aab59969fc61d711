/*
 * Lists the harvestable crops and plants, each pairing an upper-case id string with a display
 * name, and maps an id string back to its constant name with a case-insensitive linear search.
 */
package com.garnorel.Enum;

import org.jetbrains.annotations.NotNull;

public enum HarvestID
{
    BAMBOO ("BAMBOO", "Bamboo"),
    BEETROOT ("BEETROOT", "Beetroot"),
    CACTUS ("CACTUS", "Cacti"),
    CARROTS ("CARROTS", "Carrots"),
    COCOA_BEANS ("COCOA_BEANS", "Cocoa Beans"),
    WARPED_FUNGUS ("WARPED_FUNGUS", "Warped Fungus"),
    CRIMSON_FUNGUS ("CRIMSON_FUNGUS", "Crimson Fungus"),
    POTTED_WARPED_FUNGUS ("POTTED_WARPED_FUNGUS", "Potted Warped Fungus"),
    POTTED_CRIMSON_FUNGUS ("POTTED_CRIMSON_FUNGUS", "Potted Crimson Fungus"),
    GLOW_BERRIES ("GLOW_BERRIES", "Glow Berries"),
    KELP ("KELP", "Kelp"),
    MELON ("MELON", "Melon"),
    RED_MUSHROOM ("RED_MUSHROOM", "Red Mushroom"),
    BROWN_MUSHROOM ("BROWN_MUSHROOM", "Brown Mushroom"),
    NETHER_WART ("NETHER_WART", "Nether Wart"),
    POTATOES ("POTATOES", "Potatoes"),
    PUMPKIN ("PUMPKIN", "Pumpkin"),
    SEA_PICKLE ("SEA_PICKLE", "Sea Pickle"),
    SUGAR_CANE ("SUGAR_CANE", "Sugar Cane"),
    SWEET_BERRIES ("SWEET_BERRIES", "Sweet Berries"),
    WHEAT ("WHEAT", "Wheat");

    private final String id;
    private final String friendlyName;

    HarvestID(String id, String friendlyName)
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
     * Scans every constant in declaration order and returns the name of the first whose id matches
     * ignoring case, so "wheat" gives "WHEAT"; since each id here is spelled like its constant
     * name, this acts as a case-insensitive name check, and a null or unmatched value gives the
     * empty string, never null.
     */
    public static @NotNull String getNameByValue(String value)
    {
        for (HarvestID s : HarvestID.values())
        {
            if (s.getId().equalsIgnoreCase(value))
            {
                return s.name();
            }
        }
        return "";
    }


}
