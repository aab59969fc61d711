/*
 * Record holding an item's name, material string and lore lines.
 */
package com.garnorel.Items;

import java.util.List;

public record ItemInfo(String name, String material, List<String> lore) {
}
