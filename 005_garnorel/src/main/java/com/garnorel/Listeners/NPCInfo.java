/*
 * Holds a mutable enabled flag and a name, both set by the constructor.
 */
package com.garnorel.Listeners;

public class NPCInfo {
    public boolean enabled;
    public String name;

    public NPCInfo(boolean enabled, String name) {
        this.enabled = enabled;
        this.name = name;
    }
}
