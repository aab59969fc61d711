/*
 * Record holding a collector's id, an enabled flag and eleven further String values, one per named
 * slot from name to trustTown.
 */
package com.garnorel.Records;

public record CollectorConfigInfo(String id, boolean enabled, String name, String border, String toggleOn,
                                  String toggleOff, String bank, String deposit, String withdraw, String confirm,
                                  String costInfo, String trustParty, String trustTown) {
}
