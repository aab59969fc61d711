/*
 * Builds and opens a per-player inventory menu of the prefixes that player may choose.
 * getPlayerPrefixes turns the player's LuckPerms groups into rank prefix strings. createPrefixGUI
 * keeps only the configured prefix items whose prefix matches one of those strings, then lays them
 * out as tabs, a scroll list or pages, depending on the configured GUI type. When Towny support
 * and the Towny prefix option are both on, it also builds extra items from the player's nation and
 * town standing; these go onto one tab, or createTownyPrefixItem appends them to the list. All
 * configuration is read through the plugin singleton's settings, and each opened window is stored
 * in its windows collection.
 */
package com.garnorel.LuckPerms;

import com.garnorel.RaindropQuests;
import com.garnorel.Ranks.Rank;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.gui.Gui;
import xyz.xenondevs.invui.window.Window;

/**
 * Holds no fields of its own, so every call reads settings from the plugin instance again, and a
 * changed configuration shows in the next menu opened.
 */
public class PrefixManager {
  /**
   * Builds the whole menu from scratch on each call and opens it for the given player, so the menu
   * reflects that player's groups and Towny standing at the moment of the call.
   */
  public void createPrefixGUI(Player player) {
    // Without LuckPerms there is no group data to match, so the method returns before building
    // anything. The warning is logged only when debug mode is on.
    if (!RaindropQuests.getInstance().settings.luckPerms) {
      if (RaindropQuests.getInstance().settings.pm.getDebug()) // Debugging
        RaindropQuests.getInstance().getLogger().warning("LuckPerms not found. Cancelling GUI...");
      return;
    }
    // Computed first because the filter below compares every configured item against this
    // deduplicated list.
    ArrayList<String> playerPrefixes = getPlayerPrefixes(player);
    // Data Gathering
    Collection<PrefixItem> prefixesGUIItems = RaindropQuests.getInstance().settings.ranks.prefixGUIItem.values();
    // Copied into a new list, and the player's list built next is new as well, so appending Towny
    // items later never changes the configured item map.
    List<PrefixItem> prefixItems = new ArrayList<>(prefixesGUIItems);
    List<PrefixItem> playerPrefixItems = new ArrayList<>();
    // Keeps an item once for each player prefix it matches, ignoring case. The prefix list is
    // deduplicated with case-sensitive equality, so "VIP" and "vip" both survive it, and an item
    // with prefix "Vip" is then added twice.
    for (PrefixItem item : prefixItems) {
      for (String s : playerPrefixes) {
        if (item.rank.prefix.equalsIgnoreCase(s)) {
          playerPrefixItems.add(item);
        }
      }
    }
    Gui gui;
    // guiType is compared ignoring case. "tab" gives tabs, "scroll" gives a scroll list, and any
    // other value, including a misspelling, falls through to the paged layout.
    if (RaindropQuests.getInstance().settings.ranks.guiType.equalsIgnoreCase("Tab")) {
      List<Gui> guiList = new ArrayList<>();
      // Always builds exactly nine tabs, one for each tier from 1 to 9. An item whose tier is
      // outside that range appears in no tab in this layout.
      for (int i = 1; i < 10; i++) {
        // Each tab is a 9-wide, 6-high grid of 54 slots, and addItems fills it with the matching
        // items.
        Gui tempGUI = Gui.empty(9, 6);
        for (PrefixItem prefixItem : playerPrefixItems) {
          if (prefixItem.rank.tier == i) {
            tempGUI.addItems(prefixItem);
          }
        }
        // Towny entries go onto a single tab, and only when Towny is on, the Towny prefix option
        // is on and this tab's index equals townyPrefixTab. If townyPrefixTab is outside 1 to 9,
        // no Towny entry appears in tab mode.
        if (RaindropQuests.getInstance().settings.towny && i == RaindropQuests.getInstance().settings.ranks.townyPrefixTab && RaindropQuests.getInstance().settings.ranks.townyPrefix) {
          // King and nation rank exclude each other. A king gets only the king entry, and a player
          // who is not a king gets a nation-rank entry only when that rank is not blank.
          if (RaindropQuests.getInstance().settings.towny && RaindropQuests.getInstance().settings.ranks.townyManager.checkKing(player)) {
            String displayName;
            // With nationNamePrefix on, a king title "King" in nation "Avalon" becomes the label
            // "King of Avalon"; with it off, the label is just "King".
            if (RaindropQuests.getInstance().settings.ranks.nationNamePrefix) {
              displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getKingName(player) + " of " + RaindropQuests.getInstance().settings.ranks.townyManager.getNationName(player);
            } else {
              displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getKingName(player);
            }

            // The Rank is built on the spot from the Towny title. The label computed above is
            // passed twice, once to each display-name argument.
            Rank rank = new Rank(
                    RaindropQuests.getInstance().settings.ranks.townyManager.getKingName(player),
                    RaindropQuests.getInstance().settings.ranks.townPrefixMaterial,
                    "Towny",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "Towny",
                    displayName,
                    displayName,
                    null,
                    -1,
                    8,
                    null
            );

            tempGUI.addItems(new PrefixItem(rank));
          } else if (RaindropQuests.getInstance().settings.towny && !RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player).isBlank()) {
            String displayName;
            if (RaindropQuests.getInstance().settings.ranks.nationNamePrefix) {
              displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player) + " of " + RaindropQuests.getInstance().settings.ranks.townyManager.getNationName(player);
            } else {
              displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player);
            }

            Rank rank = new Rank(
                    RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player),
                    RaindropQuests.getInstance().settings.ranks.townPrefixMaterial,
                    "Towny",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "Towny",
                    displayName,
                    displayName,
                    null,
                    -1,
                    8,
                    null
            );

            tempGUI.addItems(new PrefixItem(rank));
          }

