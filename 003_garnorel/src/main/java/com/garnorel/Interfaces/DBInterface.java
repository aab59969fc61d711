/*
 * Declares the storage contract the plugin uses for player data: table-name constants with
 * matching getters, per-player reads and writes, block and hopper crafting data, and the random
 * quest table. Only signatures appear here, so how rows are created, stored or looked up is left
 * to each implementation.
 */
package com.garnorel.Interfaces;

import com.garnorel.Items.Block.Block;
import com.garnorel.Passives.HopperInventory;

import java.util.ArrayList;
import java.util.TreeMap;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public interface DBInterface {

    /**
     * Interface fields are implicitly public, static and final, so these table names are
     * compile-time constants shared by every implementation and caller.
     */
    String main = "main";
    String questLastTable = "quest_last";
    String questTallyTable = "quests_tally";
    String blockData = "block_data";
    String passiveTable = "passives";
    String counterTable = "counter";
    String potionTable = "potions";
    String randomTable = "random";
    String craftingTable = "crafting";

    String getMain();

    String getQuestLastTable();

    String getQuestTallyTable();

    String getPassiveTable();

    String getCounterTable();

    String getPotionTable();

    String getRandomTable();

    String getCraftingTable();

    String getBlockDataTable();

    /**
     * Some methods identify the player by a Player object and others by a plain name, so a caller
     * holding only a name must use the String forms.
     */
    void addPlayerToCounterTable(Player player);

    void addPlayerToPotionsTable(Player player);

    int checkQuestRandomList(String quest);

    boolean checkRandomTable();

    ArrayList<String> getAllPlayers();

    ArrayList<Block> getBlockData();

    String[] getColumnNames(String table);

    /**
     * The Integer return types here allow a null result, unlike the plain int returned by
     * getKillCount and getPotionCount.
     */
    Integer getCurrency(String playerName);

    int getKillCount(String playerName, String questName);

    Integer getPassiveStatus(Player player, String passive);

    String getPassiveTime(String playerName, String passive);

    int getPotionCount(String playerName, String potionName);

    String getQuestRefreshTime();

    String getQuest(String playerName, String column, String rowName);

    Integer getQuests(String questName);

    String getQuestTally(String playerName, String questName);

    String getQuestTime(String playerName, String questName);

    boolean isPlayer(String playerName, String table);

    TreeMap<String, Integer> getAllKills(String playerName);

    /**
     * The three deprecated members are still part of the contract, so each implementation must
     * still provide them, and calls compile with a deprecation warning.
     */
    @Deprecated
    void messageBlockUpdate(ArrayList<String> blockUpdateWarnCount);

    @Deprecated
    void loadAllKillData();

    @Deprecated
    boolean randomEnabled();

    void setColumnName(String questPlayerName, String updatedPlayerName, String questTable);

    void setCurrency(Player player, Integer value);

    void setDateTable(Player player, String[] columns);

    void setKillCount(String playerName, String entityName, Integer value);

    void setPassive(Player player, String columnName, Integer value);

    void setPassivesTable(Player player, String[] columns);

    void setPotionCount(String playerName, String potionName, Integer value);

    void setQuestsTable(Player player, String[] columns);

    void setStringData(String playerName, String potionName, String value);

    void updateBlockData(ArrayList<Block> blockData);

    void loadHopperCraftingData();

    void setHopperCraftingData(@NotNull HopperInventory hopperInventory);

    void updateRandomTable(int i, int j, String questType, String[] questName);

    @Override
    String toString();

    /**
     * The main row is written in one call with the player and twenty-two Integer values passed by
     * position, so swapping two of them still compiles but writes each value to the other's
     * column.
     */
    void setMainTable(Player player,
        Integer Cp, Integer Hp, Integer Ds, Integer Mn, Integer TC, Integer EW, Integer EG, Integer PA, Integer CC, Integer SS, Integer DB, Integer AR, Integer RD, Integer TB, Integer SB, Integer Ox, Integer IS, Integer Do, Integer Bc, Integer New, Integer Spl, Integer Ext);
}
