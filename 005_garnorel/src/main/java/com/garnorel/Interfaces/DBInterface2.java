/*
 * Describes a table-based store where each value is read or written by table name, column name,
 * key column and key value. The constants give table names, the getters supply the table argument
 * for calls, and the typed get, set and addRow methods cover strings, ints, blobs and the two
 * inventory records.
 */
package com.garnorel.Interfaces;

import com.garnorel.Records.CollectorInventory;
import com.garnorel.Records.HopperInventory;

import java.sql.ResultSet;
import java.util.ArrayList;

public interface DBInterface2 {
    /**
     * These are constant table names shared by every implementation, since interface fields are
     * implicitly static and final.
     */
    String main = "main";
    String questLastTable = "quest_last";
    String questTallyTable = "quests_tally";
    String blockData = "block_data";
    String passiveTable = "passives";
    String toggle = "toggle";
    String counterTable = "counter";
    String potionTable = "potions";
    String randomTable = "random";
    String craftingTable = "crafting";
    String collectorTable = "collectors";

    String achievementsTable = "achievements";


    /**
     * The passive handler passes getMain() as the table for ownership flags and for the currency
     * column.
     */
    String getMain();

    String getQuestLastTable();

    String getQuestTallyTable();

    String getPassiveTable();

    String getCounterTable();

    String getPotionTable();

    String getRandomTable();

    String getCraftingTable();

    String getBlockDataTable();

    String getCollectorTable();

    String getAchievementsTable();

    String getTogglePassiveTable();

    String getStringColumn(String table, String column, String Key, String key);

    /**
     * The passive handler reads ownership flags, currency and quest tallies through this method,
     * with "uuid" as the key column.
     */
    int getIntColumn(String table, String column, String Key, String key);

    byte[] getBytesColumn(String table, String column, String Key, String key);

    ArrayList<String> getAllPrimaryValues(String table, String column);

    boolean checkForPrimary(String table, String column, String checkColumn, String value);

    boolean checkForPrimary(String table, String column, String checkColumn, int value);

    ResultSet getRow(String table, String column, String checkColumn, String value);

    void setStringValue(String table, String column, String Key, String key, String value);

    /**
     * Overwrites a single cell chosen by table, column and key, using the same arguments as
     * getIntColumn.
     */
    void setIntValue(String table, String column, String Key, String key, int value);

    void setBlobValue(String table, String column, String Key, String key, byte[] value);

    void addRow(String table, String column, String key);

    void addRow(String table, String column, int key);

    void addRow(String table, String column, String key, String column1, String value);

    void removeRow(String table, String column, String key);

    void addRow(String table, HopperInventory inv);

    void addRow(String table, CollectorInventory inv);
}
