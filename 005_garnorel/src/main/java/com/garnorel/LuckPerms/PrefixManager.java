/*
 * Builds and opens an inventory menu of the prefixes a player may pick. getPlayerPrefixes gathers
 * prefix strings from the player's permission groups, matched against configured ranks and alt
 * ranks, and from achievements whose placeholder conditions currently hold. createPrefixGUI keeps
 * the configured prefix items that match those strings and adds items for the player's stored
 * achievements. It then adds Towny nation and town titles and lays everything out as nine tabs, a
 * scroll or pages, chosen by the "Prefix" menu entry's GUI type. Every value is read from the
 * plugin instance's settings, and each opened window is recorded in settings.windows.
 */
package com.garnorel.LuckPerms;

import com.garnorel.RaindropQuests;
import com.garnorel.Ranks.Rank;
import com.garnorel.Records.Achievement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.gui.Gui;
import xyz.xenondevs.invui.window.Window;

public class PrefixManager {
    //Builds and opens the prefix GUI from the player's rank prefixes, achievements and Towny titles.

    public void createPrefixGUI(Player player) {
        // With LuckPerms support off the method returns before any GUI is built; the warning is
        // logged only in debug mode.
        if (!RaindropQuests.getInstance().settings.luckPerms) {
            if (RaindropQuests.getInstance().settings.pm.getDebug()) {
                RaindropQuests.getInstance().sendLoggerWarning("LuckPerms not found. Cancelling GUI...");
            }
            return;
        }
        ArrayList<String> playerPrefixes = getPlayerPrefixes(player);
        //convert map values to prefixItems and add to list
        Collection<PrefixItem> prefixesGUIItems = RaindropQuests.getInstance().settings.ranks.prefixGUIItem.values();
        // The configured items are copied into a list in the iteration order of the map's values.
        List<PrefixItem> prefixItems = new ArrayList<>(prefixesGUIItems);

        List<PrefixItem> playerPrefixItems = new ArrayList<>();
        //compare prefixItem prefix to playerPrefixes and if they match add to playerPrefixItems
        for (PrefixItem item : prefixItems) {
            for (String s : playerPrefixes) {
                // An item is added once for every player prefix equal to it ignoring case, so two
                // strings that differ only in case add the same item twice.
                if (item.prefix.equalsIgnoreCase(s)) {
                    playerPrefixItems.add(item);
                }
            }
        }

        // Check for achievements
        ArrayList<String> list = RaindropQuests.getInstance().settings.playerAchievements.get(player.getUniqueId().toString());
        // A null list means the player has no stored achievements, and both null and empty skip
        // this step.
        if (list != null && !list.isEmpty()) {
            for (String s : list) {
                // Each stored achievement id is looked up in settings.achievements and becomes an
                // item with a fixed tier of 8, so in the tabbed layout these items always appear
                // on the eighth tab.
                playerPrefixItems.add(new PrefixItem(RaindropQuests.getInstance().settings.achievements.get(s).material(), RaindropQuests.getInstance().settings.achievements.get(s).prefix(), 8, RaindropQuests.getInstance().settings.achievements.get(s).lore()));
            }
        }

        Gui gui;

        // Prefix GUI can be changed to tabbed gui, paged gui, or scrollable gui
        if (RaindropQuests.getInstance().settings.mainGUIItemMap.get("Prefix") == null || RaindropQuests.getInstance().settings.mainGUIItemMap.get("Prefix").mainMenuItem.guiType().equalsIgnoreCase("Tab")) {
            List<Gui> guiList = new ArrayList<>();
            // The loop builds nine pages for tiers 1 to 9, each 9 slots wide and 6 rows high. An
            // item with tier 0 or 10 fits none of them and is not shown in this layout.
            for (int i = 1; i < 10; i++) {
                Gui tempGUI = Gui.empty(9, 6);
                for (PrefixItem prefixItem : playerPrefixItems) {
                    // An item with tier 3 goes on the page built when i is 3, which is index 2 in
                    // guiList.
                    if (prefixItem.tier == i) {
                        tempGUI.addItems(prefixItem);
                    }
                }
                // Towny prefixes go on their configured tab
                if (RaindropQuests.getInstance().settings.towny && i == RaindropQuests.getInstance().settings.ranks.townyPrefixTab && RaindropQuests.getInstance().settings.ranks.townyPrefix) {
                    //check if player is nation king
                    if (RaindropQuests.getInstance().settings.towny && RaindropQuests.getInstance().settings.ranks.townyManager.checkKing(player)) {
                        // A king gets the king title and is never also given the nation-rank
                        // title. With nationNamePrefix set, the title reads "<king name> of
                        // <nation name>".
                        String str;
                        if (RaindropQuests.getInstance().settings.ranks.nationNamePrefix) {
                            str = RaindropQuests.getInstance().settings.ranks.townyManager.getKingName(player) + " of " + RaindropQuests.getInstance().settings.ranks.townyManager.getNationName(player);
                        } else {
                            str = RaindropQuests.getInstance().settings.ranks.townyManager.getKingName(player);
                        }
                        tempGUI.addItems(new PrefixItem(RaindropQuests.getInstance().settings.ranks.nationPrefixMaterial, str, 8, new ArrayList<>()));
                    }
                    //check if player has a nation rank
                    else if (RaindropQuests.getInstance().settings.towny && !(RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player).isBlank())) {
                        // The rank title is used only when getNationRank returns a non-blank
                        // string. The same call is made again to build the text.
                        String str;
                        if (RaindropQuests.getInstance().settings.ranks.nationNamePrefix) {
                            str = RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player) + " of " + RaindropQuests.getInstance().settings.ranks.townyManager.getNationName(player);
                        } else {
                            str = RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player);
                        }
                        tempGUI.addItems(new PrefixItem(RaindropQuests.getInstance().settings.ranks.nationPrefixMaterial, str, 8, new ArrayList<>()));
                    }

                    //check if player is town mayor
                    if (RaindropQuests.getInstance().settings.towny && RaindropQuests.getInstance().settings.ranks.townyManager.checkMayor(player)) {
                        // Town titles are checked separately from nation titles, so a player can
                        // receive one nation title and one town title on the Towny tab.
                        String str;
                        if (RaindropQuests.getInstance().settings.ranks.townNamePrefix) {
                            str = RaindropQuests.getInstance().settings.ranks.townyManager.getMayorName(player) + " of " + RaindropQuests.getInstance().settings.ranks.townyManager.getTownName(player);
                        } else {
                            str = RaindropQuests.getInstance().settings.ranks.townyManager.getMayorName(player);
                        }
                        tempGUI.addItems(new PrefixItem(RaindropQuests.getInstance().settings.ranks.townPrefixMaterial, str, 8, new ArrayList<>()));
                    }
                    //check if player has a town rank
                    else if (RaindropQuests.getInstance().settings.towny && !(RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player).isBlank())) {
                        String str;
                        if (RaindropQuests.getInstance().settings.ranks.townNamePrefix) {
                            str = RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player) + " of " + RaindropQuests.getInstance().settings.ranks.townyManager.getTownName(player);
                        } else {
                            str = RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player);
                        }
                        tempGUI.addItems(new PrefixItem(RaindropQuests.getInstance().settings.ranks.townPrefixMaterial, str, 8, new ArrayList<>()));
                    }
                }
                // Empty pages are still added, so guiList always holds nine pages and tab
                // positions keep matching tier numbers.
                guiList.add(tempGUI);
            }
            // guiManager builds the tabbed GUI from the nine pages in tier order.
            gui = RaindropQuests.getInstance().settings.ranks.guiManager.getTabbedGUI(guiList);
        } else if (RaindropQuests.getInstance().settings.mainGUIItemMap.get("Prefix").mainMenuItem.guiType().equalsIgnoreCase("Scroll")) {
            // Here the "Prefix" entry is known to be non-null, because the first condition was
            // false. Scroll and paged layouts get one flat list with the Towny titles appended.
            gui = RaindropQuests.getInstance().settings.ranks.guiManager.getPrefixScrolledGUI(createTownyPrefixItem(player, playerPrefixItems));
        } else {
            // Any guiType other than "Tab" or "Scroll" (ignoring case) falls through to the paged
            // layout.
            gui = RaindropQuests.getInstance().settings.ranks.guiManager.getPrefixPagedGUI(createTownyPrefixItem(player, playerPrefixItems));
        }


        // The title is read from mainGUIMap, not from the mainGUIItemMap entry that chose the
        // layout; a missing entry gives a plain "Prefix" title, as the tabbed layout accepts it.
        Window window = Window.single().setViewer(player).setTitle(RaindropQuests.getInstance().settings.menuTitle("Prefix")).setGui(gui).build();
        window.open();
        // The open window is added to the shared settings.windows collection.
        RaindropQuests.getInstance().settings.windows.add(window);
    }

    /**
     * Appends Towny titles to the given list and returns that same list, with the same
     * king-before-nation-rank and mayor-before-town-rank rules as the tabbed branch. The list
     * comes back unchanged when Towny or townyPrefix is off.
     */
    private List<PrefixItem> createTownyPrefixItem(Player player, List<PrefixItem> playerPrefixItems) {
        if (!RaindropQuests.getInstance().settings.towny) {
            return playerPrefixItems;
        }
        if (RaindropQuests.getInstance().settings.ranks.townyPrefix) {
            //check if player is nation king
            if (RaindropQuests.getInstance().settings.towny && RaindropQuests.getInstance().settings.ranks.townyManager.checkKing(player)) {
                String str;
                if (RaindropQuests.getInstance().settings.ranks.nationNamePrefix) {
                    str = RaindropQuests.getInstance().settings.ranks.townyManager.getKingName(player) + " of " + RaindropQuests.getInstance().settings.ranks.townyManager.getNationName(player);
                } else {
                    str = RaindropQuests.getInstance().settings.ranks.townyManager.getKingName(player);
                }
                // Each Towny title item gets tier 8, as in the tabbed branch.
                playerPrefixItems.add(new PrefixItem(RaindropQuests.getInstance().settings.ranks.nationPrefixMaterial, str, 8, new ArrayList<>()));
            }
            //check if player has a nation rank
            else if (RaindropQuests.getInstance().settings.towny && !(RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player).isBlank())) {
                String str;
                if (RaindropQuests.getInstance().settings.ranks.nationNamePrefix) {
                    str = RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player) + " of " + RaindropQuests.getInstance().settings.ranks.townyManager.getNationName(player);
                } else {
                    str = RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player);
                }
                playerPrefixItems.add(new PrefixItem(RaindropQuests.getInstance().settings.ranks.nationPrefixMaterial, str, 8, new ArrayList<>()));
            }

            //check if player is town mayor
            if (RaindropQuests.getInstance().settings.towny && RaindropQuests.getInstance().settings.ranks.townyManager.checkMayor(player)) {
                String str;
                if (RaindropQuests.getInstance().settings.ranks.townNamePrefix) {
                    str = RaindropQuests.getInstance().settings.ranks.townyManager.getMayorName(player) + " of " + RaindropQuests.getInstance().settings.ranks.townyManager.getTownName(player);
                } else {
                    str = RaindropQuests.getInstance().settings.ranks.townyManager.getMayorName(player);
                }
                // A mayor title is added even when a nation title was already added, so a list can
                // gain up to two Towny items.
                playerPrefixItems.add(new PrefixItem(RaindropQuests.getInstance().settings.ranks.townPrefixMaterial, str, 8, new ArrayList<>()));
            }
            //check if player has a town rank
            else if (RaindropQuests.getInstance().settings.towny && !(RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player).isBlank())) {
                String str;
                if (RaindropQuests.getInstance().settings.ranks.townNamePrefix) {
                    str = RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player) + " of " + RaindropQuests.getInstance().settings.ranks.townyManager.getTownName(player);
                } else {
                    str = RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player);
                }
                playerPrefixItems.add(new PrefixItem(RaindropQuests.getInstance().settings.ranks.townPrefixMaterial, str, 8, new ArrayList<>()));
            }
        }

        return playerPrefixItems;
    }

    //Collects the prefixes of the player's groups and of the achievements whose conditions the player meets
    public ArrayList<String> getPlayerPrefixes(Player player) {
        // get groups from lpm
        Set<String> groups = RaindropQuests.getInstance().settings.ranks.lpm.getPlayerGroups(player);
        // Prefixes are collected in order (group matches, then achievements) before filtering and
        // de-duplication.
        ArrayList<String> prefixes = new ArrayList<>();

        for (String s : groups) {
            for (Rank rank : RaindropQuests.getInstance().settings.ranks.ranks.values()) {
                // Rank ids are compared to group names ignoring case. A group matching several
                // ranks adds each of their prefixes.
                if (rank.rankID.equalsIgnoreCase(s.toLowerCase())) {
                    prefixes.add(rank.prefix);
                }
            }
            // Alt ranks are checked for every group as well, so one group can add both a rank
            // prefix and an alt-rank prefix.
            for (Rank altRank : RaindropQuests.getInstance().settings.ranks.altRanks.values()) {
                if (altRank.rankID.equalsIgnoreCase(s.toLowerCase())) {
                    prefixes.add(altRank.prefix);
                }
            }
        }

        // Achievement prefixes are added here when their conditions pass now, whether or not the
        // achievement is stored for the player.
        if (RaindropQuests.getInstance().settings.achievementsEnabled) {
            for (Achievement achievement : RaindropQuests.getInstance().settings.achievements.values()) {
                // An AtomicBoolean is used because the lambda cannot reassign a local variable. It
                // starts true, so an achievement with no conditions always passes.
                AtomicBoolean passed = new AtomicBoolean(true);
                achievement.conditions().forEach((k, v) -> {
                    // Each condition's "Parameter" is resolved for the player through
                    // PlaceholderAPI and compared ignoring case with "Result". A parameter
                    // resolving to "30" passes against "30", and one failing condition rejects the
                    // achievement.
                    if (!PlaceholderAPI.setPlaceholders(player, v.get("Parameter")).equalsIgnoreCase(v.get("Result"))) {
                        passed.set(false);

                    }
                });
                if (passed.get()) {
                    prefixes.add(achievement.prefix());
                }
            }
        }


        // remove(Object) drops only the first exact match of each spelling, before de-duplication.
        // For example, ["None","VIP","None"] becomes ["VIP","None"], and "NONE" is never removed.
        prefixes.remove("None");
        prefixes.remove("none");
        // The result keeps first-occurrence order, and duplicates are judged by case-sensitive
        // String equality.
        return removeDuplicates(prefixes);
    }

    /**
     * Returns a new list and leaves the argument untouched. Elements are compared with equals
     * through contains, so the cost grows with the square of the list length.
     */
    public <T> ArrayList<T> removeDuplicates(@NotNull ArrayList<T> list) {

        // Create a new ArrayList
        ArrayList<T> newList = new ArrayList<>();

        // Traverse through the first list
        for (T element : list) {

            // If this element is not present in newList
            // then add it
            if (!newList.contains(element)) {

                newList.add(element);
            }
        }

        // return the new list
        return newList;
    }
}
