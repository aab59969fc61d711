/*
 * Creates default storage rows for a player who is not yet known, using settings.db when dbType is
 * "SQLite" and settings.data otherwise. Players who are already stored are left untouched, so
 * their progress is not reset when they rejoin.
 */
package com.garnorel.Listeners;

import com.garnorel.Settings.LoadFiles;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoined implements Listener {

    /**
     * Supplies the storage type, both storage backends and the quest and passive counts.
     */
    public LoadFiles settings;

    public PlayerJoined(LoadFiles settings) {
        this.settings = settings;
    }


    /*
        If the player exists, do nothing. If the player does not exist, create a new entry in the database.

        We create an entry in each table in the database. For quests and passives, we create an array of strings, one for each quest/passive.
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent event) {

        if(settings.dbType.equalsIgnoreCase("SQLite")) {
            if(!settings.db.isPlayer(event.getPlayer().getUniqueId().toString())) {
                // Every numeric column of the main row starts at zero.
                settings.db.setMainTable(event.getPlayer(), 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0);
                // The date row gets numberOfQuests entries, each "0", one for each quest.
                String[] str = new String[settings.numberOfQuests];

                for(int i = 0; i < settings.numberOfQuests; i++) {
                    str[i] = "0";
                }

                settings.db.setDateTable(event.getPlayer(), str);

                String[] list = new String[settings.numberOfQuests];

                for(int i = 0; i < settings.numberOfQuests; i++) {
                    list[i] = "0";
                }

                settings.db.setQuestsTable(event.getPlayer(), list);

                // The passive row gets one "0" per passive.
                String[] pass = new String[settings.numberOfPassives];

                for(int i = 0; i < settings.numberOfPassives; i++) {
                    pass[i] = "0";
                }

                settings.db.setPassivesTable(event.getPlayer(), pass);

            }
        } else {
            if(!settings.data.isPlayer(event.getPlayer().getUniqueId().toString())) {
                settings.data.setMainTable(event.getPlayer(), 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0);
                String[] str = new String[settings.numberOfQuests];

                for(int i = 0; i < settings.numberOfQuests; i++) {
                    str[i] = "0";
                }

                settings.data.setDateTable(event.getPlayer(), str);

                String[] list = new String[settings.numberOfQuests];

                for(int i = 0; i < settings.numberOfQuests; i++) {
                    list[i] = "0";
                }

                settings.data.setQuestsTable(event.getPlayer(), list);

                // This array has two more slots than there are passives; the loop fills only the
                // first numberOfPassives, so the last two stay null.
                String[] pass = new String[settings.numberOfPassives+2];

                for(int i = 0; i < settings.numberOfPassives; i++) {
                    pass[i] = "0";
                }

                settings.data.setPassivesTable(event.getPlayer(), pass);
            }
        }
    }


}
