/*
 * Builds and opens a suffix-choice window for a player, but only when LuckPerms support is on.
 * getPlayerSuffixes turns the player's LuckPerms groups into the suffixes of matching ranks and
 * alt ranks. createSuffixGUI then keeps only the configured suffix items whose rank suffix is in
 * that list. The items are laid out as nine tier tabs, a scroll view or a paged view, chosen by
 * the configured GUI type. When Towny support is on, extra items built from the player's nation
 * and town standing are added. The class reads shared plugin settings and holds no state besides
 * the plugin reference.
 */
package com.garnorel.RainingRanks.LuckPerms;

import com.garnorel.RaindropQuests;
import com.garnorel.RainingRanks.Ranks.Rank;

import de.studiocode.invui.gui.GUI;
import de.studiocode.invui.gui.impl.SimpleGUI;
import de.studiocode.invui.window.impl.single.SimpleWindow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.bukkit.entity.Player;

public class SuffixManager {

  private RaindropQuests plugin;

  public SuffixManager(RaindropQuests plugin) {
    this.plugin = plugin;
  }

  public void createSuffixGUI(Player player) {
    // Without LuckPerms the method returns before any window opens, and the warning is only logged
    // in debug mode.
    if (!plugin.settings.luckPerms) {
      if (plugin.settings.pm.getDebug()) {
        plugin.getLogger().warning("LuckPerms not found. Cancelling GUI...");
      }
      return;
    }
    ArrayList<String> playerSuffixes = getPlayerSuffixes(player);

    Collection<SuffixItem> suffixesGUIItems = plugin.settings.rainingRanks.suffixGUIItem.values();
    List<SuffixItem> suffixItems = new ArrayList<>(suffixesGUIItems);

    List<SuffixItem> playerSuffixItems = new ArrayList<>();

    // Each configured item is compared against every owned suffix, ignoring case, so only suffixes
    // of ranks the player holds become selectable.
    for (SuffixItem item : suffixItems) {
      for (String s : playerSuffixes) {
        if (item.rank.suffix.equalsIgnoreCase(s)) {
          playerSuffixItems.add(item);
        }
      }
    }
    GUI gui;
    // guiType is compared ignoring case: "Tab" builds tier tabs, "Scroll" builds a scroll view,
    // and any other value falls through to the paged view.
    if (plugin.settings.rainingRanks.guiType.equalsIgnoreCase("Tab")) {
      List <GUI> guiList = new ArrayList<>();
      // Tiers 1 to 9 each get their own 9x6 page in order, so tab i-1 holds tier i. In tab mode,
      // items whose tier is outside 1 to 9 are not shown.
      for (int i = 1; i < 10; i++) {
        GUI tempGUI = new SimpleGUI(9, 6);
        for (SuffixItem suffixItem : playerSuffixItems) {
          if (suffixItem.rank.tier == i) {
            tempGUI.addItems(suffixItem);
          }
        }
        // Towny items go only into the tab whose number equals townySuffixTab. If that setting
        // lies outside 1 to 9, no tab gets them.
        if (plugin.settings.towny && i == plugin.settings.rainingRanks.townySuffixTab) {
          if (plugin.settings.rainingRanks.townySuffix) {
            String str;
            Rank rank;
            //King Suffix
            if (plugin.settings.rainingRanks.townyManager.checkKing(player)) {
              if (plugin.settings.rainingRanks.nationNameSuffix) {
                str = plugin.settings.rainingRanks.townyManager.getKingName(player) + " of " + plugin.settings.rainingRanks.townyManager.getNationName(player);
              } else {
                str = plugin.settings.rainingRanks.townyManager.getKingName(player);
              }
              // This rank is built here rather than loaded from config. Weight -1 makes the Rank
              // constructor skip parsing, so the null lists are never read there. Tier is 8,
              // rankID and luckPermGroup are "Towny", and prefix and suffix both hold the built
              // text, while rankName holds the bare title.
              rank = new Rank(plugin.settings.rainingRanks.townyManager.getKingName(player), plugin.settings.rainingRanks.townSuffixMaterial, "Towny", null, null, null, null,
                      null, "Towny", str, str, null, -1, 8);
              tempGUI.addItems(new SuffixItem(plugin, rank));
            } else if (!plugin.settings.rainingRanks.townyManager.getNationRank(player).isBlank()) {
              if (plugin.settings.rainingRanks.nationNamePrefix) {
                str = plugin.settings.rainingRanks.townyManager.getNationRank(player) + " of " + plugin.settings.rainingRanks.townyManager.getNationName(player);
              } else {
                str = plugin.settings.rainingRanks.townyManager.getNationRank(player);
              }
              rank = new Rank(plugin.settings.rainingRanks.townyManager.getNationRank(player), plugin.settings.rainingRanks.townSuffixMaterial, "Towny", null, null, null, null,
                      null, "Towny", str, str, null, -1, 8);
              tempGUI.addItems(new SuffixItem(plugin, rank));
            }
            //Mayor Suffix
            if (plugin.settings.rainingRanks.townyManager.checkMayor(player)) {
              if (plugin.settings.rainingRanks.townNamePrefix) {
                str = plugin.settings.rainingRanks.townyManager.getMayorName(player) + " of " + plugin.settings.rainingRanks.townyManager.getTownName(player);
              } else {
                str = plugin.settings.rainingRanks.townyManager.getMayorName(player);
              }
              rank = new Rank(plugin.settings.rainingRanks.townyManager.getMayorName(player), plugin.settings.rainingRanks.townSuffixMaterial, "Towny", null, null, null, null,
                      null, "Towny", str, str, null, -1, 8);
              tempGUI.addItems(new SuffixItem(plugin, rank));
            } else if (!plugin.settings.rainingRanks.townyManager.getTownRank(player).isBlank()) {
              if (plugin.settings.rainingRanks.townNamePrefix) {
                str = plugin.settings.rainingRanks.townyManager.getTownRank(player) + " of " + plugin.settings.rainingRanks.townyManager.getTownName(player);
              } else {
                str = plugin.settings.rainingRanks.townyManager.getTownRank(player);
              }
              rank = new Rank(plugin.settings.rainingRanks.townyManager.getTownRank(player), plugin.settings.rainingRanks.townSuffixMaterial, "Towny", null, null, null, null,
                      null, "Towny", str, str, null, -1, 8);
              tempGUI.addItems(new SuffixItem(plugin, rank));
            }
          }
        }
        // A page is added even when it is empty, so tab mode always hands nine pages to
        // getTabbedGUI.
        guiList.add(tempGUI);
      }
      gui = plugin.settings.rainingRanks.guiManager.getTabbedGUI(guiList);
    } else if (plugin.settings.rainingRanks.guiType.equalsIgnoreCase("Scroll")) {
      // createTownySuffixItem appends to playerSuffixItems in place and returns that same list.
      gui = plugin.settings.rainingRanks.guiManager.getSuffixScrolledGUI(createTownySuffixItem(player, playerSuffixItems));
    } else {
      gui = plugin.settings.rainingRanks.guiManager.getSuffixPagedGUI(createTownySuffixItem(player, playerSuffixItems));
    }
    new SimpleWindow(player, "Suffix Menu", gui).show();
  }

