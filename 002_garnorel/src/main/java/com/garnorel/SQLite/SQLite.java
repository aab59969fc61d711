/*
 * Builds the SQLite table-creation SQL, opens a connection to a .db file in the plugin's data
 * folder, and creates the tables there. Most statements are only prefixes at first; the
 * constructor finishes them from the configured quest list, the mob type list and the two potion
 * enums. getSQLConnection creates the file if needed and reuses the inherited connection field
 * while it is open. load must run after construction: it obtains the connection, executes every
 * statement in a fixed order, then calls the inherited initialize().
 */
package com.garnorel.SQLite;

import com.garnorel.Crafting.PotionID;
import com.garnorel.Crafting.SplashPotionID;
import com.garnorel.RaindropQuests;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;

/**
 * SQLite database class.
 */
public class SQLite extends Database {
    private final RaindropQuests plugin;
    /**
     * Base name of the database file, read from config key SQLite.Filename with "RaindropQuests"
     * as the default; ".db" is appended when the file is opened.
     */
    public String dbname; // Database name.
    // Token to create the tables.
    public StringBuilder counterTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS " + "counter" + " (`uuid` varchar(255) NOT NULL,");
    public StringBuilder potionTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS " + "potions" + " (  `uuid` varchar(255) NOT NULL,");
    /**
     * Left open after the player column; the constructor adds one varchar(32) column per quest,
     * and the last quest's column carries the closing PRIMARY KEY clause.
     */
    public StringBuilder questsTableToken = new StringBuilder(
            "CREATE TABLE IF NOT EXISTS quest_last (" +
                    "`uuid` varchar(255) NOT NULL," +
                    "`player` varchar(255) NOT NULL,");
    public StringBuilder questsCompleteTableToken = new StringBuilder(
            "CREATE TABLE IF NOT EXISTS quests_tally (" +
                    "`uuid` varchar(255) NOT NULL," +
                    "`player` varchar(255) NOT NULL,");

    /**
     * Left open; the constructor adds one column per quest. The primary key is the enabled column,
     * so rows are unique per enabled value.
     */
    public StringBuilder randomTableToken = new StringBuilder(
            "CREATE TABLE IF NOT EXISTS " + "random" + " (" +
                    "enabled int(1) NOT NULL," +
                    "random int(9) NOT NULL," +
                    "last_run varchar(64) NOT NULL,");
    /**
     * Complete as written and not changed by the constructor: uuid, player, currency, quests and
     * 20 passive flags make 24 columns. That is the same order as the 24 parameters bound by
     * setupPreparedStatement in Miscellaneous.
     */
    public StringBuilder mainTableToken = new StringBuilder(
            "CREATE TABLE IF NOT EXISTS RaindropQuests (" +
                    "`uuid` varchar(255) NOT NULL," +
                    "`player` varchar(255) NOT NULL," +
                    "`currency` int(11) NOT NULL," +
                    "`quests` int(11) NOT NULL," +
                    "`wood_passive` int(1) NOT NULL," +
                    "`iron_passive` int(1) NOT NULL," +
                    "`gold_passive` int(1) NOT NULL," +
                    "`diamond_passive` int(1) NOT NULL," +
                    "`nether_passive` int(1) NOT NULL," +
                    "`bonus_passive` int(1) NOT NULL," +
                    "`potion_return` int(1) NOT NULL," +
                    "`potion_extend` int(1) NOT NULL," +
                    "`potion_strength` int(1) NOT NULL," +
                    "`superheat` int(1) NOT NULL," +
                    "`transmogrification` int(1) NOT NULL," +
                    "`craftnethertools` int(1) NOT NULL," +
                    "`craftnetherweapons` int(1) NOT NULL," +
                    "`craftnetherarmor` int(1) NOT NULL," +
                    "`condense` int(1) NOT NULL," +
                    "`expedire` int(1) NOT NULL," +
                    "`mixologist` int(1) NOT NULL," +
                    "`transmutation` int(1) NOT NULL," +
                    "`crystallize` int(1)," +
                    "`passive19` int(1)," +
                    "PRIMARY KEY (`uuid`));");
    /**
     * Complete as written; one row per integer id holding up to 1024 characters of serialized
     * block data.
     */
    public StringBuilder blockTableToken = new StringBuilder(
            "CREATE TABLE IF NOT EXISTS block_data (" +
                    "`id` int(64) NOT NULL," +
                    "`blockdata` varchar(1024) NOT NULL," +
                    "PRIMARY KEY (`id`));");
    /**
     * Uses the main table's passive column names but stores each one as varchar(255) instead of an
     * int flag.
     */
    public StringBuilder passivesTableToken = new StringBuilder(
            "CREATE TABLE IF NOT EXISTS passives (" +
                    "`uuid` varchar(255) NOT NULL," +
                    "`player` varchar(255) NOT NULL," +
                    "`wood_passive` varchar(255) NOT NULL," +
                    "`iron_passive` varchar(255) NOT NULL," +
                    "`gold_passive` varchar(255) NOT NULL," +
                    "`diamond_passive` varchar(255) NOT NULL," +
                    "`nether_passive` varchar(255) NOT NULL," +
                    "`bonus_passive` varchar(255) NOT NULL," +
                    "`potion_return` varchar(255) NOT NULL," +
                    "`potion_extend` varchar(255) NOT NULL," +
                    "`potion_strength` varchar(255) NOT NULL," +
                    "`superheat` varchar(255) NOT NULL," +
                    "`transmogrification` varchar(255) NOT NULL," +
                    "`craftnethertools` varchar(255) NOT NULL," +
                    "`craftnetherweapons` varchar(255) NOT NULL," +
                    "`craftnetherarmor` varchar(255) NOT NULL," +
                    "`condense` varchar(255) NOT NULL," +
                    "`expedire` varchar(255) NOT NULL," +
                    "`mixologist` varchar(255) NOT NULL," +
                    "`transmutation` varchar(255) NOT NULL," +
                    "`crystallize` varchar(255)," +
                    "`passive19` varchar(255)," +
                    "PRIMARY KEY (`uuid`));");


    public SQLite(RaindropQuests plugin) { // Constructor.
        super(plugin);
        this.plugin = plugin;
        dbname = plugin.getConfig().getString("SQLite.Filename", "RaindropQuests");
        // Loops numberOfQuests - 1 times so that every quest except the last is followed by a
        // comma. The last quest is appended separately with the closing clause. For example, with
        // 3 quests, indexes 0 and 1 are added here and index 2 closes each statement. At least one
        // quest is required, because index numberOfQuests - 1 is read.
        for (int i = 0; i < plugin.settings.numberOfQuests - 1; i++) {
            questsTableToken.append("`").append(plugin.settings.quests.get(i).getName()).append("` varchar(32) NOT NULL,");
            questsCompleteTableToken.append("`").append(plugin.settings.quests.get(i).getName()).append("` varchar(32) NOT NULL,");
            randomTableToken.append("`").append(plugin.settings.quests.get(i).getName()).append("` int(1) NOT NULL,");
        }
        questsTableToken.append("`").append(plugin.settings.quests.get(plugin.settings.numberOfQuests - 1).getName()).append("` varchar(32) NOT NULL,PRIMARY KEY (`uuid`));");
        questsCompleteTableToken.append("`").append(plugin.settings.quests.get(plugin.settings.numberOfQuests - 1).getName()).append("` varchar(32) NOT NULL,PRIMARY KEY (`uuid`));");
        randomTableToken.append("`").append(plugin.settings.quests.get(plugin.settings.numberOfQuests - 1).getName()).append("` varchar(32) NOT NULL, PRIMARY KEY (enabled));");

        // Mob type names become bare column names, each followed by a comma, so the PRIMARY KEY
        // clause added next ends the column list. An empty list leaves only the uuid column.
        for (String s : plugin.settings.allMobTypes) {
            counterTableToken.append(s).append(" int(7) NOT NULL,");
        }
        counterTableToken.append("PRIMARY KEY (uuid));");

        // Adds one int(9) column per PotionID constant and then per SplashPotionID constant, named
        // by enum name, so adding a constant adds a column to this statement.
        for (PotionID p : PotionID.values()) {
            potionTableToken.append(p.name()).append(" int(9) NOT NULL,");
        }

        for (SplashPotionID s : SplashPotionID.values()) {
            potionTableToken.append(s.name()).append(" int(9) NOT NULL,");
        }
        potionTableToken.append("PRIMARY KEY (uuid));");
    }

    @Override
    public Connection getSQLConnection() {
        // Despite the variable name, this is the database file itself. When it is absent it is
        // created empty; a failure to create it is only logged, and the connection attempt below
        // still runs.
        File dataFolder = new File(plugin.getDataFolder(), dbname + ".db");
        if (!dataFolder.exists()) {
            try {
                boolean created = dataFolder.createNewFile();
                if (plugin.settings.pm.getExtendedDebug() && created) {
                    plugin.getLogger().info("SQLite database file created");
                }
            } catch (IOException e) {
                plugin.getLogger().log(Level.SEVERE, "File write error: " + dbname + ".db");
            }
        }
        try {
            // The connection field is inherited. An open connection is returned as is, and a new
            // one is opened only when the field is null or the connection is closed.
            if (connection != null && !connection.isClosed()) {
                return connection;
            }
            Class.forName("org.sqlite.JDBC");
            // The file's path is appended to the jdbc:sqlite: prefix, and the result is cached in
            // the inherited field for later calls.
            connection = DriverManager.getConnection("jdbc:sqlite:" + dataFolder);
            return connection;
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, "SQLite exception on initialize", ex);
        } catch (ClassNotFoundException ex) {
            plugin.getLogger().log(Level.SEVERE, "You need the SQLite JBDC library. Please contact the dev on discord!");
        }
        // Reached only when opening the connection or loading the driver failed, so callers
        // receive null.
        return null;
    }

    @Override
    public void load() {
        // Stores the connection before use so that initialize() and later calls work with the same
        // object.
        connection = getSQLConnection();
        try {
            Statement s = connection.createStatement();
            // With extended debug enabled, each statement's full text is logged before anything
            // runs, which shows the quest, mob and potion columns that were generated.
            if (plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info(mainTableToken.toString());
                plugin.getLogger().info(questsTableToken.toString());
                plugin.getLogger().info(questsCompleteTableToken.toString());
                plugin.getLogger().info(blockTableToken.toString());
                plugin.getLogger().info(passivesTableToken.toString());
                plugin.getLogger().info(counterTableToken.toString());
                plugin.getLogger().info(potionTableToken.toString());
                plugin.getLogger().info(randomTableToken.toString());
            }
            // Because of IF NOT EXISTS these statements can run on every start. A table that
            // already exists keeps its old columns even if quests, mob types or potion enums have
            // since changed.
            s.executeUpdate(mainTableToken.toString());
            s.executeUpdate(questsTableToken.toString());
            s.executeUpdate(questsCompleteTableToken.toString());
            s.executeUpdate(blockTableToken.toString());
            s.executeUpdate(passivesTableToken.toString());
            s.executeUpdate(counterTableToken.toString());
            s.executeUpdate(potionTableToken.toString());
            s.executeUpdate(randomTableToken.toString());
            s.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Runs whether or not table creation succeeded.
        initialize();
    }
}
