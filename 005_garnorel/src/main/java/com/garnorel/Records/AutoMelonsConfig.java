/*
 * Record carrying one int amount, a wand material name and eight boolean switches, read only
 * through its generated accessors.
 */
package com.garnorel.Records;

public record AutoMelonsConfig(int amount, String wandMaterial, boolean enabled, boolean craftEnabled,
                               boolean useEmpty, boolean allowFullInventory,
                               boolean discord, boolean logger, boolean broadcast, boolean player) {
}
