/*
 * Builds SQLite CREATE TABLE statements, some fixed and some extended from the configured quests,
 * mob types and potion enums, then runs them over one shared JDBC connection to a file in the
 * plugin data folder. The constructor finishes the open-ended statement builders, so it has to run
 * before load(). load() gets the connection through getSQLConnection(), executes every create and
 * then calls initialize(). The connection lives in the inherited connection field and is reused
 * while open.
 */
package com.garnorel.SQLite;

import com.garnorel.Enum.PotionID;
import com.garnorel.Enum.SplashPotionID;
import com.garnorel.RaindropQuests;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;

public class SQLite extends SQLiteController {
    /**
     * Base name of the database file; getSQLConnection adds the .db extension.
     */
    public String dbname;
    /**
     * Field initializers run before the constructor body, so each instance starts with these
     * prefixes ending in a comma and the constructor appends the columns and the closing clause.
     */
    public StringBuilder counterTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS " + "counter" + " (`uuid` varchar(255) NOT NULL,");
    public StringBuilder potionTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS " + "potions" + " ( `uuid` varchar(255) NOT NULL,");
    public StringBuilder questsTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS quest_last (`uuid` varchar(255) NOT NULL,`player` varchar(255),");
    public StringBuilder questsCompleteTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS quests_tally (`uuid` varchar(255) NOT NULL,`player` varchar(255),");
    /**
     * Starts with three fixed columns, enabled, random and last_run, before the quest columns.
     */
    public StringBuilder randomTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append("random").append(" (").append("enabled int(1),").append("random int(9),").append("last_run varchar(64),");
    /**
     * main, toggle and passives list the same feature column names, as int(1) here and in toggle
     * and as varchar(255) in passives; toggle omits player, currency and quests.
     */
    public StringBuilder mainTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS main (`uuid` varchar(255) NOT NULL,`player` varchar(255),`currency` int(11),`quests` int(11),`wood_passive` int(1),`iron_passive` int(1),`gold_passive` int(1),`diamond_passive` int(1),`nether_passive` int(1),`bonus_passive` int(1),`potion_return` int(1),`potion_extend` int(1),`potion_strength` int(1),`superheat` int(1),`transmogrification` int(1),`craftnethertools` int(1),`craftnetherweapons` int(1),`craftnetherarmor` int(1),`condense` int(1),`expedire` int(1),`mixologist` int(1),`transmutation` int(1),`crystallize` int(1),`mechanization` int(1),`collector` int(1),`slipstream` int(1),PRIMARY KEY (`uuid`));");
    public StringBuilder togglePassiveTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS toggle (`uuid` varchar(255) NOT NULL,`wood_passive` int(1),`iron_passive` int(1),`gold_passive` int(1),`diamond_passive` int(1),`nether_passive` int(1),`bonus_passive` int(1),`potion_return` int(1),`potion_extend` int(1),`potion_strength` int(1),`superheat` int(1),`transmogrification` int(1),`craftnethertools` int(1),`craftnetherweapons` int(1),`craftnetherarmor` int(1),`condense` int(1),`expedire` int(1),`mixologist` int(1),`transmutation` int(1),`crystallize` int(1),`mechanization` int(1),`collector` int(1),`slipstream` int(1),PRIMARY KEY (`uuid`));");
    public StringBuilder blockTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS block_data (`id` varchar(1024) NOT NULL,`blockdata` varchar(2048),PRIMARY KEY (`id`));");
    /**
     * Columns pair one-to-one with HopperInventory's components, with inventory stored as a blob.
     */
    public StringBuilder craftingTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS crafting (`uuid` varchar(1024) NOT NULL,`player` varchar(1024),`trusted` varchar(1024),`party` varchar(4096),`bank` varchar(1024),`location` varchar(1024),`storedMaterials` varchar(4096),`requiredMaterials` varchar(4096),`inventory` blob(2048),`result` varchar(1024),PRIMARY KEY (`uuid`));");
    public StringBuilder passivesTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS passives (`uuid` varchar(255) NOT NULL,`player` varchar(255),`wood_passive` varchar(255),`iron_passive` varchar(255),`gold_passive` varchar(255),`diamond_passive` varchar(255),`nether_passive` varchar(255),`bonus_passive` varchar(255),`potion_return` varchar(255),`potion_extend` varchar(255),`potion_strength` varchar(255),`superheat` varchar(255),`transmogrification` varchar(255),`craftnethertools` varchar(255),`craftnetherweapons` varchar(255),`craftnetherarmor` varchar(255),`condense` varchar(255),`expedire` varchar(255),`mixologist` varchar(255),`transmutation` varchar(255),`crystallize` varchar(255),`mechanization` varchar(255),`collector` varchar(255),`slipstream` varchar(255),PRIMARY KEY (`uuid`));");
    /**
     * Columns pair one-to-one with CollectorInventory's components.
     */
    public StringBuilder collectorTableToken = new StringBuilder("CREATE TABLE IF NOT EXISTS collectors (`uuid` varchar(512) NOT NULL,`player` varchar(32),`toggle` varchar(32),`trusted` varchar(512),`party` varchar(512),`bank` varchar(512),`location` varchar(512),PRIMARY KEY (`uuid`));");
    /**
     * A plain String because nothing is appended to it at runtime.
     */
    public String achievementsTableToken = "CREATE TABLE IF NOT EXISTS achievements (`uuid` varchar(512) NOT NULL,"
            + "`achievements` blob(2048) NOT NULL,"
            + "PRIMARY KEY (`uuid`));";

    public SQLite() {
        // Falls back to main when SQLite.Filename is unset, giving main.db.
        dbname = RaindropQuests.getInstance().getConfig().getString("SQLite.Filename", "main"); // Database file name, without extension

        // Every quest but the last is appended with a trailing comma; the last is appended below
        // together with the PRIMARY KEY clause, so numberOfQuests must be at least one. With two
        // quests a and b, quest_last ends `a` varchar(256),`b` varchar(256),PRIMARY KEY
        // (`uuid`));.
        for (int i = 0; i < RaindropQuests.getInstance().settings.numberOfQuests - 1; i++) {
            questsTableToken.append("`").append(RaindropQuests.getInstance().settings.quests.get(i).getName()).append("` varchar(256),");
            questsCompleteTableToken.append("`").append(RaindropQuests.getInstance().settings.quests.get(i).getName()).append("` int(128),");
            // The same quest names also become int columns of random, after its three fixed
            // columns.
            randomTableToken.append("`").append(RaindropQuests.getInstance().settings.quests.get(i).getName()).append("` int(128),");
        }

        questsTableToken.append("`")
                .append(RaindropQuests.getInstance().settings.quests.get(RaindropQuests.getInstance().settings.numberOfQuests - 1).getName())
                .append("` varchar(256),PRIMARY KEY (`uuid`));");
        questsCompleteTableToken.append("`")
                .append(RaindropQuests.getInstance().settings.quests.get(RaindropQuests.getInstance().settings.numberOfQuests - 1).getName())
                .append("` int(128),PRIMARY KEY (`uuid`));");
        // random is keyed on enabled rather than uuid, so it holds at most one row per enabled
        // value.
        randomTableToken.append("`").append(RaindropQuests.getInstance().settings.quests.get(RaindropQuests.getInstance().settings.numberOfQuests - 1).getName()).append("` int(128), PRIMARY KEY (enabled));");

        //Add column for each mob to table token
        for (String s : RaindropQuests.getInstance().settings.allMobTypes) {
            // Mob names are appended without backticks, unlike quest names, so each must be a
            // valid bare SQL identifier.
            counterTableToken.append(s).append(" int(128),");
        }
        counterTableToken.append("PRIMARY KEY (uuid));");

        // Potions
        for (PotionID p : PotionID.values()) {
            // One column per PotionID constant and then per SplashPotionID constant, named by
            // name(), so renaming a constant renames its column.
            potionTableToken.append(p.name()).append(" int(128),");
        }
        for (SplashPotionID s : SplashPotionID.values()) {
            potionTableToken.append(s.name()).append(" int(128),");
        }
        potionTableToken.append("PRIMARY KEY (uuid));");

    }

    // This returns the SQL table names for the plugin.
    @Override
    public String getMain() {
        // Each getter returns the literal table name used in its matching CREATE statement above.
        return "main";
    }

    @Override
    public String getQuestLastTable() {
        return "quest_last";
    }

    @Override
    public String getQuestTallyTable() {
        // Named quests_tally, the table questsCompleteTableToken creates.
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

    @Override
    public String getCollectorTable() {
        return "collectors";
    }

    @Override
    public String getAchievementsTable() {
        return "achievements";
    }

    @Override
    public String getTogglePassiveTable() {
        return "toggle";
    }

    // This returns the SQL connection for the plugin.
    @Override
    public Connection getSQLConnection() {
        // Resolves dbname plus .db inside the plugin data folder; created is false if the file
        // already exists by the time createNewFile runs, and the debug message is then skipped.
        File dbFile = new File(RaindropQuests.getInstance().getDataFolder(), dbname + ".db");
        if (!dbFile.exists()) {
            try {
                boolean created = dbFile.createNewFile();
                if (RaindropQuests.getInstance().settings.pm.getExtendedDebug() && created) {
                    RaindropQuests.getInstance().sendLoggerInfo("SQLite database file created");
                }
            } catch (IOException e) {
                // A creation failure is only logged, and the method still goes on to open the
                // connection.
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, "File write error: " + dbname + ".db");
            }
        }
        try {
            // Returns the inherited connection while it is open, so repeated calls share one
            // Connection.
            if (connection != null && !connection.isClosed()) {
                return connection;
            }
            // Loads the org.sqlite.JDBC driver class by name; without the library this throws
            // ClassNotFoundException, handled below.
            Class.forName("org.sqlite.JDBC");
            // The URL uses the File's path string, so with the default config it is jdbc:sqlite:
            // followed by the data folder path and main.db.
            connection = DriverManager.getConnection("jdbc:sqlite:" + dbFile);
            return connection;
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, "SQLite exception on initialize", ex);
        } catch (ClassNotFoundException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, "You need the SQLite JBDC library. Please contact the dev on discord!");
        }
        // Reached only after a logged failure, so callers get null instead of an exception.
        return null;
    }

    // Creates the tables if they don't already exist, then initializes.
    @Override
    public void load() {
        // If getSQLConnection returned null, createStatement throws a NullPointerException, which
        // the SQLException handler does not catch.
        connection = getSQLConnection();
        try {
            Statement s = connection.createStatement();
            // With extended debug on, each statement is logged before any of them runs, in the
            // same order as the executes.
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo(mainTableToken.toString());
                RaindropQuests.getInstance().sendLoggerInfo(questsTableToken.toString());
                RaindropQuests.getInstance().sendLoggerInfo(questsCompleteTableToken.toString());
                RaindropQuests.getInstance().sendLoggerInfo(blockTableToken.toString());
                RaindropQuests.getInstance().sendLoggerInfo(passivesTableToken.toString());
                RaindropQuests.getInstance().sendLoggerInfo(counterTableToken.toString());
                RaindropQuests.getInstance().sendLoggerInfo(potionTableToken.toString());
                RaindropQuests.getInstance().sendLoggerInfo(randomTableToken.toString());
                RaindropQuests.getInstance().sendLoggerInfo(craftingTableToken.toString());
                RaindropQuests.getInstance().sendLoggerInfo(collectorTableToken.toString());
                RaindropQuests.getInstance().sendLoggerInfo(achievementsTableToken);
                RaindropQuests.getInstance().sendLoggerInfo(togglePassiveTableToken.toString());
            }
            // Every statement uses IF NOT EXISTS, so an existing table keeps its current columns;
            // no statement references another table, so order does not matter.
            s.executeUpdate(mainTableToken.toString());
            s.executeUpdate(questsTableToken.toString());
            s.executeUpdate(questsCompleteTableToken.toString());
            s.executeUpdate(blockTableToken.toString());
            s.executeUpdate(passivesTableToken.toString());
            s.executeUpdate(counterTableToken.toString());
            s.executeUpdate(potionTableToken.toString());
            s.executeUpdate(randomTableToken.toString());
            s.executeUpdate(craftingTableToken.toString());
            s.executeUpdate(collectorTableToken.toString());
            s.executeUpdate(achievementsTableToken);
            s.executeUpdate(togglePassiveTableToken.toString());
            s.close();
        } catch (SQLException e) {
            // An SQLException skips the remaining creates and the close() call before the trace is
            // printed.
            e.printStackTrace();
        }
        // initialize() sits after the try/catch, so it runs even when table creation failed.
        initialize();
    }
}