  /**
   * Appends the Towny items to the given list and returns it. Unlike the tab path, the place name
   * comes first with a space, so "Avalon" and "King" give "Avalon King". Both levels read the
   * prefix flags here, and no tab number is checked.
   */
  private List<SuffixItem> createTownySuffixItem(Player player, List<SuffixItem> playerSuffixItems) {
    if (!plugin.settings.towny) {
      return playerSuffixItems;
    }
    if (plugin.settings.rainingRanks.townySuffix) {
      String str;
      Rank rank;
      if (plugin.settings.rainingRanks.townyManager.checkKing(player)) {
        if (plugin.settings.rainingRanks.nationNamePrefix) {
          str = plugin.settings.rainingRanks.townyManager.getNationName(player) + " " + plugin.settings.rainingRanks.townyManager.getKingName(player);
        } else {
          str = plugin.settings.rainingRanks.townyManager.getKingName(player);
        }
        rank = new Rank(plugin.settings.rainingRanks.townyManager.getKingName(player), plugin.settings.rainingRanks.townSuffixMaterial, "Towny", null, null, null, null,
                null, "Towny", str, str, null, -1, 8);
        playerSuffixItems.add(new SuffixItem(plugin, rank));
      } else if (!plugin.settings.rainingRanks.townyManager.getNationRank(player).isBlank()) {
        if (plugin.settings.rainingRanks.nationNamePrefix) {
          str = plugin.settings.rainingRanks.townyManager.getNationName(player) + " " + plugin.settings.rainingRanks.townyManager.getNationRank(player);
        } else {
          str = plugin.settings.rainingRanks.townyManager.getNationRank(player);
        }
        rank = new Rank(plugin.settings.rainingRanks.townyManager.getNationRank(player), plugin.settings.rainingRanks.townSuffixMaterial, "Towny", null, null, null, null,
                null, "Towny", str, str, null, -1, 8);
        playerSuffixItems.add(new SuffixItem(plugin, rank));
      }
      if (plugin.settings.rainingRanks.townyManager.checkMayor(player)) {
        if (plugin.settings.rainingRanks.townNamePrefix) {
          str = plugin.settings.rainingRanks.townyManager.getTownName(player) + " " + plugin.settings.rainingRanks.townyManager.getMayorName(player);
        } else {
          str = plugin.settings.rainingRanks.townyManager.getMayorName(player);
        }
        rank = new Rank(plugin.settings.rainingRanks.townyManager.getMayorName(player), plugin.settings.rainingRanks.townSuffixMaterial, "Towny", null, null, null, null,
                null, "Towny", str, str, null, -1, 8);
        playerSuffixItems.add(new SuffixItem(plugin, rank));
      } else if (!plugin.settings.rainingRanks.townyManager.getTownRank(player).isBlank()) {
        if (plugin.settings.rainingRanks.townNamePrefix) {
          str = plugin.settings.rainingRanks.townyManager.getTownName(player) + " " + plugin.settings.rainingRanks.townyManager.getTownRank(player);
        } else {
          str = plugin.settings.rainingRanks.townyManager.getTownRank(player);
        }
        rank = new Rank(plugin.settings.rainingRanks.townyManager.getTownRank(player), plugin.settings.rainingRanks.townSuffixMaterial, "Towny", null, null, null, null,
                null, "Towny", str, str, null, -1, 8);
        playerSuffixItems.add(new SuffixItem(plugin, rank));
      }
    }
    return playerSuffixItems;
  }


