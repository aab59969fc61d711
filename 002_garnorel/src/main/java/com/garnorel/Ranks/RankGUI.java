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
    /**
     * Create a GUI for the ranks
     *
     * @param player The player to create the GUI for
     */
    public void createRankGUI(Player player) {
        if(!RaindropQuests.getInstance().settings.luckPerms){
            if(RaindropQuests.getInstance().settings.pm.getDebug()){
                RaindropQuests.getInstance().getLogger().warning("LuckPerms not found. Cancelling GUI...");
            }
            return;
        }
        Set<String> playerGroups = RaindropQuests.getInstance().settings.ranks.lpm.getPlayerGroups(player);

        // Get the RankItems from the ranksGUIItem map
        Collection<RankItem> ranksGUIItem = RaindropQuests.getInstance().settings.ranks.ranksGUIItem.values();
        // Create a list of RankItems sorted by weight; each opening gets its own items, so one
        // player's owned ranks never show in another player's window.
        List<RankItem> rankItems = new ArrayList<>();
        for (RankItem rankItem : ranksGUIItem) rankItems.add(new RankItem(RaindropQuests.getInstance(), rankItem.rank));
        // Sorting is ascending by weight, the reverse of Rank.compareTo.
        Comparator<RankItem> rankItemComparator = Comparator.comparing(RankItem::getRankWeight);
        rankItems.sort(rankItemComparator);
        for(RankItem r : rankItems){
            // Player groups are fetched again for every rank. The match is case-insensitive on
            // rankID and overwrites owned, so a stale flag from an earlier opening is cleared.
            Collection<String> c = RaindropQuests.getInstance().settings.ranks.rankManager.get_Player_Groups(player);
            boolean owned = false;
            for(String s : c){
                if(r.rank.rankID.equalsIgnoreCase(s)){
                    owned = true;
                }
            }
            r.owned = owned;
        }
        Gui gui;
        // Check to see what style of gui to create
        if (RaindropQuests.getInstance().settings.ranks.guiType.equalsIgnoreCase("Tab")) {
            List<Gui> guiList = new ArrayList<>();
            //Create a gui for each tab
            for (int i = 1; i < 10; i++) {
                // Each tab is 9 by 6; ranks beyond what fits are not paged within the tab.
                Gui tempGUI = Gui.empty(9, 6);
                for (RankItem rankItem : rankItems) {
                    if (rankItem.rank.tier == i) {
                        // This exact lowercase check can only set owned to true, adding to the
                        // flag already computed in the loop above.
                        if (playerGroups.contains(rankItem.rank.rankID.toLowerCase())) {
                            rankItem.owned = true;
                        }
                        tempGUI.addItems(rankItem);
                    }
                }

                guiList.add(tempGUI);
            }
            gui = RaindropQuests.getInstance().settings.ranks.guiManager.getTabbedGUI(guiList);
        } else if (RaindropQuests.getInstance().settings.ranks.guiType.equalsIgnoreCase("Scroll")) {
            gui = RaindropQuests.getInstance().settings.ranks.guiManager.getRankScrolledGUI(rankItems);
        } else {
            // Any guiType other than Tab or Scroll falls back to the paged GUI.
            gui = RaindropQuests.getInstance().settings.ranks.guiManager.getRankPagedGUI(rankItems);
        }
        //Create a window with the gui
        Window window = Window.single()
                .setViewer(player)
                .setTitle(RaindropQuests.getInstance().settings.mainGUIMap.get("Ranks").name)
                .setGui(gui)
                .build();
        window.open();
    }
}
