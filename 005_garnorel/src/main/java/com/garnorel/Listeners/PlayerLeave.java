/*
 * Saves a departing player's state to the database when they quit or are kicked. Both handlers run
 * the same four steps in the same order: mark the player's row offline, then write three
 * per-player records. Each record is held in a map on the plugin's settings and looked up by the
 * player's UUID. The passive status goes to the main table as integers, the cool-downs to the
 * passive table as text, and the toggles to the toggle-passive table as text. All three records
 * cover the same twenty-two columns, so a column name such as wood_passive appears in each of the
 * three tables. A record missing from its map is skipped, and the other writes still happen.
 */
package com.garnorel.Listeners;

import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.Passives.PlayerPassiveCoolDown;
import com.garnorel.Passives.PlayerPassiveStatus;
import com.garnorel.Passives.PlayerPassiveToggleStatus;
import com.garnorel.RaindropQuests;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.jetbrains.annotations.NotNull;

/**
 * Holds no fields; every handler reaches the database and the cached maps through
 * RaindropQuests.getInstance() at event time.
 */
public class PlayerLeave implements Listener {

    // Player Leave
    @EventHandler
    public void onLeave(@NotNull PlayerQuitEvent event) {
        // The offline mark is written first and does not depend on any cached record, so it
        // happens even for a player with no entries in the maps.
        setOffline(event.getPlayer());
        // Map.get returns null for a UUID with no entry, which setPassivePlayer treats as nothing
        // to save; the same UUID, turned into a string, is the row key for every database write.
        setPassivePlayer(RaindropQuests.getInstance().settings.playerPassiveStatusMap.get(event.getPlayer().getUniqueId()), RaindropQuests.getInstance().dbInterface2, event.getPlayer().getUniqueId().toString());
        // Cool-downs are saved independently of the status record above: a missing status does not
        // stop this write, and a missing cool-down record does not undo the status write.
        setPassiveCoolDownPlayer(RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.get(event.getPlayer().getUniqueId()), RaindropQuests.getInstance().dbInterface2, event.getPlayer().getUniqueId().toString());
        // The toggle record is the last of the three, and each handler runs the steps in this same
        // sequence.
        setPassiveTogglePlayer(RaindropQuests.getInstance().settings.playerPassiveToggleStatusMap.get(event.getPlayer().getUniqueId()), RaindropQuests.getInstance().dbInterface2, event.getPlayer().getUniqueId().toString());
    }

    /**
     * Mirrors onLeave step for step, so a change to what is saved on quit should be made here as
     * well to keep kicked players' rows in step.
     */
    @EventHandler
    public void onKick(@NotNull PlayerKickEvent event) {
        setOffline(event.getPlayer());
        setPassivePlayer(RaindropQuests.getInstance().settings.playerPassiveStatusMap.get(event.getPlayer().getUniqueId()), RaindropQuests.getInstance().dbInterface2, event.getPlayer().getUniqueId().toString());
        setPassiveCoolDownPlayer(RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.get(event.getPlayer().getUniqueId()), RaindropQuests.getInstance().dbInterface2, event.getPlayer().getUniqueId().toString());
        setPassiveTogglePlayer(RaindropQuests.getInstance().settings.playerPassiveToggleStatusMap.get(event.getPlayer().getUniqueId()), RaindropQuests.getInstance().dbInterface2, event.getPlayer().getUniqueId().toString());
    }

    //Set Player to  Offline
    private void setOffline(@NotNull Player player) {
        // Fetches the database handle from the singleton itself instead of taking it as a
        // parameter like the three save methods do.
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        // Across the calls in this file the arguments read as table, column, key column, key value
        // and new value. Here the player column of the main-table row whose uuid column equals
        // this player's UUID is set to the text offline.
        db2.setStringValue(db2.getMain(), "player", "uuid", player.getUniqueId().toString(), "offline");
    }

