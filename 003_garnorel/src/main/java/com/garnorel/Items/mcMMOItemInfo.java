/*
 * Record holding one configured item group: an enabled flag, a title, a maximum level, border
 * text, and string-keyed maps of material, name and lore.
 */
package com.garnorel.Items;

import java.util.HashMap;
import java.util.List;

public record mcMMOItemInfo(boolean enabled,
                            String title,
                            int maxLevel,
                            String border,
                            HashMap<String, String> material,
                            HashMap<String, String> name,
                            HashMap<String, List<String>> lore) {
}
