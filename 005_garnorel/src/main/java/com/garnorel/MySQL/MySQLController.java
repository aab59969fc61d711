/*
 * Stores the plugin's player, quest, passive, potion, block, crafting, collector and achievement
 * data in MySQL: it creates the tables at startup and offers generic helpers that read, update,
 * insert-or-replace and delete values by matching one column. Table names are read from the mysql
 * settings map when an instance is built, and the columns are either fixed text or derived from
 * the configured quests, mob types and the two potion enums. Most helpers take the shared
 * connection from settings.sql, put the table and column names into the SQL inside backticks, bind
 * only the value being compared or stored, and log the statement when extended debug is on. On
 * SQLException they log at SEVERE and return a fallback value ("0", 0, an empty array, an empty or
 * partial list, false or null) instead of throwing. runTableCreation has to run before the other
 * helpers can find their tables.
 */
package com.garnorel.MySQL;

import com.garnorel.Enum.PotionID;
import com.garnorel.Enum.SplashPotionID;
import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;
import com.garnorel.Records.CollectorInventory;
import com.garnorel.Records.HopperInventory;
import com.garnorel.SQLite.Errors;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;

import org.bukkit.Bukkit;

public class MySQLController implements DBInterface2 {

    /**
     * Each table name is looked up once, when the object is constructed, so
     * RaindropQuests.getInstance() and its settings.mysql map must already be loaded by then. A
     * key missing from the map leaves its field null, and the SQL built from it would then contain
     * the word null as the table name.
     */
    private final String main = RaindropQuests.getInstance().settings.mysql.get("main_table");
    private final String questLastTable = RaindropQuests.getInstance().settings.mysql.get("date_table");
    private final String questTallyTable = RaindropQuests.getInstance().settings.mysql.get("quests_table");
    private final String blockData = RaindropQuests.getInstance().settings.mysql.get("blocks_table");
    private final String passiveTable = RaindropQuests.getInstance().settings.mysql.get("passives_table");
    private final String counterTable = RaindropQuests.getInstance().settings.mysql.get("counter_table");
    private final String randomTable = RaindropQuests.getInstance().settings.mysql.get("random_table");
    private final String potionTable = RaindropQuests.getInstance().settings.mysql.get("potions_table");
    private final String craftingTable = RaindropQuests.getInstance().settings.mysql.get("crafting_table");
    private final String collectorTable = RaindropQuests.getInstance().settings.mysql.get("collector_table");
    private final String achievementsTable = RaindropQuests.getInstance().settings.mysql.get("achievements_table");
    private final String toggle = RaindropQuests.getInstance().settings.mysql.get("toggle_table");

