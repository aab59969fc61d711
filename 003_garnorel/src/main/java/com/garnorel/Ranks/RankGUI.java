/*
 * Builds and opens the rank menu for one player. It copies every configured rank item into a fresh
 * RankItem, sorts the copies by weight and marks each one owned when one of the player's groups
 * matches its rank ID. It then lays the items out as tabs by tier, as a scrolling list or as
 * pages, depending on the configured GUI type. The opened window is added to the shared
 * settings.windows list. When LuckPerms support is off, nothing is shown.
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
        // Without LuckPerms the method returns before any group lookup, and the warning is logged
        // only when debug is on.
        if (!RaindropQuests.getInstance().settings.luckPerms) {
            if (RaindropQuests.getInstance().settings.pm.getDebug()) {
                RaindropQuests.getInstance().getLogger().warning("LuckPerms not found. Cancelling GUI...");
            }
            return;
        }

        Set<String> playerGroups = RaindropQuests.getInstance().settings.ranks.lpm.getPlayerGroups(player);

        Collection<RankItem> ranksGUIItem = RaindropQuests.getInstance().settings.ranks.ranksGUIItem.values();
        // Each opening gets its own items, so one player's owned ranks never show in another
        // player's window.
        List<RankItem> rankItems = new ArrayList<>();
        for (RankItem rankItem : ranksGUIItem) rankItems.add(new RankItem(rankItem.rank));
        Comparator<RankItem> rankItemComparator = Comparator.comparing(RankItem::getRankWeight);
        rankItems.sort(rankItemComparator);
        for (RankItem r : rankItems) {
            Collection<String> c = RaindropQuests.getInstance().settings.ranks.rankManager.get_Player_Groups(player);
            // The last group checked decides ownership unless a match breaks early; a player with
            // no groups owns none.
            for (String s : c) {
                // A rank counts as owned if any of the player's groups matches it
                if (r.rank.rankID.equalsIgnoreCase(s)) {
                    r.owned = true;
                    break;
                }
                r.owned = false;
            }
        }

        Gui gui;
        if (RaindropQuests.getInstance().settings.ranks.guiType.equalsIgnoreCase("Tab")) {
            List<Gui> guiList = new ArrayList<>();
            // Tiers 1 to 9 each get one 9x6 page, even when empty; ranks with any other tier
            // appear in no tab.
            for (int i = 1; i < 10; i++) {
                Gui tempGUI = Gui.empty(9, 6);
                for (RankItem rankItem : rankItems) {
                    if (rankItem.rank.tier == i) {
                        // This second ownership check only ever sets owned to true. It compares
                        // the group set against the rank ID in lower case, so it matches only
                        // group names stored in lower case.
                        if(playerGroups.contains(rankItem.rank.rankID.toLowerCase())) {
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
            gui = RaindropQuests.getInstance().settings.ranks.guiManager.getRankPagedGUI(rankItems);
        }

        Window window = Window.single().setViewer(player).setTitle(RaindropQuests.getInstance().settings.mainGUIMap.get("Ranks").name())
                .setGui(gui).build();
        window.open();
        // The window is recorded in the shared settings.windows list after it opens.
        RaindropQuests.getInstance().settings.windows.add(window);
    }
}
