/*
 * Runs the plug-in against a live MySQL-protocol database. It first empties the raindropquests
 * schema by dropping every table found there, then starts the server with DBType set to MySQL and
 * records one zombie kill through a death event. It checks the kill-count command, then stops the
 * server and checks the log for exceptions and for the disconnect line. Finally it reads the
 * counter table directly over JDBC, so the test passes only if the kill was actually stored in the
 * database.
 */
package com.garnorel;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.standin.StandInEntity;
import org.bukkit.standin.StandInPlayer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Needs the MariaDB of .ci/mariadb (localhost:3306, database raindropquests, user rdq/rdq). */
class MySQLTest extends ServerTest {

    private static final String URL = "jdbc:mysql://localhost:3306/raindropquests?useSSL=false";

    @Test
    void startsOnMySQLAndStoresKillsThere() throws Exception {
        try (Connection db = DriverManager.getConnection(URL, "rdq", "rdq"); Statement st = db.createStatement()) {
            List<String> tables = new ArrayList<>();
            // The catalog given here must match the database named in URL. The names are collected
            // in full before any DROP runs, so the metadata result set is finished before the same
            // connection is used for updates.
            ResultSet rs = db.getMetaData().getTables("raindropquests", null, "%", null);
            while (rs.next()) {
                tables.add(rs.getString("TABLE_NAME"));
            }
            for (String table : tables) {
                // Backtick quoting keeps table names with spaces or reserved words valid. Dropping
                // everything makes the plug-in create its tables afresh, so the ZOMBIE count read
                // at the end can only be the one kill below.
                st.executeUpdate("DROP TABLE `" + table + "`");
            }
        }
        start("DBType", "MySQL");
        StandInPlayer alice = op("Alice");
        StandInEntity zombie = new StandInEntity(EntityType.ZOMBIE, server.world().getSpawnLocation());
        // The kill is credited to the player only because a killer is set on the entity before the
        // death event fires.
        zombie.setKiller(alice);
        Bukkit.getPluginManager().callEvent(new EntityDeathEvent(zombie, new ArrayList<>()));
        assertEquals(List.of("[Alice] Mob Count: 1 ZOMBIE"), server.chat(alice, "/rq KillCount Alice ZOMBIE"));
        // Stopping first runs the plug-in's shutdown, including the disconnect checked below,
        // before the database is read from outside.
        server.stop();
        assertFalse(String.join("\n", server.log()).contains("Exception"), String.join("\n", server.log()));
        assertTrue(server.log().stream().anyMatch(line -> line.endsWith("Disconnecting from MySQL...")));
        // Cleared so the AfterEach stop in ServerTest does not stop the server a second time.
        server = null;

        try (Connection db = DriverManager.getConnection(URL, "rdq", "rdq");
             PreparedStatement ps = db.prepareStatement("SELECT ZOMBIE FROM counter WHERE uuid = ?")) {
            // ZOMBIE is a column of counter, and rows are keyed by the player's uuid as a string;
            // the expected 1 is the single kill above.
            ps.setString(1, alice.getUniqueId().toString());
            ResultSet rs = ps.executeQuery();
            assertTrue(rs.next());
            assertEquals(1, rs.getInt(1));
        }
    }
}