          // Checked separately from the nation block, so one player can get both a nation entry
          // and a town entry on the same tab.
          if (RaindropQuests.getInstance().settings.towny && RaindropQuests.getInstance().settings.ranks.townyManager.checkMayor(player)) {
            String displayName;
            // Town labels follow townNamePrefix, not the nation flag. For example, a mayor title
            // "Mayor" in town "Riverdale" becomes "Mayor of Riverdale".
            if (RaindropQuests.getInstance().settings.ranks.townNamePrefix) {
              displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getMayorName(player) + " of " + RaindropQuests.getInstance().settings.ranks.townyManager.getTownName(player);
            } else {
              displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getMayorName(player);
            }

            Rank rank = new Rank(
                    RaindropQuests.getInstance().settings.ranks.townyManager.getMayorName(player),
                    RaindropQuests.getInstance().settings.ranks.townPrefixMaterial,
                    "Towny",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "Towny",
                    displayName,
                    displayName,
                    null,
                    -1,
                    8,
                    null
            );

            tempGUI.addItems(new PrefixItem(rank));
          } else if (RaindropQuests.getInstance().settings.towny && !RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player).isBlank()) {
            String displayName;
            if (RaindropQuests.getInstance().settings.ranks.townNamePrefix) {
              displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player) + " of " + RaindropQuests.getInstance().settings.ranks.townyManager.getTownName(player);
            } else {
              displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player);
            }

            Rank rank = new Rank(
                    RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player),
                    RaindropQuests.getInstance().settings.ranks.townPrefixMaterial,
                    "Towny",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "Towny",
                    displayName,
                    displayName,
                    null,
                    -1,
                    8,
                    null
            );

            tempGUI.addItems(new PrefixItem(rank));
            }
          }
          // Added even when empty, so the tabbed GUI always receives nine grids, whatever the
          // player owns.
          guiList.add(tempGUI);
      }
        gui = RaindropQuests.getInstance().settings.ranks.guiManager.getTabbedGUI(guiList);
    } else if(RaindropQuests.getInstance().settings.ranks.guiType.equalsIgnoreCase("Scroll")) {
        // The scroll and paged layouts take the Towny items appended to the end of the player's
        // list, instead of placed on a dedicated tab.
        gui = RaindropQuests.getInstance().settings.ranks.guiManager.getPrefixScrolledGUI(createTownyPrefixItem(player, playerPrefixItems));
    } else {
        gui = RaindropQuests.getInstance().settings.ranks.guiManager.getPrefixPagedGUI(createTownyPrefixItem(player, playerPrefixItems));
    }
    // The window title is the name of the "Prefix" entry in mainGUIMap.
    Window window = Window.single()
            .setViewer(player)
            .setTitle(RaindropQuests.getInstance().settings.mainGUIMap.get("Prefix").name())
            .setGui(gui)
            .build();

    window.open();

    // Stored in the windows collection on settings only after open() has been called.
    RaindropQuests.getInstance().settings.windows.add(window);

  }

    /**
     * Appends to the caller's list and returns that same list, not a copy. createPrefixGUI always
     * passes a list it has just built, so the additions stay local to one menu.
     */
    private List<PrefixItem> createTownyPrefixItem(Player player, List<PrefixItem> playerPrefixItems){
        //Towny Config Values
        if(!RaindropQuests.getInstance().settings.towny){
            // With Towny off the list comes back unchanged, as it also does further down when
            // townyPrefix is off.
            return playerPrefixItems;
        }
      {
        if (RaindropQuests.getInstance().settings.ranks.townyPrefix) {
          //Prefix Part
          if (RaindropQuests.getInstance().settings.towny && RaindropQuests.getInstance().settings.ranks.townyManager.checkKing(player)) {
            String displayName;
            if (RaindropQuests.getInstance().settings.ranks.nationNamePrefix) {
              displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getKingName(player) + " of " + RaindropQuests.getInstance().settings.ranks.townyManager.getNationName(player);
            } else {
              displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getKingName(player);
            }

            Rank rank = new Rank(
                    RaindropQuests.getInstance().settings.ranks.townyManager.getKingName(player),
                    RaindropQuests.getInstance().settings.ranks.townPrefixMaterial,
                    "Towny",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "Towny",
                    displayName,
                    displayName,
                    null,
                    -1,
                    8,
                    null
            );

            playerPrefixItems.add(new PrefixItem(rank));
          } else if (RaindropQuests.getInstance().settings.towny && !RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player).isBlank()) {
            String displayName;
            if (RaindropQuests.getInstance().settings.ranks.nationNamePrefix) {
              displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player) + " of " + RaindropQuests.getInstance().settings.ranks.townyManager.getNationName(player);
            } else {
              displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player);
            }

            Rank rank = new Rank(
                    RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player),
                    RaindropQuests.getInstance().settings.ranks.townPrefixMaterial,
                    "Towny",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "Towny",
                    displayName,
                    displayName,
                    null,
                    -1,
                    8,
                    null
            );

            playerPrefixItems.add(new PrefixItem(rank));
          }

          if (RaindropQuests.getInstance().settings.towny && RaindropQuests.getInstance().settings.ranks.townyManager.checkMayor(player)) {
            String displayName;
            if (RaindropQuests.getInstance().settings.ranks.townNamePrefix) {
              displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getMayorName(player) + " of " + RaindropQuests.getInstance().settings.ranks.townyManager.getTownName(player);
            } else {
              displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getMayorName(player);
            }

            Rank rank = new Rank(
                    RaindropQuests.getInstance().settings.ranks.townyManager.getMayorName(player),
                    RaindropQuests.getInstance().settings.ranks.townPrefixMaterial,
                    "Towny",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "Towny",
                    displayName,
                    displayName,
                    null,
                    -1,
                    8,
                    null
            );

            playerPrefixItems.add(new PrefixItem(rank));
          } else if (RaindropQuests.getInstance().settings.towny && !RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player).isBlank()) {
            String displayName;
            if (RaindropQuests.getInstance().settings.ranks.townNamePrefix) {
              displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player) + " of " + RaindropQuests.getInstance().settings.ranks.townyManager.getTownName(player);
            } else {
              displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player);
            }

            Rank rank = new Rank(
                    RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player),
                    RaindropQuests.getInstance().settings.ranks.townPrefixMaterial,
                    "Towny",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "Towny",
                    displayName,
                    displayName,
                    null,
                    -1,
                    8,
                    null
            );

            playerPrefixItems.add(new PrefixItem(rank));
          }
        }
      }

      return playerPrefixItems;
    }

    /**
     * Turns group names into prefixes. Each group adds the prefix of every rank and every alt rank
     * whose rankID equals it, ignoring case, so a group that matches in both maps adds two
     * prefixes.
     */
    public ArrayList<String> getPlayerPrefixes(Player player) {
      Set<String> groups = RaindropQuests.getInstance().settings.ranks.lpm.getPlayerGroups(player);
      ArrayList<String> prefixes = new ArrayList<>();
      for (String s : groups) {
        for (Rank rank : RaindropQuests.getInstance().settings.ranks.ranks.values()) {
          if (rank.rankID.equalsIgnoreCase(s.toLowerCase())) {
            prefixes.add(rank.prefix);
          }
        }
        for (Rank altRank : RaindropQuests.getInstance().settings.ranks.altRanks.values()) {
          if (altRank.rankID.equalsIgnoreCase(s.toLowerCase())) {
            prefixes.add(altRank.prefix);
          }
        }
      }

      // remove(Object) drops only the first exact match of each spelling. For example, "NONE"
      // stays, and a second "None" also stays until removeDuplicates below merges the copies into
      // one.
      prefixes.remove("None");
      prefixes.remove("none");

      // Runs after the removals, so the result keeps the distinct prefixes in the order they were
      // first seen.
      prefixes = removeDuplicates(prefixes);

      return prefixes;
    }

    /**
     * Returns a new list holding each element's first occurrence, compared with equals, in the
     * original order, and leaves the input unchanged. For [a, b, a, c] it returns [a, b, c]. Each
     * contains call scans the growing result, so the cost grows with the square of the list
     * length.
     */
    public <T> ArrayList<T> removeDuplicates(@NotNull ArrayList<T> list) {
      ArrayList<T> newList = new ArrayList<>();
      for (T element : list) {
        if (!newList.contains(element)) {
          newList.add(element);
        }
      }
      return newList;
    }
}
