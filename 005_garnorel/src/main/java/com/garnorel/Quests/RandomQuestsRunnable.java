/*
 * Keeps the random quest selection in step with a database table. When random quests are enabled,
 * start schedules a repeating task. On the master server that task creates the enabled row on
 * first use and reruns the selection once the cooldown since last_run has passed, broadcasting the
 * change. Otherwise, and on every other server, it reloads settings.randomQuests from the stored
 * flags. In the shown code only the master branch calls addRow or runQuestSelection.
 */
package com.garnorel.Quests;

import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;

public class RandomQuestsRunnable {

    /**
     * Does nothing when settings.random is off, so no task is scheduled and randomQuests is left
     * untouched.
     */
    public void start() {
        if (!RaindropQuests.getInstance().settings.random) {
            return;
        }
        if (RaindropQuests.getInstance().settings.pm.getDebug()) {
            RaindropQuests.getInstance().sendLoggerInfo("Random quests enabled! Selecting quests and starting cool down...");
        }
        // runTaskTimer runs the task on the main server thread with no initial delay, so a
        // selection or reload happens right at startup.
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        // Every five minutes checks database to see if a new quest has been selected so
        // players can see it
        Bukkit.getScheduler().runTaskTimer(RaindropQuests.getInstance(), () -> {
            if (RaindropQuests.getInstance().settings.master) {
                // A missing enabled row is treated as first use: the row is added before selection
                // runs, so the next run takes the cooldown branch.
                if (!db2.checkForPrimary(db2.getRandomTable(), "enabled", "enabled", 1)) {
                    // This is the first run or table was wiped
                    RaindropQuests.getInstance().sendLoggerInfo("Enabling random quests in database!");
                    db2.addRow(db2.getRandomTable(), "enabled", 1);
                    RaindropQuests.getInstance().misc.runQuestSelection(db2, true);
                    BaseComponent[] component = new ComponentBuilder("Quests have updated!").color(ChatColor.RED).create();
                    RaindropQuests.getInstance().getServer().spigot().broadcast(component);
                } else {
                    // Confirming primary row contains last_run string. If not, only the current
                    // selection is loaded
                    if (db2.getStringColumn(db2.getRandomTable(), "last_run", "enabled", "1") != null) {
                        // The cooldown is in seconds and is widened to long before multiplying by
                        // 1000, so large values do not overflow int. With a cooldown of 3600, the
                        // limit is 3,600,000 ms: if last_run was 4,000,000 ms ago a new selection
                        // runs, otherwise the stored one is loaded.
                        if (((long) RaindropQuests.getInstance().settings.randomQuestCoolDown * 1000) < System.currentTimeMillis()
                                - Long.parseLong(db2.getStringColumn(db2.getRandomTable(), "last_run", "enabled", "1"))) {
                            RaindropQuests.getInstance().misc.runQuestSelection(db2, true);
                            BaseComponent[] component = new ComponentBuilder("Quests have updated!").color(ChatColor.RED).create();
                            RaindropQuests.getInstance().getServer().spigot().broadcast(component);
                        } else {
                            // For each known quest, reads the column named after the quest from
                            // the row whose Enabled key is 1, and keeps the quests whose value is
                            // 1. The list is rebuilt and assigned whole, not edited in place.
                            ArrayList<QuestItem> list = new ArrayList<>();
                            for (QuestItem qi : RaindropQuests.getInstance().settings.questsMap.values()) {
                                if (db2.getIntColumn(db2.getRandomTable(), qi.quest.getName(), "Enabled", "1") == 1) {
                                    list.add(qi);
                                }
                            }
                            RaindropQuests.getInstance().settings.randomQuests = list;
                        }
                    } else {
                        // Same reload as above, used when the enabled row has no last_run value.
                        ArrayList<QuestItem> list = new ArrayList<>();
                        for (QuestItem qi : RaindropQuests.getInstance().settings.questsMap.values()) {
                            if (db2.getIntColumn(db2.getRandomTable(), qi.quest.getName(), "Enabled", "1") == 1) {
                                list.add(qi);
                            }
                        }
                        RaindropQuests.getInstance().settings.randomQuests = list;
                    }
                }
            } else {
                // Non-master servers never select quests; they only pick up the flags the master
                // stored.
                ArrayList<QuestItem> list = new ArrayList<>();
                for (QuestItem qi : RaindropQuests.getInstance().settings.questsMap.values()) {
                    if (db2.getIntColumn(db2.getRandomTable(), qi.quest.getName(), "Enabled", "1") == 1) {
                        list.add(qi);
                    }
                }
                RaindropQuests.getInstance().settings.randomQuests = list;
            }
        }, 0, 6000);
    }

}
