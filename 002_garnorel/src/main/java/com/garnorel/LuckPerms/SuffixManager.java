/*
 * Builds and opens a chest-style menu of the suffixes a player may pick. getPlayerSuffixes maps
 * the player's LuckPerms groups to configured rank suffixes, and createSuffixGUI keeps only the
 * configured suffix items whose suffix matches one of them. When Towny support and Towny suffixes
 * are both enabled, it adds items built from the player's nation and town standing. The items are
 * then laid out as nine tier tabs, a scroll list or pages, depending on the configured GUI type.
 * Every setting is read from the plugin on each call.
 */
package com.garnorel.LuckPerms;

import com.garnorel.RaindropQuests;
import com.garnorel.Ranks.Rank;

import de.studiocode.invui.gui.GUI;
import de.studiocode.invui.gui.impl.SimpleGUI;
import de.studiocode.invui.window.impl.single.SimpleWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.entity.Player;

/**
 * Holds no state of its own apart from the plugin reference, so one instance can serve any number
 * of players.
 */
public class SuffixManager {
    /**
     * Gives access to the settings, rank tables, Towny helper, LuckPerms helper and GUI builder
     * used on each call.
     */
    private final RaindropQuests plugin;

    public SuffixManager(RaindropQuests plugin) {
        this.plugin = plugin;
    }