    /**
     * Writes each of the twenty-two toggle fields to the toggle-passive table as its
     * String.valueOf text, one call per column, all keyed by the same uuid.
     */
    private void setPassiveTogglePlayer(PlayerPassiveToggleStatus toggle, @NotNull DBInterface2 db2, String uuid) {
        // Null means the player has no toggle record in the settings map, so nothing is written
        // and the row keeps its stored values.
        if (toggle == null)
            return;
        // The column list and its order match the other two save methods, so adding a passive
        // means adding a line to all three.
        db2.setStringValue(db2.getTogglePassiveTable(), "wood_passive", "uuid", uuid, String.valueOf(toggle.getWood_passive()));
        db2.setStringValue(db2.getTogglePassiveTable(), "iron_passive", "uuid", uuid, String.valueOf(toggle.getIron_passive()));
        db2.setStringValue(db2.getTogglePassiveTable(), "gold_passive", "uuid", uuid, String.valueOf(toggle.getGold_passive()));
        db2.setStringValue(db2.getTogglePassiveTable(), "diamond_passive", "uuid", uuid, String.valueOf(toggle.getDiamond_passive()));
        db2.setStringValue(db2.getTogglePassiveTable(), "nether_passive", "uuid", uuid, String.valueOf(toggle.getNether_passive()));
        db2.setStringValue(db2.getTogglePassiveTable(), "bonus_passive", "uuid", uuid, String.valueOf(toggle.getBonus_passive()));
        db2.setStringValue(db2.getTogglePassiveTable(), "potion_return", "uuid", uuid, String.valueOf(toggle.getPotion_return()));
        db2.setStringValue(db2.getTogglePassiveTable(), "potion_extend", "uuid", uuid, String.valueOf(toggle.getPotion_extend()));
        db2.setStringValue(db2.getTogglePassiveTable(), "potion_strength", "uuid", uuid, String.valueOf(toggle.getPotion_strength()));
        db2.setStringValue(db2.getTogglePassiveTable(), "superheat", "uuid", uuid, String.valueOf(toggle.getSuperheat()));
        db2.setStringValue(db2.getTogglePassiveTable(), "transmogrification", "uuid", uuid, String.valueOf(toggle.getTransmogrification()));
        db2.setStringValue(db2.getTogglePassiveTable(), "craftnethertools", "uuid", uuid, String.valueOf(toggle.getCraftnethertools()));
        db2.setStringValue(db2.getTogglePassiveTable(), "craftnetherweapons", "uuid", uuid, String.valueOf(toggle.getCraftnetherweapons()));
        db2.setStringValue(db2.getTogglePassiveTable(), "craftnetherarmor", "uuid", uuid, String.valueOf(toggle.getCraftnetherarmor()));
        db2.setStringValue(db2.getTogglePassiveTable(), "condense", "uuid", uuid, String.valueOf(toggle.getCondense()));
        db2.setStringValue(db2.getTogglePassiveTable(), "expedire", "uuid", uuid, String.valueOf(toggle.getExpedire()));
        db2.setStringValue(db2.getTogglePassiveTable(), "mixologist", "uuid", uuid, String.valueOf(toggle.getMixologist()));
        db2.setStringValue(db2.getTogglePassiveTable(), "transmutation", "uuid", uuid, String.valueOf(toggle.getTransmutation()));
        db2.setStringValue(db2.getTogglePassiveTable(), "crystallize", "uuid", uuid, String.valueOf(toggle.getCrystallize()));
        db2.setStringValue(db2.getTogglePassiveTable(), "mechanization", "uuid", uuid, String.valueOf(toggle.getMechanization()));
        db2.setStringValue(db2.getTogglePassiveTable(), "collector", "uuid", uuid, String.valueOf(toggle.getCollector()));
        // Slipstream is the last column; the row key stays the uuid string passed in by the
        // handler.
        db2.setStringValue(db2.getTogglePassiveTable(), "slipstream", "uuid", uuid, String.valueOf(toggle.getSlipstream()));
    }

    /**
     * Saves the twenty-two cool-down values to the passive table, converting each with
     * String.valueOf before the write.
     */
    private void setPassiveCoolDownPlayer(PlayerPassiveCoolDown coolDown, @NotNull DBInterface2 db2, String uuid) {
        // Same early return as the toggle and status savers: a null record skips every column for
        // this table only.
        if (coolDown == null)
            return;
        // String.valueOf gives the plain text of the getter's result, so a value of 300, for
        // example, is stored as "300".
        db2.setStringValue(db2.getPassiveTable(), "wood_passive", "uuid", uuid, String.valueOf(coolDown.getWood_passive()));
        db2.setStringValue(db2.getPassiveTable(), "iron_passive", "uuid", uuid, String.valueOf(coolDown.getIron_passive()));
        db2.setStringValue(db2.getPassiveTable(), "gold_passive", "uuid", uuid, String.valueOf(coolDown.getGold_passive()));
        db2.setStringValue(db2.getPassiveTable(), "diamond_passive", "uuid", uuid, String.valueOf(coolDown.getDiamond_passive()));
        db2.setStringValue(db2.getPassiveTable(), "nether_passive", "uuid", uuid, String.valueOf(coolDown.getNether_passive()));
        db2.setStringValue(db2.getPassiveTable(), "bonus_passive", "uuid", uuid, String.valueOf(coolDown.getBonus_passive()));
        db2.setStringValue(db2.getPassiveTable(), "potion_return", "uuid", uuid, String.valueOf(coolDown.getPotion_return()));
        db2.setStringValue(db2.getPassiveTable(), "potion_extend", "uuid", uuid, String.valueOf(coolDown.getPotion_extend()));
        db2.setStringValue(db2.getPassiveTable(), "potion_strength", "uuid", uuid, String.valueOf(coolDown.getPotion_strength()));
        db2.setStringValue(db2.getPassiveTable(), "superheat", "uuid", uuid, String.valueOf(coolDown.getSuperheat()));
        db2.setStringValue(db2.getPassiveTable(), "transmogrification", "uuid", uuid, String.valueOf(coolDown.getTransmogrification()));
        db2.setStringValue(db2.getPassiveTable(), "craftnethertools", "uuid", uuid, String.valueOf(coolDown.getCraftnethertools()));
        db2.setStringValue(db2.getPassiveTable(), "craftnetherweapons", "uuid", uuid, String.valueOf(coolDown.getCraftnetherweapons()));
        db2.setStringValue(db2.getPassiveTable(), "craftnetherarmor", "uuid", uuid, String.valueOf(coolDown.getCraftnetherarmor()));
        db2.setStringValue(db2.getPassiveTable(), "condense", "uuid", uuid, String.valueOf(coolDown.getCondense()));
        db2.setStringValue(db2.getPassiveTable(), "expedire", "uuid", uuid, String.valueOf(coolDown.getExpedire()));
        db2.setStringValue(db2.getPassiveTable(), "mixologist", "uuid", uuid, String.valueOf(coolDown.getMixologist()));
        db2.setStringValue(db2.getPassiveTable(), "transmutation", "uuid", uuid, String.valueOf(coolDown.getTransmutation()));
        db2.setStringValue(db2.getPassiveTable(), "crystallize", "uuid", uuid, String.valueOf(coolDown.getCrystallize()));
        db2.setStringValue(db2.getPassiveTable(), "mechanization", "uuid", uuid, String.valueOf(coolDown.getMechanization()));
        db2.setStringValue(db2.getPassiveTable(), "collector", "uuid", uuid, String.valueOf(coolDown.getCollector()));
        db2.setStringValue(db2.getPassiveTable(), "slipstream", "uuid", uuid, String.valueOf(coolDown.getSlipstream()));
    }

