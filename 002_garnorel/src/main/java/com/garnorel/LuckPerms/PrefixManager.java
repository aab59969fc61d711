/*
 * Builds and opens the prefix-selection menu for one player. It collects the prefixes of ranks
 * that match the player's LuckPerms groups and keeps only the configured prefix items whose prefix
 * matches one of them. It then lays these out as tabs by tier, as a scroll list or as pages,
 * depending on the configured GUI type. When Towny support is on, it also creates items on the fly
 * for the player's king or nation rank and mayor or town rank, either in the Towny tab or appended
 * to the list. Each call reads all configuration and helper managers from the plugin instance's
 * settings.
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

public class PrefixManager {
    /**
     * Returns without opening anything when LuckPerms support is off; the warning is logged only
     * when debug is on.
     */
    public void createPrefixGUI(Player player){
        if(!RaindropQuests.getInstance().settings.luckPerms) {
            if (RaindropQuests.getInstance().settings.pm.getDebug())
                RaindropQuests.getInstance().getLogger().warning("LuckPerms not found. Cancelling GUI...");
            return;
        }
        // Prefix strings from ranks and alt ranks the player holds through group membership, with
        // duplicates and the first "None"/"none" entries removed.
        ArrayList<String> playerPrefixes = getPlayerPrefixes(player);
        Collection<PrefixItem> pia = RaindropQuests.getInstance().settings.ranks.prefixGUIItem.values();
        // Copied into a list so the loop below works on its own list; the configured map is not
        // changed.
        List<PrefixItem> prefixItems = new ArrayList<>(pia);
        List<PrefixItem> pp = new ArrayList<>();
        // An item is kept when its rank prefix equals an owned prefix, ignoring case. It is added
        // once for every owned string it matches, so two owned strings that differ only in case
        // add it twice.
        for(PrefixItem pi: prefixItems) {
            for(String s: playerPrefixes){
                if(pi.rank.prefix.equalsIgnoreCase(s)) {
                    pp.add(pi);
                }
            }
        }
        Gui gui;
        //If GUI is Tabbed
        if(RaindropQuests.getInstance().settings.ranks.guiType.equalsIgnoreCase("Tab")){
            // One tab per tier, for tiers 1 to 9; items whose rank tier falls outside that range
            // appear in no tab.
            List<Gui> tabbedGUIS = new ArrayList<>();
            //Edit 10 to change however many tabs you want
            for (int i = 1; i < 10; i++){
                // Each tab is 9 columns by 6 rows, and addItems fills the free slots in order.
                Gui tabGUI = Gui.empty(9,6);
                for (PrefixItem pia2 : pp){
                    if(pia2.rank.tier==i){
                        tabGUI.addItems(pia2);
                    }
                }
                // Towny items go only into the tab whose number equals townyPrefixTab, and only
                // when Towny prefixes are enabled.
                if(RaindropQuests.getInstance().settings.towny) {
                    if (i == RaindropQuests.getInstance().settings.ranks.townyPrefixTab
                            && RaindropQuests.getInstance().settings.ranks.townyPrefix) {
                        // The king and nation-rank items are alternatives: a king gets only the
                        // king item, and anyone else gets a nation-rank item only if their nation
                        // rank is not blank. Example: with nationNamePrefix on, king name "King"
                        // in nation "Avalon" shows "King of Avalon".
                        if (RaindropQuests.getInstance().settings.towny
                                && RaindropQuests.getInstance().settings.ranks.townyManager.checkKing(player)) {
                            String townyRankPrefixName;
                            if (RaindropQuests.getInstance().settings.ranks.nationNamePrefix)
                                townyRankPrefixName = RaindropQuests.getInstance().settings.ranks.townyManager.getKingName(player)
                                        + " of "
                                        + RaindropQuests.getInstance().settings.ranks.townyManager.getNationName(player);
                            else
                                townyRankPrefixName = RaindropQuests.getInstance().settings.ranks.townyManager.getKingName(player);
                            // Built fresh each time the menu opens and never stored in
                            // prefixGUIItem, so it skips the ownership filter above; the composed
                            // text is passed twice to the Rank constructor.
                            Rank r = new Rank(RaindropQuests.getInstance().settings.ranks.townyManager.getKingName(player),
                                    RaindropQuests.getInstance().settings.ranks.townPrefixMaterial, "Towny", null, null,
                                    null, null, null, null, "Towny", townyRankPrefixName, townyRankPrefixName, null, -1,
                                    8, null);
                            tabGUI.addItems(new PrefixItem(r));
                        } else if (RaindropQuests.getInstance().settings.towny
                                && !(RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player)).isBlank()) {
                            String townyRankPrefix;
                            if (RaindropQuests.getInstance().settings.ranks.nationNamePrefix)
                                townyRankPrefix = RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player)
                                        + " of "
                                        + RaindropQuests.getInstance().settings.ranks.townyManager.getNationName(player);
                            else townyRankPrefix = RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player);
                            Rank r = new Rank(RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player),
                                    RaindropQuests.getInstance().settings.ranks.townPrefixMaterial, "Towny", null, null,
                                    null, null, null, null, "Towny", townyRankPrefix, townyRankPrefix, null, -1, 8, null);
                            tabGUI.addItems(new PrefixItem(r));
                        }
                        // The town checks run apart from the nation checks, so a player can get
                        // both a nation item and a town item. Mayor and town rank are
                        // alternatives, in the same way as king and nation rank.
                        if (RaindropQuests.getInstance().settings.towny
                                && RaindropQuests.getInstance().settings.ranks.townyManager.checkMayor(player)) {
                            String townyRankPrefixName;
                            if (RaindropQuests.getInstance().settings.ranks.townNamePrefix)
                                townyRankPrefixName = RaindropQuests.getInstance().settings.ranks.townyManager.getMayorName(player)
                                        + " of "
                                        + RaindropQuests.getInstance().settings.ranks.townyManager.getTownName(player);
                            else
                                townyRankPrefixName = RaindropQuests.getInstance().settings.ranks.townyManager.getMayorName(player);
                            Rank r = new Rank(RaindropQuests.getInstance().settings.ranks.townyManager.getMayorName(player),
                                    RaindropQuests.getInstance().settings.ranks.townPrefixMaterial, "Towny", null, null,
                                    null, null, null, null, "Towny", townyRankPrefixName, townyRankPrefixName, null, -1,
                                    8, null);
                            tabGUI.addItems(new PrefixItem(r));
                        } else if (RaindropQuests.getInstance().settings.towny
                                && !(RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player)).isBlank()) {
                            String townyRankPrefixName;
                            if (RaindropQuests.getInstance().settings.ranks.townNamePrefix)
                                townyRankPrefixName = RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player)
                                        + " of "
                                        + RaindropQuests.getInstance().settings.ranks.townyManager.getTownName(player);
                            else
                                townyRankPrefixName = RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player);
                            Rank r = new Rank(RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player),
                                    RaindropQuests.getInstance().settings.ranks.townPrefixMaterial, "Towny", null, null,
                                    null, null, null, null, "Towny", townyRankPrefixName, townyRankPrefixName, null, -1,
                                    8, null);
                            tabGUI.addItems(new PrefixItem(r));
                        }
                    }
                }
                // Tabs are added even when empty, so the tabbed GUI always gets nine tabs in tier
                // order, with tier 1 at index 0.
                tabbedGUIS.add(tabGUI);
            }
            gui = RaindropQuests.getInstance().settings.ranks.guiManager.getTabbedGUI(tabbedGUIS);
        }else if (RaindropQuests.getInstance().settings.ranks.guiType.equalsIgnoreCase("Scroll")){
            // The scroll and paged layouts get the filtered list with any Towny items appended at
            // its end, rather than placed in a separate tab.
            gui = RaindropQuests.getInstance().settings.ranks.guiManager.getPrefixScrolledGUI(createTownyPrefixItem(player, pp));
        }else{
            List<PrefixItem> prefixItemList = createTownyPrefixItem(player, pp);
            gui = RaindropQuests.getInstance().settings.ranks.guiManager.getPrefixPagedGUI(prefixItemList);
        }
        // The title comes from the "Prefix" entry of the main GUI map, and only this player sees
        // the window.
        Window window = Window.single().setViewer(player)
                        .setTitle(RaindropQuests.getInstance().settings.mainGUIMap.get("Prefix").name)
                        .setGui(gui)
                        .build();
        window.open();
    }

    /**
     * Appends to and returns the same list it is given, so the caller's list grows; with Towny off
     * it is returned unchanged. It adds at most two items, one for the king or nation rank and one
     * for the mayor or town rank. Each item's text is "rank of place" when the matching
     * name-prefix option is on, and the rank alone otherwise.
     */
    private List<PrefixItem> createTownyPrefixItem(Player player, List<PrefixItem> prefixItems){
        if(!RaindropQuests.getInstance().settings.towny)
            return prefixItems;
        // If town rank prefixes are enabled
        if (RaindropQuests.getInstance().settings.ranks.townyPrefix) {
            // If towny is installed, and the player has an appropriate king rank
            if (RaindropQuests.getInstance().settings.towny &&
                    RaindropQuests.getInstance().settings.ranks.townyManager.checkKing(player)) {
                String townyRankPrefixName;
                if (RaindropQuests.getInstance().settings.ranks.nationNamePrefix)
                    townyRankPrefixName = RaindropQuests.getInstance().settings.ranks.townyManager.getKingName(player)
                            + " of "
                            + RaindropQuests.getInstance().settings.ranks.townyManager.getNationName(player);
                else
                    townyRankPrefixName = RaindropQuests.getInstance().settings.ranks.townyManager.getKingName(player);
                Rank r = new Rank(RaindropQuests.getInstance().settings.ranks.townyManager.getKingName(player)
                        ,RaindropQuests.getInstance().settings.ranks.townPrefixMaterial, "Towny", null, null, null, null, null, null, "Towny",
                        townyRankPrefixName, townyRankPrefixName, null, -1, 8, null);
                // The king item is added only for kings; the nation-rank branch below runs only
                // for players who are not kings.
                prefixItems.add(new PrefixItem(r));
                // Else if towny is enabled, and the player is assigned a nation rank
            } else if (RaindropQuests.getInstance().settings.towny &&
                    !(RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player)).isBlank()) {
                String townyRankPrefix;
                if (RaindropQuests.getInstance().settings.ranks.nationNamePrefix)
                    townyRankPrefix = RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player)
                            + " of "
                            + RaindropQuests.getInstance().settings.ranks.townyManager.getNationName(player);
                else townyRankPrefix = RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player);
                Rank r = new Rank(RaindropQuests.getInstance().settings.ranks.townyManager.getNationRank(player)
                        ,RaindropQuests.getInstance().settings.ranks.townPrefixMaterial, "Towny", null, null, null, null, null, null, "Towny"
                        , townyRankPrefix, townyRankPrefix, null, -1, 8, null);
                prefixItems.add(new PrefixItem(r));
            }
            // If towny is installed, and the player is an appropriate mayor rank
            if (RaindropQuests.getInstance().settings.towny &&
                    RaindropQuests.getInstance().settings.ranks.townyManager.checkMayor(player)) {
                String townyRankPrefixName;
                if (RaindropQuests.getInstance().settings.ranks.townNamePrefix)
                    townyRankPrefixName = RaindropQuests.getInstance().settings.ranks.townyManager.getMayorName(player)
                            + " of "
                            + RaindropQuests.getInstance().settings.ranks.townyManager.getTownName(player);
                else
                    townyRankPrefixName = RaindropQuests.getInstance().settings.ranks.townyManager.getMayorName(player);
                Rank r = new Rank(RaindropQuests.getInstance().settings.ranks.townyManager.getMayorName(player)
                        ,RaindropQuests.getInstance().settings.ranks.townPrefixMaterial, "Towny", null, null, null, null, null, null, "Towny"
                        ,townyRankPrefixName, townyRankPrefixName, null, -1, 8, null);
                // The mayor item takes precedence over the town-rank item for the same player.
                prefixItems.add(new PrefixItem(r));
                // Else if towny is enabled, and the player is assigned a town rank
            } else if (RaindropQuests.getInstance().settings.towny &&
                    !(RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player)).isBlank()) {
                String townyRankPrefixName;
                if (RaindropQuests.getInstance().settings.ranks.townNamePrefix)
                    townyRankPrefixName = RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player)
                            + " of "
                            + RaindropQuests.getInstance().settings.ranks.townyManager.getTownName(player);
                else
                    townyRankPrefixName = RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player);
                Rank r = new Rank(RaindropQuests.getInstance().settings.ranks.townyManager.getTownRank(player)
                        ,RaindropQuests.getInstance().settings.ranks.townPrefixMaterial, "Towny", null, null, null, null, null, null, "Towny"
                        ,townyRankPrefixName, townyRankPrefixName, null, -1, 8, null);
                prefixItems.add(new PrefixItem(r));
            }
        }
        // The returned list is the caller's own list, now including any Towny items.
        return prefixItems;
    }

    //Get Player Prefixes
    public ArrayList<String> getPlayerPrefixes(Player player) {
        // Each LuckPerms group name is compared with the rank IDs in both the ranks and alt-ranks
        // maps, ignoring case. Every matching rank adds its prefix, so a group that matches
        // entries in both maps adds two prefixes.
        Set<String> rl = RaindropQuests.getInstance().settings.ranks.lpm.getPlayerGroups(player);
        ArrayList<String> prefixes = new ArrayList<>();
        for (String s : rl) {
            for (Rank r : RaindropQuests.getInstance().settings.ranks.ranks.values()) {
                if (r.rankID.equalsIgnoreCase(s.toLowerCase()))
                    prefixes.add(r.prefix);
            }
            for (Rank alt : RaindropQuests.getInstance().settings.ranks.altRanks.values()) {
                if (alt.rankID.equalsIgnoreCase(s.toLowerCase()))
                    prefixes.add(alt.prefix);
            }
        }
        // ArrayList.remove(Object) drops only the first element equal to the argument, with exact
        // case, so these two calls remove the first "None" and the first "none".
        prefixes.remove("None");
        prefixes.remove("none");
        // Collapses equal prefixes that came from several groups into one.
        prefixes = removeDuplicates(prefixes);
        return prefixes;
    }

    /**
     * Keeps the first occurrence of each element in its original order, comparing with equals, so
     * strings that differ only in case both stay. Example: [a, b, a, A] becomes [a, b, A]. Each
     * contains call scans the new list, so time grows with the square of the list size. The input
     * list is left unmodified.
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
