/*
 * Record grouping an achievement's id, title, material name, lore lines, prefix, suffix and nested
 * string condition maps.
 */
package com.garnorel.Records;

import java.util.HashMap;
import java.util.List;

public record Achievement(String id, String title, String material, List<String> lore, String prefix, String suffix,
                          HashMap<String, HashMap<String, String>> conditions) {
}
