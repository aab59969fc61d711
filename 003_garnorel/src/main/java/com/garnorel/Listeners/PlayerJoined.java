/*
 * Makes sure a joining player has a row in each of six database tables, inserting default values
 * only for tables that lack one, so later joins leave existing rows untouched. The quest date and
 * tally rows are sized by numberOfQuests, and the passives row by numberOfPassives. The counter
 * and potion rows are added through calls that supply their own defaults.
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
        // The backend is picked on every join from the configured dbType.
        DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
		if (!db.isPlayer(event.getPlayer().getUniqueId().toString(), db.getMain()))
		{
			// A new player's main row starts with every numeric column at zero.
			db.setMainTable(event.getPlayer(), 0, 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0);
		}
        if (!db.isPlayer(event.getPlayer().getUniqueId().toString(), db.getQuestLastTable()))
        {
            // Each quest slot starts as the string "0"; the array length comes from the current
            // numberOfQuests, so only newly created rows follow a changed quest count.
            String[] dates = new String[RaindropQuests.getInstance().settings.numberOfQuests];
            for (int i = 0; i < RaindropQuests.getInstance().settings.numberOfQuests; i++) {
                dates[i] = "0";
            }
            db.setDateTable(event.getPlayer(), dates);
        }
        if (!db.isPlayer(event.getPlayer().getUniqueId().toString(), db.getQuestTallyTable()))
        {
            String[] list = new String[RaindropQuests.getInstance().settings.numberOfQuests];
            for (int i = 0; i < RaindropQuests.getInstance().settings.numberOfQuests; i++) {
                list[i] = "0";
            }
            db.setQuestsTable(event.getPlayer(), list);
        }

        if(!db.isPlayer(event.getPlayer().getUniqueId().toString(), db.getPassiveTable()))
        {
            // Passive slots follow the same rule, sized by numberOfPassives.
            String[] pass = new String[RaindropQuests.getInstance().settings.numberOfPassives];
            for (int i = 0; i < RaindropQuests.getInstance().settings.numberOfPassives; i++) {
                pass[i] = "0";
            }
            db.setPassivesTable(event.getPlayer(), pass);
        }
        if(!db.isPlayer(event.getPlayer().getUniqueId().toString(), db.getCounterTable()))
        {
            db.addPlayerToCounterTable(event.getPlayer());
        }
        if(!db.isPlayer(event.getPlayer().getUniqueId().toString(), db.getPotionTable()))
        {
            db.addPlayerToPotionsTable(event.getPlayer());
        }
    }
}