    /**
     * Runs a single table creation statement, logging any SQL error as a warning.
     */
    public void createTable(final String statement) {
        // The statement is closed by try-with-resources here, as in most of the helpers below,
        // where closing the statement also closes its result set.
        try (PreparedStatement ps = RaindropQuests.getInstance().settings.sql.getConnection().prepareStatement(statement)) {
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps.toString());
            }
            ps.executeUpdate();
        } catch (SQLException e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            Bukkit.getLogger().warning(errors.toString());
        }
    }

    /**
     * Builds one CREATE TABLE IF NOT EXISTS statement for each of the twelve configured tables and
     * runs them through createTable. Because of IF NOT EXISTS, a table that already exists is left
     * unchanged. A quest, mob type or potion added to the configuration after that table was
     * created therefore gets no column.
     */
    public void runTableCreation() {
        //currency - currency quests completed
        //quests - quests completed
        String tokensMainTable = "CREATE TABLE IF NOT EXISTS " + main + "(uuid VARCHAR(255) NOT NULL," +
                "player VARCHAR(255)," +
                "currency int(1)," +
                "quests int(1)," +
                "wood_passive int(1)," +
                "iron_passive int(1)," +
                "gold_passive int(1)," +
                "diamond_passive int(1)," +
                "nether_passive int(1)," +
                "bonus_passive int(1)," +
                "potion_return int(1)," +
                "potion_extend int(1)," +
                "potion_strength int(1)," +
                "superheat int(1)," +
                "transmogrification int(1)," +
                "craftnethertools int(1)," +
                "craftnetherweapons int(1)," +
                "craftnetherarmor int(1)," +
                "condense int(1)," +
                "expedire int(1)," +
                "mixologist int(1)," +
                "transmutation int(1)," +
                "crystallize int(1)," +
                "mechanization int(1)," +
                "collector int(1)," +
                "slipstream int(1)," +
                "PRIMARY KEY (uuid));";
        String tokensPassivesTable = "CREATE TABLE IF NOT EXISTS " + passiveTable + "(uuid VARCHAR(255) NOT NULL," +
                "player VARCHAR(255)," +
                "wood_passive VARCHAR(255)," +
                "iron_passive VARCHAR(255)," +
                "gold_passive VARCHAR(255)," +
                "diamond_passive VARCHAR(255)," +
                "nether_passive VARCHAR(255)," +
                "bonus_passive VARCHAR(255)," +
                "potion_return VARCHAR(255)," +
                "potion_extend VARCHAR(255)," +
                "potion_strength VARCHAR(255)," +
                "superheat VARCHAR(255)," +
                "transmogrification VARCHAR(255)," +
                "craftnethertools VARCHAR(255)," +
                "craftnetherweapons VARCHAR(255)," +
                "craftnetherarmor VARCHAR(255)," +
                "condense VARCHAR(255)," +
                "expedire VARCHAR(255)," +
                "mixologist VARCHAR(255)," +
                "transmutation VARCHAR(255)," +
                "crystallize VARCHAR(255)," +
                "mechanization VARCHAR(255)," +
                "collector VARCHAR(255)," +
                "slipstream VARCHAR(255)," +
                "PRIMARY KEY (uuid));";
        String tokensTogglePassivesTable = "CREATE TABLE IF NOT EXISTS " + toggle
                + "(uuid VARCHAR(255) NOT NULL,"
                + "wood_passive int(1),"
                + "iron_passive int(1),"
                + "gold_passive int(1),"
                + "diamond_passive int(1),"
                + "nether_passive int(1),"
                + "bonus_passive int(1),"
                + "potion_return int(1),"
                + "potion_extend int(1),"
                + "potion_strength int(1),"
                + "superheat int(1),"
                + "transmogrification int(1),"
                + "craftnethertools int(1),"
                + "craftnetherweapons int(1),"
                + "craftnetherarmor int(1),"
                + "condense int(1),"
                + "expedire int(1),"
                + "mixologist int(1),"
                + "transmutation int(1),"
                + "crystallize int(1),"
                + "mechanization int(1),"
                + "collector int(1),"
                + "slipstream int(1),"
                + "PRIMARY KEY (uuid));";
        // The quest tally and quest date tables share the same layout of uuid and player, followed
        // by one backticked column per configured quest. The tally stores an int(32) per quest and
        // the date table a varchar(32).
        StringBuilder tokensQuestsTable = new StringBuilder("CREATE TABLE IF NOT EXISTS " + questTallyTable + " (uuid VARCHAR(255) NOT NULL," +
                "player varchar(32),");
        StringBuilder tokensDateTable = new StringBuilder("CREATE TABLE IF NOT EXISTS " + questLastTable + " (uuid VARCHAR(255)," +
                "player varchar(32),");
        // The random table has no uuid. Its key is the enabled column, so it holds at most one row
        // for each enabled value. The per-quest columns here are int(1).
        StringBuilder tokensRandomTable = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(randomTable).append(" (").append("enabled int(1),").append("random int(9),").append("last_run varchar(64),");
        // The loop stops one short so that only the last quest's column is followed by the PRIMARY
        // KEY clause. With quests A, B and C, the loop appends `A` and `B` each with a trailing
        // comma, and the lines below append `C` followed by the closing key. numberOfQuests must
        // be at least 1, because index numberOfQuests - 1 is read unconditionally.
        for (int i = 0; i < RaindropQuests.getInstance().settings.numberOfQuests - 1; i++) {
            // The quest names are wrapped in backticks, so names with spaces or reserved words
            // still form valid column names.
            tokensQuestsTable.append("`").append(RaindropQuests.getInstance().settings.quests.get(i).getName()).append("` int(32),");
            tokensDateTable.append("`").append(RaindropQuests.getInstance().settings.quests.get(i).getName()).append("` varchar(32),");
            tokensRandomTable.append("`").append(RaindropQuests.getInstance().settings.quests.get(i).getName()).append("` int(1),");
        }
        tokensQuestsTable.append("`").append(RaindropQuests.getInstance().settings.quests.get(RaindropQuests.getInstance().settings.numberOfQuests - 1)
                .getName()).append("` int(32),PRIMARY KEY (uuid));");
        tokensDateTable.append("`").append(RaindropQuests.getInstance().settings.quests.get(RaindropQuests.getInstance().settings.numberOfQuests - 1)
                .getName()).append("` varchar(32),PRIMARY KEY (uuid));");
        tokensRandomTable.append("`").append(RaindropQuests.getInstance().settings.quests.get(RaindropQuests.getInstance().settings.numberOfQuests - 1)
                .getName()).append("` int(1), PRIMARY KEY (enabled));");
        // Block data is keyed by a free-form id string instead of a player uuid, and holds one
        // serialized value of up to 1024 characters.
        String tokensBlockData = "CREATE TABLE IF NOT EXISTS " + blockData +
                " (id varchar(255), blockdata varchar(1024), PRIMARY KEY (id));";
        StringBuilder counterData = new StringBuilder("CREATE TABLE IF NOT EXISTS " + counterTable +
                " (uuid varchar(255),");
        // Adds one int(7) counter column per entry in allMobTypes. Unlike the quest columns, these
        // names are not backticked, so every mob type string must already be a valid bare MySQL
        // identifier. A duplicate entry would make the whole CREATE fail, and createTable would
        // only log it.
        for (String s : RaindropQuests.getInstance().settings.allMobTypes) {
            counterData.append(s).append(" int(7),");
        }
        counterData.append("PRIMARY KEY (uuid));");


        StringBuilder tokensPotionTable = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(potionTable).append(" (").append("`uuid` varchar(255) NOT NULL,");


        // Potion columns come from the enum constant names, PotionID first and then
        // SplashPotionID, each as int(9). A constant name shared by both enums would give a
        // duplicate column.
        for (PotionID p : PotionID.values()) {
            tokensPotionTable.append(p.name()).append(" int(9),");
        }

        for (SplashPotionID s : SplashPotionID.values()) {
            tokensPotionTable.append(s.name()).append(" int(9),");
        }


        tokensPotionTable.append("PRIMARY KEY (uuid));");

        // The crafting table stores material lists and the result as TEXT, and the inventory as a
        // blob. Its column order matches the ten-column REPLACE used by the HopperInventory
        // addRow.
        String craftingTableToken = "CREATE TABLE IF NOT EXISTS " + craftingTable +
                " (`uuid` varchar(512) NOT NULL," +
                "`player` varchar(512)," +
                "`trusted` varchar(512)," +
                "`party` varchar(512)," +
                "`bank` varchar(512)," +
                "`location` varchar(512)," +
                "`storedMaterials` TEXT," +
                "`requiredMaterials` TEXT," +
                "`inventory` blob(2048)," +
                "`result` TEXT," +
                "PRIMARY KEY (`uuid`));";
        // The collector table matches the seven-column REPLACE in the CollectorInventory addRow.
        // Unlike the crafting table, it has a toggle column and no material or inventory columns.
        String collectorTableToken = "CREATE TABLE IF NOT EXISTS " + collectorTable +
                " (`uuid` varchar(512) NOT NULL," +
                "`player` varchar(512)," +
                "`toggle` varchar(32)," +
                "`trusted` varchar(512)," +
                "`party` varchar(512)," +
                "`bank` varchar(512)," +
                "`location` varchar(512)," +
                "PRIMARY KEY (`uuid`));";

        String achievementsTableToken = "CREATE TABLE IF NOT EXISTS " + achievementsTable +
                " (`uuid` varchar(512) NOT NULL," +
                "`achievements` blob(2048)," +
                "PRIMARY KEY (`uuid`));";


        // Each call is independent, and a failure is only logged. The passives table is created
        // last, but no statement here refers to another table, so this order is not relied on.
        createTable(tokensMainTable);
        createTable(tokensTogglePassivesTable);
        createTable(tokensQuestsTable.toString());
        createTable(tokensDateTable.toString());
        createTable(tokensRandomTable.toString());
        createTable(tokensBlockData);
        createTable(counterData.toString());
        createTable(tokensPotionTable.toString());
        createTable(craftingTableToken);
        createTable(collectorTableToken);
        createTable(achievementsTableToken);
        createTable(tokensPassivesTable);

    }

    @Override
    public String getMain() {
        return main;
    }

    @Override
    public String getQuestLastTable() {
        return questLastTable;
    }

    @Override
    public String getQuestTallyTable() {
        return questTallyTable;
    }

    @Override
    public String getPassiveTable() {
        return passiveTable;
    }

    @Override
    public String getCounterTable() {
        return counterTable;
    }

    @Override
    public String getPotionTable() {
        return potionTable;
    }

    @Override
    public String getRandomTable() {
        return randomTable;
    }

    @Override
    public String getCraftingTable() {
        return craftingTable;
    }

    @Override
    public String getBlockDataTable() {
        return blockData;
    }

    @Override
    public String getCollectorTable() {
        return collectorTable;
    }

    @Override
    public String getAchievementsTable() {
        return achievementsTable;
    }

    @Override
    public String getTogglePassiveTable() {
        return toggle;
    }

    /**
     * Returns the column value from the first row whose searchParam equals searchValue. It returns
     * "0" in four cases: no row, SQL NULL, the literal text "null" in any letter case, or an SQL
     * error. A caller cannot tell these apart from a stored "0".
     */
    @Override
    public String getStringColumn(final String table, final String column, final String searchParam, final String searchValue) {
        ResultSet rs;
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();

            //SELECT `?` FROM `?` WHERE `?` = ?
            try (PreparedStatement ps = conn.prepareStatement("SELECT `" + column + "` FROM `" + table + "` WHERE `" + searchParam + "` = ?;")) {
            ps.setString(1, searchValue);


            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            rs = ps.executeQuery();
            // Only the first matching row is read. If searchParam is not unique, further rows are
            // ignored.
            if (rs.next()) {
                String s = rs.getString(column);
                if (s == null) return "0";
                // A stored string such as "NULL" or "Null" is treated like SQL NULL and comes back
                // as "0". Any other text, including an empty string, is returned as is.
                if (!s.equalsIgnoreCase("null")) return s;
                else return "0";
            } else {
                return "0";
            }
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return "0";
    }

    /**
     * Like getStringColumn, but returns an int. A missing row and an SQL error both give 0.
     */
    @Override
    public int getIntColumn(final String table, final String column, final String searchParam, final String searchValue) {
        ResultSet rs;
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();

            try (PreparedStatement ps = conn.prepareStatement("SELECT `" + column + "` FROM `" + table + "` WHERE `" + searchParam + "`=?;")) {
            ps.setString(1, searchValue);

            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            rs = ps.executeQuery();
            // JDBC getInt returns 0 for SQL NULL, so a NULL cell also reads as 0. A non-numeric
            // value in the column raises SQLException, which is logged, and 0 is returned.
            if (rs.next()) return rs.getInt(column);
            else return 0;
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return 0;
    }

    /**
     * Reads a blob or binary column from the first matching row.
     */
    @Override
    public byte[] getBytesColumn(final String table, final String column, final String searchParam, final String searchValue) {
        ResultSet rs;
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();

            try (PreparedStatement ps = conn.prepareStatement("SELECT `" + column + "` FROM `" + table + "` WHERE `" + searchParam + "`=?;")) {
            ps.setString(1, searchValue);

            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            rs = ps.executeQuery();
            // JDBC getBytes returns null for an SQL NULL cell, so a row that exists but was never
            // given a value yields null, not the empty array.
            if (rs.next()) return rs.getBytes(column);
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        // Reached when no row matches or an SQL error occurs. The caller gets a zero-length array.
        return new byte[0];
    }

    /**
     * @param table      The database table
     * @param primaryKey The primary key column
     * @return Returns an ArrayList of all values in the primary key column.
     */
    @Override
    public ArrayList<String> getAllPrimaryValues(String table, String primaryKey) {
        // The list is filled row by row. An empty table gives an empty list, and an error during
        // iteration returns the rows read up to that point. Unlike the other readers, this one
        // does not log the statement in extended debug mode.
        ArrayList<String> list = new ArrayList<>();
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("SELECT `" + primaryKey + "` FROM `" + table + "` ;")) {
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                list.add(rs.getString(primaryKey));
            }
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return list;
    }

    /**
     * True when at least one row has searchParam equal to searchValue. The selected column only
     * has to exist, since no value is read from it. An SQL error is logged, and false is returned
     * as if no row existed.
     */
    @Override
    public boolean checkForPrimary(final String table, final String column, final String searchParam, final String searchValue) {
        ResultSet rs;
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();

            try (PreparedStatement ps = conn.prepareStatement("SELECT `" + column + "` FROM `" + table + "` WHERE `" + searchParam + "`=?;")) {
            ps.setString(1, searchValue);

            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            rs = ps.executeQuery();
            return rs.next();
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return false;
    }

    /**
     * Same existence test, but the value is bound with setInt for integer key columns. For
     * example, the random table is keyed on the int column enabled.
     */
    @Override
    public boolean checkForPrimary(final String table, final String column, final String searchParam, final int searchValue) {
        ResultSet rs;
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();

            //SELECT `?` FROM `?` WHERE `?` = ?
            try (PreparedStatement ps = conn.prepareStatement("SELECT `" + column + "` FROM `" + table + "` WHERE `" + searchParam + "` = ?;")) {
            ps.setInt(1, searchValue);

            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            rs = ps.executeQuery();
            return rs.next();
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return false;
    }

    /**
     * Unlike the other readers, this hands back the live ResultSet. The statement is not closed
     * here, because closing it would also close the result set. The caller is responsible for
     * closing it, and for checking for null, which is returned after an SQL error.
     */
    @Override
    public ResultSet getRow(final String table, final String columns, final String searchParam, final String primaryKey) {
        //SELECT `?` FROM `?` WHERE `?` =?;
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            // The columns argument is wrapped in a single pair of backticks, so it is treated as
            // one column name. A comma-separated list would be read as one identifier.
            PreparedStatement ps = conn.prepareStatement("SELECT `" + columns + "` FROM `" + table + "` WHERE `" + searchParam + "` =?;");
            ps.setString(1, primaryKey);
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            // The cursor starts before the first row, so callers must call next() before reading
            // values.
            return ps.executeQuery();
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return null;
    }

    /**
     * Updates the column on every row where searchParam equals searchValue. If no row matches,
     * nothing is written and no error is raised, so the row must first be created with addRow.
     */
    @Override
    public void setStringValue(final String table, final String column, final String searchParam, final String searchValue, final String newValue) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("UPDATE `" + table + "` SET `" + column + "` = ? WHERE `" + searchParam + "` = ?;")) {
            ps.setString(1, newValue);
            ps.setString(2, searchValue);
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            ps.executeUpdate();
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Integer form of setStringValue. It binds newValue with setInt, matches the key as a string,
     * and likewise changes nothing if the row does not exist.
     */
    @Override
    public void setIntValue(final String table, final String column, final String searchParam, final String searchValue, final int newValue) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("UPDATE `" + table + "` SET `" + column + "` =? WHERE `" + searchParam + "` = ?;")) {
            ps.setInt(1, newValue);
            ps.setString(2, searchValue);
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            ps.executeUpdate();
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Stores raw bytes into a blob column, such as the crafting inventory or achievements. It is
     * read back with getBytesColumn.
     */
    @Override
    public void setBlobValue(final String table, final String column, final String searchParam, final String searchValue, final byte[] newValue) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("UPDATE `" + table + "` SET `" + column + "` =? WHERE `" + searchParam + "`=?;")) {
            ps.setBytes(1, newValue);
            ps.setString(2, searchValue);
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            ps.executeUpdate();
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }


    /**
     * MySQL REPLACE deletes any existing row with the same primary or unique key and then inserts
     * a new one. Calling this for a uuid that already has a row therefore resets all its other
     * columns to their defaults, not just the key. For example, a player's main-table row would
     * lose its currency and passive values.
     */
    @Override
    public void addRow(final String table, final String primaryKey, final String value) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("REPLACE INTO `" + table + "` (`" + primaryKey + "`) VALUES (?);")) {
            ps.setString(1, value);
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            ps.executeUpdate();
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Same insert-or-replace with an integer key, bound with setInt. It likewise clears the other
     * columns of an existing row.
     */
    @Override
    public void addRow(final String table, final String primaryKey, final int value) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("REPLACE INTO `" + table + "` (`" + primaryKey + "`) VALUES (?);")) {
            ps.setInt(1, value);
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            ps.executeUpdate();
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Inserts or replaces a row with its key and one data column set. As with the other REPLACE
     * helpers, every other column of a replaced row is reset to its default.
     */
    @Override
    public void addRow(final String table, final String primaryKey, final String value, final String dataKey, final String data) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("REPLACE INTO `" + table + "`( `" + primaryKey + "`,`" + dataKey + "`) VALUES (?,?);")) {
            ps.setString(1, value);
            ps.setString(2, data);
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            ps.executeUpdate();
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Deletes every row where column equals searchValue.
     */
    @Override
    public void removeRow(final String table, final String column, final String searchValue) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            // If no row matches, nothing is deleted and no error is raised.
            try (PreparedStatement ps = conn.prepareStatement("DELETE FROM `" + table + "` WHERE `" + column + "`=?;")) {
            ps.setString(1, searchValue);
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);

            }
            ps.executeUpdate();
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }


    /**
     * Hands the connection, the HopperInventory and the REPLACE text to misc.setHoppers, which
     * binds the ten placeholders. The placeholders follow the column order uuid, player, trusted,
     * party, bank, location, storedMaterials, requiredMaterials, inventory, result. An
     * SQLException from getConnection or from setHoppers is logged here.
     */
    @Override
    public void addRow(final String table, final HopperInventory hi) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            RaindropQuests.getInstance().misc.setHoppers(hi, conn, "REPLACE INTO `" + table + "` (uuid, player, trusted, party, bank, location, storedMaterials,requiredMaterials,inventory,result) VALUES(?,?,?,?,?,?,?,?,?,?);");
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Collector counterpart of the hopper addRow. misc.setCollector binds the seven values in the
     * order uuid, player, toggle, trusted, party, bank, location. REPLACE means an existing
     * collector row with the same uuid is fully overwritten.
     */
    @Override
    public void addRow(final String table, final CollectorInventory ci) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            RaindropQuests.getInstance().misc.setCollector(ci, conn, "REPLACE INTO `" + table + "` (uuid, player, toggle, trusted, party, bank, location) VALUES(?,?,?,?,?,?,?);");
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }
}
