/*
 * Builds the prefix-selection menu for a player from the LuckPerms groups they hold.
 * getPlayerPrefixes maps each group to the prefix of any rank or alt rank whose rankID matches it.
 * createPrefixGUI then keeps only the configured prefix GUI items whose prefix is in that list. It
 * lays them out as tier tabs, a scroll list or pages, according to the guiType setting. When Towny
 * support and the Towny prefix option are both on, extra items built from the player's nation and
 * town titles are added to those layouts. All state is read from plugin.settings at call time, and
 * the class keeps only the plugin reference.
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

public class PrefixManager {

    /**
     * Source of every setting, manager and map used here; it is the only field, so changed
     * settings show up the next time a menu is built.
     */
    private RaindropQuests plugin;
    public PrefixManager(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    public void createPrefixGUI(Player player) {
        // Without LuckPerms no menu is built at all, and the warning is only logged when debug is
        // on.
        if (!plugin.settings.luckPerms) {
            if (plugin.settings.pm.getDebug())
                plugin.getLogger().warning("LuckPerms not found. Cancelling GUI...");
            return;
        }
        // Get player prefixes
        ArrayList<String> playerPrefixes = getPlayerPrefixes(player);

        // Get list of PrefixItems from rainingRanks.prefixGUIItem
        Collection<PrefixItem> prefixesGUIItems = plugin.settings.rainingRanks.prefixGUIItem.values();
        List<PrefixItem> prefixItems = new ArrayList<>(prefixesGUIItems);
        List<PrefixItem> playerPrefixItems = new ArrayList<>();

        // Check if player has permissions to be able to set prefix
        // if so add prefix gui item
        for (PrefixItem item : prefixItems) {
            for (String playerPrefix : playerPrefixes) {
                if (item.rank.prefix.equalsIgnoreCase(playerPrefix)) {
                    playerPrefixItems.add(item);
                }
            }
        }
        GUI gui;
        // guiType is compared ignoring case: "Tab" gives one page per tier, "Scroll" gives a
        // scrolled list, and any other value falls through to a paged menu.
        if (plugin.settings.rainingRanks.guiType.equalsIgnoreCase("Tab")) {
            List<GUI> guiList = new ArrayList<>();
            // Builds exactly nine tabs for tiers 1 through 9, each a grid 9 wide and 6 high; an
            // item whose tier lies outside 1..9 appears in no tab in this mode.
            for (int i = 1; i < 10; i++) {
                GUI tempGUI = new SimpleGUI(9, 6);
                for (PrefixItem prefixItem : playerPrefixItems) {
                    if (prefixItem.rank.tier == i) {
                        tempGUI.addItems(prefixItem);
                    }
                }
                // Towny titles go only on the tab whose tier equals townyPrefixTab, and only when
                // Towny is present and townyPrefix is on; a townyPrefixTab outside 1..9 means they
                // never appear in tab mode.
                if (plugin.settings.towny && i == plugin.settings.rainingRanks.townyPrefixTab && plugin.settings.rainingRanks.townyPrefix) {
                    // At most one nation-level item is added: a king gets the king title,
                    // otherwise a non-blank nation rank is used, and a blank nation rank adds
                    // nothing.
                    if (plugin.settings.rainingRanks.townyManager.checkKing(player)) {
                        String displayName;
                        if (plugin.settings.rainingRanks.nationNamePrefix) {
                            // With nationNamePrefix on, the title is joined to the nation name;
                            // for example, king title "King" and nation "Avalon" give "King of
                            // Avalon".
                            displayName = plugin.settings.rainingRanks.townyManager.getKingName(player) + " of " + plugin.settings.rainingRanks.townyManager.getNationName(player);
                        } else {
                            displayName = plugin.settings.rainingRanks.townyManager.getKingName(player);
                        }
                        // The Towny item is a Rank built on the spot from the title itself, using
                        // townPrefixMaterial and passing displayName in two argument positions; it
                        // never comes from the ranks maps.
                        Rank rank = new Rank(plugin.settings.rainingRanks.townyManager.getKingName(player), plugin.settings.rainingRanks.townPrefixMaterial, "Towny", null, null, null, null, null, "Towny", displayName, displayName, null, -1, 8);
                        tempGUI.addItems(new PrefixItem(plugin, rank));
                    } else if (!plugin.settings.rainingRanks.townyManager.getNationRank(player).isBlank()) {
                        String displayName;
                        if (plugin.settings.rainingRanks.nationNamePrefix) {
                            displayName = plugin.settings.rainingRanks.townyManager.getNationRank(player) + " of " + plugin.settings.rainingRanks.townyManager.getNationName(player);
                        } else {
                            displayName = plugin.settings.rainingRanks.townyManager.getNationRank(player);
                        }
                        Rank rank = new Rank(plugin.settings.rainingRanks.townyManager.getNationRank(player), plugin.settings.rainingRanks.townPrefixMaterial, "Towny", null, null, null, null, null, "Towny", displayName, displayName, null, -1, 8);
                        tempGUI.addItems(new PrefixItem(plugin, rank));
                    }
                    // The town-level check runs independently of the nation-level one, so a king
                    // who is also a mayor gets two items; a non-mayor falls back to a non-blank
                    // town rank.
                    if (plugin.settings.rainingRanks.townyManager.checkMayor(player)) {
                        String displayName;
                        if (plugin.settings.rainingRanks.townNamePrefix) {
                            displayName = plugin.settings.rainingRanks.townyManager.getMayorName(player) + " of " + plugin.settings.rainingRanks.townyManager.getTownName(player);
                        } else {
                            displayName = plugin.settings.rainingRanks.townyManager.getMayorName(player);
                        }
                        Rank rank = new Rank(plugin.settings.rainingRanks.townyManager.getMayorName(player), plugin.settings.rainingRanks.townPrefixMaterial, "Towny", null, null, null, null, null, "Towny", displayName, displayName, null, -1, 8);
                        tempGUI.addItems(new PrefixItem(plugin, rank));
                    } else if (!plugin.settings.rainingRanks.townyManager.getTownRank(player).isBlank()) {
                        String displayName;
                        if (plugin.settings.rainingRanks.townNamePrefix) {
                            displayName = plugin.settings.rainingRanks.townyManager.getTownRank(player) + " of " + plugin.settings.rainingRanks.townyManager.getTownName(player);
                        } else {
                            displayName = plugin.settings.rainingRanks.townyManager.getTownRank(player);
                        }
                        Rank rank = new Rank(plugin.settings.rainingRanks.townyManager.getTownRank(player), plugin.settings.rainingRanks.townPrefixMaterial, "Towny", null, null, null, null, null, "Towny", displayName, displayName, null, -1, 8);
                        tempGUI.addItems(new PrefixItem(plugin, rank));
                    }
                }
                // Every tier's grid is added even when it is empty, so the tabbed GUI always
                // receives nine pages in tier order.
                guiList.add(tempGUI);
            }
            gui = plugin.settings.rainingRanks.guiManager.getTabbedGUI(guiList);
        } else if (plugin.settings.rainingRanks.guiType.equalsIgnoreCase("Scroll")) {
            // Scroll and paged modes do not split items by tier; the Towny items are appended
            // after the matched prefix items instead.
            gui = plugin.settings.rainingRanks.guiManager.getPrefixScrolledGUI(createTownyPrefixItem(player, playerPrefixItems));
        } else {
            gui = plugin.settings.rainingRanks.guiManager.getPrefixPagedGUI(createTownyPrefixItem(player, playerPrefixItems));
        }
        // Opens whichever layout the branches above produced in a single window titled "Prefix
        // Menu".
        new SimpleWindow(player, "Prefix Menu", gui).show();
    }

    /**
     * Appends the same nation and town title items as the tab branch to the given list and returns
     * that same list, so the caller's list is changed in place. Without Towny the list comes back
     * untouched.
     */
    private List<PrefixItem> createTownyPrefixItem(Player player, List<PrefixItem> playerPrefixItems) {
        if (!plugin.settings.towny) return playerPrefixItems;
        // With Towny present but townyPrefix off, no items are added either.
        if (plugin.settings.rainingRanks.townyPrefix) {
            if (plugin.settings.rainingRanks.townyManager.checkKing(player)) {
                String displayName;
                if (plugin.settings.rainingRanks.nationNamePrefix) {
                    displayName = plugin.settings.rainingRanks.townyManager.getKingName(player) + " of " + plugin.settings.rainingRanks.townyManager.getNationName(player);
                } else {
                    displayName = plugin.settings.rainingRanks.townyManager.getKingName(player);
                }
                Rank rank = new Rank(plugin.settings.rainingRanks.townyManager.getKingName(player), plugin.settings.rainingRanks.townPrefixMaterial, "Towny", null, null, null, null, null, "Towny", displayName, displayName, null, -1, 8);
                playerPrefixItems.add(new PrefixItem(plugin, rank));
            } else if (!plugin.settings.rainingRanks.townyManager.getNationRank(player).isBlank()) {
                String displayName;
                if (plugin.settings.rainingRanks.nationNamePrefix) {
                    displayName = plugin.settings.rainingRanks.townyManager.getNationRank(player) + " of " + plugin.settings.rainingRanks.townyManager.getNationName(player);
                } else {
                    displayName = plugin.settings.rainingRanks.townyManager.getNationRank(player);
                }
                Rank rank = new Rank(plugin.settings.rainingRanks.townyManager.getNationRank(player), plugin.settings.rainingRanks.townPrefixMaterial, "Towny", null, null, null, null, null, "Towny", displayName, displayName, null, -1, 8);
                playerPrefixItems.add(new PrefixItem(plugin, rank));
            }
            if (plugin.settings.rainingRanks.townyManager.checkMayor(player)) {
                String displayName;
                if (plugin.settings.rainingRanks.townNamePrefix) {
                    displayName = plugin.settings.rainingRanks.townyManager.getMayorName(player) + " of " + plugin.settings.rainingRanks.townyManager.getTownName(player);
                } else {
                    displayName = plugin.settings.rainingRanks.townyManager.getMayorName(player);
                }
                Rank rank = new Rank(plugin.settings.rainingRanks.townyManager.getMayorName(player), plugin.settings.rainingRanks.townPrefixMaterial, "Towny", null, null, null, null, null, "Towny", displayName, displayName, null, -1, 8);
                playerPrefixItems.add(new PrefixItem(plugin, rank));
            } else if (!plugin.settings.rainingRanks.townyManager.getTownRank(player).isBlank()) {
                String displayName;
                if (plugin.settings.rainingRanks.townNamePrefix) {
                    displayName = plugin.settings.rainingRanks.townyManager.getTownRank(player) + " of " + plugin.settings.rainingRanks.townyManager.getTownName(player);
                } else {
                    displayName = plugin.settings.rainingRanks.townyManager.getTownRank(player);
                }
                Rank rank = new Rank(plugin.settings.rainingRanks.townyManager.getTownRank(player), plugin.settings.rainingRanks.townPrefixMaterial, "Towny", null, null, null, null, null, "Towny", displayName, displayName, null, -1, 8);
                playerPrefixItems.add(new PrefixItem(plugin, rank));
            }
        }
        return playerPrefixItems;
    }


    /**
     * Returns the prefixes of every rank and alt rank whose rankID matches one of the player's
     * LuckPerms groups, ignoring case. For example, group "vip" and a rank with rankID "VIP"
     * contribute that rank's prefix, and a group matching several ranks contributes each of their
     * prefixes.
     */
    public ArrayList<String> getPlayerPrefixes(Player player) {
        Set<String> groups = plugin.settings.rainingRanks.lpm.getPlayerGroups(player);
        ArrayList<String> prefixes = new ArrayList<>();
        for (String group : groups) {
            for (Rank rank : plugin.settings.rainingRanks.ranks.values()) {
                if (rank.rankID.equalsIgnoreCase(group.toLowerCase())) {
                    prefixes.add(rank.prefix);
                }
            }
            for (Rank altRank : plugin.settings.rainingRanks.altRanks.values()) {
                if (altRank.rankID.equalsIgnoreCase(group.toLowerCase())) {
                    prefixes.add(altRank.prefix);
                }
            }
        }
        // Each call removes the first entry exactly equal to its string, as
        // ArrayList.remove(Object) is case-sensitive and stops after one match.
        prefixes.remove("None");
        prefixes.remove("none");
        // Several groups can map to ranks that share a prefix, so repeats are collapsed here
        // before the list is returned.
        prefixes = removeDuplicates(prefixes);
        return prefixes;
    }

    /**
     * Returns a new list holding the first occurrence of each element in its original order,
     * compared with equals; for example, [A, B, A] gives [A, B], and the input list is left
     * unchanged. Each contains check scans the new list, so the cost grows with the square of the
     * size.
     */
    public <T> ArrayList<T> removeDuplicates(ArrayList<T> list) {
        ArrayList<T> newList = new ArrayList<>();
        for (T element : list) {
            if (!newList.contains(element)) {
                newList.add(element);
            }
        }
        return newList;
    }
}
