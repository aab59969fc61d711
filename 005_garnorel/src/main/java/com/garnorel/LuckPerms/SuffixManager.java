/*
 * Builds and opens the suffix selection menu for one player, gathering the suffixes they may
 * choose from three sources: configured suffix items whose text matches a suffix of the player's
 * LuckPerms rank groups, items built from their recorded achievements, and, when Towny support is
 * on, titles derived from their nation and town roles. createSuffixGUI drives the whole flow,
 * calling getPlayerSuffixes (which uses removeDuplicates) and, for the scroll and paged layouts,
 * createTownySuffixItem. The layout comes from the "Suffix" entry of the main menu configuration,
 * and the opened window is recorded in the shared settings.windows collection.
 */
package com.garnorel.LuckPerms;

import com.garnorel.RaindropQuests;
import com.garnorel.Ranks.Rank;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.gui.Gui;
import xyz.xenondevs.invui.window.Window;

public class SuffixManager {
    /**
     * Returns early when LuckPerms support is off, because the suffix list depends on the player's
     * groups. Rank and achievement items are collected into playerSuffixItems before a layout is
     * picked, so every layout sees the same items, while Towny titles are added differently per
     * layout.
     */
    public void createSuffixGUI(Player player) {

        if (!RaindropQuests.getInstance().settings.luckPerms) {
            // The warning is logged only in debug mode.
            if (RaindropQuests.getInstance().settings.pm.getDebug()) {
                RaindropQuests.getInstance().sendLoggerWarning("LuckPerms not found. Cancelling GUI...");
            }
            return;
        }

        ArrayList<String> playerSuffixes = getPlayerSuffixes(player); //Get List of the Player's Suffixes

        //Create List of SuffixItems that matches the list of Player Suffixes
        var suffixesGUIItems = RaindropQuests.getInstance().settings.ranks.suffixGUIItem.values();
        List<SuffixItem> suffixItems = new ArrayList<>(suffixesGUIItems);
        List<SuffixItem> playerSuffixItems = new ArrayList<>();
        // Keeps configuration order: each configured item is tested against every player suffix
        // ignoring case, so a configured "Knight" matches a rank suffix "knight".
        for (SuffixItem item : suffixItems) {
            for (String s : playerSuffixes) {
                if (item.suffix.equalsIgnoreCase(s)) {
                    playerSuffixItems.add(item);
                }
            }
        }

        //Add Achievement Suffixes
        var al = RaindropQuests.getInstance().settings.playerAchievements.get(player.getUniqueId().toString());
        if (al != null && !al.isEmpty()) {
            for (String s : al) {
                // Achievement items are built fresh from the achievement definition and fixed at
                // tier 8, which places them on the eighth page of the tabbed layout.
                playerSuffixItems.add(new SuffixItem(RaindropQuests.getInstance().settings.achievements.get(s).material(),
                        RaindropQuests.getInstance().settings.achievements.get(s).suffix(), 8, RaindropQuests.getInstance().settings.achievements.get(s).lore()));
            }
        }

        // A missing "Suffix" menu entry or a guiType of "Tab" (any case) selects the tabbed
        // layout; any other value selects scroll or paged.
        Gui gui;
        //Create GUI
        if (RaindropQuests.getInstance().settings.mainGUIItemMap.get("Suffix") != null && (!
                    RaindropQuests.getInstance().settings.mainGUIItemMap.get("Suffix").mainMenuItem.guiType().equalsIgnoreCase("Tab"))) {
            // Only "Scroll" (ignoring case) gives the scrolled layout; every other non-tab value
            // falls back to the paged one. Both receive the flat list with Towny titles appended.
            if (RaindropQuests.getInstance().settings.mainGUIItemMap.get("Suffix").mainMenuItem.guiType().equalsIgnoreCase("Scroll")) {
                //Scroll
                gui = RaindropQuests.getInstance().settings.ranks.guiManager.getSuffixScrolledGUI(createTownySuffixItem(player, playerSuffixItems));
            } else {
                //Paged
                gui = RaindropQuests.getInstance().settings.ranks.guiManager.getSuffixPagedGUI(createTownySuffixItem(player, playerSuffixItems));
            }
        } else {
            //Tabbed
            List<Gui> guiList = new ArrayList<>();
            // Builds nine 9x6 pages, one per tier 1 to 9; a page is added even when empty, so page
            // position always equals tier. Items with a tier outside 1 to 9 do not appear in this
            // layout.
            for (int i = 1; i < 10; i++) {
                Gui tempGUI = Gui.empty(9, 6);
                for (SuffixItem suffixItem : playerSuffixItems) {
                    if (suffixItem.tier == i) {
                        tempGUI.addItems(suffixItem);
                    }
                }
                // Towny titles go only on the page whose number equals townySuffixTab, and only
                // when both the Towny integration and townySuffix are enabled; a townySuffixTab
                // outside 1 to 9 means they never show here.
                if (RaindropQuests.getInstance().settings.towny && i == RaindropQuests.getInstance().settings.ranks.townySuffixTab && RaindropQuests.getInstance().settings.ranks.townySuffix) {
                    // King takes precedence over a plain nation rank, so at most one nation title
                    // is added. In this layout the place name follows the title: king name "King"
                    // and nation "Avalon" give "King of Avalon" when nationNameSuffix is set,
                    // otherwise just "King".
                    if (RaindropQuests.getInstance().settings.towny && RaindropQuests.getInstance().settings.ranks.townyManager.checkKing(player)) {
                        String str;
                        if (RaindropQuests.getInstance().settings.ranks.nationNameSuffix) {
                            str = RaindropQuests.getInstance().settings.ranks.townyManager.getKingName(player) + " of " + RaindropQuests.getInstance().settings.ranks.townyManager.getNationName(player);
                        } else {
                         str = RaindropQuests.getInstance().settings.ranks.townyManager.getKingName(player);
                        }
                        tempGUI.addItems(new SuffixItem(RaindropQuests.getInstance().settings.ranks.townSuffixMaterial, str, 8, new ArrayList<>()));
                    } else if (RaindropQuests.getInstance().settings.towny && !(RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player).isBlank())) {
                        String str;
                        if (RaindropQuests.getInstance().settings.ranks.nationNameSuffix) {
                            str = RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player) + " of " + RaindropQuests.getInstance().settings.ranks.townyManager.getNationName(player);
                        } else {
                            str = RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player);
                        }
                        tempGUI.addItems(new SuffixItem(RaindropQuests.getInstance().settings.ranks.nationSuffixMaterial, str, 8, new ArrayList<>()));
                    }
                    // Checked separately from the nation branch, so a player can receive both a
                    // nation title and a town title; mayor again outranks a plain town rank.
                    if (RaindropQuests.getInstance().settings.towny && RaindropQuests.getInstance().settings.ranks.townyManager.checkMayor(player)) {
                        String str;
                        if (RaindropQuests.getInstance().settings.ranks.townNameSuffix) {
                            str = RaindropQuests.getInstance().settings.ranks.townyManager.getMayorName(player) + " of " + RaindropQuests.getInstance().settings.ranks.townyManager.getTownName(player);
                        } else {
                            str = RaindropQuests.getInstance().settings.ranks.townyManager.getMayorName(player);
                        }
                        tempGUI.addItems(new SuffixItem(RaindropQuests.getInstance().settings.ranks.townSuffixMaterial, str, 8, new ArrayList<>()));
                    } else if (RaindropQuests.getInstance().settings.towny && !(RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player).isBlank())) {
                        String str;
                        if (RaindropQuests.getInstance().settings.ranks.townNameSuffix) {
                            str = RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player) + " of " + RaindropQuests.getInstance().settings.ranks.townyManager.getTownName(player);
                        } else {
                            str = RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player);
                        }
                        tempGUI.addItems(new SuffixItem(RaindropQuests.getInstance().settings.ranks.nationSuffixMaterial, str, 8, new ArrayList<>()));
                    }
                }
                guiList.add(tempGUI);
            }
            gui = RaindropQuests.getInstance().settings.ranks.guiManager.getTabbedGUI(guiList);
        }

        // The title reads mainGUIMap's "Suffix" entry; a missing one gives a plain "Suffix" title, as the
        // tabbed layout above accepts it.
        Window window = Window.single()
                .setViewer(player)
                .setTitle(RaindropQuests.getInstance().settings.menuTitle("Suffix"))
                .setGui(gui)
                .build();

        window.open();
        RaindropQuests.getInstance().settings.windows.add(window);
    }

    /**
     * Appends Towny-derived titles to the given list and returns that same list, so the caller's
     * playerSuffixItems is changed in place; with Towny support or townySuffix off it comes back
     * untouched. Unlike the tabbed layout, the place name comes first and is controlled by
     * nationNamePrefix and townNamePrefix: nation "Avalon" and king name "King" give "Avalon
     * King".
     */
    private List<SuffixItem> createTownySuffixItem(Player player, List<SuffixItem> playerSuffixItems) {
        if (!RaindropQuests.getInstance().settings.towny) {
            return playerSuffixItems;
        }
        if (RaindropQuests.getInstance().settings.ranks.townySuffix) {
            if (RaindropQuests.getInstance().settings.towny && RaindropQuests.getInstance().settings.ranks.townyManager.checkKing(player)) {
                String str;
                if (RaindropQuests.getInstance().settings.ranks.nationNamePrefix) {
                    str = RaindropQuests.getInstance().settings.ranks.townyManager.getNationName(player) + " " + RaindropQuests.getInstance().settings.ranks.townyManager.getKingName(player);
                } else {
                    str = RaindropQuests.getInstance().settings.ranks.townyManager.getKingName(player);
                }
                playerSuffixItems.add(new SuffixItem(RaindropQuests.getInstance().settings.ranks.townSuffixMaterial, str, 8, new ArrayList<>()));
            } else if (RaindropQuests.getInstance().settings.towny && !(RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player).isBlank())) {
                String str;
                if (RaindropQuests.getInstance().settings.ranks.nationNamePrefix) {
                    str = RaindropQuests.getInstance().settings.ranks.townyManager.getNationName(player) + " " + RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player);
                } else {
                    str = RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player);
                }
                playerSuffixItems.add(new SuffixItem(RaindropQuests.getInstance().settings.ranks.nationSuffixMaterial, str, 8, new ArrayList<>()));
            }
            // Independent of the nation check above, so nation and town titles can both be added.
            if (RaindropQuests.getInstance().settings.towny && RaindropQuests.getInstance().settings.ranks.townyManager.checkMayor(player)) {
                String str;
                if (RaindropQuests.getInstance().settings.ranks.townNamePrefix) {
                    str = RaindropQuests.getInstance().settings.ranks.townyManager.getTownName(player) + " " + RaindropQuests.getInstance().settings.ranks.townyManager.getMayorName(player);
                } else {
                    str = RaindropQuests.getInstance().settings.ranks.townyManager.getMayorName(player);
                }
                playerSuffixItems.add(new SuffixItem(RaindropQuests.getInstance().settings.ranks.townSuffixMaterial, str, 8, new ArrayList<>()));
            } else if (RaindropQuests.getInstance().settings.towny && !(RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player).isBlank())) {
                String str;
                if (RaindropQuests.getInstance().settings.ranks.townNamePrefix) {
                    str = RaindropQuests.getInstance().settings.ranks.townyManager.getTownName(player) + " " + RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player);
                } else {
                    str = RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player);
                }
                playerSuffixItems.add(new SuffixItem(RaindropQuests.getInstance().settings.ranks.nationSuffixMaterial, str, 8, new ArrayList<>()));
            }
        }
        return playerSuffixItems;
    }

    /**
     * Maps each LuckPerms group of the player to the suffix of every rank or alt rank whose rankID
     * equals the group name ignoring case; a group matching no rank adds nothing, and a group
     * matching entries in both maps adds both suffixes.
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
        // Removes the first "None" and the first "none" entry, the placeholder values for a rank
        // without a suffix, before duplicates are dropped.
        suffixes.remove("None");
        suffixes.remove("none");
        // The result keeps each suffix at the position of its first occurrence.
        return removeDuplicates(suffixes);
    }

    /**
     * Returns a new list with repeats dropped, keeping first occurrences in order and leaving the
     * input unchanged; equality is equals, so strings differing only in case are both kept. For
     * example ["Knight", "Squire", "Knight"] becomes ["Knight", "Squire"]. Each contains call
     * scans the result so far, so cost grows with the square of the size.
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
