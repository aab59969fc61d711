/*
 * Exercises the plug-in's embedded web server end to end over real HTTP. Each test first calls
 * startWithWeb, which picks a free port, writes the DiscordSRV linking file, web.yml and a
 * ranks.yml where Member needs one zombie kill, and only then starts the server. The session tests
 * link Discord id 42 to Alice, give her LuckPerms nodes, post Discord data under session s3cret,
 * and poll until that session reads Valid before they query the player endpoints. The get and post
 * helpers return only the response body, so every check compares the server's text.
 */
package com.garnorel;

import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.List;

import github.scarsz.discordsrv.DiscordSRV;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.node.types.InheritanceNode;
import net.luckperms.api.node.types.PermissionNode;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.standin.StandInPlayer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WebTest extends ServerTest {

    /**
     * Set by startWithWeb and read by get and post, so startWithWeb must run before any request.
     */
    private int port;

    @Test
    void webServerAnswersRanksAndALinkedPlayersSession() throws Exception {
        startWithWeb();
        StandInPlayer alice = server.player("Alice");
        // The posted JSON carries the same Discord id 42, and this link is what ties the session
        // s3cret to Alice.
        DiscordSRV.getPlugin().getAccountLinkManager().link("42", alice.getUniqueId());
        Bukkit.getServicesManager().getRegistration(LuckPerms.class).getProvider().getUserManager().getUser(alice.getUniqueId())
                .data().add(PermissionNode.builder("RaindropQuests.web").build());

        assertTrue(get("/api/tree/info").contains("\"rankName\":\"Member\""));
        assertTrue(get("/member.html").contains("<title>Rank</title>"));
        assertEquals("Discord data received", post("/api/player/discord",
                "{\"id\":\"42\",\"session\":\"s3cret\",\"username\":\"alice\",\"discriminator\":\"0001\",\"avatar\":\"a1\"}"));
        // The session may not read Valid right after the POST returns, so this polls up to 50
        // times, 20 ms apart (about one second). The loop asserts nothing itself, so a session
        // that never becomes valid fails at the next assertion.
        for (int i = 0; i < 50 && !get("/api/auth/session/?session=s3cret").equals("Valid"); i++) {
            Thread.sleep(20);
        }
        assertEquals("{\"address\":\"/127.0.0.1:25565\",\"highest\":\"Not Yet Ranked Up!\",\"name\":\"Alice\",\"uuid\":\"" + alice.getUniqueId() + "\"}",
                get("/api/player/data/?session=s3cret"));
        assertTrue(get("/api/player/avatar/?session=s3cret").contains("\"username\":\"alice\""));
        // A session that was never posted reads Invalid rather than an error.
        assertEquals("Invalid", get("/api/auth/session/?session=other"));
        assertEquals("Logged out", get("/api/auth/remove?session=s3cret"));
        // After logout the same session no longer maps to a player.
        assertEquals("Not a player", get("/api/player/data/?session=s3cret"));
    }

    @Test
    void aGroupThatIsNoRankIsSkippedAndRanksStayAsConfigured() throws Exception {
        startWithWeb();
        StandInPlayer alice = server.player("Alice");
        DiscordSRV.getPlugin().getAccountLinkManager().link("42", alice.getUniqueId());
        var nodes = Bukkit.getServicesManager().getRegistration(LuckPerms.class).getProvider().getUserManager().getUser(alice.getUniqueId()).data();
        nodes.add(PermissionNode.builder("RaindropQuests.web").build());
        nodes.add(InheritanceNode.builder("member").build());
        nodes.add(InheritanceNode.builder("builder").build()); // a group with no rank
        post("/api/player/discord", "{\"id\":\"42\",\"session\":\"s3cret\",\"username\":\"alice\",\"discriminator\":\"0001\",\"avatar\":\"a1\"}");
        for (int i = 0; i < 50 && !get("/api/auth/session/?session=s3cret").equals("Valid"); i++) {
            Thread.sleep(20);
        }

        // Alice inherits both member and builder, but builder has no rank, so Member is still her
        // highest.
        assertTrue(get("/api/player/data/?session=s3cret").contains("\"highest\":\"Member\""));
        // The player's rank list gives the material in lower case, while the tree info below gives
        // it as IRON_INGOT.
        assertTrue(get("/api/player/ranks/?session=s3cret").contains("\"material\":\"iron_ingot\""));
        assertTrue(get("/api/tree/info").contains("\"material\":\"IRON_INGOT\""));
    }

    @Test
    void rankInfoLeavesTheRankAsConfigured() throws Exception {
        startWithWeb();
        String first = get("/api/rank/info/?rank=member");
        assertTrue(first.contains("\"kills\":[\"Zombie: 1\"]"), first);
        // A second identical request must give exactly the same text, so reading rank info leaves
        // the configured rank unchanged.
        assertEquals(first, get("/api/rank/info/?rank=member"));
        assertEquals("Rank not found", get("/api/rank/info/?rank=elder"));
    }

    @Test
    void webCommandLinksToTheWebPages() throws Exception {
        startWithWeb();
        StandInPlayer alice = op("Alice");
        assertEquals(List.of("Open the Web GUI"), server.chat(alice, "/rq web"));
        server.console("rq web");
        // The console's link ends with port 8080 even though web.yml set the random port chosen in
        // startWithWeb.
        assertTrue(server.log().stream().anyMatch(line -> line.endsWith("http://localhost:8080/index.html")));
    }

    /** Starts with DiscordSRV's linked accounts on (its linking.yml) and the web server on a free port; the Member rank needs a zombie kill. */
    private void startWithWeb() throws Exception {
        // Binding port 0 lets the system pick a free port, and the socket closes at once so the
        // web server can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Files.createDirectories(dir.resolve("plugins/DiscordSRV"));
        Files.writeString(dir.resolve("plugins/DiscordSRV/linking.yml"), "Require linked account to play:\n  Enabled: true\n");
        yml("web.yml", "Enabled", true, "Port", port);
        // MC:ZOMBIE:1 is the requirement that rank info shows as "Zombie: 1".
        yml("Ranks/ranks.yml", "Member.Kills", List.of("MC:ZOMBIE:1"));
        start();
    }

    /**
     * A new client is made for each request, and the status code is ignored, so error replies come
     * back as ordinary body text.
     */
    private String get(String path) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + path)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    private String post(String path, String body) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + path))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }
}
