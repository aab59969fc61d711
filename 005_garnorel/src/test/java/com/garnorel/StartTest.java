/*
 * Starts the plug-in in unusual set-ups and checks that it comes up and shuts down without
 * exceptions. The set-ups are default SQLite storage, Vault without an economy provider, a quest
 * name containing a space, a web server whose port is already taken, and a reload with the web
 * server on. A successful start is read from the banner's quest count of 2. The SQLite tests open
 * main.db after the stop to list the tables the plug-in created.
 */
package com.garnorel;

import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.standin.StandInServer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartTest extends ServerTest {

    @Test
    void startsOnSQLiteAndStopsCleanly() throws Exception {
        start();
        // The banner's quest count of 2 is the number of quests in the shipped quests.yml.
        assertTrue(server.log().stream().anyMatch(line -> line.contains("| Quests: 2")), "start banner");
        server.stop();
        assertFalse(String.join("\n", server.log()).contains("Exception"));
        // Cleared so ServerTest's AfterEach does not stop the server a second time.
        server = null;
        Set<String> tables = sqliteTables();
        assertTrue(tables.containsAll(Set.of("main", "counter", "potions", "quest_last", "quests_tally", "toggle", "block_data", "crafting", "passives", "collectors", "achievements")), tables.toString());
    }

    @Test
    void startsWithVaultButNoEconomyPlugin() throws Exception {
        yml("config.yml");
        server = StandInServer.start(dir);
        // Vault's services are removed after the server starts but before the plug-in loads. Vault
        // is then present yet offers nothing when the plug-in looks for an economy.
        Bukkit.getServicesManager().unregisterAll(Bukkit.getPluginManager().getPlugin("Vault"));
        server.loadPlugin(getClass().getClassLoader());
        server.tick(1);
        assertTrue(server.log().stream().anyMatch(line -> line.contains("| Quests: 2")), "start banner");
    }

    @Test
    void questNameWithASpaceStillGetsAllTables() throws Exception {
        // Writes the shipped quests.yml with Quest2 renamed to Quest 2.
        write("RaindropQuests/quests.yml", new String(getClass().getResourceAsStream("/quests.yml").readAllBytes()).replace("Quest2:", "Quest 2:"));
        start();
        server.stop();
        server = null;
        Set<String> tables = sqliteTables();
        assertTrue(tables.containsAll(Set.of("random", "crafting", "collectors", "achievements", "toggle")), tables.toString());
    }

    @Test
    void webServerFailingToStartStopsCleanly() throws Exception {
        // The socket stays bound through start and stop, so the web server cannot bind its
        // configured port.
        try (ServerSocket taken = new ServerSocket(0)) {
            write("DiscordSRV/linking.yml", "Require linked account to play:\n  Enabled: true\n");
            yml("web.yml", "Enabled", true, "Port", taken.getLocalPort());
            start();
            op("Alice");
            server.stop();
        }
        // Only NullPointerException is ruled out, which leaves room for the failed bind to be
        // reported.
        assertFalse(String.join("\n", server.log()).contains("NullPointerException"), String.join("\n", server.log()));
    }

    @Test
    void webOnWithLinkingOffReloadsAndStopsCleanly() throws Exception {
        yml("web.yml", "Enabled", true);
        start();
        server.console("rq reload");
        server.stop();
        assertFalse(String.join("\n", server.log()).contains("Exception"));
    }

    /** The tables of the plug-in's SQLite database, read after the server has stopped. */
    private Set<String> sqliteTables() throws Exception {
        Set<String> tables = new HashSet<>();
        // Opened after the stop, from main.db in the plug-in's data folder.
        try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("plugins/RaindropQuests/main.db"))) {
            ResultSet rs = db.getMetaData().getTables(null, null, "%", null);
            while (rs.next()) {
                tables.add(rs.getString("TABLE_NAME"));
            }
        }
        return tables;
    }
}
