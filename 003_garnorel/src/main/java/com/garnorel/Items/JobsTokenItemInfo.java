/*
 * Record holding job-token settings, where material, name and lore are string-keyed maps.
 */
package com.garnorel.Items;

import java.util.HashMap;
import java.util.List;

public record JobsTokenItemInfo(boolean enabled, String title, int maxLevel, String border, HashMap<String, String> material, HashMap<String, String> name, HashMap<String, List<String>> lore) {
}
