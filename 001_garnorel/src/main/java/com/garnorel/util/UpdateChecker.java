package com.garnorel.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks SpigotMC for the newest version of the plugin's resource. The request runs in its own
 * background thread, so the start never waits for it; when the site can't be reached the failure is
 * logged and the consumer is not called.
 */
public class UpdateChecker {

    private final JavaPlugin plugin;
    private final int resourceId;

    public UpdateChecker(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    public void getVersion(final Consumer<String> consumer) {
        Thread thread = new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL("https://api.spigotmc.org/legacy/update.php?resource=" + resourceId).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try (InputStream stream = connection.getInputStream(); Scanner scanner = new Scanner(stream)) {
                    // Only the first whitespace-separated token is passed on. An empty answer
                    // calls nothing.
                    if (scanner.hasNext()) {
                        // The consumer runs on this background thread, not the server's main
                        // thread.
                        consumer.accept(scanner.next());
                    }
                }
            } catch (IOException e) {
                plugin.getLogger().info("Unable to check for updates: " + e);
            }
        }, "NetworkBankSync update check");
        // As a daemon, a pending check does not keep the JVM alive at shutdown.
        thread.setDaemon(true);
        thread.start();
    }
}
