/*
 * Record with a display name, material name and a list of lore lines.
 */
package com.garnorel.Records;

import java.util.List;

public record ItemInfo(String name, String material, List<String> lore) {
}