    /**
     * Does nothing if LuckPerms support is off. Otherwise it matches items to the player's
     * suffixes, adds any Towny items and shows the window to that player.
     */
    public void createSuffixGUI(Player player) {
        // check if luckperms is enabled
        if (!plugin.settings.luckPerms) {
            // The warning only appears with debug on. Otherwise the early return is silent and the
            // player gets no menu.
            if (plugin.settings.pm.getDebug()) {
                plugin.getLogger().warning("LuckPerms not found. Cancelling GUI...");
            }
            return;
        }

        // These suffixes are already free of duplicates and of the exact strings "None" and
        // "none".
        ArrayList<String> playerSuffixes = getPlayerSuffixes(player);
        // turn the map into a list and only take the suffix items that match the player's suffixes
        List<SuffixItem> suffixItems = new ArrayList<>(plugin.settings.ranks.suffixGUIItem.values());
        // An item is added once for each player suffix it matches ignoring case. Suffixes "Knight"
        // and "knight" both survive the case-sensitive duplicate removal, so an item with suffix
        // "KNIGHT" would be listed twice.
        List<SuffixItem> playerSuffixItems = new ArrayList<>();
        for (SuffixItem item : suffixItems) {
            for (String rank : playerSuffixes) {
                if (item.rank.suffix.equalsIgnoreCase(rank)) {
                    playerSuffixItems.add(item);
                }
            }
        }

        GUI gui;
        // Any value other than "Tab" or "Scroll", ignoring case, falls through to the paged
        // layout.
        if (plugin.settings.ranks.guiType.equalsIgnoreCase("Tab")) {
            List<GUI> guiList = new ArrayList<>();

            // Builds nine tabs for tiers 1 to 9. An item whose tier is outside that range is never
            // shown in this layout.
            for (int i = 1; i < 10; i++) {
                // Each tab is a 9 by 6 grid, so it holds at most 54 items.
                GUI tempGUI = new SimpleGUI(9, 6);

                for (SuffixItem suffix : playerSuffixItems) {
                    if (suffix.rank.tier == i) {
                        tempGUI.addItems(suffix);
                    }
                }
                // Towny items go only into the tab whose number equals the configured Towny tab.
                // If that number is outside 1 to 9, they appear nowhere.
                if (plugin.settings.towny) {
                    if (i == plugin.settings.ranks.townySuffixTab) {
                        if (plugin.settings.ranks.townySuffix) {

                            // Because of the else-if, a king gets only the king item and never a
                            // separate nation-rank item. The later mayor check is independent, so
                            // a player can receive one nation-level and one town-level item.
                            if (plugin.settings.towny && plugin.settings.ranks.townyManager.checkKing(player)) {
                                String suffix;
                                // The tab layout joins the title and the name with " of ". With
                                // title "King" and nation "Avalon", the suffix is "King of
                                // Avalon".
                                if (plugin.settings.ranks.nationNameSuffix) {
                                    suffix = plugin.settings.ranks.townyManager.getKingName(player)
                                            + " of " + plugin.settings.ranks.townyManager.getNationName(player);
                                } else {
                                    suffix = plugin.settings.ranks.townyManager.getKingName(player);
                                }
                                // The rank ID is the bare title, while the same suffix text is
                                // passed twice. The tier argument is -1, so the item depends on
                                // the configured Towny tab to appear.
                                Rank rank = new Rank(plugin.settings.ranks.townyManager.getKingName(player),
                                        plugin.settings.ranks.townSuffixMaterial, "Towny", null, null, null, null, null,
                                        null, "Towny", suffix, suffix, null, -1, 8, null);
                                tempGUI.addItems(new SuffixItem(rank));
                            } else if(plugin.settings.towny && !plugin.settings.ranks.townyManager.getNationRank(player).isBlank()) {
                                String suffix;
                                // The nation-rank branch chooses its format by the nation name
                                // prefix flag, whereas the king branch above reads the nation name
                                // suffix flag.
                                if (plugin.settings.ranks.nationNamePrefix) {
                                    suffix = plugin.settings.ranks.townyManager.getNationRank(player)
                                            + " of " + plugin.settings.ranks.townyManager.getNationName(player);
                                } else {
                                    suffix = plugin.settings.ranks.townyManager.getNationRank(player);
                                }
                                Rank rank = new Rank(plugin.settings.ranks.townyManager.getNationRank(player),
                                        plugin.settings.ranks.townSuffixMaterial, "Towny", null, null, null, null, null,
                                        null, "Towny", suffix, suffix, null, -1, 8, null);
                                tempGUI.addItems(new SuffixItem(rank));
                            }

                            // Likewise, mayor takes precedence over a plain town rank. A blank
                            // town rank adds nothing.
                            if (plugin.settings.towny && plugin.settings.ranks.townyManager.checkMayor(player)) {
                                String suffix;
                                if (plugin.settings.ranks.townNamePrefix) {
                                    suffix = plugin.settings.ranks.townyManager.getMayorName(player)
                                            + " of " + plugin.settings.ranks.townyManager.getTownName(player);
                                } else {
                                    suffix = plugin.settings.ranks.townyManager.getMayorName(player);
                                }
                                Rank rank = new Rank(plugin.settings.ranks.townyManager.getMayorName(player),
                                        plugin.settings.ranks.townSuffixMaterial, "Towny", null, null, null, null, null,
                                        null, "Towny", suffix, suffix, null, -1, 8, null);
                                tempGUI.addItems(new SuffixItem(rank));
                            } else if(plugin.settings.towny && !plugin.settings.ranks.townyManager.getTownRank(player).isBlank()) {
                                String suffix;
                                if (plugin.settings.ranks.townNamePrefix) {
                                    suffix = plugin.settings.ranks.townyManager.getTownRank(player)
                                            + " of " + plugin.settings.ranks.townyManager.getTownName(player);
                                } else {
                                    suffix = plugin.settings.ranks.townyManager.getTownRank(player);
                                }
                                Rank rank = new Rank(plugin.settings.ranks.townyManager.getTownRank(player),
                                        plugin.settings.ranks.townSuffixMaterial, "Towny", null, null, null, null, null,
                                        null, "Towny", suffix, suffix, null, -1, 8, null);
                                tempGUI.addItems(new SuffixItem(rank));
                            }
                        }
                    }
                }
                // Tabs are added even when empty, so the tabbed GUI always has nine tabs in tier
                // order.
                guiList.add(tempGUI);
            }
            gui = plugin.settings.ranks.guiManager.getTabbedGUI(guiList);
        } else if (plugin.settings.ranks.guiType.equalsIgnoreCase("Scroll")) {
            // The scroll and paged layouts get their Towny items from the helper below. That
            // helper appends to this freshly built list, so no shared settings list is changed.
            gui = plugin.settings.ranks.guiManager.getSuffixScrolledGUI(createTownySuffixItem(player, playerSuffixItems));
        } else {
            gui = plugin.settings.ranks.guiManager.getSuffixPagedGUI(createTownySuffixItem(player, playerSuffixItems));
        }
        // open the window
        new SimpleWindow(player, "Suffix Menu", gui).show();
    }

