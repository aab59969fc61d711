package com.garnorel.Utilities;

import com.garnorel.RaindropQuests;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/**
 * Asks the plugin page (Spigot resource id) for the published version. The lookup runs on its own
 * thread, so a start never waits for it; when the service can't be reached the consumer is not
 * called and the failure is logged.
 */
public class UpdateChecker {
    private final int resourceId;

    public UpdateChecker(int resourceId) {
        this.resourceId = resourceId;
    }

    public void getVersion(final Consumer<String> consumer) {
        Thread thread = new Thread(() -> {
            try {
                // Only the first line of the reply is read; it is taken as the published version.
                HttpURLConnection connection = (HttpURLConnection) new URL("https://api.spigotmc.org/legacy/update.php?resource=" + resourceId).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                    String version = reader.readLine();
                    // An empty or blank reply is ignored, so the consumer only ever receives a
                    // non-blank, trimmed string.
                    if (version != null && !version.isBlank()) {
                        // The consumer runs on this background thread, not on the server's main
                        // thread.
                        consumer.accept(version.trim());
                    }
                }
            } catch (IOException e) {
                // Failures are logged at info, unlike Metrics, which logs only at debug level.
                RaindropQuests.getInstance().getLogger().info("Unable to check for updates: " + e.getMessage());
            }
        }, "RaindropQuests-UpdateChecker");
        // Daemon, so the JVM can exit while a lookup is still running.
        thread.setDaemon(true);
        thread.start();
    }
}
