/*
 * Declares the storage contract that listeners use to read and write plugin data. It holds
 * table-name constants plus getters and setters keyed by a player's UUID string or Player,
 * covering quest times and tallies, currency, passives, kill and potion counters, block data and a
 * random-quest table. Callers get an implementation by configured database type. They build
 * increments themselves from a read followed by a write, as Brewer does with getPotionCount and
 * setPotionCount.
 */
package com.garnorel.Interfaces;

import com.garnorel.Block.Block;

import java.util.ArrayList;
import java.util.TreeMap;

import org.bukkit.entity.Player;

public interface DBInterface {


    /*
    * Database Table Names
     */
    String main = "RaindropQuests";
    String questLastTable = "quest_last";
    String questTallyTable = "quests_tally";
    String blockData = "block_data";
    String passiveTable = "passives";
    String counterTable = "counter";

    String potionTable = "potions";

    String randomTable = "random";


    void setQuestsTable(Player p, String[] names);

    void setDateTable(Player p, String[] names);

    void setPassivesTable(Player p, String[] names);

    Integer getQuests(String uuid);

    Integer getCurrency(String uuid);



    boolean isPlayer(String uuid, String name);

    String[] getColumnNames(String tableName);

    void setColumnName(String tableName, String oldName, String newName);

    void setCurrency(Player p, Integer amount);

    void setStringData(String tableName, String uuid, String column);

    TreeMap<String, Integer> getAllKills(String uuid);

    String getQuestRefreshTime();

    String getQuestTime(String uuid, String column);

    String getQuest(String uuid, String column, String name);

    int checkQuestRandomList(String quest);

    void updateRandomTable(int i, int j, String quest, String[] databaseNames);

    boolean checkRandomTable();

    /**
     * Marked deprecated, so any caller still compiling against it gets a warning.
     */
    @Deprecated
    boolean randomEnabled();

    void updateBlockData(ArrayList<String> blockData);

    ArrayList<Block> getBlockData();

    void messageBlockUpdate(ArrayList<String> blockData);

    void setKillCount(String uuid, String mobType, Integer integer);

    int getKillCount(String uuid, String mobType);

    void addPlayerToCounterTable(Player p);

    /**
     * Stores an absolute count, not a delta; to add one, a caller must first read getPotionCount,
     * since this contract declares no increment operation.
     */
    void setPotionCount(String uuid, String potionType, Integer amount);

    int getPotionCount(String uuid, String potionType);

    void addPlayerToPotionsTable(Player p);

    @Deprecated
    void loadAllKillData();

    String getQuestTally(String uuid, String column);

    void setPassive(Player p, String column, Integer value);

    Integer getPassiveStatus(Player p, String column);

    String getPassiveTime(String uuid, String column);

    ArrayList<String> getAllPlayers();

    /**
     * Redeclaring toString adds nothing callable, because every object already inherits it from
     * Object.
     */
    @Override
    String toString();

    /**
     * The 22 main-table values are separate positional Integer parameters, so callers must pass
     * them in exactly the order the implementation maps to columns.
     */
    void setMainTable(Player p, Integer value1, Integer value2, Integer value3, Integer value4, Integer value5,
            Integer value6, Integer value7, Integer value8, Integer value9, Integer value10, Integer value11,
            Integer value12, Integer value13, Integer value14, Integer value15, Integer value16, Integer value17,
            Integer value18, Integer value19, Integer value20, Integer value21, Integer value22);
}
