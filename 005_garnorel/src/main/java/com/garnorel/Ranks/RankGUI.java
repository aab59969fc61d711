/*
 * Builds and opens the ranks menu for one player when LuckPerms support is on. It copies each
 * configured rank item, sorts the copies by weight and marks the ones the player owns. The copies
 * are then laid out as nine tier tabs, a scrolling list or pages, according to the configured type
 * of the Ranks menu. The opened window is added to the shared settings window list.
 */
package com.garnorel.Ranks;

import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.bukkit.entity.Player;

import xyz.xenondevs.invui.gui.Gui;
import xyz.xenondevs.invui.window.Window;

public class RankGUI {

    public void createRankGUI(Player player) {
        if(RaindropQuests.getInstance().settings.luckPerms) {

            Set<String> playerGroups = RaindropQuests.getInstance().settings.ranks.lpm.getPlayerGroups(player);


                Collection<RankItem> ranksGUIItem = RaindropQuests.getInstance().settings.ranks.ranksGUIItem.values();
                // Each opening gets its own items, so one player's owned ranks never show in
                // another player's window.
                List<RankItem> rankItems = new ArrayList<>();
                for (RankItem rankItem : ranksGUIItem) rankItems.add(new RankItem(rankItem.rank));
                // Sorts ascending by getRankWeight, so the lightest rank comes first.
                Comparator<RankItem> rankItemComparator = Comparator.comparing(RankItem::getRankWeight);

                rankItems.sort(rankItemComparator);


                 Collection<String> playerRanks = RaindropQuests.getInstance().settings.ranks.rankManager.get_Player_Groups(player);

                //mark the ranks the player already owns
                for(RankItem r : rankItems) {
                    // Compares rankID exactly, case included, against the groups the rank manager
                    // returns.
                    if(playerRanks.contains(r.rank.rankID)) //if true
                        r.owned = true;
                    else
                        r.owned = false;
                }

                Gui gui;
                //Check the config Ranks.yml
                if(RaindropQuests.getInstance().settings.mainGUIItemMap.get("Ranks").mainMenuItem.guiType().equalsIgnoreCase("Tab")) {
                    List<Gui> guiList = new ArrayList<>();
                    Gui tempGUI;
                    // Builds one 9x6 tab for each tier from 1 through 9, so a rank whose tier
                    // falls outside that range appears on no tab.
                    for (int i = 1; i < 10; i++) {
                        tempGUI = Gui.empty(9, 6);
                        for(RankItem rankItem : rankItems) {
                            if(rankItem.rank.tier == i) {
                                // The tab layout also marks ownership from the LuckPerms groups
                                // using the lowercased rankID. It only sets owned and never clears
                                // it.
                                if(playerGroups.contains(rankItem.rank.rankID.toLowerCase())) {
                                    rankItem.owned = true;
                                }
                                tempGUI.addItems(rankItem);
                            }
                        }

                        guiList.add(tempGUI);
                    }
                    gui = RaindropQuests.getInstance().settings.ranks.guiManager.getTabbedGUI(guiList);
                } else if(RaindropQuests.getInstance().settings.mainGUIItemMap.get("Ranks").mainMenuItem.guiType().equalsIgnoreCase("Scroll")) {
                    gui = RaindropQuests.getInstance().settings.ranks.guiManager.getRankScrolledGUI(rankItems);
                } else {
                    // Any type other than Tab or Scroll, compared ignoring case, gets the paged
                    // layout.
                    gui = RaindropQuests.getInstance().settings.ranks.guiManager.getRankPagedGUI(rankItems);
                }


                Window window  = Window.single()
                        .setViewer(player)
                        .setTitle(RaindropQuests.getInstance().settings.mainGUIMap.get("Ranks").name())
                        .setGui(gui)
                        .build();

                window.open();
                // Records the open window in the shared settings list.
                RaindropQuests.getInstance().settings.windows.add(window);

        } else {
            // Without LuckPerms the menu never opens; the warning is logged only in debug mode.
            if(RaindropQuests.getInstance().settings.pm.getDebug()) {
                RaindropQuests.getInstance().sendLoggerWarning("LuckPerms not found. Cancelling GUI...");
            }
        }

    }
}
