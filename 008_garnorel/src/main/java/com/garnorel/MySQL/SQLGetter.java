package com.garnorel.MySQL;

import com.garnorel.Block.Block;
import com.garnorel.Counters.KillCount;
import com.garnorel.RaindropQuests;
import com.garnorel.SQLite.Database;
import com.garnorel.SQLite.Errors;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * This class is used to interact with the MySQL and SQLite databases.
 */


public class SQLGetter {

    private final RaindropQuests plugin;
    public String SQLiteCreateTokensTable;
    public String SQLiteCreateTokensTable2;
    public String SQLiteCreateTokensTable3;
    public String blockData;
    public String passivesTable;
    public String counterData;

    public SQLGetter(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    /**
     * This method is used to create the tables in the database.
     */
    public void createTable() {
        try {
            // Each call rebuilds all six statements, so these public fields always hold the SQL
            // from the latest call. Table names come from the configured mysql map and are
            // concatenated in as-is.
            SQLiteCreateTokensTable = "CREATE TABLE IF NOT EXISTS " + plugin.settings.mysql.get("main_table") + "(" +
                    "uuid VARCHAR(255) NOT NULL," +
                    "player VARCHAR(255) NOT NULL," +
                    "currency int NOT NULL," +
                    "quests int NOT NULL," +
                    "wood_passive int NOT NULL," +
                    "iron_passive int NOT NULL," +
                    "gold_passive int NOT NULL," +
                    "diamond_passive int NOT NULL," +
                    "nether_passive int NOT NULL," +
                    "bonus_passive int NOT NULL," +
                    "potion_return int NOT NULL," +
                    "potion_extend int NOT NULL," +
                    "potion_strength int NOT NULL," +
                    "superheat int NOT NULL," +
                    "transmogrification int NOT NULL," +
                    "craftnethertools int NOT NULL," +
                    "craftnetherweapons int NOT NULL," +
                    "craftnetherarmor int NOT NULL," +
                    "condense int NOT NULL," +
                    "expedire int NOT NULL," +
                    "mixologist int NOT NULL," +
                    "transmutation int NOT NULL," +
                    "passive18 int NOT NULL," +
                    "passive19 int NOT NULL," +
                    "PRIMARY KEY (uuid));";

            passivesTable = "CREATE TABLE IF NOT EXISTS " + plugin.settings.mysql.get("passives_table") + "(" +
                    "uuid VARCHAR(255) NOT NULL," +
                    "player VARCHAR(255) NOT NULL," +
                    "wood_passive VARCHAR(255) NOT NULL," +
                    "iron_passive VARCHAR(255) NOT NULL," +
                    "gold_passive VARCHAR(255) NOT NULL," +
                    "diamond_passive VARCHAR(255) NOT NULL," +
                    "nether_passive VARCHAR(255) NOT NULL," +
                    "bonus_passive VARCHAR(255) NOT NULL," +
                    "potion_return VARCHAR(255) NOT NULL," +
                    "potion_extend VARCHAR(255) NOT NULL," +
                    "potion_strength VARCHAR(255) NOT NULL," +
                    "superheat VARCHAR(255) NOT NULL," +
                    "transmogrification VARCHAR(255) NOT NULL," +
                    "craftnethertools VARCHAR(255) NOT NULL," +
                    "craftnetherweapons VARCHAR(255) NOT NULL," +
                    "craftnetherarmor VARCHAR(255) NOT NULL," +
                    "condense VARCHAR(255) NOT NULL," +
                    "expedire VARCHAR(255) NOT NULL," +
                    "mixologist VARCHAR(255) NOT NULL," +
                    "transmutation VARCHAR(255) NOT NULL," +
                    "passive18 VARCHAR(255)," +
                    "passive19 VARCHAR(255)," +
                    "PRIMARY KEY (uuid));";

            SQLiteCreateTokensTable2 = "CREATE TABLE IF NOT EXISTS " + plugin.settings.mysql.get("quests_table") + " (" +
                    "uuid VARCHAR(255) NOT NULL," +
                    "player varchar(32) NOT NULL,";

            SQLiteCreateTokensTable3 = "CREATE TABLE IF NOT EXISTS " + plugin.settings.mysql.get("date_table") + " (" +
                    "uuid VARCHAR(255) NOT NULL," +
                    "player varchar(32) NOT NULL,";

            blockData = "CREATE TABLE IF NOT EXISTS " + plugin.settings.mysql.get("blocks_table") + " (" +
                    "id int NOT NULL," +
                    "blockdata varchar(1024) NOT NULL, " +
                    "PRIMARY KEY (id));";

            counterData = "CREATE TABLE IF NOT EXISTS " + plugin.settings.mysql.get("counter_table") + " (" +
                    "uuid varchar(255) NOT NULL,";

            // Every quest except the last gets a trailing comma. The last one is appended below
            // together with the PRIMARY KEY clause. With quests A,B,C this gives "A varchar(32)
            // NOT NULL,B ...,C varchar(32) NOT NULL,PRIMARY KEY (uuid));". numberOfQuests must be
            // at least 1, because get(-1) would throw IndexOutOfBoundsException, and the catch
            // below does not handle that.
            for(int i = 0; i < plugin.settings.numberOfQuests - 1; i++){
                SQLiteCreateTokensTable2 += plugin.settings.quests.get(i).getName() + " varchar(32) NOT NULL,";
                SQLiteCreateTokensTable3 += plugin.settings.quests.get(i).getName() + " varchar(32) NOT NULL,";
            }
            SQLiteCreateTokensTable2 += plugin.settings.quests.get(plugin.settings.numberOfQuests - 1).getName() + " varchar(32) NOT NULL,PRIMARY KEY (uuid));";
            SQLiteCreateTokensTable3 += plugin.settings.quests.get(plugin.settings.numberOfQuests - 1).getName() + " varchar(32) NOT NULL,PRIMARY KEY (uuid));";
            //Build the kill counter table
            for (String s : plugin.settings.allMobTypes) {
                // Kill-count columns have no NOT NULL, so a row may leave some mobs unset.
                counterData += s + " int(7),";
            }
            counterData += "PRIMARY KEY (uuid));";

            PreparedStatement ps = plugin.settings.sql.getConnection().prepareStatement(SQLiteCreateTokensTable);
            PreparedStatement ps2 = plugin.settings.sql.getConnection().prepareStatement(SQLiteCreateTokensTable2);
            PreparedStatement ps3 = plugin.settings.sql.getConnection().prepareStatement(SQLiteCreateTokensTable3);
            PreparedStatement ps4 = plugin.settings.sql.getConnection().prepareStatement(blockData);
            PreparedStatement ps5 = plugin.settings.sql.getConnection().prepareStatement(passivesTable);
            PreparedStatement ps6 = plugin.settings.sql.getConnection().prepareStatement(counterData);
            //Using extended_debug
            if(plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
                plugin.getLogger().info("Running query: " + ps2.toString());
                plugin.getLogger().info("Running query: " + ps3.toString());
                plugin.getLogger().info("Running query: " + ps4.toString());
                plugin.getLogger().info("Running query: " + ps5.toString());
                plugin.getLogger().info("Running query: " + ps6.toString());
            }

            // The statements run in this order. If one throws, the later ones are skipped and the
            // failure is only logged.
            ps.executeUpdate();
            ps2.executeUpdate();
            ps3.executeUpdate();
            ps4.executeUpdate();
            ps5.executeUpdate();
            ps6.executeUpdate();
        } catch (SQLException e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            // The stack trace goes to the server logger, not the plugin logger, and the method
            // returns normally.
            Bukkit.getLogger().warning(errors.toString());
        }
    }


    /** This method is used to get the player's current currency.
     *
     * @param uuid The player's uuid
     * @return The player's current currency
     */
    public Integer getCurrency(String uuid) {

        try {
            Connection conn = plugin.settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + plugin.settings.mysql.get("main_table") + " WHERE uuid = ?;")) {
            ps.setString(1, uuid);

            //Using extended_debug
            if(plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }

            ResultSet rs = ps.executeQuery();
            // A missing row falls through to 0, so "no row" and "zero currency" look the same to
            // callers.
            while(rs.next()){
                if(rs.getString("uuid").equals(uuid)){
                    return rs.getInt("currency");
                }
            }
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return 0; //Player has no currency
    }

    /**
     * This method is used to check if the player is in the given table.
     *
     * @param uuid  The player's uuid
     * @param table The table to check in
     * @return True if the player is in the table, false otherwise
     */
    public boolean isPlayer(String uuid, String table) {
        try {
            Connection conn = plugin.settings.sql.getConnection();
            // The table name is concatenated directly, so callers must pass a real table name.
            try (PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + table + " WHERE uuid = ?;")) {
            ps.setString(1, uuid);

            //Using extended_debug
            if(plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }

            ResultSet rs = ps.executeQuery();
            while(rs.next()){
                if(rs.getString("uuid").equals(uuid)){
                    return true;
                }
            }
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return false;
    }

    /** This method is used to get the number of quests data the player has in the main table.
     *
     * @param uuid The player's uuid
     * @return The player's number of quests data
     */
    public Integer getQuests(String uuid) {

        try {
            Connection conn = plugin.settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + plugin.settings.mysql.get("main_table") + " WHERE uuid = ?;")) {
            ps.setString(1, uuid);

            //Using extended_debug
            if(plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }

            ResultSet rs = ps.executeQuery();
            while(rs.next()){
                if(rs.getString("uuid").equals(uuid)){
                    // Returns 0 when there is no row, the same as a stored count of zero.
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
     * Get time of last quest
     *
     * @param uuid  The player's uuid
     * @param quest The quest to get the time for
     * @return The time of the last quest
     */
    public String getQuestTime(String uuid, String quest) {
        return getQuest(uuid, quest, plugin.settings.mysql.get("date_table"));
    }

    /**
     * Gets the time of the passive ability
     *
     * @param uuid    The player's uuid
     * @param passive The passive to get the time for
     * @return The time of the passive ability
     */
    public String getPassiveTime(String uuid, String passive) {
        return getQuest(uuid, passive, plugin.settings.mysql.get("passives_table"));
    }

    /**
     * Get completed quest amount
     *
     * @param uuid  The player's uuid
     * @param quest The quest to get the amount for
     * @return The amount of the quest
     */
    public String getQuestTally(String uuid, String quest) {
        return getQuest(uuid, quest, plugin.settings.mysql.get("quests_table"));
    }

    /**
     * Get quest data
     *
     * @param uuid  The player's uuid
     * @param quest The quest to get the data for
     * @param table The table to get the data from
     * @return The data for that quest in string format
     */
    private String getQuest(String uuid, String quest, String table) {
        try {
            Connection conn = plugin.settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + table + " WHERE uuid = ?;")) {
            ps.setString(1, uuid);
            //Using extended_debug
            if(plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }

            // Returns "0" when the player has no row. If the row exists, the raw column value is
            // returned and may be null. A column name that does not exist raises SQLException,
            // which is logged, and then "0" is returned.
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getString("uuid").equals(uuid)) {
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
     * Set quest date time data
     *
     * @param player Player who is affected
     * @param str    The string to add to the table
     */
    public void setDateTable(Player player, String[] str) {
        setTable(player, str, plugin.settings.mysql.get("date_table"));
    }

    /**
     * Set quest completed data
     *
     * @param player Player who is affected
     * @param str    The string to add to the table
     */
    public void setQuestsTable(Player player, String[] str) {
        setTable(player, str, plugin.settings.mysql.get("quests_table"));
    }

    /**
     * Columns are bound in the order player, uuid, then each quest. str must hold one value per
     * configured quest, in the same order as settings.quests.
     */
    private void setTable(Player player, String[] str, String table) {
        try {
            Connection conn = plugin.settings.sql.getConnection();
            String statement = "REPLACE INTO " + table + " (player,uuid,";
            try (PreparedStatement ps = getPreparedStatement(conn, statement, plugin)) {
            setupStatement(player, str, ps);
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    private void runPassiveSet(Player player, String[] str, String table) {
        try {
            Connection conn = plugin.settings.sql.getConnection();
            String statement = "REPLACE INTO " + table + " (player,uuid,";
            PreparedStatement ps = getPreparedStatementPassive(conn, statement, plugin);
            //Add 2 blank values as placeholders for passive18 and passive19
            ps.setString(21, "0");
            ps.setString(22, "0");
            setupStatement(player, str, ps);
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Binds index 1 to the lowercased name and index 2 to the UUID, which matches the
     * "(player,uuid," prefix the callers build. Values from str then fill indices 3 through
     * str.length + 2.
     */
    private void setupStatement(Player player, String[] str, PreparedStatement ps) throws SQLException {
        ps.setString(1, player.getName().toLowerCase());
        ps.setString(2, player.getUniqueId().toString());
        for (int i = 3; i < str.length + 3; i++) {
            ps.setString(i, str[i - 3]);
        }
        //Using extended_debug
        if(plugin.settings.pm.getExtendedDebug()) {
            plugin.getLogger().info("Running query: " + ps.toString());
        }

        ps.executeUpdate();
    }

    /**
     * The statement passed in must already end in "(player,uuid,". For quests A,B,C the result is
     * "... (player,uuid,A,B,C) VALUES(?,?,?,?,?)", which has 2 + numberOfQuests placeholders.
     * numberOfQuests must be at least 1.
     */
    public static PreparedStatement getPreparedStatement(Connection conn, String statement, RaindropQuests plugin) throws SQLException {
        for (int i = 0; i < plugin.settings.numberOfQuests - 1; i++) {
            statement += plugin.settings.quests.get(i).getName() + ",";
        }
        statement += plugin.settings.quests.get(plugin.settings.numberOfQuests - 1).getName() + ") VALUES(?,?,";
        for (int i = 0; i < plugin.settings.numberOfQuests - 1; i++) {
            statement += "?,";
        }
        statement += "?)";
        return conn.prepareStatement(statement);
    }

    /**
     * Produces 2 + passiveNames.size() + 2 placeholders. The final two are for passive18 and
     * passive19, which are always named explicitly after the configured passives.
     */
    public static PreparedStatement getPreparedStatementPassive(Connection conn, String statement, RaindropQuests plugin) throws SQLException {
        for (String st : plugin.settings.passiveNames) {
            statement += st + ",";
        }
        statement += "passive18,passive19";
        statement += ") VALUES(?,?,";
        for (String str : plugin.settings.passiveNames) {
            statement += "?,";
        }
        statement += "?,?";
        statement += ")";
        return conn.prepareStatement(statement);
    }

    /**
     * Add player to counter table
     *
     * @param player Player who is affected
     */
    public void addPlayerToCounterTable(Player player) {
        try {
            Connection conn = plugin.settings.sql.getConnection();
            // REPLACE overwrites any existing row for this uuid, so calling this method resets all
            // of that player's counts to 0.
            String statement = "REPLACE INTO " + plugin.settings.mysql.get("counter_table") + " (uuid,";
            //Add all mob names to the statement
            for (String s : plugin.settings.allMobTypes) {
                statement += s + ",";
            }
            //Remove the last comma
            statement = statement.substring(0, statement.length() - 1);
            //Add player UUID
            statement += ") VALUES(\"" + player.getUniqueId() + "\",";
            //Add 0 for all mobs
            for (String s : plugin.settings.allMobTypes) {
                statement += "0,";
            }
            //Remove last comma
            statement = statement.substring(0, statement.length() - 1);
            //Add closing parenthesis
            statement += ")";
            // This logs the full statement on every call, not only when extended_debug is on.
            plugin.getLogger().info(statement);
            PreparedStatement ps = conn.prepareStatement(statement);
            ps.executeUpdate();
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /** Set a passive's status for a player
     *
     * @param player Player who is affected
     * @param passive Passive
     * @param value Value to set
     */
    public void setPassive(Player player, String passive, Integer value) {
        // This is an UPDATE, so it changes nothing if the player has no row yet in the main table.
        // A null value fails on unboxing in setInt with a NullPointerException, which the
        // SQLException catch does not handle.
        try {
            Connection conn = plugin.settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("UPDATE " + plugin.settings.mysql.get("main_table") + " set " + passive + "=? WHERE uuid=?")) {
            ps.setInt(1, value);
            ps.setString(2, player.getUniqueId().toString());
            //Using extended_debug
            if(plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps);
            }

            ps.executeUpdate();
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Set player currency
     *
     * @param player   Player who is affected
     * @param currency Currency to set
     */
    public void setCurrency(Player player, Integer currency) {
        try {
            Connection conn = plugin.settings.sql.getConnection();
            // A missing row makes this a silent no-op. A null currency throws NullPointerException
            // on unboxing.
            try (PreparedStatement ps = conn.prepareStatement("UPDATE " + plugin.settings.mysql.get("main_table") + " set currency=? WHERE uuid=?")) {
            ps.setInt(1, currency);
            ps.setString(2, player.getUniqueId().toString());
            //Using extended_debug
            if(plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps);
            }

            ps.executeUpdate();
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Initial setup of player passive statuses
     *
     * @param player Player to set passives for
     * @param str    Passives to set
     */
    public void setPassivesTable(Player player, String[] str) {
        runPassiveSet(player, str, plugin.settings.mysql.get("passives_table"));
    }

    /**
     * Get the status of a passive
     *
     * @param player  Player to get passive status for
     * @param passive Passive to get status for
     * @return The stored status value, or null if the player has no row or the query fails
     */
    public Integer getPassiveStatus(Player player, String passive) {
        // Returns null both when there is no row and when the query fails. A stored SQL NULL reads
        // as 0 through getInt.
        try {
            Connection conn = plugin.settings.sql.getConnection();
            // The column is selected lowercased, but it is read back below by the name passed in.
            // JDBC column lookup is case-insensitive, so both resolve to the same column.
            PreparedStatement ps = conn.prepareStatement("SELECT " + passive.toLowerCase() + " FROM " +
                    plugin.settings.mysql.get("main_table") + " WHERE uuid = ?");
            ps.setString(1, player.getUniqueId().toString());
            //Using extended_debug
            if(plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps);
            }

            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getInt(passive);
            }
            return null;
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return null;
    }

    /**
     * Update the block data table
     *
     * @param data The block data to update
     */
    public void updateBlockData(ArrayList<String> data) {
        // The block update message is sent before the table is rewritten, whatever the outcome of
        // the writes below.
        Database.messageBlockUpdate(data, plugin);
        //Truncate first
        try {
            Connection conn = plugin.settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("TRUNCATE TABLE " + plugin.settings.mysql.get("blocks_table"));

            //Using extended_debug
            if(plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps);
            }

            // If the truncate fails, the inserts still run. Because the rows are REPLACEd by
            // index, ids 0 to data.size()-1 are overwritten, but rows with higher ids from a
            // longer earlier list would remain.
            ps.executeUpdate();
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        //Add the data to the table
        for (int i = 0; i < data.size(); i++) {
            String s = data.get(i);
            try {
                Connection conn = plugin.settings.sql.getConnection();
                try (PreparedStatement ps = conn.prepareStatement("REPLACE INTO " +
                        plugin.settings.mysql.get("blocks_table") + "(id,blockdata) VALUES(?,?)")) {
                ps.setInt(1, i);
                ps.setString(2, s);
                //Using extended_debug
                if(plugin.settings.pm.getExtendedDebug()) {
                    plugin.getLogger().info("Running query: " + ps);
                }

                ps.executeUpdate();
                }
            } catch (SQLException ex) {
                plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
            }
        }
    }

    /**
     * Set kill count for one entity
     *
     * @param uuid   Player to set kill count for
     * @param mob    entity name
     * @param amount number of kills
     */
    public void setKillCount(String uuid, String mob, Integer amount) {
        // A null amount is ignored instead of being written.
        if(amount == null){
            return;
        }
        try {
            Connection conn = plugin.settings.sql.getConnection();
            // The mob column and the amount are concatenated into the SQL. Only the uuid is bound.
            // A missing row makes this a no-op.
            try (PreparedStatement ps = conn.prepareStatement("UPDATE " + plugin.settings.mysql.get("counter_table") + " SET " + mob + "=" + amount + " WHERE uuid=?")) {
            ps.setString(1, uuid);
            //Using extended_debug
            if(plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps);
            }

            ps.executeUpdate();
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Load all Vanilla kill count data for a player
     *
     * @param uuid Player to load kill count for
     * @return HashMap of kill count data
     */
    public HashMap<String, Integer> getAllVanillaMobKillCount(String uuid) {
        // Runs one query per vanilla mob type. Any missing row or failed query is recorded as 0.
        HashMap<String, Integer> temp = new HashMap<>();
        for(String s : plugin.settings.vanillaMobsTypes){
            temp.put(s, getKillCount(uuid, s));
        }
        return temp;
    }

    /**
     * Load all Mythic kill count data for a player
     *
     * @param uuid Player to load kill count for
     * @return HashMap of kill count data
     */
    public HashMap<String, Integer> getAllMythicMobKillCount(String uuid) {
        HashMap<String, Integer> temp = new HashMap<>();
        for(String s : plugin.settings.mythicMobTypes){
            temp.put(s, getKillCount(uuid, s));
        }
        return temp;
    }

    /**
     * Load all kill count data
     */
    public void loadAllKillData(){
        try {
            Connection conn = plugin.settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + plugin.settings.mysql.get("counter_table") + ";");
            //Using extended_debug
            if(plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }

            // Each row builds a fresh KillCount that replaces any existing entry for that UUID in
            // playerKills. UUID.fromString throws IllegalArgumentException on a malformed uuid,
            // and the SQLException catch does not handle that.
            ResultSet rs = ps.executeQuery();
            while(rs.next()){
                UUID id = UUID.fromString(rs.getString("uuid"));
                KillCount kc = new KillCount(plugin, id);
                for(String s : plugin.settings.mythicMobTypes){
                    // getInt returns 0 for a NULL column, so unset mob counts load as 0.
                    kc.mythicMobKills.put(s, rs.getInt(s));
                }
                for(String s : plugin.settings.vanillaMobsTypes){
                    kc.vanillaMobKills.put(s, rs.getInt(s));
                }
                plugin.settings.playerKills.put(id, kc);
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Get the kill count for one entity
     *
     * @param uuid   Player to get kill count for
     * @param entity entity name
     * @return The kill count for one entity
     */
    public int getKillCount(String uuid, String entity) {
        try {
            Connection conn = plugin.settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + plugin.settings.mysql.get("counter_table") + " WHERE uuid = ?;");
            ps.setString(1, uuid);

            //Using extended_debug
            if(plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }

            ResultSet rs = ps.executeQuery();
            while(rs.next()){
                // The uuid is compared ignoring case here, unlike the exact equals used by the
                // other getters.
                if(rs.getString("uuid").equalsIgnoreCase(uuid)){
                    return rs.getInt(entity);
                }
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return 0;
    }

    /**
     * Get the block data
     *
     * @return The blocks loaded from the stored block data
     */
    public ArrayList<Block> getBlockData() {
        ArrayList<String> temp = new ArrayList<>();
        try {
            Connection conn = plugin.settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + plugin.settings.mysql.get("blocks_table") + ";");

            //Using extended_debug
            if(plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps);
            }

            // If the query fails, the list stays empty, and loadBlockData still runs on it.
            ResultSet rs = ps.executeQuery();
            while(rs.next()){
                temp.add(rs.getString("blockdata"));
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        //Using extended_debug
        if(plugin.settings.pm.getExtendedDebug()) {
            plugin.getLogger().info(temp.toString());
        }

        return plugin.settings.blockHandler.loadBlockData(temp);
    }

    public void setMainTable(Player player, Integer currency, Integer quests, Integer wood_passive, Integer iron_passive, Integer gold_passive,
                             Integer diamond_passive, Integer nether_passive, Integer bonus_passive, Integer potion_return, Integer potion_extend,
                             Integer potion_strength, Integer superheat, Integer transmog, Integer CraftNetherTools, Integer CraftNetherWeapons,
                             Integer CraftNetherArmor, Integer condense, Integer expedire, Integer mixologist, Integer transmutation,
                             Integer passive18, Integer passive19) {
        try {
            Connection conn = plugin.settings.sql.getConnection();
            // The column order here is uuid then player, the reverse of the quest and passive
            // tables. The parameter indices below follow this list. REPLACE overwrites the whole
            // row for this uuid.
            try (PreparedStatement ps = conn.prepareStatement("REPLACE INTO " + plugin.settings.mysql.get("main_table") + "(uuid,player,currency,quests,wood_passive," +
                    "iron_passive,gold_passive,diamond_passive,nether_passive,bonus_passive,potion_return,potion_extend,potion_strength,superheat,transmogrification," +
                    "craftnethertools,craftnetherweapons,craftnetherarmor,condense,expedire,mixologist,transmutation,passive18,passive19) " +
                    "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")) {
            ps.setString(1, player.getUniqueId().toString());
            ps.setString(2, player.getName().toLowerCase());
            // Any null argument throws NullPointerException on unboxing before the statement runs.
            ps.setInt(3, currency);
            ps.setInt(4, quests);
            ps.setInt(5, wood_passive);
            ps.setInt(6, iron_passive);
            ps.setInt(7, gold_passive);
            ps.setInt(8, diamond_passive);
            ps.setInt(9, nether_passive);
            ps.setInt(10, bonus_passive);
            ps.setInt(11, potion_return);
            ps.setInt(12, potion_extend);
            ps.setInt(13, potion_strength);
            ps.setInt(14, superheat);
            ps.setInt(15, transmog);
            ps.setInt(16, CraftNetherTools);
            ps.setInt(17, CraftNetherWeapons);
            ps.setInt(18, CraftNetherArmor);
            ps.setInt(19, condense);
            ps.setInt(20, expedire);
            ps.setInt(21, mixologist);
            ps.setInt(22, transmutation);
            ps.setInt(23, passive18);
            ps.setInt(24, passive19);
            //Using extended_debug
            if(plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps);
            }

            ps.executeUpdate();
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }
}
