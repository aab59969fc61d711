/*
 * Makes sure each joining player has a row in six tables, creating default rows only for the
 * tables where isPlayer finds no row for the player's UUID. Each check stands alone, so a player
 * missing one table gets only that row. The quest arrays take their length from numberOfQuests and
 * the passives array from numberOfPassives, each entry being "0".
 */
package com.garnorel.Listeners;

import com.garnorel.Interfaces.DBInterface;
import com.garnorel.RaindropQuests;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.jetbrains.annotations.NotNull;

public class PlayerJoined implements Listener {

    @EventHandler
    public void onJoin(@NotNull PlayerJoinEvent event) {

        // The database implementation is looked up on each join from the configured dbType.
        DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);

        if (!db.isPlayer(event.getPlayer().getUniqueId().toString(), "RaindropQuests")) {
            // The main table row is written through settings.db, not through the db selected
            // above, with every numeric field set to zero.
            RaindropQuests.getInstance().settings.db.setMainTable(event.getPlayer(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }
        if (!db.isPlayer(event.getPlayer().getUniqueId().toString(), "quest_last")) {
            // With numberOfQuests set to 3 this builds {"0", "0", "0"}. With 0 it builds an empty
            // array.
            String[] str = new String[RaindropQuests.getInstance().settings.numberOfQuests];
            for (int i = 0; i < RaindropQuests.getInstance().settings.numberOfQuests; i++) {
                str[i] = "0";
            }
            db.setDateTable(event.getPlayer(), str);
        }
        if (!db.isPlayer(event.getPlayer().getUniqueId().toString(), "quests_tally")) {
            String[] list = new String[RaindropQuests.getInstance().settings.numberOfQuests];
            for (int i = 0; i < RaindropQuests.getInstance().settings.numberOfQuests; i++) {
                list[i] = "0";
            }
            db.setQuestsTable(event.getPlayer(), list);
        }
        if (!db.isPlayer(event.getPlayer().getUniqueId().toString(), "passives")) {
            String[] pass = new String[RaindropQuests.getInstance().settings.numberOfPassives];
            for (int i = 0; i < RaindropQuests.getInstance().settings.numberOfPassives; i++) {
                pass[i] = "0";
            }
            db.setPassivesTable(event.getPlayer(), pass);
        }
        // The counter and potions rows take no values from here; the db methods build those rows
        // themselves.
        if (!db.isPlayer(event.getPlayer().getUniqueId().toString(), "counter")) {
            db.addPlayerToCounterTable(event.getPlayer());
        }
        if (!db.isPlayer(event.getPlayer().getUniqueId().toString(), "potions")) {
            db.addPlayerToPotionsTable(event.getPlayer());
        }
    }
}
