package com.garnorel.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * bStats metrics for the plugin's service id. The data is sent once per start on its own thread,
 * so a start never waits for it; when bStats can't be reached nothing is sent and the failure is
 * only logged at debug level.
 */
public class Metrics {

    public Metrics(JavaPlugin plugin, int serviceId) {
        // A new random serverUUID is made on every start, so each start reports as a different
        // server. The string is built on the calling thread.
        String data = "{\"serverUUID\":\"" + UUID.randomUUID() + "\",\"service\":{\"id\":" + serviceId
                + ",\"pluginVersion\":\"" + plugin.getDescription().getVersion() + "\",\"customCharts\":[]}}";
        Thread thread = new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL("https://bStats.org/api/v2/data/bukkit").openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setRequestMethod("POST");
                // The body is gzip-compressed below, and this header tells bStats to unpack it.
                connection.setRequestProperty("Content-Encoding", "gzip");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                // Closing the GZIP stream writes its trailer, so the body is complete only after
                // this block.
                try (OutputStream out = new GZIPOutputStream(connection.getOutputStream())) {
                    out.write(data.getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                // Any 2xx counts as accepted. For example, 202 / 100 = 2.
                if (code / 100 != 2) {
                    plugin.getLogger().fine("Metrics not accepted by bStats: HTTP " + code);
                }
            } catch (IOException e) {
                plugin.getLogger().fine("Could not send metrics to bStats: " + e.getMessage());
            }
        }, "NetworkBankSync-Metrics");
        // As a daemon, a pending send does not keep the JVM alive at shutdown.
        thread.setDaemon(true);
        thread.start();
    }
}
