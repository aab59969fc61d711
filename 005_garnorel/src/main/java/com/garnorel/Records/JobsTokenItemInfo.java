/*
 * Record with the same component list as mcMMOItemInfo, holding per-key material, name and lore
 * maps.
 */
package com.garnorel.Records;

import java.util.HashMap;
import java.util.List;

public record JobsTokenItemInfo(boolean enabled, String title, String guiType, int maxLevel, String border, HashMap<String, String> material, HashMap<String, String> name, HashMap<String, List<String>> lore) {
}
