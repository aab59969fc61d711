/*
 * Tracks per-player cooldowns keyed by UUID in two maps: a long-valued map used directly, and a
 * deprecated int map with its own setter and getter.
 */
package com.garnorel.Utilities;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CoolDownManager {
   public Map<UUID, Long> coolDownsLong = new HashMap<>();
    @Deprecated
    public Map<UUID, Integer> coolDowns = new HashMap<>();

    @Deprecated
    public void setCoolDown(UUID uuid, int time) {
        // A time below one removes the entry, so getCoolDown then falls back to zero.
        if (time < 1) {
            coolDowns.remove(uuid);
        } else {
            coolDowns.put(uuid, time);  }
    }

    @Deprecated
    public int getCoolDown(UUID uuid) {
        return coolDowns.getOrDefault(uuid, 0);
    }

}
