/*
 * Stores and reads a plugin's per-player data in SQL tables whose names come from
 * plugin.settings.mysql, using the connection from plugin.settings.sql.getConnection(). The tables
 * hold main-table integers, quest tallies, quest dates, passive times and an indexed list of block
 * strings. createTable has to run before the other calls so the tables exist. The quest and date
 * tables get one column per configured quest, in settings.quests order, and getPreparedStatement
 * lists the columns in that same order, so value arrays passed to setQuestsTable or setDateTable
 * must follow it too. Reads match a row by uuid and fall back to a default when nothing matches or
 * an SQLException is logged, and every query is logged while the debug flag is on.
 */
package com.garnorel.MySQL;

import com.garnorel.Block.Block;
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
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class SQLGetter {

    private final RaindropQuests plugin;
    /**
     * CREATE statement for the main table; it stays null until createTable has run.
     */
    public String SQLiteCreateTokensTable;
    /**
     * CREATE statements for the quest tally and quest date tables, built column by column from the
     * quest list.
     */
    public String SQLiteCreateTokensTable2, SQLiteCreateTokensTable3;
    /**
     * CREATE statement for the block table, which stores one string per integer id.
     */
    public String blockData;
    /**
     * CREATE statement for the passives table, which has the same passive column names as the main
     * table but stores them as strings.
     */
    public String passivesTable;

    public SQLGetter(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    /**
     * Builds all five CREATE TABLE IF NOT EXISTS statements and runs them in a fixed order. An
     * SQLException stops the statements still to come, and its stack trace is logged as a warning.
     * Tables that already exist are left as they are, so a quest added later in the settings does
     * not get a new column here.
     */
    public void createTable() {
        try {
            // uuid is the primary key, so each player has one row. Apart from uuid and player
            // there are 22 integer columns: currency, quests and twenty passive counters.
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
                    "PRIMARY KEY (uuid)" +
                    ");";
            // passive18 and passive19 are the only nullable columns; runPassiveSet fills them with
            // "0" anyway.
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
                    "PRIMARY KEY (uuid)" +
                    ");";
            // The statement ends on a trailing comma; the loop below adds the quest columns and
            // closes it.
            SQLiteCreateTokensTable2 = "CREATE TABLE IF NOT EXISTS " + plugin.settings.mysql.get("quests_table") + " (" +
                    "uuid VARCHAR(255) NOT NULL," +
                    "player varchar(32) NOT NULL,";
            SQLiteCreateTokensTable3 = "CREATE TABLE IF NOT EXISTS " + plugin.settings.mysql.get("date_table") + " (" +
                    "uuid VARCHAR(255) NOT NULL," +
                    "player varchar(32) NOT NULL,";
            blockData = "CREATE TABLE IF NOT EXISTS " + plugin.settings.mysql.get("blocks_table") + " (" +
                    "id int NOT NULL," +
                    "blockdata varchar(1024) NOT NULL, " +
                    "PRIMARY KEY (id)" +
                    ");";
            // Every quest except the last is followed by a comma, and the last one is followed by
            // the primary key and the closing brackets. With quests A, B, C and numberOfQuests 3,
            // the end becomes "A varchar(32) NOT NULL,B varchar(32) NOT NULL,C varchar(32) NOT
            // NULL,PRIMARY KEY (uuid));". numberOfQuests must be at least 1, or get(-1) throws an
            // IndexOutOfBoundsException, which the SQLException catch does not handle.
            for (int i = 0; i < plugin.settings.numberOfQuests - 1; i++) {
                SQLiteCreateTokensTable2 = SQLiteCreateTokensTable2 + plugin.settings.quests.get(i).getName() + " varchar(32) NOT NULL,";
                SQLiteCreateTokensTable3 = SQLiteCreateTokensTable3 + plugin.settings.quests.get(i).getName() + " varchar(32) NOT NULL,";
            }
            SQLiteCreateTokensTable2 = SQLiteCreateTokensTable2 + plugin.settings.quests.get(plugin.settings.numberOfQuests - 1).getName() + " varchar(32) NOT NULL,PRIMARY KEY (uuid));";
            SQLiteCreateTokensTable3 = SQLiteCreateTokensTable3 + plugin.settings.quests.get(plugin.settings.numberOfQuests - 1).getName() + " varchar(32) NOT NULL,PRIMARY KEY (uuid));";
            // Each statement asks settings.sql for the connection separately.
            PreparedStatement ps = plugin.settings.sql.getConnection().prepareStatement(SQLiteCreateTokensTable);
            PreparedStatement ps2 = plugin.settings.sql.getConnection().prepareStatement(SQLiteCreateTokensTable2);
            PreparedStatement ps3 = plugin.settings.sql.getConnection().prepareStatement(SQLiteCreateTokensTable3);
            PreparedStatement ps4 = plugin.settings.sql.getConnection().prepareStatement(blockData);
            PreparedStatement ps5 = plugin.settings.sql.getConnection().prepareStatement(passivesTable);
            if (plugin.settings.pm.getDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
                plugin.getLogger().info("Running query: " + ps2.toString());
                plugin.getLogger().info("Running query: " + ps3.toString());
                plugin.getLogger().info("Running query: " + ps4.toString());
                plugin.getLogger().info("Running query: " + ps5.toString());
            }
            // The quest and date tables are created before the block and passives tables, so a
            // failure partway leaves only the earlier ones.
            ps.executeUpdate();
            ps2.executeUpdate();
            ps3.executeUpdate();
            ps4.executeUpdate();
            ps5.executeUpdate();
        } catch (SQLException e) {
            // Writes the stack trace into a string so it goes to the server log as one warning.
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            Bukkit.getLogger().warning(errors.toString());
        }
    }

    /**
     * Returns the currency column of the player's main-table row, or 0 when there is no row or the
     * query fails, so a missing player cannot be told apart from a balance of zero.
     */
    public Integer getCurrency(String uuid) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = plugin.settings.sql.getConnection();
            ps = conn.prepareStatement("SELECT * FROM " + plugin.settings.mysql.get("main_table") + " WHERE uuid = ?;");
            ps.setString(1, uuid);
            if (plugin.settings.pm.getDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Checks the uuid again on the Java side with an exact, case-sensitive comparison
                // before returning.
                if (rs.getString("uuid").equals(uuid)) {
                    return rs.getInt("currency"); //returns if UUID is found
                }
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            // Closes the result set and the statement but leaves the shared connection open for
            // later calls.
            closeQuietly(rs, ps);
        }
        return 0; //assumes UUID is not found and returns 0
    }

    /**
     * Reads the player's main-table row and turns it into an int array through
     * plugin.misc.getInts. Returns null when no row matches or on error, so callers must check for
     * null.
     */
    public int[] getPassives(String uuid) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = plugin.settings.sql.getConnection();
            ps = conn.prepareStatement("SELECT * FROM " + plugin.settings.mysql.get("main_table") + " WHERE uuid = ?;");
            ps.setString(1, uuid);
            if (plugin.settings.pm.getDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Unlike the other lookups, this one compares the uuid ignoring case.
                if (rs.getString("uuid").equalsIgnoreCase(uuid)) {
                    return plugin.misc.getInts(rs);
                }
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            closeQuietly(rs, ps);
        }
        return null;
    }

    /**
     * True only when a main-table row with exactly this uuid exists; a failed query reports false.
     */
    public boolean isPlayer(String uuid) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = plugin.settings.sql.getConnection();
            ps = conn.prepareStatement("SELECT * FROM " + plugin.settings.mysql.get("main_table") + " WHERE uuid = ?;");
            ps.setString(1, uuid);
            if (plugin.settings.pm.getDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getString("uuid").equals(uuid)) {
                    return true; //returns if UUID is found
                }
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            closeQuietly(rs, ps);
        }
        return false; //assumes UUID is not found and returns false
    }

    /**
     * Returns the quests column for the player, with the same 0 fallback as getCurrency.
     */
    public Integer getQuests(String uuid) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = plugin.settings.sql.getConnection();
            ps = conn.prepareStatement("SELECT * FROM " + plugin.settings.mysql.get("main_table") + " WHERE uuid = ?;");
            ps.setString(1, uuid);
            if (plugin.settings.pm.getDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getString("uuid").equals(uuid)) {
                    return rs.getInt("quests"); //returns if UUID is found
                }
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            closeQuietly(rs, ps);
        }
        return 0; //assumes UUID is not found and returns 0
    }

    /**
     * Reads the column named by the quest from the date table as a string.
     */
    public String getQuestTime(String uuid, String quest) {
        return getQuest(uuid, quest, plugin.settings.mysql.get("date_table"));
    }

    /**
     * Reads one passive's column from the passives table, using the shared getQuest lookup.
     */
    public String getPassiveTime(String uuid, String passive) {
        return getQuest(uuid, passive, plugin.settings.mysql.get("passives_table"));
    }

    /**
     * Reads a quest's tally column from the quest table.
     */
    public String getQuestTally(String uuid, String quest) {
        return getQuest(uuid, quest, plugin.settings.mysql.get("quests_table"));
    }

    /**
     * Shared lookup: the quest argument is used as the column name, and the value is returned as a
     * string. If the uuid has no row, or the column does not exist (getString throws, the error is
     * logged), it returns the string "0".
     */
    private String getQuest(String uuid, String quest, String table) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = plugin.settings.sql.getConnection();
            ps = conn.prepareStatement("SELECT * FROM " + table + " WHERE uuid = ?;");
            ps.setString(1, uuid);
            if (plugin.settings.pm.getDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getString("uuid").equals(uuid)) {
                    return rs.getString(quest); //returns if UUID is found
                }
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            closeQuietly(rs, ps);
        }
        return "0"; //assumes UUID is not found and returns 0
    }

    /**
     * Each close has its own try, so a failure closing the result set still lets the statement
     * close; both are skipped when null.
     */
    private static void closeQuietly(ResultSet rs, PreparedStatement ps) {
        try {
            if (rs != null) rs.close();
        } catch (SQLException ignored) {
        }
        try {
            if (ps != null) ps.close();
        } catch (SQLException ignored) {
        }
    }


    /**
     * Writes a full date-table row for the player; the values follow quest order.
     */
    public void setDateTable(Player player, String[] values) {
        setTable(player, values, plugin.settings.mysql.get("date_table"));
    }


    /* Sends set command to SQL database */
    public void setQuestsTable(Player player, String[] values) {
        // The values array must hold one entry per configured quest, in settings.quests order.
        setTable(player, values, plugin.settings.mysql.get("quests_table"));
    }

    /**
     * Builds a REPLACE over player, uuid and every quest column. Because uuid is the primary key,
     * REPLACE swaps the player's whole row rather than merging it, so each column has to be
     * supplied.
     */
    private void setTable(Player player, String values[], String table) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = plugin.settings.sql.getConnection();
            // The column list is left open; getPreparedStatement appends the quest columns and the
            // VALUES clause.
            String statement = "REPLACE INTO " + table + " (player,uuid,";
            ps = getPreparedStatement(conn, statement, plugin);
            setupStatement(player, values, ps);
            ps.close();
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Writes a passives-table row: player, uuid, one value per passive name, then passive18 and
     * passive19.
     */
    private void runPassiveSet(Player player, String values[], String table) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = plugin.settings.sql.getConnection();
            String statement = "REPLACE INTO " + table + " (player,uuid,";
            ps = getPreparedStatementPassive(conn, statement, plugin);
            // Parameters 21 and 22 are passive18 and passive19 when passiveNames has 18 entries (2
            // + 18 + 2 = 22). setupStatement then fills from parameter 3 onward, so a values array
            // of 18 entries keeps these zeros, while a longer one overwrites them.
            ps.setString(21, "0");
            ps.setString(22, "0");
            setupStatement(player, values, ps);
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Parameter 1 is the lowercased player name and parameter 2 the uuid string, matching the
     * "(player,uuid," prefix. values[k] goes to parameter k + 3, so {"5","2"} fills parameters 3
     * and 4. More values than placeholders makes setString throw, and fewer leaves later
     * parameters unset, so executeUpdate fails.
     */
    private void setupStatement(Player player, String[] values, PreparedStatement ps) throws SQLException {
        ps.setString(1, player.getName().toLowerCase());
        ps.setString(2, player.getUniqueId().toString());
        for (int i = 3; i < values.length + 3; i++) {
            ps.setString(i, values[i - 3]);
        }
        if (plugin.settings.pm.getDebug()) {
            plugin.getLogger().info("Running query: " + ps.toString());
        }
        ps.executeUpdate();
    }

    /**
     * With quests A and B, the result is "… (player,uuid,A,B) VALUES(?,?,?,?)": numberOfQuests + 2
     * placeholders in all. Like createTable, it needs at least one quest.
     */
    public static PreparedStatement getPreparedStatement(Connection conn, String statement, RaindropQuests plugin) throws SQLException {
        for (int i = 0; i < plugin.settings.numberOfQuests - 1; i++) {
            statement = statement + plugin.settings.quests.get(i).getName() + ",";
        }
        statement = statement + plugin.settings.quests.get(plugin.settings.numberOfQuests - 1).getName() + ") VALUES(" + "?,?,";
        // One "?," for every quest but the last; the last placeholder is added without a comma
        // below.
        for (int i = 0; i < plugin.settings.numberOfQuests - 1; i++) {
            statement = statement + "?,";
        }
        statement = statement + "?)";
        PreparedStatement ps = conn.prepareStatement(statement);
        return ps;
    }

    /**
     * Lists the passiveNames columns, then passive18 and passive19. With names x and y, the result
     * is "… (player,uuid,x,y,passive18,passive19) VALUES(?,?,?,?,?,?)", which is
     * passiveNames.size() + 4 placeholders.
     */
    public static PreparedStatement getPreparedStatementPassive(Connection conn, String statement, RaindropQuests plugin) throws SQLException {
        for (String name : plugin.settings.passiveNames) {
            statement = statement + name + ",";
        }
        statement = statement + "passive18,passive19";
        statement = statement + ") VALUES(" + "?,?,";
        // Adds one placeholder for each passive name.
        for (String s : plugin.settings.passiveNames) {
            statement = statement + "?,";
        }
        statement = statement + "?,?";
        statement = statement + ")";
        PreparedStatement ps = conn.prepareStatement(statement);
        return ps;
    }

    /**
     * Writes the player's passives-table row; see runPassiveSet for how the values map to columns.
     */
    public void setPassivesTable(Player player, String[] values) {
        runPassiveSet(player, values, plugin.settings.mysql.get("passives_table"));
    }


    /* These are read */
    public Integer getPassiveStatus(Player player, String pasvName) {
        // Selects only the column named by pasvName (lowercased in the query) from the player's
        // main-table row. Returns null when the player has no row or the query fails, so callers
        // must handle null.
        PreparedStatement ps = null;
        try {
            Connection conn = plugin.settings.sql.getConnection();
            ps = conn.prepareStatement("SELECT " + pasvName.toLowerCase() + " FROM " + plugin.settings.mysql.get("main_table") + " WHERE uuid = ?");
            ps.setString(1, player.getUniqueId().toString());
            if (plugin.settings.pm.getDebug()) {
                plugin.getLogger().info("Running query: " + ps);
            }
            ResultSet rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            return rs.getInt(pasvName);
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return null;
    }

    /**
     * UPDATE only changes an existing row: a player without a main-table row is left unchanged and
     * no error is raised. A null value throws a NullPointerException during unboxing in setInt,
     * which is not caught here.
     */
    public void setPassive(Player player, String passiveName, Integer value) {
        try {
            Connection conn = plugin.settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("UPDATE " + plugin.settings.mysql.get("main_table") + " set " + passiveName + "=? WHERE uuid=?");
            ps.setInt(1, value);
            ps.setString(2, player.getUniqueId().toString());
            if (plugin.settings.pm.getDebug()) {
                plugin.getLogger().info("Running query: " + ps);
            }
            ps.executeUpdate();
            ps.close();
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Sets the currency column for an existing row only; use setMainTable to create the row. A
     * null value fails during unboxing, as in setPassive.
     */
    public void setCurrency(Player player, Integer value) {
        try {
            Connection conn = plugin.settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("UPDATE " + plugin.settings.mysql.get("main_table") + " set currency=? WHERE uuid=?");
            ps.setInt(1, value);
            ps.setString(2, player.getUniqueId().toString());
            if (plugin.settings.pm.getDebug()) {
                plugin.getLogger().info("Running query: " + ps);
            }
            ps.executeUpdate();
            ps.close();
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Rewrites the block table from the list: it empties the table, then stores each string with
     * its list index as the id, so ids run from 0 to size - 1.
     */
    public void updateBlockData(ArrayList<String> data) {
        Database.messageBlockUpdate(data, plugin);
        //Clear Block SQL List
        try {
            Connection conn = plugin.settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("TRUNCATE TABLE " + plugin.settings.mysql.get("blocks_table"));
            if (plugin.settings.pm.getDebug()) {
                plugin.getLogger().info("Running query: " + ps);
            }
            // If the truncate fails, the inserts below still run; REPLACE then overwrites ids 0 to
            // size - 1, and any older rows with higher ids stay.
            ps.executeUpdate();
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        //Update Block Data
        for (int i = 0; i < data.size(); i++) {
            String s = data.get(i);
            try {
                Connection conn = plugin.settings.sql.getConnection();
                PreparedStatement ps = conn.prepareStatement("REPLACE INTO " + plugin.settings.mysql.get("blocks_table") + "(id,blockdata) VALUES(?,?)");
                ps.setInt(1, i);
                ps.setString(2, s);
                if (plugin.settings.pm.getDebug()) {
                    plugin.getLogger().info("Running query: " + ps);
                }
                ps.executeUpdate();
                ps.close();
            } catch (SQLException ex) {
                plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
            }
        }
    }

    /**
     * Collects the blockdata string of every block-table row and hands the list to
     * settings.blockHandler.loadBlockData.
     */
    public ArrayList<Block> getBlockData() {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ArrayList<String> temp = new ArrayList<>();
        try {
            conn = plugin.settings.sql.getConnection();
            ps = conn.prepareStatement("SELECT * FROM " + plugin.settings.mysql.get("blocks_table") + ";");
            if (plugin.settings.pm.getDebug()) {
                plugin.getLogger().info("Running query: " + ps);
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                temp.add(rs.getString("blockdata"));
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        // Logged at info level whatever the debug flag says. After a failed query, the strings
        // collected so far (possibly none) are still passed on.
        plugin.getLogger().info(temp.toString());
        return plugin.settings.blockHandler.loadBlockData(temp);
    }

    /**
     * Creates or replaces the player's full main-table row. Here uuid is parameter 1 and the name
     * parameter 2, the reverse of setupStatement's order, matching this column list. Every Integer
     * is unboxed by setInt, so a null argument throws a NullPointerException that the SQLException
     * catch does not handle.
     */
    public void setMainTable(Player player, Integer currency, Integer quests, Integer wood_passive, Integer iron_passive, Integer gold_passive, Integer diamond_passive, Integer nether_passive, Integer bonus_passive, Integer potion_return, Integer potion_extend, Integer potion_strength, Integer superheat, Integer transmog, Integer CraftNetherTools, Integer CraftNetherWeapons, Integer CraftNetherArmor, Integer condense, Integer expedire, Integer mixologist, Integer transmutation, Integer passive18, Integer passive19) {
        try {
            Connection conn = plugin.settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("REPLACE INTO " + plugin.settings.mysql.get("main_table") + "(uuid,player,currency,quests,wood_passive,iron_passive,gold_passive,diamond_passive,nether_passive,bonus_passive,potion_return,potion_extend,potion_strength,superheat,transmogrification,craftnethertools,craftnetherweapons,craftnetherarmor,condense,expedire,mixologist,transmutation,passive18,passive19) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            ps.setString(1, player.getUniqueId().toString());
            ps.setString(2, player.getName().toLowerCase());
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
            if (plugin.settings.pm.getDebug()) {
                plugin.getLogger().info("Running query: " + ps);
            }
            ps.executeUpdate();
            ps.close();
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }
}
