/*
 * On join, checks whether the player already has a row in the main table of the configured
 * backend. If not, it creates every per-player row in turn: main stats, quest dates, quest
 * progress, passives and the kill counter. The SQLite branch goes through settings.db and the
 * MySQL branch through settings.data, and both insert in the same order.
 */
package com.garnorel.Listeners;

import com.garnorel.RaindropQuests;
import com.garnorel.SQLite.Database;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoined implements Listener {
    private RaindropQuests plugin;

    public PlayerJoined(RaindropQuests plugin) {
        this.plugin = plugin;
    }
    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        //checks if players are in database and sets rows if not
        if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) { //SQLite Method
            // For SQLite the table name comes from the Database object's main field, hence the
            // cast. The MySQL branch reads it from the mysql config map under main_table.
            if (!plugin.settings.db.isPlayer(event.getPlayer().getUniqueId().toString(), ((Database) plugin.settings.db).main)) {

                // A new player starts with zero in every numeric column of the main table.
                plugin.settings.db.setMainTable(event.getPlayer(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                // The date and quest arrays hold one "0" string per configured quest, so with 3
                // quests each is {"0", "0", "0"}. The passives array likewise holds one "0" per
                // passive.
                String [] str = new String[plugin.settings.numberOfQuests];
                for (int i = 0; i < plugin.settings.numberOfQuests; i++) {
                    str[i] = "0";
                }
                plugin.settings.db.setDateTable(event.getPlayer(), str);
                String [] list = new String[plugin.settings.numberOfQuests];
                for (int i = 0; i < plugin.settings.numberOfQuests; i++) {
                    list[i] = "0";
                }
                plugin.settings.db.setQuestsTable(event.getPlayer(), list);
                String [] pass = new String[plugin.settings.numberOfPassives];
                for (int i = 0; i < plugin.settings.numberOfPassives; i++) {
                    pass[i] = "0";
                }
                plugin.settings.db.setPassivesTable(event.getPlayer(), pass);
                // Players who already exist skip all of these inserts, so rejoining never resets
                // their data.
                plugin.settings.db.addPlayerToCounterTable(event.getPlayer());
            }

        } else { //MySQL method
            if (!plugin.settings.data.isPlayer(event.getPlayer().getUniqueId().toString(), plugin.settings.mysql.get("main_table"))) {

                plugin.settings.data.setMainTable(event.getPlayer(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                String [] str = new String[plugin.settings.numberOfQuests];
                for (int i = 0; i < plugin.settings.numberOfQuests; i++) {
                    str[i] = "0";
                }
                plugin.settings.data.setDateTable(event.getPlayer(), str);
                String [] list = new String[plugin.settings.numberOfQuests];
                for (int i = 0; i < plugin.settings.numberOfQuests; i++) {
                    list[i] = "0";
                }
                plugin.settings.data.setQuestsTable(event.getPlayer(), list);
                String [] pass = new String[plugin.settings.numberOfPassives + 2];
                for (int i = 0; i < plugin.settings.numberOfPassives; i++) {
                    pass[i] = "0";
                }
                plugin.settings.data.setPassivesTable(event.getPlayer(), pass);
                plugin.settings.data.addPlayerToCounterTable(event.getPlayer());
            }
        }
    }
}
