package com.garnorel;

import java.io.InputStreamReader;
import java.nio.file.Files;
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
    /**
     * JUnit gives each test a fresh folder, so every test starts from the shipped files.
     */
    @TempDir
    Path dir;
    StandInServer server;

    /** Starts the server; settings are config.yml keys and values that replace the defaults. */
    RaindropQuests start(Object... settings) throws Exception {
        // config.yml is always rewritten from the resource, replacing any config.yml written
        // earlier in the test.
        yml("config.yml", settings);
        server = StandInServer.start(dir);
        server.loadPlugin(getClass().getClassLoader());
        // This tick runs the start-up work that waits one tick. Without it, tests would see a
        // half-started plug-in.
        server.tick(1);
        return RaindropQuests.getInstance();
    }

    @AfterEach
    void stop() {
        // server is null when start() never got this far, or when a test already stopped the
        // server itself.
        if (server != null) {
            server.stop();
        }
    }

    /** Writes one of the plug-in's YAML files into its data folder, with keys changed; before start(). */
    void yml(String file, Object... settings) throws Exception {
        YamlConfiguration yml = YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/" + file)));
        // Settings are key/value pairs. An odd count throws ArrayIndexOutOfBoundsException on the
        // missing value.
        for (int i = 0; i < settings.length; i += 2) {
            yml.set((String) settings[i], settings[i + 1]);
        }
        yml.save(dir.resolve("plugins/RaindropQuests/" + file).toFile());
    }

    /** Writes a file under the plugins folder. */
    void write(String file, String text) throws Exception {
        Path path = dir.resolve("plugins").resolve(file);
        Files.createDirectories(path.getParent());
        Files.writeString(path, text);
    }

    /** A player who joined, with operator rights. */
    StandInPlayer op(String name) {
        StandInPlayer player = server.player(name);
        player.setOp(true);
        return player;
    }
}
