/*
 * Bundles an item's name, material and lore lines into one record value.
 */
package com.garnorel.Crafting;

import java.util.List;

public record ItemInfo(String name, String material, List<String> lore) {
}