    /**
     * Unlike the other two savers, this one uses setIntValue and the main table, the same table
     * setOffline updates, so the offline flag and the passive levels are written to rows keyed by
     * the same uuid.
     */
    private void setPassivePlayer(PlayerPassiveStatus status, @NotNull DBInterface2 db2, String uuid) {
        // A null status leaves the main-table passive columns as they were; the offline flag
        // written earlier is unaffected.
        if (status == null)
            return;
        // The getters' results go straight to setIntValue with no string conversion, unlike the
        // cool-down and toggle writes.
        db2.setIntValue(db2.getMain(), "wood_passive", "uuid", uuid, status.getWood_passive());
        db2.setIntValue(db2.getMain(), "iron_passive", "uuid", uuid, status.getIron_passive());
        db2.setIntValue(db2.getMain(), "gold_passive", "uuid", uuid, status.getGold_passive());
        db2.setIntValue(db2.getMain(), "diamond_passive", "uuid", uuid, status.getDiamond_passive());
        db2.setIntValue(db2.getMain(), "nether_passive", "uuid", uuid, status.getNether_passive());
        db2.setIntValue(db2.getMain(), "bonus_passive", "uuid", uuid, status.getBonus_passive());
        db2.setIntValue(db2.getMain(), "potion_return", "uuid", uuid, status.getPotion_return());
        db2.setIntValue(db2.getMain(), "potion_extend", "uuid", uuid, status.getPotion_extend());
        db2.setIntValue(db2.getMain(), "potion_strength", "uuid", uuid, status.getPotion_strength());
        db2.setIntValue(db2.getMain(), "superheat", "uuid", uuid, status.getSuperheat());
        db2.setIntValue(db2.getMain(), "transmogrification", "uuid", uuid, status.getTransmogrification());
        db2.setIntValue(db2.getMain(), "craftnethertools", "uuid", uuid, status.getCraftnethertools());
        db2.setIntValue(db2.getMain(), "craftnetherweapons", "uuid", uuid, status.getCraftnetherweapons());
        db2.setIntValue(db2.getMain(), "craftnetherarmor", "uuid", uuid, status.getCraftnetherarmor());
        db2.setIntValue(db2.getMain(), "condense", "uuid", uuid, status.getCondense());
        db2.setIntValue(db2.getMain(), "expedire", "uuid", uuid, status.getExpedire());
        db2.setIntValue(db2.getMain(), "mixologist", "uuid", uuid, status.getMixologist());
        db2.setIntValue(db2.getMain(), "transmutation", "uuid", uuid, status.getTransmutation());
        db2.setIntValue(db2.getMain(), "crystallize", "uuid", uuid, status.getCrystallize());
        db2.setIntValue(db2.getMain(), "mechanization", "uuid", uuid, status.getMechanization());
        db2.setIntValue(db2.getMain(), "collector", "uuid", uuid, status.getCollector());
        // Last of the twenty-two columns, the same final entry as in the cool-down and toggle
        // savers.
        db2.setIntValue(db2.getMain(), "slipstream", "uuid", uuid, status.getSlipstream());
    }
}
