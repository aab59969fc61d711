package com.garnorel.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Sends the plugin's usage figures to bStats from a background thread, 5 minutes after the start and
 * then every 30 minutes, so the start never waits for it. The server's id and the opt-out ("enabled")
 * are kept in plugins/bStats/config.yml. A failed send is logged and tried again at the next turn.
 */
public class Metrics {

    public Metrics(JavaPlugin plugin, int serviceId) {
        Thread thread = new Thread(() -> {
            File file = new File(plugin.getDataFolder().getParentFile(), "bStats/config.yml");
            YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
            if (!config.isSet("serverUuid")) {
                config.set("enabled", true);
                config.set("serverUuid", UUID.randomUUID().toString());
                try {
                    config.save(file);
                } catch (IOException e) {
                    plugin.getLogger().info("Could not save " + file + ": " + e);
                }
            }
            if (!config.getBoolean("enabled", true)) {
                return;
            }
            long wait = 5 * 60 * 1000;
            while (true) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    return;
                }
                if (!plugin.isEnabled()) {
                    return;
                }
                wait = 30 * 60 * 1000;
                String json = "{\"serverUUID\":\"" + config.getString("serverUuid") + "\",\"metricsVersion\":\"3.0.2\""
                        + ",\"playerAmount\":" + Bukkit.getOnlinePlayers().size() + ",\"onlineMode\":" + (Bukkit.getOnlineMode() ? 1 : 0)
                        + ",\"bukkitVersion\":\"" + Bukkit.getVersion() + "\",\"bukkitName\":\"" + Bukkit.getName() + "\""
                        + ",\"javaVersion\":\"" + System.getProperty("java.version") + "\",\"osName\":\"" + System.getProperty("os.name") + "\""
                        + ",\"osArch\":\"" + System.getProperty("os.arch") + "\",\"osVersion\":\"" + System.getProperty("os.version") + "\""
                        + ",\"coreCount\":" + Runtime.getRuntime().availableProcessors()
                        + ",\"service\":{\"id\":" + serviceId + ",\"pluginVersion\":\"" + plugin.getDescription().getVersion() + "\",\"customCharts\":[]}}";
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL("https://bStats.org/api/v2/data/bukkit").openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setDoOutput(true);
                    try (OutputStream stream = new GZIPOutputStream(connection.getOutputStream())) {
                        stream.write(json.getBytes(StandardCharsets.UTF_8));
                    }
                    try (InputStream stream = connection.getInputStream()) {
                        stream.readAllBytes();
                    }
                } catch (IOException e) {
                    plugin.getLogger().info("Could not submit metrics: " + e);
                }
            }
        }, "NetworkBankSync metrics");
        thread.setDaemon(true);
        thread.start();
    }
}
