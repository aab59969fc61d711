package com.garnorel;

import java.io.InputStreamReader;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.function.BooleanSupplier;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.standin.StandInServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts the server stand-in with the plug-in loaded by its plugin.yml, against the MariaDB of .ci/mariadb
 * (localhost, database networkbanksync, user nbs/nbs; tables NBSTEST_* and NBSOLD_*, dropped first).
 */
abstract class ServerTest {
    @TempDir
    Path dir;
    StandInServer server;
    Connection db;

    /** Starts the server; settings are config.yml keys and values that replace the defaults. */
    void start(Object... settings) throws Exception {
        db = DriverManager.getConnection("jdbc:mysql://localhost:3306/networkbanksync", "nbs", "nbs");
        // Both prefixes' tables are dropped, so no rows from an earlier test remain.
        db.createStatement().execute("DROP TABLE IF EXISTS NBSTEST_TOWN, NBSTEST_NATION, NBSOLD_TOWN, NBSOLD_NATION");
        // Defaults come from the bundled config.yml, with the NBSTEST prefix unless a setting
        // replaces it.
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/config.yml")));
        config.set("MySQL.table", "NBSTEST");
        // Settings come in key/value pairs. An odd count runs past the array.
        for (int i = 0; i < settings.length; i += 2) {
            config.set((String) settings[i], settings[i + 1]);
        }
        config.save(dir.resolve("plugins/NetworkBankSync/config.yml").toFile());
        server = StandInServer.start(dir);
        server.loadPlugin(getClass().getClassLoader());
    }

    @AfterEach
    void stop() throws SQLException {
        server.stop();
        db.close();
    }

    /** Alice founds the town Oakvale (bank 100) and the nation Riverland (bank 30). */
    Player founder() {
        Player alice = server.player("Alice");
        server.chat(alice, "/town new Oakvale");
        server.chat(alice, "/town deposit 100");
        server.chat(alice, "/nation new Riverland");
        server.chat(alice, "/nation deposit 30");
        return alice;
    }

    /** Balance stored in MySQL for the town or nation of that name, null if it has no row. */
    Double stored(String kind, String name) throws SQLException {
        // The table is NBSTEST_ plus the kind, and the column is named like the kind. For example:
        // SELECT MONEY FROM NBSTEST_TOWN WHERE TOWN=?.
        PreparedStatement ps = db.prepareStatement("SELECT MONEY FROM NBSTEST_" + kind + " WHERE " + kind + "=?");
        ps.setString(1, name);
        ResultSet rs = ps.executeQuery();
        return rs.next() ? rs.getDouble(1) : null;
    }

    /** Sets the stored balance, as another server of the network would. */
    void storeElsewhere(String kind, String name, double money) throws SQLException {
        PreparedStatement ps = db.prepareStatement("UPDATE NBSTEST_" + kind + " SET MONEY=? WHERE " + kind + "=?");
        ps.setDouble(1, money);
        ps.setString(2, name);
        ps.executeUpdate();
    }

    /** What the player sees in /town or /nation. */
    String status(Player player, String command) {
        return String.join("\n", server.chat(player, command));
    }

    static void await(BooleanSupplier condition, String what) throws InterruptedException {
        // Polls up to 100 times at 100 ms, about 10 s, then checks once more for the assertion.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean(), what);
    }
}
