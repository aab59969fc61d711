/*
 * Stores the plugin's per-player and global state in MySQL tables whose names come from the MySQL
 * settings, and exposes it through the DBInterface methods. createTable builds the schema, partly
 * from runtime lists: quest names, mob types and the potion enums. The writers that rebuild column
 * lists from those same lists must therefore see the same values, or the columns they name will
 * not exist. Every method takes its connection from settings.sql, logs the query when extended
 * debug is on, and catches SQLException by logging it. The getters then return a default such as
 * 0, "0", "", false, null or an empty collection. Setters that use UPDATE only change rows that
 * already exist, so a player's row must first be written by a REPLACE-based method.
 */
package com.garnorel.MySQL;

import com.google.gson.Gson;
import com.garnorel.Counters.KillCount;
import com.garnorel.Interfaces.DBInterface;
import com.garnorel.Items.Block.Block;
import com.garnorel.Items.PotionID;
import com.garnorel.Items.SplashPotionID;
import com.garnorel.Passives.HopperInventory;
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
 * Every table name below is read from settings.mysql when an instance is constructed, so
 * RaindropQuests.getInstance() and its settings must already be loaded. A later change to the
 * settings does not reach an existing instance.
 */
public class SQLGetter implements DBInterface {
    /**
     * Main table: one row per player uuid, holding integer currency, quest count and one integer
     * column for each passive.
     */
    private final String main = RaindropQuests.getInstance().settings.mysql.get("main_table");
    /**
     * Per-player table with one varchar(32) column per quest name, served through getQuestTime and
     * setDateTable.
     */
    private final String questLastTable = RaindropQuests.getInstance().settings.mysql.get("date_table");
    /**
     * Per-player table with one varchar(32) column per quest name, served through getQuestTally
     * and setQuestsTable.
     */
    private final String questTallyTable = RaindropQuests.getInstance().settings.mysql.get("quests_table");
    /**
     * Table keyed by block id that stores each Block as a Gson JSON string.
     */
    private final String blockData = RaindropQuests.getInstance().settings.mysql.get("blocks_table");
    /**
     * Per-player table that repeats the main table's passive column names, but as strings, read by
     * getPassiveTime and written by setStringData and setPassivesTable.
     */
    private final String passiveTable = RaindropQuests.getInstance().settings.mysql.get("passives_table");
    /**
     * Per-player kill counters, with one column per entry of settings.allMobTypes.
     */
    private final String counterTable = RaindropQuests.getInstance().settings.mysql.get("counter_table");
    /**
     * Global table keyed by its enabled flag, holding the random setting, the last_run text and
     * one column per quest.
     */
    private final String randomTable = RaindropQuests.getInstance().settings.mysql.get("random_table");
    /**
     * Per-player counts, with one column per PotionID and per SplashPotionID constant name.
     */
    private final String potionTable = RaindropQuests.getInstance().settings.mysql.get("potions_table");
    /**
     * Hopper crafting rows keyed by uuid, written and read through the misc helpers.
     */
    private final String craftingTable = RaindropQuests.getInstance().settings.mysql.get("crafting_table");
    /**
     * Builds nine CREATE TABLE IF NOT EXISTS statements and runs them in one batch of resources.
     * An existing table is left as it is, so a changed quest, mob or potion list adds no columns
     * here; setColumnName and dropColumn are the ALTER paths. Precondition: numberOfQuests is at
     * least one, because the last quest name is always fetched at index numberOfQuests - 1.
     */
    public void createTable() {
        String tokensMainTable = "CREATE TABLE IF NOT EXISTS " + main +
                "(uuid VARCHAR(255) NOT NULL," +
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
                "crystallize int NOT NULL," +
                "mechanization int NOT NULL," +
                "PRIMARY KEY (uuid));";
        // The column names match the main table's passive columns. crystallize and mechanization
        // are the only ones left nullable here.
        String tokensPassivesTable = "CREATE TABLE IF NOT EXISTS " + passiveTable +
                "(uuid VARCHAR(255) NOT NULL," +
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
                "crystallize VARCHAR(255)," +
                "mechanization VARCHAR(255)," +
                "PRIMARY KEY (uuid));";
        // The quest, date and random tables are opened here and completed in the loop below. Each
        // then gets one column per configured quest, in list order.
        StringBuilder tokensQuestsTable = new StringBuilder("CREATE TABLE IF NOT EXISTS " + questTallyTable + " (" +
                "uuid VARCHAR(255) NOT NULL," +
                "player varchar(32) NOT NULL," );
        StringBuilder tokensDateTable = new StringBuilder("CREATE TABLE IF NOT EXISTS " + questLastTable + " (" +
                "uuid VARCHAR(255) NOT NULL," +
                "player varchar(32) NOT NULL,");
        // The random table's primary key is its enabled column, so at most two rows can exist: one
        // for enabled 0 and one for enabled 1.
        StringBuilder tokensRandomTable = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(randomTable)
                .append(" (")
                .append("enabled int(1) NOT NULL,")
                .append("random int(9) NOT NULL,")
                .append("last_run varchar(64) NOT NULL,");
        // Stops one short of numberOfQuests so that every name before the last gets a trailing
        // comma. The last name is appended below, together with the PRIMARY KEY clause. With 3
        // quests, indexes 0 and 1 are added here and index 2 after the loop.
        for (int i = 0; i < RaindropQuests.getInstance().settings.numberOfQuests - 1; ++i) {
            tokensQuestsTable.append(RaindropQuests.getInstance().settings.quests.get(i).getName())
                    .append(" varchar(32) NOT NULL,");
            tokensDateTable.append(RaindropQuests.getInstance().settings.quests.get(i).getName())
                    .append(" varchar(32) NOT NULL,");
            tokensRandomTable.append(RaindropQuests.getInstance().settings.quests.get(i).getName())
                    .append(" int(1) NOT NULL,");
        }
        tokensQuestsTable
                .append(RaindropQuests.getInstance().settings.quests.get(RaindropQuests.getInstance().settings.numberOfQuests - 1).getName())
                .append(" varchar(32) NOT NULL,PRIMARY KEY (uuid));");
        tokensDateTable
                .append(RaindropQuests.getInstance().settings.quests.get(RaindropQuests.getInstance().settings.numberOfQuests - 1).getName())
                .append(" varchar(32) NOT NULL,PRIMARY KEY (uuid));");
        // Unlike the earlier quest columns of the random table, which are int(1), the last quest
        // column is declared varchar(32).
        tokensRandomTable
                .append(RaindropQuests.getInstance().settings.quests.get(RaindropQuests.getInstance().settings.numberOfQuests - 1).getName())
                .append(" varchar(32) NOT NULL, PRIMARY KEY (enabled));");
        String tokensBlockData = "CREATE TABLE IF NOT EXISTS " + blockData + " (id varchar(255) NOT NULL, blockdata varchar(1024) NOT NULL, PRIMARY KEY (id));";
        StringBuilder counterData = new StringBuilder("CREATE TABLE IF NOT EXISTS " + counterTable + " (uuid " +
                "varchar(255) NOT NULL,");
        // Mob columns are int(7) without NOT NULL, so a row can hold NULL counts. JDBC getInt
        // reads a NULL as 0.
        for (String s : RaindropQuests.getInstance().settings.allMobTypes) {
            counterData.append(s).append(" int(7),");
        }
        counterData.append("PRIMARY KEY (uuid));");
        StringBuilder tokensPotionTable = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(potionTable)
                .append(" (")
                .append("`uuid` varchar(255) NOT NULL,");
        // Potion columns are the enum constant names, with PotionID first and then SplashPotionID.
        // addPlayerToPotionsTable builds its column list in the same order.
        for (PotionID p : PotionID.values()) {
            tokensPotionTable.append(p.name())
                    .append(" int(9) NOT NULL,");
        }
        for (SplashPotionID s : SplashPotionID.values()) {
            tokensPotionTable.append(s.name())
                    .append(" int(9) NOT NULL,");
        }
        tokensPotionTable.append("PRIMARY KEY (uuid));");
        StringBuilder craftingTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS " + craftingTable + " (`uuid` varchar(512) NOT NULL,`player` varchar(" +
                "512) NOT NULL,`trusted` varchar(512) NOT NULL,`party` varchar(512) NOT NULL,`bank` varchar" +
                "(512) NOT NULL,`location` varchar(512),`storedMaterials` TEXT NOT NULL,`requiredMaterials`" +
                " TEXT NOT NULL,`inventory` blob(2048) NOT NULL,`result` TEXT NOT NULL,PRIMARY KEY (`uuid`));");
        // All nine statements are prepared before any of them runs, so a failed prepare executes
        // none of them. The resources are closed in reverse order when the block exits, whether or
        // not it failed.
        try (PreparedStatement ps = RaindropQuests.getInstance().settings.sql.getConnection().prepareStatement(tokensMainTable);
             PreparedStatement ps2 = RaindropQuests.getInstance().settings.sql.getConnection().prepareStatement(tokensQuestsTable.toString());
             PreparedStatement ps3 = RaindropQuests.getInstance().settings.sql.getConnection().prepareStatement(tokensDateTable.toString());
             PreparedStatement ps4 = RaindropQuests.getInstance().settings.sql.getConnection().prepareStatement(tokensBlockData);
             PreparedStatement ps5 = RaindropQuests.getInstance().settings.sql.getConnection().prepareStatement(tokensPassivesTable);
             PreparedStatement ps6 = RaindropQuests.getInstance().settings.sql.getConnection().prepareStatement(counterData.toString());
             PreparedStatement ps7 = RaindropQuests.getInstance().settings.sql.getConnection().prepareStatement(tokensPotionTable.toString());
             PreparedStatement ps8 = RaindropQuests.getInstance().settings.sql.getConnection().prepareStatement(tokensRandomTable.toString());
             PreparedStatement ps9 = RaindropQuests.getInstance().settings.sql.getConnection().prepareStatement(craftingTableToken.toString());
        ) {
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps2.toString());
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps3.toString());
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps4.toString());
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps5.toString());
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps6.toString());
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps7.toString());
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps8.toString());
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps9.toString());
            }
            // Runs in a fixed order. If one executeUpdate throws, the tables after it are not
            // created in this call, and the stack trace goes to the Bukkit logger rather than the
            // plugin logger.
            ps.executeUpdate();
            ps2.executeUpdate();
            ps3.executeUpdate();
            ps4.executeUpdate();
            ps5.executeUpdate();
            ps6.executeUpdate();
            ps7.executeUpdate();
            ps8.executeUpdate();
            ps9.executeUpdate();
        } catch (SQLException e) {
            // The stack trace is turned into a single string so that the whole trace lands in one
            // warning entry.
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            Bukkit.getLogger().warning(errors.toString());
        }
    }

    @Override
    public Integer getCurrency(String uuid) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + main + " WHERE uuid = ?;")) {
            ps.setString(1, uuid);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // The WHERE clause already filters by uuid. This check adds an exact,
                // case-sensitive String.equals match, so a stored uuid that differs from the
                // argument only in case is skipped.
                if (rs.getString("uuid").equals(uuid))
                    return rs.getInt("currency");
            }
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return 0;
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
    public boolean isPlayer(String uuid, String table) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + table + " WHERE uuid = ?;")) {
            ps.setString(1, uuid);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getString("uuid").equals(uuid))
                    return true;
            }
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return false;
    }


    @Override
    public Integer getQuests(String uuid) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + main + " WHERE uuid = ?;")) {
            ps.setString(1, uuid);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getString("uuid").equals(uuid))
                    return rs.getInt("quests");
            }
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return 0;
    }

    @Override
    public void setStringData(String uuid, String column, String data) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("UPDATE " + passiveTable + " SET " + column + "=? WHERE uuid=?")) {
            ps.setString(1, data);
            ps.setString(2, uuid);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps);
            }
            ps.executeUpdate();
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }
    @Override
    public String getQuestTime(String uuid, String quest) {
        return getQuest(uuid, quest, questLastTable);
    }
    @Override
    public String getPassiveTime(String uuid, String passive) {
        return getQuest(uuid, passive, passiveTable);
    }

    @Override
    public String getQuestTally(String uuid, String quest) {
        return getQuest(uuid,quest, questTallyTable);
    }

    @Override
    public String getQuest(String uuid, String quest, String table) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + table + " WHERE uuid = ?;")) {
            ps.setString(1, uuid);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getString("uuid").equals(uuid)) {
                    return rs.getString(quest);
                }
            }
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return "0";
    }

    @Override
    public void setDateTable(Player player, String[] str) {
        setTable(player, str, questLastTable);
    }

    @Override
    public void setQuestsTable(Player player, String[] str) {
        setTable(player, str, questTallyTable);
    }

    /**
     * Leaves the prefix open after "uuid," so that
     * RaindropQuests.getInstance().misc.getPreparedStatementQuest can finish the column list and
     * placeholders. setupStatement then binds player name, uuid and str in that order. REPLACE
     * INTO deletes any existing row with this uuid before inserting, so every quest column is
     * overwritten.
     */
    private void setTable(Player player, String[] str, String table) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            String statement = "REPLACE INTO " + table + " (player,uuid,";
            try (PreparedStatement ps = RaindropQuests.getInstance().misc.getPreparedStatementQuest(conn, statement)) {
            setupStatement(player, str, ps);
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Same flow as setTable, but the column list comes from settings.passiveNames through
     * getPreparedStatementPassive. str must therefore have one entry per passive name, in that
     * list's order.
     */
    private void runPassiveSet(Player player, String[] str, String table) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            String statement = "REPLACE INTO " + table + " (player,uuid,";
            PreparedStatement ps = getPreparedStatementPassive(conn, statement);
            setupStatement(player, str, ps);
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Binds parameter 1 to the lowercased player name and parameter 2 to the uuid text, matching
     * the "(player,uuid," prefix. Then str[k] is bound to parameter k + 3. With str of length 3,
     * parameters 3, 4 and 5 are set. If str is shorter than the statement's placeholder count, the
     * missing parameters stay unset and executeUpdate throws SQLException.
     */
    private void setupStatement(@NotNull Player player, String @NotNull [] str, @NotNull PreparedStatement ps) throws SQLException {
        ps.setString(1, player.getName().toLowerCase());
        ps.setString(2, player.getUniqueId().toString());
        for (int i = 3; i < str.length + 3; ++i) {
            ps.setString(i, str[i - 3]);
        }
        if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
            RaindropQuests.getInstance().getLogger().info("Running query: " + ps);
        }
        ps.executeUpdate();
    }

    /**
     * Appends each passive name followed by a comma, drops the final comma, then adds two
     * placeholders plus one per name. With names [a, b]: "REPLACE INTO t (player,uuid,a,b)
     * VALUES(?,?,?,?);". With no names, the comma after uuid is the one removed, giving
     * "(player,uuid) VALUES(?,?);".
     */
    private  PreparedStatement getPreparedStatementPassive(Connection conn, String statement) throws SQLException {
        StringBuilder statementBuilder = new StringBuilder(statement);
        for (String st : RaindropQuests.getInstance().settings.passiveNames) {
            statementBuilder.append(st).append(",");
        }
        statement = statementBuilder.substring(0, statementBuilder.toString().length() - 1);
        statement += ") VALUES(?,?";
        statement += ",?".repeat(RaindropQuests.getInstance().settings.passiveNames.size());
        statement += ");";
        PreparedStatement ps = conn.prepareStatement(statement);
        return ps;
    }

    @Override
    public void addPlayerToPotionsTable(Player player) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            StringBuilder statement = new StringBuilder("REPLACE INTO " + potionTable + " (uuid,");
            for (PotionID p : PotionID.values()) {
                statement.append(p.name()).append(",");
            }
            for (SplashPotionID s : SplashPotionID.values()) {
                statement.append(s.name()).append(",");
            }
            // Removes the trailing comma after the last column name. The same trim at the next
            // substring removes the comma after the last "0".
            statement = new StringBuilder(statement.substring(0, statement.length() - 1));
            // The uuid goes into the SQL text as a double-quoted literal rather than a bound
            // parameter. MySQL reads that as a string unless ANSI_QUOTES mode is on. With two
            // PotionID and one SplashPotionID constant the tail becomes VALUES("<uuid>",0,0,0).
            statement.append(") VALUES(\"").append(player.getUniqueId()).append("\",");
            statement.append("0,".repeat(PotionID.values().length));
            statement.append("0,".repeat(SplashPotionID.values().length));
            statement = new StringBuilder(statement.substring(0, statement.length() - 1));
            statement.append(")");
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info(statement.toString());
            }
            PreparedStatement ps = conn.prepareStatement(statement.toString());
            ps.executeUpdate();
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    @Override
    @Deprecated
    public boolean randomEnabled() {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("SELECT enabled FROM " + randomTable);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps);
            }
            ResultSet rs = ps.executeQuery();
            if (!rs.next()) {
                return false;
            }
            return rs.getInt("enabled") == 1;
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return false;
    }

    @Override
    public String getQuestRefreshTime() {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("SELECT last_run FROM " + randomTable);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps);
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                return rs.getString("last_run");
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return "";
    }
    @Override
    public int checkQuestRandomList(String quest) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("SELECT " + quest + " FROM " + randomTable);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                return rs.getInt(quest);
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return 0;
    }

    @Override
    public void updateRandomTable(int enabled, int random, String date, String[] quests) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            StringBuilder statement = new StringBuilder("REPLACE INTO " + randomTable + " (enabled,random,last_run,");
            for (int i = 0; i < RaindropQuests.getInstance().settings.numberOfQuests; ++i) {
                statement.append(RaindropQuests.getInstance().settings.quests.get(i).getName()).append(",");
            }
            statement = new StringBuilder(statement.substring(0, statement.length() - 1));
            statement.append(") VALUES(?,?,?");
            statement.append(",?".repeat(quests.length));
            statement.append(")");
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info(statement.toString());
            }
            PreparedStatement ps = conn.prepareStatement(statement.toString());
            ps.setInt(1, enabled);
            ps.setInt(2, random);
            ps.setString(3, date);
            // Quest values are bound starting at parameter 4, because parameters 1 to 3 hold
            // enabled, random and date.
            for (int i = 0; i < quests.length; ++i) {
                ps.setString(i + 4, quests[i]);
            }
            ps.executeUpdate();
        } catch(SQLException ex){
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    @Override
    public boolean checkRandomTable() {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            StringBuilder statement = new StringBuilder("SELECT * FROM ").append(randomTable);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info(statement.toString());
            }
            PreparedStatement ps = conn.prepareStatement(statement.toString());
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getInt("enabled") == 1)
                    return true;
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return false;
    }

    @Override
    public void addPlayerToCounterTable(Player player) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            StringBuilder statement = new StringBuilder("REPLACE INTO " + counterTable + " (uuid,");
            for (String s : RaindropQuests.getInstance().settings.allMobTypes) {
                statement.append(s).append(",");
            }
            statement = new StringBuilder(statement.substring(0, statement.length() - 1));
            statement.append(") VALUES(\"").append(player.getUniqueId()).append("\",");
            statement.append("0,".repeat(RaindropQuests.getInstance().settings.allMobTypes.size()));
            statement = new StringBuilder(statement.substring(0, statement.length() - 1));
            statement.append(")");
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info(statement.toString());
            }
            PreparedStatement ps = conn.prepareStatement(statement.toString());
            ps.executeUpdate();
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    @Override
    public void setPassive(@NotNull Player player, String passive, Integer value){
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("UPDATE " + main + " set " + passive + "=? WHERE uuid=?")) {
            ps.setInt(1, value);
            ps.setString(2, player.getUniqueId().toString());
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps);
            }
            ps.executeUpdate();
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    @Override
    public void setCurrency(@NotNull Player player, Integer value){
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("UPDATE " + main + " set currency=? WHERE uuid=?")) {
            ps.setInt(1, value);
            ps.setString(2, player.getUniqueId().toString());
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps);
            }
            ps.executeUpdate();
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    @Override
    public void setPassivesTable(Player player, String[] str) {
        runPassiveSet(player, str, passiveTable);
    }

    @Override
    public Integer getPassiveStatus(@NotNull Player player, @NotNull String passive) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("SELECT " + passive.toLowerCase() + " FROM " + main + " WHERE uuid = ?");
            ps.setString(1, player.getUniqueId().toString());
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps);
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                return rs.getInt(passive);
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return null;
    }

    @Override
    public ArrayList<String> getAllPlayers() {
        ArrayList<String> list = new ArrayList<>();
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("SELECT uuid FROM " + main)) {
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                list.add(rs.getString("uuid"));
            }
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return list;
    }

    @Override
    public void messageBlockUpdate(ArrayList<String> data) {
        if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
            RaindropQuests.getInstance().getLogger().info(data.toString());
        }
        if (RaindropQuests.getInstance().settings.pm.getDebug()) {
            // Block count is estimated from the row count and the length of the last row
            if (data.size() < 2) {
                // Reached only for sizes 0 and 1. Size 0 satisfies 0 % 5 == 0 and logs 0 blocks in
                // 0 rows. Size 1 falls to the else branch and logs the single row's length divided
                // by 81 with integer division, so a 405-character row reports 5 blocks.
                if (data.size() % 5 == 0) {
                    RaindropQuests.getInstance().getLogger().info("Loaded approximately " + data.size() * 5 + " blocks  into " + data.size() + " rows");
                } else {
                    RaindropQuests.getInstance().getLogger().info("Loaded approximately " + (data.get(0).length() / 81) + " blocks  into " + data.size() + " rows");
                }
            } else {
                // For two or more rows: size times 5 plus the last row's length / 81. With 3 rows
                // and a last row of 162 characters this logs 3*5 + 2 = 17 blocks.
                RaindropQuests.getInstance().getLogger().info("Loaded approximately " + ((data.size() * 5) + (data.get(data.size() - 1).length()) / 81) + " blocks  into " + data.size() + " rows");
            }
        }
    }

    @Override
    public void updateBlockData(ArrayList<Block> data) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("TRUNCATE TABLE " + blockData);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps);
            }
            ps.executeUpdate();
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        for (Block block : data) {
            try {
                Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
                try (PreparedStatement ps = conn.prepareStatement("REPLACE INTO " + blockData + "(id,blockdata) VALUES(?,?)")) {
                ps.setString(1, block.getBlockID().toString());
                // A new Gson is created for every block. The stored string is what getBlockData
                // later parses back with Gson.
                ps.setString(2, new Gson().toJson(block, Block.class));
                if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                    RaindropQuests.getInstance().getLogger().info("Running query: " + ps);
                }
                ps.executeUpdate();
                }
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
            }
        }
    }

    @Override
    public void setPotionCount(String uuid, String potion, Integer amount) {
        if (amount == null) return;
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("UPDATE " + potionTable + " SET " + potion + "=" + amount + " WHERE uuid=?")) {
            ps.setString(1, uuid);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps);
            }
            ps.executeUpdate();
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    @Override
    public void setKillCount(String uuid, String mob, Integer amount) {
        if (amount == null) return;
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("UPDATE " + counterTable + " SET " + mob + "=" + amount + " WHERE uuid=?")) {
            ps.setString(1, uuid);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps);
            }
            ps.executeUpdate();
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    @Override
    @Deprecated
    public void loadAllKillData() {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + counterTable + ";");
            runKillDataFromLoad(ps);
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }
    @Deprecated
    public static void runKillDataFromLoad(PreparedStatement ps) throws SQLException {
        if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
            RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
        }
        ResultSet rs = ps.executeQuery();
        while (rs.next()) {
            UUID id = UUID.fromString(rs.getString("uuid"));
            KillCount kc = new KillCount(id);
            for (String s : RaindropQuests.getInstance().settings.mythicMobTypes) {
                kc.mythicMobKills.put(s, rs.getInt(s));
            }
            for (String s : RaindropQuests.getInstance().settings.vanillaMobsTypes) {
                kc.vanillaMobKills.put(s, rs.getInt(s));
            }
            RaindropQuests.getInstance().settings.playerKills.put(id, kc);
        }
    }

    /**
     * Runs ALTER TABLE ... DROP COLUMN with both names spliced into the text. Failures are logged
     * and the table is left as it was.
     */
    public void dropColumn(String table, String column) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("ALTER TABLE " + table + " DROP COLUMN " + column);
            ps.executeUpdate();
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    @Override
    public void setColumnName(String table, String oldColumn, String newColumn) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("ALTER TABLE " + table + " RENAME COLUMN " + oldColumn + " TO " + newColumn);
            ps.executeUpdate();
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    @Override
    public String[] getColumnNames(String table) {
        String[] columns;
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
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
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return columns;
    }

    @Override
    public int getPotionCount(String uuid, String potion) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + potionTable + " WHERE uuid = ?;");
            ps.setString(1, uuid);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getString("uuid").equalsIgnoreCase(uuid))
                    return rs.getInt(potion);
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return 0;
    }

    @Override
    public int getKillCount(String uuid, String entity) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + counterTable + " WHERE uuid = ?;");
            ps.setString(1, uuid);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getString("uuid").equalsIgnoreCase(uuid))
                    return rs.getInt(entity);
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return 0;
    }


    @Override
    public TreeMap<String, Integer> getAllKills(String uuid) {
        TreeMap<String, Integer> map = new TreeMap<>();
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + counterTable + " WHERE uuid = ?;")) {
            ps.setString(1, uuid);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // Column names are re-read from the metadata on every row, so columns added by
                // later schema changes show up without a code change.
                ResultSetMetaData meta = rs.getMetaData();
                int columns = meta.getColumnCount();
                ArrayList<String> mobs = new ArrayList<>();
                for (int i = 1; i <= columns; ++i) {
                    if (!meta.getColumnName(i).equalsIgnoreCase("uuid")) {
                        mobs.add(meta.getColumnName(i));
                    }
                }
                for (String s : mobs) {
                    map.put(s, rs.getInt(s));
                }
            }
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return map;
    }

    @Override
    public ArrayList<Block> getBlockData() {
        ArrayList<Block> temp = new ArrayList<>();
        Gson gson = new Gson();
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + blockData + ";");
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps);
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                temp.add(gson.fromJson(rs.getString("blockdata"), Block.class));
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
            RaindropQuests.getInstance().getLogger().info(temp.toString());
        }
        return temp;
    }

    @Override
    public void loadHopperCraftingData() {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
			PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + craftingTable + ";");
			if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
				RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
			}
			ResultSet rs = ps.executeQuery();
            RaindropQuests.getInstance().misc.loadHopperData(rs);
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    @Override
    public void setHopperCraftingData(@NotNull HopperInventory hi) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            RaindropQuests.getInstance().misc.setHoppers(hi, conn, "REPLACE INTO " + craftingTable + " (uuid, player, trusted, party, bank, location, storedMaterials," +
                    "requiredMaterials,inventory,result) VALUES(?,?,?,?,?,?,?,?,?,?);");
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    @Override
    public void setMainTable(Player player, Integer currency, Integer quests, Integer wood_passive, Integer iron_passive, Integer gold_passive, Integer diamond_passive, Integer nether_passive, Integer bonus_passive, Integer potion_return, Integer potion_extend, Integer potion_strength, Integer superheat, Integer transmog, Integer CraftNetherTools, Integer CraftNetherWeapons, Integer CraftNetherArmor, Integer condense, Integer expedire, Integer mixologist, Integer transmutation, Integer crystallize, Integer mechanization) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            try (PreparedStatement ps = conn.prepareStatement("REPLACE INTO " + main + "(uuid,player,currency,quests,wood_passive,iron_passive,gold_passive," +
                    "diamond_passive,nether_passive,bonus_passive,potion_return,potion_extend,potion_strength," +
                    "superheat,transmogrification,craftnethertools,craftnetherweapons,craftnetherarmor,condense,expedire,mixologist,transmutation,crystallize,mechanization)" +
                    " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")) {
            RaindropQuests.getInstance().misc.setupPreparedStatement(player, currency, quests, wood_passive, iron_passive, gold_passive, diamond_passive, nether_passive, bonus_passive, potion_return, potion_extend, potion_strength, superheat, transmog, CraftNetherTools, CraftNetherWeapons, CraftNetherArmor, condense, expedire, mixologist, transmutation, crystallize, mechanization, ps);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps);
            }
            ps.executeUpdate();
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }
    @Override
    public String toString(){
        return "This is a SQLGetter class object";
    }
}
