/*
 * Keeps the set of currently offered quests in step across servers through a shared database. When
 * random quests are enabled, start schedules a repeating task. On the master server, the task
 * writes a new random selection and broadcasts "Quests have updated!" when no random table exists
 * or the cooldown has passed. Otherwise it rebuilds settings.randomQuests from the per-quest flags
 * stored in the database. Non-master servers only read those flags. selectNewQuests picks distinct
 * quests at random and marks each chosen id with "1" in a string array indexed by quest id.
 */
package com.garnorel.Quests;

import com.garnorel.Interfaces.DBInterface;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;

public class RandomQuestsRunnable {
    public void start(){
        if(RaindropQuests.getInstance().settings.random) {
            if(RaindropQuests.getInstance().settings.pm.getDebug()) RaindropQuests.getInstance().getLogger().info("Random quests enabled! Selecting quests and starting cool down...");
            // Bukkit runs this task on the main server thread, starting at once (delay 0) and
            // repeating every 6000 ticks, which is five minutes at 20 ticks per second. The
            // database calls inside therefore run on that thread.
            Bukkit.getScheduler().runTaskTimer(RaindropQuests.getInstance(), () -> {
                    DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
                    if(RaindropQuests.getInstance().settings.master){
                        // On the first run, with no random table present, a selection is made and
                        // stored straight away.
                        if(!db.checkRandomTable()){
                            db.updateRandomTable(1, RaindropQuests.getInstance().settings.availableQuests, String.valueOf(System.currentTimeMillis()), selectNewQuests());
                            BaseComponent[] component = new ComponentBuilder("Quests have updated!").color(ChatColor.RED).create();
                            RaindropQuests.getInstance().getServer().spigot().broadcast(component);
                        }else if(!db.getQuestRefreshTime().equals("")){
                            // The cooldown is configured in seconds and scaled to milliseconds.
                            // With a cooldown of 3600, a refresh happens once more than 3,600,000
                            // ms have passed since the stored time. Because this check runs only
                            // every 6000 ticks, a refresh can come up to one period late.
                            if(RaindropQuests.getInstance().settings.randomQuestCoolDown*1000L < (System.currentTimeMillis() - Long.parseLong(db.getQuestRefreshTime()))){
                                db.updateRandomTable(1, RaindropQuests.getInstance().settings.availableQuests, String.valueOf(System.currentTimeMillis()), selectNewQuests());
                                BaseComponent[] component = new ComponentBuilder("Quests have updated!").color(ChatColor.RED).create();
                                RaindropQuests.getInstance().getServer().spigot().broadcast(component);
                            }else{
                                ArrayList<QuestItem> list = new ArrayList<>();
                                // A quest is listed only when its stored flag equals 1, looked up
                                // by quest name.
                                for (QuestItem qi : RaindropQuests.getInstance().settings.questsMap.values()){
                                    if(db.checkQuestRandomList(qi.quest.getName()) == 1) list.add(qi);
                                }
                                RaindropQuests.getInstance().settings.randomQuests = list;
                            }
                        }else{
                            ArrayList<QuestItem> list = new ArrayList<>();
                            for (QuestItem qi : RaindropQuests.getInstance().settings.questsMap.values()){
                                if(db.checkQuestRandomList(qi.quest.getName()) == 1) list.add(qi);
                            }
                            RaindropQuests.getInstance().settings.randomQuests = list;
                        }
                    }else{
                        // Non-master servers never write. They only mirror the selection the
                        // master stored.
                        ArrayList<QuestItem> list = new ArrayList<>();
                        for (QuestItem qi : RaindropQuests.getInstance().settings.questsMap.values()){
                            if(db.checkQuestRandomList(qi.quest.getName()) == 1) list.add(qi);
                        }
                        RaindropQuests.getInstance().settings.randomQuests = list;
                    }
            }, 0L,6000L);

        }
    }

    private String[] selectNewQuests() {
        // The array length is numberOfQuests and each quest's id is used as its index. Quest ids
        // must therefore run from 0 to numberOfQuests minus 1.
        String[] quests = new String[RaindropQuests.getInstance().settings.numberOfQuests];
        Arrays.fill(quests, "0");

        Collection<QuestItem> questGUIItems = RaindropQuests.getInstance().settings.questsMap.values();
        List<QuestItem> questItems = new ArrayList<>(questGUIItems);
        ArrayList<QuestItem> temp = new ArrayList<>();
        // The comparison is strictly less than. If availableQuests equals or exceeds the quest
        // count, nothing is picked, the array stays all "0", randomQuests is left unchanged, and
        // the warning is logged.
        if(RaindropQuests.getInstance().settings.availableQuests < RaindropQuests.getInstance().settings.questsMap.values().size()){
            Random rand = new Random();
            for(int i = 0; i < RaindropQuests.getInstance().settings.availableQuests; i++)
            {
                // Each pick is removed from the candidate list, so no quest is chosen twice. With
                // 5 quests and 3 available, the candidate list shrinks from 5 to 4 to 3.
                QuestItem qi = questItems.get(rand.nextInt(questItems.size()));
                quests[qi.quest.getId()] = "1";
                temp.add(qi);
                questItems.remove(qi);
            }
            // The master's local list is set here directly, in the same task run that writes the
            // selection to the database.
            RaindropQuests.getInstance().settings.randomQuests = temp;
        }else{
            RaindropQuests.getInstance().getLogger().warning("Number of available quests in config is lower than total quests created in quests.yml. Lower Quests.Available value or disable Quests.Random in config.yml");
        }
        // Logs the flag array on every selection, whether or not debug mode is on.
        RaindropQuests.getInstance().getLogger().info(Arrays.toString(quests));
        return quests;
    }
}
