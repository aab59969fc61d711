/*
 * Builds the CREATE TABLE statements for the plugin's SQLite database file and runs them, then
 * passes control to the inherited initialize step. The constructor finishes the table definitions
 * whose columns depend on runtime data: one column per configured quest, per mob type and per
 * potion constant. load() opens or reuses the shared connection field through getSQLConnection(),
 * runs every statement on one Statement, and then calls initialize(). The table-name getters
 * return the same literal names the statements create, so renaming a table means changing both
 * places.
 */
package com.garnorel.SQLite;

import com.garnorel.Items.PotionID;
import com.garnorel.Items.SplashPotionID;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;

import static com.garnorel.RaindropQuests.getInstance;

/**
 * The constructor reads plugin settings, so this class can only be built once the plugin instance,
 * its config and its quest and mob settings are loaded.
 */
public class SQLite extends Database {
    /**
     * Base name of the database file, read from config key SQLite.Filename with "main" as the
     * fallback; the file is <plugin data folder>/<dbname>.db.
     */
    public String dbname;
    /**
     * The column list is left open here; the constructor appends one column per mob type and then
     * the closing primary key.
     */
    public StringBuilder counterTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS " + "counter" +" (`uuid` varchar(255) NOT NULL,");
    /**
     * Left open like the counter definition; the constructor appends one column per potion and
     * splash potion constant.
     */
    public StringBuilder potionTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS " + "potions" +" (  `uuid` varchar(255) NOT NULL,");
    /**
     * Open definition shared in shape with questsCompleteTableToken: both start with uuid and
     * player and get one varchar(32) column per quest in the constructor.
     */
    public StringBuilder questsTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS " + "quest_last" +" (`uuid` varchar(255) NOT NULL,`player` varchar(255) NOT NULL,");
    public StringBuilder questsCompleteTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS " + "quests_tally" +" (`uuid` varchar(255) NOT NULL,`player` varchar(255) NOT NULL,");
    /**
     * Fixed columns enabled, random and last_run are followed by one column per quest; the
     * constructor makes enabled the primary key, so each distinct enabled value is one row.
     */
    public StringBuilder randomTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS " + "random" +" (")
            .append("enabled int(1) NOT NULL,").append("random int(9) NOT NULL,")
            .append("last_run varchar(64) NOT NULL,");
    /**
     * A complete statement; crystallize and mechanization are the only columns here without NOT
     * NULL, so rows may leave them empty.
     */
    public StringBuilder mainTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS " + "main" + " (`uuid` varchar(255) NOT NULL," +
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
            "`mechanization` int(1)," +
            "PRIMARY KEY (`uuid`));");
    public StringBuilder blockTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS " + "block_data" + " (`id` varchar(1024) NOT NULL," +
            "`blockdata` varchar(2048) NOT NULL," +
            "PRIMARY KEY (`id`));");
    /**
     * location is the only column without NOT NULL, and inventory is the only blob column; every
     * other column is text.
     */
    public StringBuilder craftingTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS " + "crafting" +" (" +
            "`uuid` varchar(1024) NOT NULL," +
            "`player` varchar(1024) NOT NULL," +
            "`trusted` varchar(1024) NOT NULL," +
            "`party` varchar(4096) NOT NULL," +
            "`bank` varchar(1024) NOT NULL," +
            "`location` varchar(1024)," +
            "`storedMaterials` varchar(4096) NOT NULL," +
            "`requiredMaterials` varchar(4096) NOT NULL," +
            "`inventory` blob(2048) NOT NULL," +
            "`result` varchar(1024) NOT NULL," +
            "PRIMARY KEY (`uuid`));");
    /**
     * Uses the same column names as main, but every value is stored as varchar(255) text instead
     * of int(1).
     */
    public StringBuilder passivesTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS " + "passives" + " (`uuid` varchar(255) NOT NULL," +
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
            "`mechanization` varchar(255)," +
            "PRIMARY KEY (`uuid`));");

    /**
     * Precondition: settings.numberOfQuests is at least 1 and at most quests.size(), because the
     * final quest column is fetched with index numberOfQuests - 1 outside the loop.
     */
    public SQLite() {
        dbname = getInstance().getConfig().getString("SQLite.Filename", "main");
        // One column per quest; the last quest's column closes the statement with the primary key
        for (int i = 0; i < getInstance().settings.numberOfQuests - 1; i++) {
            // Quest names go into the statement verbatim inside backticks, so each name becomes a
            // column name that other queries must use as written.
            questsTableToken.append("`").append(getInstance().settings.quests.get(i).getName()).append("` varchar(32) NOT NULL,");
            questsCompleteTableToken.append("`").append(getInstance().settings.quests.get(i).getName()).append("` varchar(32) NOT NULL,");
            // Quest names are backtick-quoted here as in the two quest tables.
            randomTableToken.append("`").append(getInstance().settings.quests.get(i).getName()).append("` int(1) NOT NULL,");
        }
        // Example with three quests A, B, C: the loop ran for i = 0 and 1, appending A and B with
        // trailing commas, so C here ends the column list and closes the statement.
        questsTableToken.append("`").append(getInstance().settings.quests.get(getInstance().settings.numberOfQuests - 1).getName()).append("` varchar(32) NOT NULL,PRIMARY KEY (`uuid`));");
        questsCompleteTableToken.append("`").append(getInstance().settings.quests.get(getInstance().settings.numberOfQuests - 1).getName()).append("` varchar(32) NOT NULL,PRIMARY KEY (`uuid`));");
        // Unlike the two quest tables, the random table is keyed on enabled rather than uuid.
        randomTableToken.append("`").append(getInstance().settings.quests.get(getInstance().settings.numberOfQuests - 1).getName()).append("` varchar(32) NOT NULL, PRIMARY KEY (enabled));");
        // Mob type strings are appended without backticks, so each must already be a valid bare
        // SQL identifier.
        for (String s : getInstance().settings.allMobTypes) {
            counterTableToken.append(s).append(" int(7) NOT NULL,");
        }
        counterTableToken.append("PRIMARY KEY (uuid));");
        // Each PotionID and SplashPotionID constant name becomes an int(9) column of one table, so
        // the names must differ between the two enums.
        for (PotionID p : PotionID.values()) {
            potionTableToken.append(p.name()).append(" int(9) NOT NULL,");
        }
        for (SplashPotionID s : SplashPotionID.values()) {
            potionTableToken.append(s.name()).append(" int(9) NOT NULL,");
        }
        potionTableToken.append("PRIMARY KEY (uuid));");

    }

    /**
     * Each getter returns the literal table name used in the matching CREATE statement above.
     */
    @Override
    public String getMain() {
        return "main";
    }

    @Override
    public String getQuestLastTable() {
        return "quest_last";
    }

    @Override
    public String getQuestTallyTable() {
        return "quests_tally";
    }

    @Override
    public String getPassiveTable() {
        return "passives";
    }

    @Override
    public String getCounterTable() {
        return "counter";
    }

    @Override
    public String getPotionTable() {
        return "potions";
    }

    @Override
    public String getRandomTable() {
        return "random";
    }

    @Override
    public String getCraftingTable() {
        return "crafting";
    }

    @Override
    public String getBlockDataTable() {
        return "block_data";
    }

    /**
     * Returns the shared connection, creating the database file if it is missing and opening a new
     * connection only when none is open; after logging, it returns null if the driver class is
     * absent or the open fails.
     */
    @Override
    public Connection getSQLConnection() {
        // Despite the variable name, this is the database file itself, not a folder.
        File dataFolder = new File(getInstance().getDataFolder(), dbname + ".db");
        if (!dataFolder.exists()) {
            try {
                // createNewFile returns false if the file already appeared; only a true result is
                // logged, and only with extended debug on. An IOException is logged, and the open
                // below is still attempted.
                boolean createNewFile = dataFolder.createNewFile();
                if (getInstance().settings.pm.getExtendedDebug()) {
                    if (createNewFile) {
                        getInstance().getLogger().info("SQLite database file created");

                    }
                }
            } catch (IOException e) {
                getInstance().getLogger().log(Level.SEVERE, "File write error: " + dbname + ".db");
            }
        }
        try {
            // Reusing the open connection keeps one connection for all callers; a closed or
            // never-opened connection falls through to a fresh open.
            if (connection != null && !connection.isClosed()) {
                return connection;
            }
            // Loads the SQLite JDBC driver class so DriverManager can resolve the jdbc:sqlite:
            // URL; if it is absent, the ClassNotFoundException branch reports it.
            Class.forName("org.sqlite.JDBC");
            connection = DriverManager.getConnection("jdbc:sqlite:" + dataFolder);
            return connection;
        } catch (SQLException ex) {
            getInstance().getLogger().log(Level.SEVERE,
                    "SQLite exception on initialize", ex);
        } catch (ClassNotFoundException ex) {
            getInstance().getLogger().log(Level.SEVERE, "You need the SQLite JBDC library. Please contact the dev on discord!");
        }
        return null;
    }

    /**
     * Creates the tables and then calls initialize, which runs even when table creation failed,
     * because the SQLException is only printed.
     */
    @Override
    public void load() {
        // Stores the result in the inherited connection field, so later getSQLConnection calls
        // return this same connection while it stays open.
        connection = getSQLConnection();
        try {
            Statement s = connection.createStatement();
            // With extended debug on, every statement is logged before it runs, which exposes the
            // generated quest, mob and potion columns.
            if (getInstance().settings.pm.getExtendedDebug()) {
                getInstance().getLogger().info(mainTableToken.toString());
                getInstance().getLogger().info(questsTableToken.toString());
                getInstance().getLogger().info(questsCompleteTableToken.toString());
                getInstance().getLogger().info(blockTableToken.toString());
                getInstance().getLogger().info(passivesTableToken.toString());
                getInstance().getLogger().info(counterTableToken.toString());
                getInstance().getLogger().info(potionTableToken.toString());
                getInstance().getLogger().info(randomTableToken.toString());
                getInstance().getLogger().info(craftingTableToken.toString());
            }
            // IF NOT EXISTS leaves existing tables untouched, so quests, mob types or potions
            // added to settings later do not change an existing table. The statements run in this
            // order, and an SQLException stops the remaining ones.
            s.executeUpdate(String.valueOf(mainTableToken));
            s.executeUpdate(String.valueOf(questsTableToken));
            s.executeUpdate(String.valueOf(questsCompleteTableToken));
            s.executeUpdate(String.valueOf(blockTableToken));
            s.executeUpdate(String.valueOf(passivesTableToken));
            s.executeUpdate(String.valueOf(counterTableToken));
            s.executeUpdate(String.valueOf(potionTableToken));
            s.executeUpdate(String.valueOf(randomTableToken));
            s.executeUpdate(String.valueOf(craftingTableToken));
            s.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Runs after the create attempt whatever its outcome.
        initialize();
    }
}