    /**
     * Appends up to two Towny items to the given list and returns that same list, not a copy.
     */
    private List<SuffixItem> createTownySuffixItem(Player player, List<SuffixItem> playerSuffixItems) {

        // With Towny support off, the list comes back untouched even if Towny suffixes are
        // enabled.
        if (!plugin.settings.towny) {
            return playerSuffixItems;
        }


        if (plugin.settings.ranks.townySuffix) {


            if (plugin.settings.towny && plugin.settings.ranks.townyManager.checkKing(player)) {
                String suffix;
                if (plugin.settings.ranks.nationNamePrefix) {
                    // This layout puts the name first with a space. Nation "Avalon" and title
                    // "King" give "Avalon King", unlike "King of Avalon" in the tab layout.
                    suffix = plugin.settings.ranks.townyManager.getNationName(player) + " " +
                            plugin.settings.ranks.townyManager.getKingName(player);
                } else {
                    suffix = plugin.settings.ranks.townyManager.getKingName(player);
                }
                Rank rank = new Rank(plugin.settings.ranks.townyManager.getKingName(player),
                        plugin.settings.ranks.townSuffixMaterial, "Towny",null, null, null,
                        null, null, null, "Towny", suffix, suffix, null, -1, 8, null);
                playerSuffixItems.add(new SuffixItem(rank));
            } else if(plugin.settings.towny && !plugin.settings.ranks.townyManager.getNationRank(player).isBlank()) {
                String suffix;
                if (plugin.settings.ranks.nationNamePrefix) {
                    suffix = plugin.settings.ranks.townyManager.getNationName(player) + " " +
                            plugin.settings.ranks.townyManager.getNationRank(player);
                } else {
                    suffix = plugin.settings.ranks.townyManager.getNationRank(player);
                }
                Rank rank = new Rank(plugin.settings.ranks.townyManager.getNationRank(player),
                        plugin.settings.ranks.townSuffixMaterial, "Towny",null, null, null,
                        null, null, null, "Towny", suffix, suffix, null, -1, 8, null);
                playerSuffixItems.add(new SuffixItem(rank));
            }

            // As in the tab layout, the mayor check does not depend on the nation checks above.
            if (plugin.settings.towny && plugin.settings.ranks.townyManager.checkMayor(player)) {
                String suffix;
                if (plugin.settings.ranks.townNamePrefix) {
                    suffix = plugin.settings.ranks.townyManager.getTownName(player) + " " +
                            plugin.settings.ranks.townyManager.getMayorName(player);
                } else {
                    suffix = plugin.settings.ranks.townyManager.getMayorName(player);
                }
                Rank rank = new Rank(plugin.settings.ranks.townyManager.getMayorName(player),
                        plugin.settings.ranks.townSuffixMaterial, "Towny",null, null, null,
                        null, null, null, "Towny", suffix, suffix, null, -1, 8, null);
                playerSuffixItems.add(new SuffixItem(rank));
            } else if(plugin.settings.towny && !plugin.settings.ranks.townyManager.getTownRank(player).isBlank()) {
                String suffix;
                if (plugin.settings.ranks.townNamePrefix) {
                    suffix = plugin.settings.ranks.townyManager.getTownName(player) + " " +
                            plugin.settings.ranks.townyManager.getTownRank(player);
                } else {
                    suffix = plugin.settings.ranks.townyManager.getTownRank(player);
                }
                Rank rank = new Rank(plugin.settings.ranks.townyManager.getTownRank(player),
                        plugin.settings.ranks.townSuffixMaterial, "Towny",null, null, null,
                        null, null, null, "Towny", suffix, suffix, null, -1, 8, null);
                playerSuffixItems.add(new SuffixItem(rank));
            }

        }
        // If Towny suffixes are disabled, the list is returned exactly as passed in.
        return playerSuffixItems;
    }

    /**
     * Returns one suffix per matching rank, in group iteration order, with duplicates and the
     * "None" marker removed.
     */
    public ArrayList<String> getPlayerSuffixes(Player p) {
        // The order of this set decides the order of the suffixes, and so the order items are
        // matched in.
        Set<String> groups = plugin.settings.ranks.lpm.getPlayerGroups(p);
        ArrayList<String> suffixes = new ArrayList<>();

        // get the suffix for each group
        for (String group : groups) {
            // check if this rank exists in the normal ranks
            for (Rank rank : plugin.settings.ranks.ranks.values()) {
                // A group can match both a normal rank and an alt rank. Both suffixes are added
                // here and any repeat is removed later.
                if (rank.rankID.equalsIgnoreCase(group.toLowerCase())) {
                    suffixes.add(rank.suffix);
                }
            }
            // check if this rank exists in the alt ranks
            for (Rank rank : plugin.settings.ranks.altRanks.values()) {
                if (rank.rankID.equalsIgnoreCase(group.toLowerCase())) {
                    suffixes.add(rank.suffix);
                }
            }
        }

        // remove None from the list
        suffixes.removeIf("None"::equals);
        // Only these two spellings are dropped; a suffix of "NONE" would stay in the list.
        suffixes.removeIf("none"::equals);


        // remove duplicates from the list
        suffixes = removeDuplicates(suffixes);


        return suffixes;
    }

    /**
     * Returns a new list with the first occurrence of each element in original order. ["A", "B",
     * "A"] becomes ["A", "B"].
     */
    public <T> ArrayList<T> removeDuplicates(ArrayList<T> list) {
        ArrayList<T> newList = new ArrayList<>();

        for (T element : list) {
            // The check uses equals, so strings that differ only in case are kept. A linear
            // contains check makes this quadratic in the list size.
            if (!newList.contains(element)) {
                newList.add(element);
            }
        }

        return newList;
    }
}
