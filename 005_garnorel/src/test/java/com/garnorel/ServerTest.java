package com.garnorel;

import java.io.InputStreamReader;
import java.nio.file.Path;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.standin.StandInPlayer;
import org.bukkit.standin.StandInServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the server stand-in with the plug-in loaded by its plugin.yml; start() runs one tick later, as on a
 * server. Its data folder is plugins/RaindropQuests under a fresh temporary folder.
 */
abstract class ServerTest {
    @TempDir
    Path dir;
    StandInServer server;

    /** Starts the server; settings are config.yml keys and values that replace the defaults. */
    RaindropQuests start(Object... settings) throws Exception {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/config.yml")));
        for (int i = 0; i < settings.length; i += 2) {
            config.set((String) settings[i], settings[i + 1]);
        }
        config.save(dir.resolve("plugins/RaindropQuests/config.yml").toFile());
        server = StandInServer.start(dir);
        server.loadPlugin(getClass().getClassLoader());
        server.tick(1);
        return RaindropQuests.getInstance();
    }

    @AfterEach
    void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /** A player who joined, with operator rights. */
    StandInPlayer op(String name) {
        StandInPlayer player = server.player(name);
        player.setOp(true);
        return player;
    }
}
