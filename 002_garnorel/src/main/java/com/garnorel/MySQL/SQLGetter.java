/*
 * Stores and reads the plugin's persistent player and world data in SQL tables whose names come
 * from plugin.settings.mysql, as the DBInterface implementation. createTable builds every table
 * from the current settings (the quest list, the mob types and the two potion enums), so it has to
 * run before any read or write that touches those tables. Whole rows are written with REPLACE, and
 * single columns with UPDATE, which only changes rows that already exist. Reads fall back to a
 * default (0, "0", "", false, null or an empty collection) when no row matches or when a logged
 * SQLException occurs. Every method asks plugin.settings.sql for its connection, and extended
 * debug logs each statement before it runs.
 */
package com.garnorel.MySQL;

import com.garnorel.Block.Block;
import com.garnorel.Counters.KillCount;
import com.garnorel.Crafting.PotionID;
import com.garnorel.Crafting.SplashPotionID;
import com.garnorel.Interfaces.DBInterface;
import com.garnorel.RaindropQuests;
import com.garnorel.SQLite.Errors;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Holds no cached data beyond the table names: each call goes straight to the database, so the
 * results always reflect the stored state at that moment.
 */
public class SQLGetter implements DBInterface {

    //Create final variable that has access only inside this class
    private final RaindropQuests plugin;
    /**
     * Name of the table with one row per player: name, currency, quest count and an integer status
     * for each passive. Keyed by uuid.
     */
    private final String main;
    /**
     * Name of the table holding one varchar value per quest column per player. getQuestTime reads
     * it and setDateTable writes it.
     */
    private final String questLastTable;
    /**
     * Name of the table holding one varchar tally per quest column per player. getQuestTally reads
     * it and setQuestsTable writes it.
     */
    private final String questTallyTable;
    /**
     * Name of the table of block rows keyed by an integer id. updateBlockData writes ids 0..n-1 in
     * list order, and getBlockData reads them back.
     */
    private final String blockData;
    /**
     * Name of the table holding one varchar value per passive per player. It is written by
     * setPassivesTable and setStringData, and read by getPassiveTime.
     */
    private final String passiveTable;
    /**
     * Name of the table holding an integer kill count per mob type column per player.
     */
    private final String counterTable;
    /**
     * Name of the table holding the random-quest state: an enabled flag, a random value, last_run
     * and one column per quest. Its primary key is enabled, so at most one row exists per flag
     * value.
     */
    private final String randomTable;
    /**
     * Name of the table holding one integer count per PotionID and SplashPotionID constant per
     * player.
     */
    private final String potionTable;


    /**
     * Reads all eight table names once from plugin.settings.mysql. Changing the configured names
     * afterwards has no effect on an existing instance.
     */
    public SQLGetter(@NotNull RaindropQuests plugin) {
        this.plugin = plugin;
        this.main = plugin.settings.mysql.get("main_table");
        this.questTallyTable = plugin.settings.mysql.get("quests_table");
        this.questLastTable = plugin.settings.mysql.get("date_table");
        this.blockData = plugin.settings.mysql.get("blocks_table");
        this.passiveTable = plugin.settings.mysql.get("passives_table");
        this.counterTable = plugin.settings.mysql.get("counter_table");
        this.randomTable = plugin.settings.mysql.get("random_table");
        this.potionTable = plugin.settings.mysql.get("potions_table");
    }

