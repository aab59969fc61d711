/*
 * Record for a menu entry whose lore is one String, plus its index.
 */
package com.garnorel.Records;

public record MainMenuItem(String id, String name, String guiType, String material, String lore, int index) {
}
