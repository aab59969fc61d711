/*
 * Integration tests for the plug-in with the proxy link off: console commands, loading Towny banks
 * into MySQL and syncing them back, join, quit and shutdown syncs, rename and delete handling,
 * debug logging and webhook posts. Each test starts a fresh server through ServerTest.start and
 * uses founder to create a town with bank 100 and a nation with bank 30. MySQL rows are then
 * changed directly, as another server would, and checked against what Towny shows.
 */
package com.garnorel;

import com.palmergames.bukkit.towny.TownyAPI;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The plug-in without the proxy link (Proxy.enabled: false), as in the example config. */
class LegacyModeTest extends ServerTest {

    /**
     * The bare command prints author and version, and help lists the three subcommands;
     * containsAll lets other lines appear as well.
     */
    @Test
    void infoAndHelp() throws Exception {
        start();
        assertTrue(server.console("nbs").containsAll(List.of("Author: ExampleDev", "Version: 1.0")));
        assertTrue(server.console("nbs help").containsAll(List.of("/nbs load", "/nbs sync", "/nbs reload")));
    }

    @Test
    void loadStoresTownsAndNations() throws Exception {
        start();
        founder();
        assertEquals(List.of("[NetworkBankSync] Loading data into MySQL..."), server.console("nbs load"));
        assertEquals(100, stored("TOWN", "Oakvale"));
        assertEquals(30, stored("NATION", "Riverland"));
    }

    @Test
    void syncTakesBalancesFromMySQL() throws Exception {
        start();
        Player alice = founder();
        server.console("nbs load");
        storeElsewhere("TOWN", "Oakvale", 500);
        storeElsewhere("NATION", "Riverland", 70);
        assertEquals(List.of("[NetworkBankSync] Sync initiated from MySQL..."), server.console("nbs sync"));
        assertTrue(status(alice, "/town").contains("Bank: 500.0"));
        assertTrue(status(alice, "/nation").contains("Bank: 70.0"));
    }

    @Test
    void reloadRereadsConfigAndKeepsOneListener() throws Exception {
        List<String> posted = new CopyOnWriteArrayList<>();
        HttpServer discord = webhook(posted);
        try {
            start("Discord.webhookURL", "http://localhost:" + discord.getAddress().getPort() + "/hook", "MySQL.table", "NBSOLD");
            Player alice = founder();
            YamlConfiguration config = YamlConfiguration.loadConfiguration(dir.resolve("plugins/NetworkBankSync/config.yml").toFile());
            config.set("Discord.enabled", true);
            config.set("MySQL.table", "NBSTEST");
            config.save(dir.resolve("plugins/NetworkBankSync/config.yml").toFile());
            assertTrue(server.console("nbs reload").contains("[NetworkBankSync] Connecting to database..."));
            server.console("nbs load");
            server.chat(alice, "/town deposit 5");
            assertEquals(105, stored("TOWN", "Oakvale"));
            assertEquals(1, posted.stream().filter(body -> body.contains("Town: Oakvale")).count());
        } finally {
            discord.stop(0);
        }
    }

    @Test
    void joinAndQuitSyncBalances() throws Exception {
        start();
        Player alice = founder();
        server.console("nbs load");
        storeElsewhere("TOWN", "Oakvale", 1);
        storeElsewhere("NATION", "Riverland", 1);
        server.quit(alice);
        assertEquals(100, stored("TOWN", "Oakvale"));
        assertEquals(30, stored("NATION", "Riverland"));
        storeElsewhere("TOWN", "Oakvale", 250);
        storeElsewhere("NATION", "Riverland", 60);
        alice = server.player("Alice");
        assertTrue(status(alice, "/town").contains("Bank: 250.0"));
        assertTrue(status(alice, "/nation").contains("Bank: 60.0"));
    }

    @Test
    void bankTransactionsAreStored() throws Exception {
        start();
        Player alice = founder();
        server.console("nbs load");
        server.chat(alice, "/town deposit 25");
        assertEquals(125, stored("TOWN", "Oakvale"));
        server.chat(alice, "/nation withdraw 10");
        assertEquals(20, stored("NATION", "Riverland"));
        assertTrue(server.log().stream().noneMatch(line -> line.contains("SEVERE")));
    }

    @Test
    void transactionWithoutPlayerIsHandled() throws Exception {
        start();
        founder();
        server.console("nbs load");
        TownyAPI.getInstance().getTown("Oakvale").getAccount().deposit(null, 5);
        assertTrue(server.log().stream().noneMatch(line -> line.contains("SEVERE")));
    }

    @Test
    void debugWritesStatusMessages() throws Exception {
        start("Debug.enabled", true);
        assertTrue(server.log().stream().anyMatch(line -> line.contains("[NetworkBankSync] Database connected.")));
        assertTrue(Files.readString(dir.resolve("plugins/NetworkBankSync/Logs/log.txt.0")).contains("[NetworkBankSync] Database connected."));
    }

    @Test
    void renamesAndDeletionsAreStored() throws Exception {
        start();
        Player alice = founder();
        server.console("nbs load");
        server.chat(alice, "/town set name Elmvale");
        server.chat(alice, "/nation set name Lakeland");
        assertEquals(100, stored("TOWN", "Elmvale"));
        assertEquals(30, stored("NATION", "Lakeland"));
        server.chat(alice, "/nation delete");
        assertNull(stored("NATION", "Lakeland"));
        server.chat(alice, "/town delete");
        assertNull(stored("TOWN", "Elmvale"));
        assertTrue(server.log().stream().noneMatch(line -> line.contains("SEVERE")));
    }

    @Test
    void finalSyncAtShutdown() throws Exception {
        start();
        founder();
        server.console("nbs load");
        storeElsewhere("TOWN", "Oakvale", 999);
        server.stop();
        assertEquals(999, TownyAPI.getInstance().getTown("Oakvale").getAccount().getHoldingBalance());
    }

    @Test
    void webhookNotices() throws Exception {
        List<String> posted = new CopyOnWriteArrayList<>();
        HttpServer discord = webhook(posted);
        try {
            start("Discord.enabled", true, "Discord.webhookURL", "http://localhost:" + discord.getAddress().getPort() + "/hook");
            assertTrue(posted.get(0).contains("\"content\":\"[NetworkBankSync] enabled!\""));
            Player alice = founder();
            server.console("nbs load");
            server.chat(alice, "/town deposit 5");
            assertTrue(posted.stream().anyMatch(body -> body.contains("Transaction detected. Registering event in MySQL.\\nTransaction Details: \\nTown: Oakvale\\nAmount: 5.0\\nNew Balance: 105.0")));
            server.stop();
            assertTrue(posted.get(posted.size() - 1).contains("NetworkBankSync has been disabled."));
        } finally {
            discord.stop(0);
        }
    }

    /** A webhook listener on this machine that keeps the bodies posted to /hook. */
    private static HttpServer webhook(List<String> posted) throws Exception {
        // Port 0 lets the system choose a free port, which tests read back through getAddress. The
        // handler runs on the HttpServer's thread, so callers pass a CopyOnWriteArrayList.
        HttpServer discord = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        discord.createContext("/hook", exchange -> {
            posted.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Status 204 with length -1 sends no response body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        discord.start();
        return discord;
    }
}