  /**
   * Each group is matched against every rank and every alt rank by rankID, ignoring case. A group
   * that matches both a rank and an alt rank contributes both of their suffixes.
   */
  public ArrayList<String> getPlayerSuffixes(Player player) {
    Set<String> groups = plugin.settings.rainingRanks.lpm.getPlayerGroups(player);
    ArrayList<String> suffixes = new ArrayList<>();

    for (String s : groups) {
      for (Rank rank : plugin.settings.rainingRanks.ranks.values()) {
        if (rank.rankID.equalsIgnoreCase(s.toLowerCase())) {
          suffixes.add(rank.suffix);
        }
      }
      for (Rank altRank : plugin.settings.rainingRanks.altRanks.values()) {
        if (altRank.rankID.equalsIgnoreCase(s.toLowerCase())) {
          suffixes.add(altRank.suffix);
        }
      }
    }
    // ArrayList.remove(Object) drops only the first exact match of each of these two spellings,
    // and it runs before deduplication.
    suffixes.remove("None");
    suffixes.remove("none");
    suffixes = removeDuplicates(suffixes);
    return suffixes;
  }

  /**
   * Keeps the first copy of each element in its original order, using equals, so the check is
   * case-sensitive for strings: [a, b, a] gives [a, b]. It returns a new list and leaves the input
   * unchanged, and the contains check makes it quadratic in size.
   */
  public <T> ArrayList<T> removeDuplicates(ArrayList<T> list) {

    ArrayList<T> newList = new ArrayList<T>();

    for (T element : list) {

      if (!newList.contains(element)) {

        newList.add(element);
      }
    }
    return newList;
  }
}
