/*
 * Record holding a hopper's id, an enabled flag and eleven further String values, from border
 * through trustTown.
 */
package com.garnorel.Records;

public record HopperConfigInfo(String id, boolean enabled, String border, String setBlueprint, String removeBlueprint,
                               String storage, String bank, String deposit, String withdraw, String confirm,
                               String costInfo, String trustParty, String trustTown) {
}
