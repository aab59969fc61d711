/*
 * Opens the rank window for a player when LuckPerms support is on. Each opening copies the
 * configured rank items, sorts them by weight and marks the ones whose rankID matches one of the
 * player's groups. The items are then laid out as nine tier tabs, a scroll view or a paged view,
 * according to guiType. The window title comes from the "Ranks" entry of mainGUIMap.
 */
package com.garnorel.RainingRanks.Ranks;

import com.garnorel.RaindropQuests;

import de.studiocode.invui.gui.GUI;
import de.studiocode.invui.gui.impl.SimpleGUI;
import de.studiocode.invui.window.impl.single.SimpleWindow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.bukkit.entity.Player;

public class RankGUI {

  private RaindropQuests plugin;

  public RankGUI(RaindropQuests plugin) {
    this.plugin = plugin;
  }

  public void createRankGUI(Player player) {


    if (!plugin.settings.luckPerms) {
      if (plugin.settings.pm.getDebug()) {
        plugin.getLogger().warning("LuckPerms not found. Cancelling GUI...");
      }
      return;
    }

    // This set is used only in tab mode, where it is checked with an exact-case contains against
    // the lowercased rankID.
    Set<String> playerGroups = plugin.settings.rainingRanks.lpm.getPlayerGroups(player);

    Collection<RankItem> ranksGUIItem = plugin.settings.rainingRanks.ranksGUIItem.values();
    // Each opening gets its own items, so one player's owned ranks never show in another
    // player's window.
    List<RankItem> rankItems = new ArrayList<>();
    for (RankItem rankItem : ranksGUIItem) rankItems.add(new RankItem(plugin, rankItem.rank));
    // Ranks are sorted by ascending weight. List.sort is stable, so ranks with equal weight keep
    // their configured order.
    Comparator<RankItem> rankItemComparator = Comparator.comparing(RankItem::getRankWeight);
    rankItems.sort(rankItemComparator);
    // The loop stops at the first group that matches the rankID, ignoring case, and each group
    // that does not match sets owned to false. If the player has no groups, owned keeps the
    // RankItem's initial value. The group list is fetched again for every item.
    for (RankItem r : rankItems) {
      Collection<String> c = plugin.settings.rainingRanks.rankManager.get_Player_Groups(player);
      for (String s : c) {
        if (r.rank.rankID.equalsIgnoreCase(s)) {
          r.owned = true;
          break;
        } else {
          r.owned = false;
        }
      }
    }
    GUI gui;
    if (plugin.settings.rainingRanks.guiType.equalsIgnoreCase("Tab")) {
      List <GUI> guiList = new ArrayList<>();
      // As in the suffix window, tiers 1 to 9 map to tabs 0 to 8. Here owned can only be switched
      // on, never cleared, on top of the earlier marking.
      for (int i = 1; i < 10; i++) {
        GUI tempGUI = new SimpleGUI(9, 6);
        for (RankItem rankItem : rankItems) {
          if (rankItem.rank.tier == i) {
            if (playerGroups.contains(rankItem.rank.rankID.toLowerCase())) {
              rankItem.owned = true;
            }
            tempGUI.addItems(rankItem);
          }
        }
        guiList.add(tempGUI);
      }
      gui = plugin.settings.rainingRanks.guiManager.getTabbedGUI(guiList);
    } else if (plugin.settings.rainingRanks.guiType.equalsIgnoreCase("Scroll")) {
      gui = plugin.settings.rainingRanks.guiManager.getRankScrolledGUI(rankItems);
    } else {
      gui = plugin.settings.rainingRanks.guiManager.getRankPagedGUI(rankItems);
    }

    new SimpleWindow(player, plugin.settings.mainGUIMap.get("Ranks").name, gui).show();
  }
}
