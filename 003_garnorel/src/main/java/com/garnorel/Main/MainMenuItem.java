/*
 * Holds the settings for one main menu button.
 */
package com.garnorel.Main;

public record MainMenuItem(String id, String name, String material, String lore, int index) {
}
