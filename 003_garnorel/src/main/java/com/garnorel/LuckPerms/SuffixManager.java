/*
 * Builds and opens a per-player inventory menu of the suffixes that player may choose, mirroring
 * the prefix menu but matching on rank suffixes. getPlayerSuffixes turns the player's LuckPerms
 * groups into suffix strings. createSuffixGUI keeps the configured suffix items whose suffix
 * matches one of them and arranges them as nine tier tabs, a scroll list or pages, depending on
 * the configured GUI type. When Towny support and the Towny suffix option are on, it also adds
 * items built from the player's nation and town titles, either on one tab or appended by
 * createTownySuffixItem. Configuration is read through the plugin singleton's settings, and each
 * opened window is stored there.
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
 * Has no fields, so each call reads the current settings, and configuration changes apply to the
 * next menu opened.
 */
public class SuffixManager {
  /**
   * Builds the menu from scratch for every call, from the player's current groups and Towny
   * standing, then opens it for that player.
   */
  public void createSuffixGUI(Player player) {
    // Without LuckPerms there are no groups to match, so the method returns early; the warning
    // appears only with debug on.
    if (!RaindropQuests.getInstance().settings.luckPerms) {
      if (RaindropQuests.getInstance().settings.pm.getDebug()) { // Debugging
        RaindropQuests.getInstance().getLogger().warning("LuckPerms not found. Cancelling GUI...");
      }
      return;
    }
    // Deduplicated suffix strings. Every configured item below is compared against them.
    ArrayList<String> playerSuffixes = getPlayerSuffixes(player);
    // Data Gathering
    Collection<SuffixItem> suffixesGUIItems = RaindropQuests.getInstance().settings.ranks.suffixGUIItem.values();
    // Fresh lists here mean the Towny items added later go into a per-menu list, never into the
    // configured suffixGUIItem map.
    List<SuffixItem> suffixItems = new ArrayList<>(suffixesGUIItems);
    List<SuffixItem> playerSuffixItems = new ArrayList<>();
    // The match ignores case, but the deduplication does not. With player suffixes "Elite" and
    // "elite", an item whose suffix is "ELITE" is added twice.
    for (SuffixItem item : suffixItems) {
      for (String s : playerSuffixes) {
        if (item.rank.suffix.equalsIgnoreCase(s)) {
          playerSuffixItems.add(item);
        }
      }
    }

    Gui gui;
    // A guiType of "tab" or "scroll", in any case, picks those layouts. Any other value uses the
    // paged layout.
    if (RaindropQuests.getInstance().settings.ranks.guiType.equalsIgnoreCase("Tab")) { // Tab GUI
      List<Gui> guiList = new ArrayList<>();
      // Always exactly nine tabs, for tiers 1 to 9. Suffix items of any other tier do not appear
      // in this layout.
      for (int i = 1; i < 10; i++) {
        // Each tab is a 9 by 6 grid of 54 slots.
        Gui tempGUI = Gui.empty(9, 6);
        for (SuffixItem suffixItem : playerSuffixItems) {
          if (suffixItem.rank.tier == i) {
            tempGUI.addItems(suffixItem);
          }
        }
        // All Towny entries land on the one tab whose index equals townySuffixTab, and only when
        // both Towny and the Towny suffix option are on.
        if (RaindropQuests.getInstance().settings.towny && i == RaindropQuests.getInstance().settings.ranks.townySuffixTab && RaindropQuests.getInstance().settings.ranks.townySuffix) {
          // A king gets only the king entry. The nation-rank entry is the alternative, used only
          // when the player is not a king and the rank is not blank.
          if (RaindropQuests.getInstance().settings.towny && RaindropQuests.getInstance().settings.ranks.townyManager.checkKing(player)) {
            String displayName;
            // The king label depends on nationNameSuffix and uses " of " between title and nation,
            // e.g. "King of Avalon".
            if (RaindropQuests.getInstance().settings.ranks.nationNameSuffix) {
              displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getKingName(player) + " of " + RaindropQuests.getInstance().settings.ranks.townyManager.getNationName(player);
            } else {
              displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getKingName(player);
            }

            Rank rank = new Rank(
                    RaindropQuests.getInstance().settings.ranks.townyManager.getKingName(player),
                    RaindropQuests.getInstance().settings.ranks.townSuffixMaterial,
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

            tempGUI.addItems(new SuffixItem(rank));
          } else if (RaindropQuests.getInstance().settings.towny && !RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player).isBlank()) {
            String displayName;
            // This nation-rank label is governed by nationNamePrefix, a different flag from the
            // king label above.
            if (RaindropQuests.getInstance().settings.ranks.nationNamePrefix) {
              displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player) + " of " + RaindropQuests.getInstance().settings.ranks.townyManager.getNationName(player);
            } else {
              displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player);
            }

            Rank rank = new Rank(
                    RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player),
                    RaindropQuests.getInstance().settings.ranks.townSuffixMaterial,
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

            tempGUI.addItems(new SuffixItem(rank));
          }

          // Checked separately from the nation block, so a player can end up with one nation entry
          // and one town entry.
          if (RaindropQuests.getInstance().settings.towny && RaindropQuests.getInstance().settings.ranks.townyManager.checkMayor(player)) {
            String displayName;
            // Town labels here depend on townNamePrefix, e.g. "Mayor of Riverdale".
            if (RaindropQuests.getInstance().settings.ranks.townNamePrefix) {
              displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getMayorName(player) + " of " + RaindropQuests.getInstance().settings.ranks.townyManager.getTownName(player);
            } else {
              displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getMayorName(player);
            }

            Rank rank = new Rank(
                    RaindropQuests.getInstance().settings.ranks.townyManager.getMayorName(player),
                    RaindropQuests.getInstance().settings.ranks.townSuffixMaterial,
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

            tempGUI.addItems(new SuffixItem(rank));
          } else if (RaindropQuests.getInstance().settings.towny && !RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player).isBlank()) {
            String displayName;
            if (RaindropQuests.getInstance().settings.ranks.townNamePrefix) {
              displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player) + " of " + RaindropQuests.getInstance().settings.ranks.townyManager.getTownName(player);
            } else {
              displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player);
            }

            Rank rank = new Rank(
                    RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player),
                    RaindropQuests.getInstance().settings.ranks.townSuffixMaterial,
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

            tempGUI.addItems(new SuffixItem(rank));
          }
        }
        // Empty tabs are kept, so the tabbed GUI always gets nine grids.
        guiList.add(tempGUI);
      }
      gui = RaindropQuests.getInstance().settings.ranks.guiManager.getTabbedGUI(guiList);
    } else if (RaindropQuests.getInstance().settings.ranks.guiType.equalsIgnoreCase("Scroll")) {
      // The scroll and paged layouts receive the Towny items appended after the rank-based suffix
      // items.
      gui = RaindropQuests.getInstance().settings.ranks.guiManager.getSuffixScrolledGUI(createTownySuffixItem(player, playerSuffixItems));
    } else {
      gui = RaindropQuests.getInstance().settings.ranks.guiManager.getSuffixPagedGUI(createTownySuffixItem(player, playerSuffixItems));
    }

    // The window title is the name of the "Suffix" entry in mainGUIMap.
    Window window = Window.single()
        .setViewer(player)
        .setTitle(RaindropQuests.getInstance().settings.mainGUIMap.get("Suffix").name())
        .setGui(gui)
        .build();
    window.open();

    // The window is stored in the windows collection on settings after it has been opened.
    RaindropQuests.getInstance().settings.windows.add(window);
  }

  /**
   * Appends to the list it is given and returns that same list. The caller passes a freshly built
   * list, so the additions affect only this menu.
   */
  private List<SuffixItem> createTownySuffixItem(Player player, List<SuffixItem> playerSuffixItems){
        //Towny Config Values
    if(!RaindropQuests.getInstance().settings.towny){
            // Towny off returns the list as given. So does townySuffix being off, checked next.
            return playerSuffixItems;
        }
    {
      // Labels in this path put the place name first and join it with a single space, unlike the
      // tab layout's " of " form.
      if (RaindropQuests.getInstance().settings.ranks.townySuffix) {
        //Suffix Part
        if (RaindropQuests.getInstance().settings.towny && RaindropQuests.getInstance().settings.ranks.townyManager.checkKing(player)) {
          String displayName;
          // The king label here follows nationNamePrefix. Nation "Avalon" with title "King" gives
          // "Avalon King"; with the flag off, just "King".
          if (RaindropQuests.getInstance().settings.ranks.nationNamePrefix) {
            displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getNationName(player) + " " + RaindropQuests.getInstance().settings.ranks.townyManager.getKingName(player);
          } else {
            displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getKingName(player);
          }

          Rank rank = new Rank(
                  RaindropQuests.getInstance().settings.ranks.townyManager.getKingName(player),
                  RaindropQuests.getInstance().settings.ranks.townSuffixMaterial,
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

          playerSuffixItems.add(new SuffixItem(rank));
        } else if (RaindropQuests.getInstance().settings.towny && !RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player).isBlank()) {
          String displayName;
          if (RaindropQuests.getInstance().settings.ranks.nationNamePrefix) {
            // Same order for nation ranks, e.g. "Avalon Duke" when nationNamePrefix is on.
            displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getNationName(player) + " " + RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player);
          } else {
            displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player);
          }

          Rank rank = new Rank(
                  RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player),
                  RaindropQuests.getInstance().settings.ranks.townSuffixMaterial,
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

          playerSuffixItems.add(new SuffixItem(rank));
        }

        // Checked separately from the nation entries, so up to two Towny entries are appended in
        // total.
        if (RaindropQuests.getInstance().settings.towny && RaindropQuests.getInstance().settings.ranks.townyManager.checkMayor(player)) {
          String displayName;
          if (RaindropQuests.getInstance().settings.ranks.townNamePrefix) {
            // Town labels follow townNamePrefix with the town first, e.g. "Riverdale Mayor".
            displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getTownName(player) + " " + RaindropQuests.getInstance().settings.ranks.townyManager.getMayorName(player);
          } else {
            displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getMayorName(player);
          }

          Rank rank = new Rank(
                  RaindropQuests.getInstance().settings.ranks.townyManager.getMayorName(player),
                  RaindropQuests.getInstance().settings.ranks.townSuffixMaterial,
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

          playerSuffixItems.add(new SuffixItem(rank));
        } else if (RaindropQuests.getInstance().settings.towny && !RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player).isBlank()) {
          String displayName;
          if (RaindropQuests.getInstance().settings.ranks.townNamePrefix) {
            displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getTownName(player) + " " + RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player);
          } else {
            displayName = RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player);
          }

          Rank rank = new Rank(
                  RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player),
                  RaindropQuests.getInstance().settings.ranks.townSuffixMaterial,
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

          playerSuffixItems.add(new SuffixItem(rank));
        }
      }
    }

    return playerSuffixItems;
  }

    /**
     * Maps each group to the suffix of every rank and every alt rank whose rankID equals it,
     * ignoring case. A group found in both maps adds two suffixes.
     */
    public ArrayList<String> getPlayerSuffixes(Player player) {
      Set<String> groups = RaindropQuests.getInstance().settings.ranks.lpm.getPlayerGroups(player);
      ArrayList<String> suffixes = new ArrayList<>();
      for (String s : groups) {
        for (Rank rank : RaindropQuests.getInstance().settings.ranks.ranks.values()) {
          if (rank.rankID.equalsIgnoreCase(s.toLowerCase())) {
            suffixes.add(rank.suffix);
          }
        }
        for (Rank altRank : RaindropQuests.getInstance().settings.ranks.altRanks.values()) {
          if (altRank.rankID.equalsIgnoreCase(s.toLowerCase())) {
            suffixes.add(altRank.suffix);
          }
        }

      }

      // Only the exact spellings "None" and "none" are removed, and only the first occurrence of
      // each. "NONE", or a repeated "None", survives to the deduplication step.
      suffixes.remove("None");
      suffixes.remove("none");

      // Deduplicating last keeps the distinct suffixes in the order they were first seen, with
      // case-sensitive equality.
      suffixes = removeDuplicates(suffixes);

      return suffixes;
    }

    /**
     * Builds a new list of first occurrences by equals, in their original order, and leaves the
     * argument unchanged. For [x, y, x] it returns [x, y]. Each contains call scans the result so
     * far, so the work grows quadratically.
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
