/*
 * Carries hopper menu settings: an id, an enabled flag, and strings, several of which other
 * classes read as Material names.
 */
package com.garnorel.GUI.Hopper;

public record HopperConfigInfo(
        String id,
        boolean enabled,
        String border,
        String setBlueprint,
        String removeBlueprint,
        String storage,
        String bank,
        String deposit,
        String withdraw,
        String confirm,
        String costInfo,
        String trustParty,
        String trustTown
) {
}
