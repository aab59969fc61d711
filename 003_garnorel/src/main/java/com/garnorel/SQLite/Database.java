/*
 * Implements the plugin's DBInterface storage calls over JDBC, leaving how a Connection is
 * obtained to subclasses through getSQLConnection. Most methods follow one pattern: take a fresh
 * connection, build one statement, log it when extended debug is on, run it, log any SQLException
 * at SEVERE, and close the statement and connection in finally. Table and column names are spliced
 * into the SQL text, while row values are bound as parameters. Readers return fixed fallbacks (0,
 * "0", "", false, null, or an empty collection) instead of throwing. Several writers build their
 * column lists at run time from plugin settings or enums, so those lists must match the table
 * layout.
 */
package com.garnorel.SQLite;

import com.google.gson.Gson;
import com.garnorel.Interfaces.DBInterface;
import com.garnorel.Items.Block.Block;
import com.garnorel.Items.PotionID;
import com.garnorel.Items.SplashPotionID;
import com.garnorel.MySQL.SQLGetter;
import com.garnorel.Passives.HopperInventory;
import com.garnorel.RaindropQuests;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.logging.Level;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public abstract class Database implements DBInterface {
    /**
     * Only initialize assigns this field. Every other method asks getSQLConnection for its own
     * connection and never reads this one.
     */
    public Connection connection;

    /**
     * Nearly every method calls this once per operation and closes what it returns in a finally
     * block. The exception is initialize, which keeps its result in the connection field.
     */
    public abstract Connection getSQLConnection();

    /**
     * Left to subclasses; no method in this class calls it.
     */
    public abstract void load();

    /**
     * Stores a connection, then prepares and executes a SELECT against each of the nine tables the
     * other methods use: main, quests_tally, quest_last, block_data, passives, counter, potions,
     * random and crafting. This exercises both the connection and the table names. The first
     * SQLException ends the remaining steps and is logged with the execute-failure message.
     */
    public void initialize() {
        connection = getSQLConnection();
        try {
            PreparedStatement mainQuery = connection.prepareStatement("SELECT * FROM main WHERE uuid = ?");
            PreparedStatement questsTallyQuery = connection.prepareStatement("SELECT * FROM quests_tally WHERE uuid = ?");
            PreparedStatement questLastQuery = connection.prepareStatement("SELECT * FROM quest_last WHERE uuid = ?");
            PreparedStatement blockDataQuery = connection.prepareStatement("SELECT * FROM block_data WHERE blockdata = ?");
            PreparedStatement passivesQuery = connection.prepareStatement("SELECT * FROM passives WHERE uuid = ?");
            PreparedStatement counterQuery = connection.prepareStatement("SELECT * FROM counter WHERE uuid = ?");
            PreparedStatement potionsQuery = connection.prepareStatement("SELECT * FROM potions WHERE uuid = ?");
            PreparedStatement randomQuery = connection.prepareStatement("SELECT * FROM random WHERE enabled = ?");
            PreparedStatement craftingQuery = connection.prepareStatement("SELECT * FROM crafting WHERE uuid = ?");
            // All nine queries run before any is closed. The close calls below then release each
            // statement together with its result.
            ResultSet mainResult = mainQuery.executeQuery();
            ResultSet questsTallyResult = questsTallyQuery.executeQuery();
            ResultSet questLastResult = questLastQuery.executeQuery();
            ResultSet blockDataResult = blockDataQuery.executeQuery();
            ResultSet passivesResult = passivesQuery.executeQuery();
            ResultSet counterResult = counterQuery.executeQuery();
            ResultSet potionsResult = potionsQuery.executeQuery();
            ResultSet randomResult = randomQuery.executeQuery();
            ResultSet craftingResult = craftingQuery.executeQuery();
            close(mainQuery, mainResult);
            close(questsTallyQuery, questsTallyResult);
            close(questLastQuery, questLastResult);
            close(blockDataQuery, blockDataResult);
            close(passivesQuery, passivesResult);
            close(counterQuery, counterResult);
            close(potionsQuery, potionsResult);
            close(randomQuery, randomResult);
            close(craftingQuery, craftingResult);
        } catch (SQLException ex) {
            // Errors supplies the message text. Execute failures and close failures use separate
            // messages throughout, so the log shows which phase failed.
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Prepares a SELECT over the whole counter table and hands the statement, not yet executed, to
     * SQLGetter.runKillDataFromLoad. Whatever is read from it happens in that call. The statement
     * and connection are closed here once that call returns or throws SQLException.
     */
    @Override
    @Deprecated
    public void loadAllKillData() {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("SELECT * FROM counter;");
            SQLGetter.runKillDataFromLoad(ps);
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
    }

    /**
     * Splices both names straight into an ALTER TABLE text. Nothing is bound, so the table and
     * column must be given exactly as the database names them.
     */
    @Deprecated
    public void dropColumn(String table, String column) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("ALTER TABLE " + table + " DROP COLUMN " + column);
            ps.executeQuery();
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
    }

    /**
     * Renames a column with ALTER TABLE ... RENAME COLUMN. Errors are logged rather than thrown,
     * so a caller cannot tell from this method whether the rename took effect.
     */
    @Override
    public void setColumnName(String table, String oldColumn, String newColumn) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("ALTER TABLE " + table + " RENAME COLUMN " + oldColumn + " TO " + newColumn);
            ps.executeUpdate();
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
    }

    /**
     * Reads only the metadata of a SELECT * result, so it works on an empty table. For a table
     * with columns uuid, player and currency, it returns {"uuid","player","currency"}. On
     * SQLException it returns an empty array instead of null.
     */
    @Override
    public String[] getColumnNames(String table) {
        Connection conn;
        PreparedStatement ps;
        ResultSet rs;
        String[] columns;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("SELECT * FROM " + table);
            rs = ps.executeQuery();
            ResultSetMetaData md = rs.getMetaData();
            int count = md.getColumnCount();
            columns = new String[count];
            // JDBC column indexes start at 1, so column i is stored at array slot i - 1.
            for (int i = 1; i <= count; i++) {
                columns[i - 1] = md.getColumnLabel(i);
            }
        } catch (SQLException ex) {
            columns = new String[0];
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return columns;
    }

    /**
     * Stores a potion count through the shared integer writer, with the potions table chosen here.
     */
    @Override
    public void setPotionCount(String uuid, String potion, Integer amount) {
        setIntForPlayer("potions", uuid, potion, amount);
    }

    /**
     * Same writer as setPotionCount, aimed at the counter table with the mob name as the column.
     */
    @Override
    public void setKillCount(String uuid, String mob, Integer amount) {
        setIntForPlayer("counter", uuid, mob, amount);
    }

    /**
     * A null amount returns at once without opening a connection. The parameter named potion is
     * really the column name and goes into the SQL text, while the amount and uuid are bound. If
     * no row has that uuid, the UPDATE changes nothing and no error is raised.
     */
    private void setIntForPlayer(String table, String uuid, String potion, Integer amount) {
        if (amount == null) {
            return;
        }
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("UPDATE " + table + " SET " + potion + "=? WHERE uuid=?");
            ps.setInt(1, amount);
            ps.setString(2, uuid);
            // The logged text is whatever the driver's PreparedStatement.toString produces, so
            // whether the bound values appear depends on the driver.
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps);
            }
            ps.executeUpdate();
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
    }

    /**
     * Always writes to the passives table. Only the column varies, and it comes from the caller.
     */
    @Override
    public void setStringData(String uuid, String column, String data) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("UPDATE passives SET " + column + "=? WHERE uuid=?");
            ps.setString(1, data);
            ps.setString(2, uuid);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps);
            }
            ps.executeUpdate();
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
    }

    /**
     * Returning from inside try still runs finally, so the statement and connection are closed
     * before the currency value reaches the caller. A player with no row and a stored currency of
     * 0 both yield 0, and so does a failed query.
     */
    @Override
    public Integer getCurrency(String uuid) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("SELECT * FROM main WHERE uuid = ?;");
            ps.setString(1, uuid);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // The SQL comparison decides which rows come back. This Java check then re-tests
                // each row ignoring letter case, and the first row that passes decides the result.
                if (rs.getString("uuid").equalsIgnoreCase(uuid)) {
                    return rs.getInt("currency");
                }
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
        return 0;
    }

    /**
     * Works on any table that has a uuid column. It is true as soon as one returned row matches,
     * and false on no match or on SQLException.
     */
    @Override
    public boolean isPlayer(String uuid, String table) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("SELECT * FROM " + table + " WHERE uuid = ?;");
            ps.setString(1, uuid);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getString("uuid").equalsIgnoreCase(uuid)) {
                    return true;
                }
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
        return false;
    }

    /**
     * Same lookup as getCurrency, but reads the quests column of main.
     */
    @Override
    public Integer getQuests(String uuid) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("SELECT * FROM main WHERE uuid = ?;");
            ps.setString(1, uuid);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getString("uuid").equalsIgnoreCase(uuid)) {
                    return rs.getInt("quests");
                }
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
        return 0;
    }

    /**
     * Reads one quest column from quest_last through the generic getQuest.
     */
    @Override
    public String getQuestTime(String uuid, String quest) {
        return getQuest(uuid, quest, "quest_last");
    }

    /**
     * Reads one quest column from quests_tally through the generic getQuest.
     */
    @Override
    public String getQuestTally(String uuid, String quest) {
        return getQuest(uuid, quest, "quests_tally");
    }

    /**
     * Generic string reader: the quest argument names the column and table names the table, and
     * both are spliced into SQL. quest_last, quests_tally and passives all use it. The string "0"
     * comes back when no row matches or the query fails.
     */
    @Override
    public String getQuest(String uuid, String quest, String table) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("SELECT * FROM " + table + " WHERE uuid = ?;");
            ps.setString(1, uuid);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getString("uuid").equalsIgnoreCase(uuid)) {
                    // getString returns null for an SQL NULL, so a matching row with an empty
                    // column gives null rather than the "0" fallback.
                    return rs.getString(quest);
                }
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
        return "0";
    }

    /**
     * Collects every uuid in main, in whatever order the database returns them. An empty table or
     * an immediate failure gives an empty list. A failure partway through keeps the uuids read so
     * far.
     */
    @Override
    public ArrayList<String> getAllPlayers() {
        ArrayList<String> list = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("SELECT uuid FROM main");
            rs = ps.executeQuery();
            while (rs.next()) {
                list.add(rs.getString("uuid"));
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
        return list;
    }

    /**
     * Rebuilds every stored Block from its JSON text with Gson. Only SQLException is caught here,
     * so a Gson JsonSyntaxException from a bad row propagates after finally closes the statement
     * and connection.
     */
    @Override
    public ArrayList<Block> getBlockData() {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs;
        ArrayList<Block> temp = new ArrayList<>();
        Gson gson = new Gson();
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("SELECT * FROM block_data;");
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Collapses each doubled double-quote into a single one before parsing. For
                // example, the text {""a"":1} becomes {"a":1}. This is a plain replacement,
                // because a quote has no special meaning in the regular expression.
                temp.add(gson.fromJson(rs.getString("blockdata").replaceAll("\"\"", "\""), Block.class));
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
        return temp;
    }

    /**
     * Writes the player's quest_last row through setTable, which uses the quest column builder.
     */
    @Override
    public void setDateTable(Player player, String values[]) {
        setTable(player, values, "quest_last");
    }

    /**
     * Writes the player's quests_tally row through setTable.
     */
    @Override
    public void setQuestsTable(Player player, String values[]) {
        setTable(player, values, "quests_tally");
    }

    /**
     * Passive rows take their column list from settings.passiveNames through runPassiveSet, not
     * from the quest statement builder used by setTable.
     */
    @Override
    public void setPassivesTable(Player player, String values[]) {
        runPassiveSet(player, values, "passives");
    }

    /**
     * Passive times live in the passives table and are read with the same generic reader as quest
     * data.
     */
    @Override
    public String getPassiveTime(String uuid, String passive) {
        return getQuest(uuid, passive, "passives");
    }

    /**
     * The passive name is lowercased before it goes into the SQL text, so callers may pass any
     * letter case. setObject lets the Integer be bound without unboxing it here.
     */
    @Override
    public void setPassive(@NotNull Player player, @NotNull String passive, Integer value) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("UPDATE main set " + passive.toLowerCase() + "=? WHERE uuid=?");
            ps.setObject(1, value);
            ps.setString(2, player.getUniqueId().toString());
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
            }
            ps.executeUpdate();
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
    }

    /**
     * Same single-column UPDATE as setPassive, but with the currency column fixed in the SQL text.
     */
    @Override
    public void setCurrency(@NotNull Player player, Integer value) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("UPDATE main set currency=? WHERE uuid=?");
            ps.setObject(1, value);
            ps.setString(2, player.getUniqueId().toString());
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
            }
            ps.executeUpdate();
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
    }

    /**
     * Reads a single integer column of potions through getIntFromTable.
     */
    @Override
    public int getPotionCount(String uuid, String column) {
        return getIntFromTable(uuid, column, "potions");
    }

    /**
     * Reads a single integer column of counter through getIntFromTable.
     */
    @Override
    public int getKillCount(String uuid, String column) {
        return getIntFromTable(uuid, column, "counter");
    }

    /**
     * Turns a player's counter row into a map from column name to count, skipping the uuid column
     * in any letter case. For columns uuid, zombie and creeper holding 3 and 1, the result is
     * {creeper=1, zombie=3}, because TreeMap sorts the keys. If several rows match, later rows
     * overwrite earlier values. No match gives an empty map.
     */
    @Override
    public TreeMap<String,Integer> getAllKills(String uuid) {
        TreeMap<String,Integer> map = new TreeMap<>();
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("SELECT * FROM counter WHERE uuid = ?;");
            ps.setString(1, uuid);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                ResultSetMetaData meta = rs.getMetaData();
                int columns = meta.getColumnCount();
                ArrayList<String> mobs = new ArrayList<>();
                for (int i = 1; i <= columns; i++) {
                    if (!meta.getColumnName(i).equalsIgnoreCase("uuid")) {
                        mobs.add(meta.getColumnName(i));
                    }
                }
                for (String s : mobs) {
                    // getInt returns 0 for an SQL NULL, so an empty count column appears in the
                    // map as 0 rather than being left out.
                    map.put(s, rs.getInt(s));
                }
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
        return map;
    }

    /**
     * Selects only the requested column and reads it as an int. Any SQLException in the query or
     * the read is logged and gives 0. finally closes the statement and connection even when the
     * value is returned from inside try.
     */
    private int getIntFromTable(String uuid, String column, String table) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("SELECT " + column + " FROM " + table + " WHERE uuid = ?;");
            ps.setString(1, uuid);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
            }
            ResultSet rs = ps.executeQuery();
            return rs.getInt(column);
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
        return 0;
    }

    /**
     * Each block gets its own connection and statement, so a failure on one block is logged and
     * the loop goes on to the next. REPLACE INTO writes the block's id next to its full Gson JSON,
     * which getBlockData later parses back.
     */
    @Override
    public void updateBlockData(ArrayList<Block> data) {
        if (RaindropQuests.getInstance().settings.pm.getDebug()) {
            RaindropQuests.getInstance().getLogger().info("Updating block data..");
        }
        for (Block block : data) {
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info(String.valueOf(block));
            }
            Connection conn = null;
            PreparedStatement ps = null;
            try {
                conn = getSQLConnection();
                ps = conn.prepareStatement("REPLACE INTO block_data(id,blockdata) VALUES(?,?)");
                ps.setString(1, block.getBlockID().toString());
                ps.setString(2, new Gson().toJson(block, Block.class));
                if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                    RaindropQuests.getInstance().getLogger().info("Running query: " + ps);
                }
                ps.executeUpdate();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
            } finally {
                try {
                    if (ps != null)
                        ps.close();
                    if (conn != null)
                        conn.close();
                } catch (SQLException ex) {
                    RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
                }
            }
        }
        if (RaindropQuests.getInstance().settings.pm.getDebug()) {
            RaindropQuests.getInstance().getLogger().info("Block data updated..");
        }
    }

    /**
     * Only writes log lines; nothing is read or stored. With 0 entries it reports 0 blocks. With 1
     * entry it reports that entry's length / 81, so a length of 405 gives 5. With 2 or more it
     * reports size * 5 plus the last entry's length / 81: 3 entries with a last length of 162 give
     * 15 + 2 = 17. All divisions are integer divisions.
     */
    @Override
    public void messageBlockUpdate(ArrayList<String> data) {
        if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
            RaindropQuests.getInstance().getLogger().info(data.toString());
        }
        if (RaindropQuests.getInstance().settings.pm.getDebug()) {
            if (data.size() < 2) {
                if (data.size() % 5 == 0) {
                    RaindropQuests.getInstance().getLogger().info("Loaded approximately " + (data.size() * 5) + " blocks  into " + data.size() + " rows");
                } else {
                    RaindropQuests.getInstance().getLogger().info("Loaded approximately " + (data.get(0).length() / 81) + " blocks  into " + data.size() + " rows");
                }
            } else {
                RaindropQuests.getInstance().getLogger().info("Loaded approximately " + ((data.size() * 5) + (data.get(data.size() - 1).length() / 81)) + " blocks  into " + data.size() + " rows");
            }
        }
    }

    /**
     * The SQL selects the lowercased passive column, but the value is read back by the name as
     * given. A SQLException makes this return null, unlike the other integer readers, which fall
     * back to 0.
     */
    @Override
    public Integer getPassiveStatus(Player player, String passive) {
        if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
            RaindropQuests.getInstance().getLogger().info("Getting passive status for " + player.getName() + "...");
        }
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("SELECT " + passive.toLowerCase() + " FROM main WHERE uuid =?");
            ps.setString(1, player.getUniqueId().toString());
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
            }
            ResultSet rs = ps.executeQuery();
            return rs.getInt(passive);
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
        return null;
    }

    /**
     * Starts the statement text as REPLACE INTO table (uuid,player, and lets
     * misc.getPreparedStatementQuest complete and prepare it. setupStatement then binds the uuid,
     * the player name and the given values, and runs the statement.
     */
    private void setTable(Player player, String values[], String table) {
        if (RaindropQuests.getInstance().settings.pm.getDebug()) {
            RaindropQuests.getInstance().getLogger().info("Updating data for " + player.getName() + "...");
        }
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            String statement = "REPLACE INTO " + table + " (uuid,player,";
            ps = RaindropQuests.getInstance().misc.getPreparedStatementQuest(conn, statement);
            setupStatement(player, values, ps);
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
    }

    /**
     * Same flow as setTable, but the column list and placeholders come from
     * getPreparedStatementPassive in this class.
     */
    private void runPassiveSet(Player player, String values[], String table) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            String statement = "REPLACE INTO " + table + " (uuid,player,";
            ps = getPreparedStatementPassive(conn, statement);
            setupStatement(player, values, ps);
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
    }

    /**
     * Parameter 1 is the uuid and parameter 2 is the lowercased player name. values[k] goes to
     * parameter k + 3, so {"a","b"} fills parameters 3 and 4. values must hold exactly one entry
     * per column the builder added after uuid and player.
     */
    private void setupStatement(@NotNull Player player, String @NotNull [] values, @NotNull PreparedStatement ps) throws SQLException {
        ps.setString(1, player.getUniqueId().toString());
        ps.setString(2, player.getName().toLowerCase());
        for (int i = 3; i < values.length + 3; i++) {
            ps.setString(i, values[i - 3]);
        }
        if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
            RaindropQuests.getInstance().getLogger().info("Running query: " + ps);
        }
        ps.executeUpdate();
    }

    /**
     * Appends each name in settings.passiveNames, lowercased, to the column list, then adds two
     * placeholders for uuid and player plus one per passive. With names Alpha and Beta it produces
     * REPLACE INTO passives (uuid,player,alpha,beta) VALUES(?,?,?,?). With no names, the trims
     * still produce (uuid,player) VALUES(?,?).
     */
    private PreparedStatement getPreparedStatementPassive(Connection conn, String statement) throws SQLException {
        PreparedStatement ps;
        StringBuilder statementBuilder = new StringBuilder(statement);
        for (String st : RaindropQuests.getInstance().settings.passiveNames) {
            statementBuilder.append(st.toLowerCase()).append(",");
        }
        statement = statementBuilder.toString();
        // Drops the trailing comma left by the loop. With no passive names, this is the comma
        // after player instead.
        statement = statement.substring(0, statement.length() - 1);
        statement = statement + ") VALUES(?,?,";
        statement = statement + "?,".repeat(RaindropQuests.getInstance().settings.passiveNames.size());
        // Removes the comma after the last placeholder before the list is closed.
        statement = statement.substring(0, statement.length() - 1);
        statement = statement + ")";
        ps = conn.prepareStatement(statement);
        return ps;
    }

    /**
     * Writes a potions row with one column per PotionID and SplashPotionID constant name. Every
     * count is the literal 0, and only the uuid is bound. With potion constants A and B and splash
     * constant S, the text is REPLACE INTO potions (uuid,A,B,S) VALUES(?,0,0,0).
     */
    @Override
    public void addPlayerToPotionsTable(Player player) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            StringBuilder statement = new StringBuilder("REPLACE INTO potions (uuid,");
            for (PotionID p : PotionID.values()) {
                statement.append(p.name()).append(",");
            }
            for (SplashPotionID s : SplashPotionID.values()) {
                statement.append(s.name()).append(",");
            }
            // Trims the trailing comma of the column list. If both enums were empty, this would be
            // the comma after uuid.
            statement = new StringBuilder(statement.substring(0, statement.length() - 1));
            statement.append(") VALUES(?,");
            statement.append("0,".repeat(PotionID.values().length));
            statement.append("0,".repeat(SplashPotionID.values().length));
            statement = new StringBuilder(statement.substring(0, statement.length() - 1));
            statement.append(")");
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info(statement.toString());
            }
            ps = conn.prepareStatement(statement.toString());
            ps.setString(1, player.getUniqueId().toString());
            ps.executeUpdate();
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
    }

    /**
     * Looks only at the first row of random. It is true when enabled is exactly 1, and false for
     * any other value, for no row, or on SQLException. checkRandomTable, by contrast, scans every
     * row.
     */
    @Override
    @Deprecated
    public boolean randomEnabled() {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("SELECT enabled FROM random");
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps);
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                if (rs.getInt("enabled") == 1) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
        return false;
    }

    /**
     * Returns last_run from the first row of random, or "" when the table is empty or the query
     * fails. getString gives null if that column is NULL.
     */
    @Override
    public String getQuestRefreshTime() {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("SELECT last_run FROM random");
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps);
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getString("last_run");
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
        return "";
    }

    /**
     * The quest name is used as a column of random. The first row's integer value is returned,
     * with 0 for no row or an error.
     */
    @Override
    public int checkQuestRandomList(String quest) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("SELECT " + quest + " FROM random");
            rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getInt(quest);
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
        return 0;
    }

    /**
     * Column names come from the first numberOfQuests entries of settings.quests, but placeholders
     * come from quests.length, so the two counts must match. settings.quests also needs at least
     * numberOfQuests entries, or get throws IndexOutOfBoundsException, which this method does not
     * catch. With two quests the text is REPLACE INTO random (enabled,random,last_run,<q1>,<q2>)
     * VALUES(?,?,?,?,?).
     */
    @Override
    public void updateRandomTable(int enabled, int random, String date, String quests[]) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            StringBuilder statement = new StringBuilder("REPLACE INTO random (enabled,random,last_run,");
            for (int i = 0; i < RaindropQuests.getInstance().settings.numberOfQuests; i++) {
                statement.append(RaindropQuests.getInstance().settings.quests.get(i).getName()).append(",");
            }
            // Trims the trailing comma of the column list. With zero quests, this is the comma
            // after last_run.
            statement = new StringBuilder(statement.substring(0, statement.length() - 1));
            statement.append(") VALUES(?,?,?,");
            statement.append("?,".repeat(quests.length));
            statement = new StringBuilder(statement.substring(0, statement.length() - 1));
            statement.append(")");
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info(statement.toString());
            }
            ps = conn.prepareStatement(statement.toString());
            ps.setInt(1, enabled);
            ps.setInt(2, random);
            ps.setString(3, date);
            for (int i = 0; i < quests.length; i++) {
                // Parameters 1 to 3 hold enabled, random and date, so quests[i] binds at i + 4.
                ps.setString(i + 4, quests[i]);
            }
            ps.executeUpdate();
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
    }

    /**
     * Scans every row of random and is true as soon as one row has enabled equal to 1. An empty
     * table or a failed query gives false.
     */
    @Override
    public boolean checkRandomTable() {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            StringBuilder statement = new StringBuilder("SELECT * FROM ").append("random");
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info(statement.toString());
            }
            ps = conn.prepareStatement(statement.toString());
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getInt("enabled") == 1) {
                    return true;
                }
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
        return false;
    }

    /**
     * Mob type names from settings.allMobTypes go into the column list exactly as stored, without
     * lowercasing. Every count starts at the literal 0, and only the uuid is bound.
     */
    @Override
    public void addPlayerToCounterTable(Player player) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            StringBuilder statement = new StringBuilder("REPLACE INTO counter (uuid,");
            for (String s : RaindropQuests.getInstance().settings.allMobTypes) {
                statement.append(s).append(",");
            }
            statement = new StringBuilder(statement.substring(0, statement.length() - 1));
            statement.append(") VALUES(?,");
            // One "0," is added per mob type, so the value count matches the column list built
            // above, and the comma is trimmed next.
            statement.append("0,".repeat(RaindropQuests.getInstance().settings.allMobTypes.size()));
            statement = new StringBuilder(statement.substring(0, statement.length() - 1));
            statement.append(")");
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info(statement.toString());
            }
            ps = conn.prepareStatement(statement.toString());
            ps.setString(1, player.getUniqueId().toString());
            ps.executeUpdate();
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
    }

    /**
     * Hands the open result set of the whole crafting table to misc.loadHopperData. Closing the
     * statement in finally also closes that result set under JDBC rules, so it is only usable
     * during that call.
     */
    @Override
    public void loadHopperCraftingData() {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("SELECT * FROM crafting;");
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
            }
            ResultSet rs = ps.executeQuery();
            RaindropQuests.getInstance().misc.loadHopperData(rs);
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
    }

    /**
     * All statement work for the ten-column crafting REPLACE happens in misc.setHoppers, which
     * receives the open connection and the statement text. This method only opens the connection,
     * logs failures and closes it.
     */
    @Override
    public void setHopperCraftingData(@NotNull HopperInventory hopperInventory) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            RaindropQuests.getInstance().misc.setHoppers(hopperInventory, conn, "REPLACE INTO crafting (uuid, player, trusted, party, bank, location, storedMaterials,requiredMaterials,inventory,result) VALUES(?,?,?,?,?,?,?,?,?,?)");
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
    }

    /**
     * The statement has 24 placeholders: uuid, player, then the 22 integer arguments in the order
     * they are declared here. misc.setupPreparedStatement binds them before this method executes
     * the statement. In the column list, transmog is stored as transmogrification and the
     * CraftNether names are lowercased.
     */
    @Override
    public void setMainTable(Player player, Integer currency, Integer quests, Integer wood_passive, Integer iron_passive,
                             Integer gold_passive, Integer diamond_passive, Integer nether_passive, Integer bonus_passive,
                             Integer potion_return, Integer potion_extend, Integer potion_strength, Integer superheat,
                             Integer transmog, Integer CraftNetherTools, Integer CraftNetherWeapons, Integer CraftNetherArmor,
                             Integer condense, Integer expedire, Integer mixologist, Integer transmutation, Integer crystallize,
                             Integer mechanization) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("REPLACE INTO main " +
                    "(uuid,player,currency,quests,wood_passive,iron_passive,gold_passive," +
                    "diamond_passive,nether_passive,bonus_passive,potion_return,potion_extend," +
                    "potion_strength,superheat,transmogrification,craftnethertools,craftnetherweapons," +
                    "craftnetherarmor,condense,expedire,mixologist,transmutation,crystallize,mechanization) " +
                    "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            RaindropQuests.getInstance().misc.setupPreparedStatement(player, currency, quests, wood_passive, iron_passive,
                    gold_passive, diamond_passive, nether_passive, bonus_passive, potion_return, potion_extend,
                    potion_strength, superheat, transmog, CraftNetherTools, CraftNetherWeapons, CraftNetherArmor, condense,
                    expedire, mixologist, transmutation, crystallize, mechanization, ps);
            ps.executeUpdate();
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
    }

    /**
     * Null arguments are skipped. A failure is logged at SEVERE as the exception's text only,
     * without the stack trace that the other handlers pass to the logger.
     */
    public void close(PreparedStatement ps, ResultSet rs) {
        try {
            if (ps != null)
                ps.close();
            if (rs != null)
                rs.close();
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().severe(ex.toString());
        }
    }

    /**
     * Returns fixed text, so logging this object shows no connection or table details.
     */
    @Override
    public String toString() {
        return "This is a Database class object";
    }
}