    /**
     * Builds and runs eight CREATE TABLE IF NOT EXISTS statements. Because of IF NOT EXISTS, an
     * existing table is left as it is: quests, mob types or potion constants added later get no
     * new columns, and methods that name those columns then fail with a logged SQLException. The
     * quest-based tables need settings.numberOfQuests to be at least one, since the closing step
     * reads index numberOfQuests - 1.
     */
    public void createTable() {

//        Setup string for the tokens database
        String tokensMainTable = "CREATE TABLE IF NOT EXISTS " + main + "("
                + "uuid VARCHAR(255) NOT NULL," //uuid
                + "player VARCHAR(255) NOT NULL," //player
                + "currency int NOT NULL," //currency
                + "quests int NOT NULL,"
                + "wood_passive int NOT NULL,"
                + "iron_passive int NOT NULL,"
                + "gold_passive int NOT NULL,"
                + "diamond_passive int NOT NULL,"
                + "nether_passive int NOT NULL,"
                + "bonus_passive int NOT NULL,"
                + "potion_return int NOT NULL,"
                + "potion_extend int NOT NULL,"
                + "potion_strength int NOT NULL,"
                + "superheat int NOT NULL,"
                + "transmogrification int NOT NULL,"
                + "craftnethertools int NOT NULL,"
                + "craftnetherweapons int NOT NULL,"
                + "craftnetherarmor int NOT NULL,"
                + "condense int NOT NULL,"
                + "expedire int NOT NULL,"
                + "mixologist int NOT NULL,"
                + "transmutation int NOT NULL,"
                + "crystallize int NOT NULL,"
                + "passive19 int NOT NULL,"
                + "PRIMARY KEY (uuid));";

        String tokensPassivesTable = "CREATE TABLE IF NOT EXISTS " + passiveTable + "("
                + "uuid VARCHAR(255) NOT NULL," //uuid
                + "player VARCHAR(255) NOT NULL," //player
                + "wood_passive VARCHAR(255) NOT NULL," //wood_passive
                + "iron_passive VARCHAR(255) NOT NULL," //iron_passive
                + "gold_passive VARCHAR(255) NOT NULL," //gold_passive
                + "diamond_passive VARCHAR(255) NOT NULL," //diamond_passive
                + "nether_passive VARCHAR(255) NOT NULL," //nether_passive
                + "bonus_passive VARCHAR(255) NOT NULL," //bonus_passive
                + "potion_return VARCHAR(255) NOT NULL," //potion_return
                + "potion_extend VARCHAR(255) NOT NULL," //potion_extend
                + "potion_strength VARCHAR(255) NOT NULL," //potion_strength
                + "superheat VARCHAR(255) NOT NULL," //superheat
                + "transmogrification VARCHAR(255) NOT NULL," //transmogrification
                + "craftnethertools VARCHAR(255) NOT NULL," //craftnethertools
                + "craftnetherweapons VARCHAR(255) NOT NULL," //craftnetherweapons
                + "craftnetherarmor VARCHAR(255) NOT NULL," //craftnetherarmor
                + "condense VARCHAR(255) NOT NULL," //condense
                + "expedire VARCHAR(255) NOT NULL," //expedire
                + "mixologist VARCHAR(255) NOT NULL," //mixologist
                + "transmutation VARCHAR(255) NOT NULL," //transmutation
                + "crystallize VARCHAR(255)," //crystallize
                + "passive19 VARCHAR(255),"  //passive19
                + "PRIMARY KEY (uuid));";

//        Setup String for completion database
        StringBuilder tokensQuestsTable = new StringBuilder("CREATE TABLE IF NOT EXISTS " + questTallyTable + " ("
                + "uuid VARCHAR(255) NOT NULL," //uuid
                + "player varchar(32) NOT NULL,"); //player

//        Setup String for last completion
        StringBuilder tokensDateTable = new StringBuilder("CREATE TABLE IF NOT EXISTS " + questLastTable + " ("
                + "uuid VARCHAR(255) NOT NULL," //uuid
                + "player varchar(32) NOT NULL,"); //player

//        Setup String for random Table
        StringBuilder tokensRandomTable = new StringBuilder("CREATE TABLE IF NOT EXISTS " + randomTable + " ("
                + "enabled int(1) NOT NULL,"
                + "random int(9) NOT NULL,"
                + "last_run varchar(64) NOT NULL,");

//        Using for loop to append all but the last quest to the quest, date and random tables
        for (int i = 0; i < plugin.settings.numberOfQuests - 1; i++) {
            // The loop covers only indices 0 to numberOfQuests - 2, so the last quest can be
            // appended below together with the PRIMARY KEY clause, which leaves no trailing comma.
            // With three quests, for example, quests 0 and 1 are added here and quest 2 after the
            // loop.
            tokensQuestsTable.append(plugin.settings.quests.get(i).getName()).append(" varchar(32) NOT NULL,"); //each quest and what is expected in each column
            tokensDateTable.append(plugin.settings.quests.get(i).getName()).append(" varchar(32) NOT NULL,"); //each quest and what is expected in each column
            tokensRandomTable.append(plugin.settings.quests.get(i).getName()).append(" int(1) NOT NULL,");
        }

//        append last quest column and add PK for each table
        tokensQuestsTable.append(plugin.settings.quests.get(plugin.settings.numberOfQuests - 1).getName()).append(" varchar(32) NOT NULL,PRIMARY KEY (uuid));"); //each quest and what is expected in each column
        // The date table gets the same quest columns as the tally table, in the same order, and is
        // closed with the same uuid key.
        tokensDateTable.append(plugin.settings.quests.get(plugin.settings.numberOfQuests - 1).getName()).append(" varchar(32) NOT NULL,PRIMARY KEY (uuid));"); //each quest and what is expected in each column
        // The random table is keyed on enabled rather than uuid, so it holds global state rather
        // than per-player rows.
        tokensRandomTable.append(plugin.settings.quests.get(plugin.settings.numberOfQuests-1).getName()).append(" varchar(32) NOT NULL, PRIMARY KEY (enabled));");

//        tokensBlockData is a string to create a table to store blocks
        final String tokensBlockData = "CREATE TABLE IF NOT EXISTS " + blockData + " (id int NOT NULL,"
                + "blockdata varchar(1024) NOT NULL, PRIMARY KEY (id));";

//Creating the table for the counters
        final StringBuilder counterData = new StringBuilder("CREATE TABLE IF NOT EXISTS " + counterTable + " ("
                + "uuid varchar(255) NOT NULL,");
        // Each entry in allMobTypes becomes a nullable int(7) column named exactly as the entry.
        // Entries must therefore be valid, distinct column names, and the same list later drives
        // addPlayerToCounterTable.
        for (String st : plugin.settings.allMobTypes) {
            counterData.append(st).append(" int(7)").append(","); //each mob type
        }
        counterData.append("PRIMARY KEY (uuid));");


//        Creating a string to create a table to store potion counts
        final StringBuilder tokensPotionTable = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(potionTable).append(" (").append("`uuid` varchar(255) NOT NULL,");
        // Column names come from the enum constant names in declaration order: plain potions
        // first, then splash potions. addPlayerToPotionsTable lists them in the same order.
        for (PotionID p : PotionID.values()) {
            tokensPotionTable.append(p.name()).append(" int(9) NOT NULL,");
        }
        for (SplashPotionID s : SplashPotionID.values()) {
            tokensPotionTable.append(s.name()).append(" int(9) NOT NULL,");
        }
        tokensPotionTable.append("PRIMARY KEY (uuid));");

        // Try-with-resources closes all eight statements after the block, whether it completes
        // normally or throws. Each statement calls getConnection separately, so whether they share
        // one connection depends on plugin.settings.sql.
        try (
                PreparedStatement mainStatement = plugin.settings.sql.getConnection().prepareStatement(tokensMainTable);
                PreparedStatement questStatement = plugin.settings.sql.getConnection().prepareStatement(tokensQuestsTable.toString());
                PreparedStatement dateStatement = plugin.settings.sql.getConnection().prepareStatement(tokensDateTable.toString());
                PreparedStatement blockStatement = plugin.settings.sql.getConnection().prepareStatement(tokensBlockData);
                PreparedStatement passiveStatement = plugin.settings.sql.getConnection().prepareStatement(tokensPassivesTable);
                PreparedStatement counterStatement = plugin.settings.sql.getConnection().prepareStatement(counterData.toString());
                PreparedStatement potionStatement = plugin.settings.sql.getConnection().prepareStatement(tokensPotionTable.toString());
                PreparedStatement randomStatement = plugin.settings.sql.getConnection().prepareStatement(tokensRandomTable.toString())
        ) {
            // PreparedStatement.toString output depends on the JDBC driver. With extended debug
            // on, this logs the statements before any of them runs.
            if (plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + mainStatement.toString());
                plugin.getLogger().info("Running query: " + questStatement.toString());
                plugin.getLogger().info("Running query: " + dateStatement.toString());
                plugin.getLogger().info("Running query: " + blockStatement.toString());
                plugin.getLogger().info("Running query: " + passiveStatement.toString());
                plugin.getLogger().info("Running query: " + counterStatement.toString());
                plugin.getLogger().info("Running query: " + potionStatement.toString());
                plugin.getLogger().info("Running query: " + randomStatement.toString());
            }
            // The statements run one by one in this order. If one throws, the ones after it are
            // skipped, while the tables already created stay in place; the next call creates the
            // rest, because existing tables are skipped.
            mainStatement.executeUpdate();
            questStatement.executeUpdate();
            dateStatement.executeUpdate();
            blockStatement.executeUpdate();
            passiveStatement.executeUpdate();
            counterStatement.executeUpdate();
            potionStatement.executeUpdate();
            randomStatement.executeUpdate();
        } catch (SQLException e) {
            // The whole stack trace is rendered into a string and logged as a warning on the
            // server logger, not the plugin logger that the other methods use.
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            Bukkit.getLogger().warning(errors.toString());
        }
    }

    //Return currency value as an Integer
    @Override
    public Integer getCurrency(String uuid) {
        // Returns the currency column of the matching main-table row. It returns 0 both when the
        // player has no row and after a logged SQL error, so callers cannot tell the two cases
        // apart.
        try {
            Connection conn = plugin.settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + main + " WHERE uuid = ?;")) {
            ps.setString(1, uuid);
            if (plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }
            ResultSet rs = ps.executeQuery();
            // The WHERE clause already filters by uuid, so the equality check only matters if the
            // database compares uuid loosely. The first matching row wins.
            while (rs.next()) {
                if (rs.getString("uuid").equals(uuid)) {
                    return rs.getInt("currency");
                }
            }
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return 0;
    }

    /**
     * Reports whether any row in the given table has exactly this uuid. A SQL error, for example
     * an unknown table name, is logged and yields false.
     */
    @Override
    public boolean isPlayer(String uuid, String table) {
        try {
            Connection conn = plugin.settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + table + " WHERE uuid = ?;")) {
            ps.setString(1, uuid);
            if (plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getString("uuid").equals(uuid)) {
                    return true;
                }
            }
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return false;
    }

    //Return quests value as an Integer
    @Override
    public Integer getQuests(String uuid) {
        // Same lookup as getCurrency but reads the quests column. It returns 0 for a missing
        // player or a logged error.
        try {
            Connection conn = plugin.settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + main + " WHERE uuid = ?;")) {
            ps.setString(1, uuid);
            if (plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getString("uuid").equals(uuid)) {
                    return rs.getInt("quests");
                }
            }
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return 0;
    }

    /**
     * <h1>setStringData</h1>
     * This method is used to set data in the passive table.
     * The column name is inserted into the statement as given and the data is bound as a parameter.
     */
    @Override
    public void setStringData(String uuid, String column, String data) {
        // Updates one column of the player's passive-table row. If the player has no row yet, the
        // UPDATE changes nothing and raises no error, so setPassivesTable must have created the
        // row first.
        try {
            Connection conn = plugin.settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("UPDATE " + passiveTable + " SET " + column + "=? WHERE uuid=?")) {
            ps.setString(1, data);
            ps.setString(2, uuid);
            if (plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps);
            }
            ps.executeUpdate();
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Reads one quest column from the date table through the shared getQuest lookup.
     */
    @Override
    public String getQuestTime(String uuid, String quest) {
        return getQuest(uuid, quest, questLastTable);
    }

    /**
     * Reads one passive column from the passive table through the same lookup, so a missing player
     * yields "0" here too.
     */
    @Override
    public String getPassiveTime(String uuid, String passive) {
        return getQuest(uuid, passive, passiveTable);
    }

    /**
     * Reads one quest column from the tally table.
     */
    @Override
    public String getQuestTally(String uuid, String quest) {
        return getQuest(uuid, quest, questTallyTable);
    }

    @Override
    public String getQuest(String uuid, String quest, String table) {
        // Generic single-column read by uuid from any table. A missing row or a logged
        // SQLException (including an unknown column name) returns the string "0".
        try {
            Connection conn = plugin.settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + table + " WHERE uuid = ?;")) {
            ps.setString(1, uuid);
            if (plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getString("uuid").equals(uuid)) {
                    // getString returns null if the stored value is SQL NULL, so callers can
                    // receive null as well as "0".
                    return rs.getString(quest);
                }
            }
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return "0";
    }

    /**
     * Writes a full row of the date table for the player.
     */
    @Override
    public void setDateTable(Player player, String[] values) {
        setTable(player, values, questLastTable);
    }

    /**
     * Writes a full row of the tally table for the player.
     */
    @Override
    public void setQuestsTable(Player player, String[] values) {
        setTable(player, values, questTallyTable);
    }

    /**
     * The column list opened here starts with player and uuid. setupStatement binds those as
     * parameters 1 and 2 and the values array from parameter 3 on, so values must follow the order
     * of the quest columns that plugin.misc.getPreparedStatementQuest appends.
     */
    private void setTable(Player player, String[] values, String table) {
        try {
            Connection conn = plugin.settings.sql.getConnection();
            String statement = "REPLACE INTO " + table + " (player,uuid,";
            try (PreparedStatement ps = plugin.misc.getPreparedStatementQuest(conn, statement, plugin)) {
                setupStatement(player, values, ps);
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Same flow as setTable, but the column list and placeholders come from
     * getPreparedStatementPassive.
     */
    private void runPassiveSet(Player player, String[] values, String table) {
        try {
            Connection conn = plugin.settings.sql.getConnection();
            String statement = "REPLACE INTO " + table + " (player,uuid,";
            PreparedStatement ps = getPreparedStatementPassive(conn, statement, plugin);
            setupStatement(player, values, ps);
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Shared binder for the REPLACE statements. Parameter 1 is the lowercased player name,
     * parameter 2 the UUID text, and values[k] goes to parameter k + 3. For example, values of
     * length 2 fill parameters 3 and 4.
     */
    private void setupStatement(Player player, String[] values, PreparedStatement ps) throws SQLException {
        ps.setString(1, player.getName().toLowerCase());
        ps.setString(2, player.getUniqueId().toString());

        for (int i = 3; i < values.length + 3; i++) {
            ps.setString(i, values[i - 3]);
        }
        // Logged after binding, so with drivers that render parameters the logged text shows the
        // actual values.
        if (plugin.settings.pm.getExtendedDebug()) {
            plugin.getLogger().info("Running query: " + ps);
        }
        ps.executeUpdate();
    }


    /**
     * Completes the REPLACE with one column per entry of settings.passiveNames plus passive19,
     * then player, uuid and one placeholder per column. With passiveNames [a, b], the result is
     * "(player,uuid,a,b,passive19) VALUES(?,?,?,?,?)": five placeholders, so values must hold
     * exactly passiveNames.size() + 1 entries, the last one for passive19.
     */
    private PreparedStatement getPreparedStatementPassive(Connection conn, String statement, RaindropQuests plugin) throws SQLException {

        StringBuilder statementBuilder = new StringBuilder(statement);
        for (String st : plugin.settings.passiveNames) {
            statementBuilder.append(st).append(",");
        }
        statement = statementBuilder.toString();
        statement += "passive19";
        statement += ") VALUES(?,?,";
        // passiveNames.size() placeholders each end with a comma, and the final "?" after them
        // binds passive19.
        statement += "?,".repeat(plugin.settings.passiveNames.size());
        statement += "?)";

        return conn.prepareStatement(statement);
    }

    @Override
    public void addPlayerToPotionsTable(Player player) {
        // Inserts or resets the player's potion row with every count set to 0. REPLACE deletes an
        // existing row with the same uuid before inserting, so calling this for a player who has a
        // row wipes their counts.
        try {
            Connection conn = plugin.settings.sql.getConnection();
            StringBuilder statement = new StringBuilder("REPLACE INTO " + potionTable + " (uuid,");
            for (PotionID p : PotionID.values()) {
                statement.append(p.name()).append(",");
            }
            for (SplashPotionID s : SplashPotionID.values()) {
                statement.append(s.name()).append(",");
            }
            // Cuts the trailing comma left by the last column name. Example with two potion and
            // one splash constant: "(uuid,P1,P2,S1" before VALUES.
            statement = new StringBuilder(statement.substring(0, statement.length() - 1));
            statement.append(") VALUES(\"").append(player.getUniqueId()).append("\",");
            // One "0," per column, in the same count as the column list. The second trim then
            // removes the final comma, giving VALUES("uuid",0,0,0) in the example above.
            statement.append("0,".repeat(PotionID.values().length));
            statement.append("0,".repeat(SplashPotionID.values().length));
            statement = new StringBuilder(statement.substring(0, statement.length() - 1));
            statement.append(")");
            if (plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info(statement.toString());
            }
            PreparedStatement ps = conn.prepareStatement(statement.toString());
            ps.executeUpdate();
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    @Override
    @Deprecated
    public boolean randomEnabled() {
        // Reads only the first row the query returns. An empty table or a logged error gives
        // false.
        try {
            Connection conn = plugin.settings.sql.getConnection();
            String query = "SELECT enabled FROM " + randomTable;
            PreparedStatement ps = conn.prepareStatement(query);
            if (plugin.settings.pm.getExtendedDebug()){
                plugin.getLogger().info("Running query: " + ps);
            }
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getInt("enabled") == 1;
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return false;
    }

    @Override
    public String getQuestRefreshTime() {
        // Returns last_run from the first row of the random table, or "" when the table is empty
        // or an error is logged.
        try {
            Connection conn = plugin.settings.sql.getConnection();
            String query = "SELECT last_run FROM " + randomTable;
            PreparedStatement ps = conn.prepareStatement(query);
            if (plugin.settings.pm.getExtendedDebug()){
                plugin.getLogger().info("Running query: " + ps);
            }
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getString("last_run");
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return "";
    }

    @Override
    public int checkQuestRandomList(String quest){
        // Reads the given quest column from the first row of the random table. It returns 0 when
        // there is no row or when an error (for example an unknown column) is logged.
        try {
            Connection conn = plugin.settings.sql.getConnection();
            String query = "SELECT " + quest + " FROM " + randomTable;
            PreparedStatement ps = conn.prepareStatement(query);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getInt(quest);
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return 0;
    }

    @Override
    public void updateRandomTable(int enabled, int random, String date, String[] quests) {
        // Upserts the random-table row keyed by enabled. The column list takes one name per
        // configured quest (numberOfQuests), while the placeholders follow quests.length, so the
        // array must have exactly numberOfQuests entries in quest order. For example, three quests
        // give 6 placeholders, and quests[i] is bound at index i + 4.
        try {
            Connection conn = plugin.settings.sql.getConnection();
            StringBuilder statement = new StringBuilder("REPLACE INTO " + randomTable + " (enabled,random,last_run,");
            for (int i = 0; i < plugin.settings.numberOfQuests; i++) {
                statement.append(plugin.settings.quests.get(i).getName()).append(",");
            }
            // Removes the comma after the last quest column before the VALUES part is appended.
            statement = new StringBuilder(statement.substring(0, statement.length() - 1));
            statement.append(") VALUES(?,?,?");
            statement.append(",?".repeat(quests.length));
            statement.append(")");
            if (plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info(statement.toString());
            }
            PreparedStatement ps = conn.prepareStatement(statement.toString());
            ps.setInt(1, enabled);
            ps.setInt(2, random);
            ps.setString(3, date);
            for (int i = 0; i < quests.length; i++) {
                ps.setString(i + 4, quests[i]);
            }
            ps.executeUpdate();
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    @Override
    public boolean checkRandomTable() {
        // Scans every row of the random table and returns true as soon as one has enabled = 1. No
        // rows or a logged error give false.
        try {
            Connection conn = plugin.settings.sql.getConnection();
            StringBuilder statement = new StringBuilder("SELECT * FROM ").append(randomTable);
            if (plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info(statement.toString());
            }
            PreparedStatement ps = conn.prepareStatement(statement.toString());
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getInt("enabled") == 1) {
                    return true;
                }
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return false;
    }


    @Override
    public void addPlayerToCounterTable(Player player) {
        // Inserts or resets the player's kill-count row with a 0 for every mob type in
        // settings.allMobTypes. Like the potion version, REPLACE overwrites existing counts.
        try {
            Connection conn = plugin.settings.sql.getConnection();
            StringBuilder statement = new StringBuilder("REPLACE INTO " + counterTable + " (uuid,");
            for (String s : plugin.settings.allMobTypes) {
                statement.append(s).append(",");
            }
            // Drops the trailing comma after the last mob column. The second trim after the "0,"
            // run does the same for the values, so with two mob types the tail reads
            // VALUES("uuid",0,0).
            statement = new StringBuilder(statement.substring(0, statement.length() - 1));
            statement.append(") VALUES(\"").append(player.getUniqueId()).append("\",");
            statement.append("0,".repeat(plugin.settings.allMobTypes.size()));
            statement = new StringBuilder(statement.substring(0, statement.length() - 1));
            statement.append(")");
            if (plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info(statement.toString());
            }
            PreparedStatement ps = conn.prepareStatement(statement.toString());
            ps.executeUpdate();
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }

    }

    @Override
    public void setPassive(Player player, String passive, Integer value) {
        try {
            Connection conn = plugin.settings.sql.getConnection();
            // Writes an integer into the named main-table column for this player. Nothing is
            // written if the player has no main row yet.
            try (PreparedStatement ps = conn.prepareStatement("UPDATE " + main + " set " + passive + "=? WHERE uuid=?")) {
            ps.setInt(1, value);
            ps.setString(2, player.getUniqueId().toString());
            if (plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps);
            }
            ps.executeUpdate();
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    @Override
    public void setCurrency(Player player, Integer value) {
        try {
            Connection conn = plugin.settings.sql.getConnection();
            // Same pattern as setPassive, fixed to the currency column. A null value would fail
            // inside setInt when it is unboxed.
            try (PreparedStatement ps = conn.prepareStatement("UPDATE " + main + " set currency=? WHERE uuid=?")) {
            ps.setInt(1, value);
            ps.setString(2, player.getUniqueId().toString());
            if (plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps);
            }
            ps.executeUpdate();
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }


    @Override
    public void setPassivesTable(Player player, String[] values) {
        // Writes the whole passive-table row through getPreparedStatementPassive.
        runPassiveSet(player, values, passiveTable);
    }

    @Override
    public Integer getPassiveStatus(Player player, String passive) {
        // Unlike getCurrency, this returns null rather than 0 when the player has no row or an
        // error is logged, so callers must handle null before unboxing.
        try {
            Connection conn = plugin.settings.sql.getConnection();
            // The column name is lowercased in the query, but rs.getInt reads the label as passed,
            // so the lookup relies on the driver matching column labels without regard to case.
            PreparedStatement ps = conn.prepareStatement("SELECT " + passive.toLowerCase() + " FROM " + main + " WHERE uuid = ?");
            ps.setString(1, player.getUniqueId().toString());
            if (plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps);
            }
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getInt(passive);
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return null;
    }


    /**
     * <h1>getAllPlayers</h1>
     *
     * @return ArrayList of the uuids of all players in the main table
     */
    @Override
    public ArrayList<String> getAllPlayers() {
        // Collects every uuid in the main table in the order the query returns them. If an error
        // occurs partway, the uuids read before it are still returned.
        ArrayList<String> list = new ArrayList<>();
        try {
            Connection conn = plugin.settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("SELECT uuid FROM " + main)) {
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                list.add(rs.getString("uuid"));
            }
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return list;
    }

    @Override
    public void messageBlockUpdate(ArrayList<String> data, RaindropQuests plugin) {
        // Debug logging only, with no effect on data. The estimate multiplies full rows by 5 and
        // adds the length of the last row divided by 81. Example: 3 rows whose last string is 162
        // characters long log 3 * 5 + 2 = 17 blocks.
        if (plugin.settings.pm.getExtendedDebug()) {
            plugin.getLogger().info(data.toString());
        }
        if (plugin.settings.pm.getDebug()) {
            // Fewer than two rows means 0 or 1. Zero satisfies % 5 == 0 and logs 0 blocks. One row
            // fails that test and estimates from data.get(0) alone, so the empty list never
            // reaches get(0).
            if (data.size() < 2) {
                if (data.size() % 5 == 0) {
                    plugin.getLogger().info("Loaded approximately " + (data.size() * 5) + " blocks  into " + data.size() + " rows");
                } else {
                    plugin.getLogger().info("Loaded approximately " + (data.get(0).length() / 81) + " blocks  into " + data.size() + " rows");
                }

            } else {
                plugin.getLogger().info("Loaded approximately " + ((data.size() * 5) + (data.get(data.size() - 1).length() / 81)) + " blocks  into " + data.size() + " rows");
            }
        }
    }

    @Override
    public void updateBlockData(ArrayList<String> data) {
        // Replaces the stored block data with the given list: first it clears the table, then it
        // writes entry i under id i. If the truncate fails, the inserts still run; REPLACE then
        // overwrites ids 0..n-1, and any older rows with higher ids remain.
        messageBlockUpdate(data, plugin);
        //Remove Old Data of Blocks
        try {
            Connection conn = plugin.settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("TRUNCATE TABLE " + blockData);
            if (plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps);
            }
            ps.executeUpdate();
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }

        //Upload new data to database
        for (int i = 0; i < data.size(); i++) {
            String s = data.get(i);
            try {
                Connection conn = plugin.settings.sql.getConnection();
                try (PreparedStatement ps = conn.prepareStatement("REPLACE INTO " + blockData + "(id,blockdata) VALUES(?,?)")) {
                ps.setInt(1, i);
                ps.setString(2, s);
                if (plugin.settings.pm.getExtendedDebug()) {
                    plugin.getLogger().info("Running query: " + ps);
                }
                ps.executeUpdate();
                }
            } catch (SQLException ex) {
                plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
            }
        }
    }

    @Override
    public void setPotionCount(String uuid, String potion, Integer amount) {
        // A null amount writes nothing. Otherwise the amount is written into the SQL text as its
        // decimal string, and only the uuid is bound.
        if (amount == null) {
            return;
        }
        try {
            Connection conn = plugin.settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("UPDATE " + potionTable + " SET " + potion + "=" + amount + " WHERE uuid=?")) {
            ps.setString(1, uuid);
            if (plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps);
            }
            ps.executeUpdate();
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    @Override
    public void setKillCount(String uuid, String mob, Integer amount) {
        // Same flow as setPotionCount for the counter table. A null amount is skipped, and a
        // missing player row means the UPDATE changes nothing.
        if (amount == null) {
            return;
        }
        try {
            Connection conn = plugin.settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("UPDATE " + counterTable + " SET " + mob + "=" + amount + " WHERE uuid=?")) {
            ps.setString(1, uuid);
            if (plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps);
            }
            ps.executeUpdate();
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    @Override
    @Deprecated
    public void loadAllKillData() {
        // Loads every counter-table row into plugin.settings.playerKills through
        // runKillDataFromLoad.
        try {
            Connection conn = plugin.settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + counterTable + ";");
            runKillDataFromLoad(ps, plugin);
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    @Deprecated
    public static void runKillDataFromLoad(PreparedStatement ps, RaindropQuests plugin) throws SQLException {
        if (plugin.settings.pm.getExtendedDebug()) {
            plugin.getLogger().info("Running query: " + ps.toString());
        }
        ResultSet rs = ps.executeQuery();
        while (rs.next()) {
            UUID id = UUID.fromString(rs.getString("uuid"));
            KillCount kc = new KillCount(plugin, id);
            for (String s : plugin.settings.mythicMobTypes) {
                kc.mythicMobKills.put(s, rs.getInt(s));
            }
            for (String s : plugin.settings.vanillaMobsTypes) {
                kc.vanillaMobKills.put(s, rs.getInt(s));
            }
            plugin.settings.playerKills.put(id, kc);
        }
    }

    /**
     * Removes the named column from the named table. Errors, such as a column that does not exist,
     * are logged and the call returns normally.
     */
    public void dropColumn(String table, String column) {
        try {
            Connection conn = plugin.settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("ALTER TABLE " + table + " DROP COLUMN " + column);
            ps.executeUpdate();
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    @Override
    public void setColumnName(String table, String oldColumn, String newColumn) {
        try {
            Connection conn = plugin.settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("ALTER TABLE " + table + " RENAME COLUMN " + oldColumn + " TO " + newColumn);
            ps.executeUpdate();
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    @Override
    public String[] getColumnNames(String table) {
        String[] columns;
        try {
            Connection conn = plugin.settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + table);
            ResultSet rs = ps.executeQuery();
            ResultSetMetaData md = rs.getMetaData();
            int count = md.getColumnCount();
            columns = new String[count];
            for (int i = 1; i <= count; i++) {
                columns[i - 1] = md.getColumnLabel(i);
            }
        } catch (SQLException ex) {
            columns = new String[0];
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return columns;
    }

    @Override
    public int getPotionCount(String uuid, String potion) {
        // Returns the named potion column for this player, or 0 when there is no row or an error
        // is logged.
        try {
            Connection conn = plugin.settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + potionTable + " WHERE uuid = ?;");
            ps.setString(1, uuid);
            if (plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // The comparison ignores case, unlike getCurrency, so a uuid stored in different
                // case still matches.
                if (rs.getString("uuid").equalsIgnoreCase(uuid)) {
                    return rs.getInt(potion);
                }
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return 0;
    }

    @Override
    public int getKillCount(String uuid, String entity) {
        // Returns one mob column from the counter table, or 0 for a missing row or a logged error.
        try {
            Connection conn = plugin.settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + counterTable + " WHERE uuid = ?;");
            ps.setString(1, uuid);
            if (plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getString("uuid").equalsIgnoreCase(uuid)) {
                    return rs.getInt(entity);
                }
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return 0;
    }

    @Override
    public TreeMap<String, Integer> getAllKills(String uuid) {
        // Maps every counter column except uuid to this player's value. TreeMap orders the keys by
        // column name, and an empty map comes back when there is no row or an error is logged.
        TreeMap<String, Integer> map = new TreeMap<>();
        try {
            Connection conn = plugin.settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + counterTable + " WHERE uuid = ?;")) {
            ps.setString(1, uuid);
            if (plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // The column list is rebuilt from metadata on each row, so columns added to the
                // table are picked up without changing settings.
                ResultSetMetaData meta = rs.getMetaData();
                int columns = meta.getColumnCount();
                ArrayList<String> mobs = new ArrayList<>();
                for (int i = 1; i <= columns; i++) {
                    if (!meta.getColumnName(i).equalsIgnoreCase("uuid")) {
                        mobs.add(meta.getColumnName(i));
                    }
                }

                for (String s : mobs) {
                    map.put(s, rs.getInt(s));
                }
            }
            return map;
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return map;
    }

    @Override
    public ArrayList<Block> getBlockData() {
        // Collects the stored block strings in the order the query returns them and hands them to
        // blockHandler.loadBlockData. After a logged error, whatever was read so far (possibly
        // nothing) is still passed on.
        ArrayList<String> temp = new ArrayList<>();
        try {
            Connection conn = plugin.settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + blockData + ";");
            if (plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps);
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                temp.add(rs.getString("blockdata"));
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        if (plugin.settings.pm.getExtendedDebug()) {
            plugin.getLogger().info(temp.toString());
        }
        return plugin.settings.blockHandler.loadBlockData(temp);
    }

    @Override
    public void setMainTable(Player player, Integer currency, Integer quests, Integer wood_passive, Integer iron_passive, Integer gold_passive, Integer diamond_passive, Integer nether_passive, Integer bonus_passive, Integer potion_return, Integer potion_extend, Integer potion_strength, Integer superheat, Integer transmog, Integer CraftNetherTools, Integer CraftNetherWeapons, Integer CraftNetherArmor, Integer condense, Integer expedire, Integer mixologist, Integer transmutation, Integer crystallize, Integer passive19) {
        // Writes the player's whole main-table row with REPLACE, so any column not supplied here
        // is reset. The column order in this statement is the order that
        // plugin.misc.setupPreparedStatement must bind its arguments in.
        try {
            Connection conn = plugin.settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("REPLACE INTO " + main + "(uuid,player,currency,quests,wood_passive,iron_passive,gold_passive,diamond_passive,nether_passive,bonus_passive,potion_return,potion_extend,potion_strength,superheat,transmogrification,craftnethertools,craftnetherweapons,craftnetherarmor,condense,expedire,mixologist,transmutation,crystallize,passive19) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")) {

            plugin.misc.setupPreparedStatement(player, currency, quests, wood_passive, iron_passive, gold_passive, diamond_passive, nether_passive, bonus_passive, potion_return, potion_extend, potion_strength, superheat, transmog, CraftNetherTools, CraftNetherWeapons, CraftNetherArmor, condense, expedire, mixologist, transmutation, crystallize, passive19, ps);

            if (plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps);
            }
            ps.executeUpdate();
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }


    @Override
    public String toString() {
        return "This is a SQLGetter class object";
    }
}
