/*
 * Integration tests for the plug-in linked to a proxy, where the proxy side is a plain TCP
 * listener and the plug-in connects to it as client. Each test first waits for the plug-in to dial
 * in and log its connect message. Messages are raw UTF-8 strings with no delimiter in either
 * direction: the plug-in sends "Sync" after creations and /nbs sync, and it answers "TPS", "Sync",
 * "Reload" and "Shutdown".
 */
package com.garnorel;

import com.palmergames.bukkit.towny.TownyAPI;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.bukkit.entity.Player;
import org.bukkit.standin.ConsoleSender;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The plug-in linked to the proxy (Proxy.enabled: true); the proxy's side is a TCP server on localhost. */
class ProxyLinkTest extends ServerTest {
    ServerSocket listener;
    Socket proxy;

    @BeforeEach
    void link() throws Exception {
        listener = new ServerSocket(0);
        // Both accept and the later reads time out after 10 seconds, so a missing message fails
        // the test instead of hanging it.
        listener.setSoTimeout(10000);
        start("Proxy.enabled", true, "Proxy.port", listener.getLocalPort());
        proxy = listener.accept();
        proxy.setSoTimeout(10000);
        await(() -> server.log().stream().anyMatch(line -> line.contains("Connecting to Server on port")), "client connected");
    }

    @AfterEach
    void unlink() throws IOException {
        proxy.close();
        listener.close();
    }

    /**
     * Returns what a single read delivers, up to 1024 bytes, so each check assumes one message
     * arrives per read.
     */
    String receive() throws IOException {
        byte[] buffer = new byte[1024];
        return new String(buffer, 0, proxy.getInputStream().read(buffer), StandardCharsets.UTF_8);
    }

    void send(String message) throws IOException {
        proxy.getOutputStream().write(message.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void creationIsStoredAndSyncSent() throws Exception {
        Player alice = server.player("Alice");
        server.chat(alice, "/town new Oakvale");
        assertEquals("Sync", receive());
        assertTrue(stored("TOWN", "Oakvale") != null);
        server.chat(alice, "/nation new Riverland");
        assertEquals("Sync", receive());
        assertTrue(stored("NATION", "Riverland") != null);
        server.console("nbs sync");
        assertEquals("Sync", receive());
    }

    @Test
    void answersTpsSyncAndReload() throws Exception {
        // 120 ticks fill more than Lag's 100-slot window, so the TPS answer, formatted "TPS: "
        // plus a number, must be above zero.
        server.tick(120);
        send("TPS");
        assertTrue(Double.parseDouble(receive().substring("TPS: ".length())) > 0);

        Player alice = server.player("Alice");
        server.chat(alice, "/town new Oakvale");
        receive();
        storeElsewhere("TOWN", "Oakvale", 300);
        send("Sync");
        await(() -> TownyAPI.getInstance().getTown("Oakvale").getAccount().getHoldingBalance() == 300, "balance synced");

        send("Reload");
        ConsoleSender console = (ConsoleSender) server.getConsoleSender();
        await(() -> console.received().contains("[NetworkBankSync] Connecting to database..."), "reloaded");
    }

    @Test
    void resetLinkIsReportedOnce() throws Exception {
        // Linger on with timeout 0 makes close send a TCP reset instead of a normal close. The
        // extra 500 ms wait checks that the plug-in logs the reset once and does not keep retrying
        // the read.
        proxy.setSoLinger(true, 0);
        proxy.close();
        await(() -> server.log().stream().anyMatch(line -> line.contains("Connection reset")), "reset logged");
        Thread.sleep(500);
        assertEquals(1, server.log().stream().filter(line -> line.contains("Connection reset")).count());
    }

    @Test
    void shutdownStopsTheServerAfterAFinalSync() throws Exception {
        server.chat(server.player("Alice"), "/town new Oakvale");
        receive();
        storeElsewhere("TOWN", "Oakvale", 300);
        // The proxy's Shutdown must stop the server after a final sync, so the 300 stored in MySQL
        // ends up in Towny.
        send("Shutdown");
        await(() -> !server.isRunning(), "shutdown");
        server.stop();
        assertEquals(300, TownyAPI.getInstance().getTown("Oakvale").getAccount().getHoldingBalance());
    }
}
