package com.garnorel.util;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

/**
 * Posts a message to a Discord webhook URL as JSON. Texts go into the JSON with their quotes and line
 * breaks escaped and their backslashes kept, so a written "\n" is read by Discord as a line break.
 */
public class DiscordWebhook {

    private final String url;
    private String content;
    private String username;
    private String avatarUrl;
    private final List<EmbedObject> embeds = new ArrayList<>();

    public DiscordWebhook(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void addEmbed(EmbedObject embed) {
        embeds.add(embed);
    }

    /**
     * Sends the message; the embeds sent are dropped afterwards, so each call sends only the new ones.
     */
    public void execute() throws IOException {
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (EmbedObject embed : embeds) {
            StringJoiner object = new StringJoiner(",", "{", "}");
            String description = fields("description", embed.description);
            // An unset or empty description leaves the key out rather than sending an empty
            // string.
            if (!description.isEmpty()) {
                object.add(description);
            }
            if (embed.color != null) {
                // getRGB puts alpha in the top byte, and the mask keeps the 24-bit RGB. For
                // example, Color.RED gives 0xFFFF0000 & 0xFFFFFF = 16711680.
                object.add("\"color\":" + (embed.color.getRGB() & 0xFFFFFF));
            }
            // The author object is always present and is sent as "author":{} when none of its
            // values is set.
            object.add("\"author\":{" + fields("name", embed.authorName, "url", embed.authorUrl, "icon_url", embed.authorIcon) + "}");
            list.add(object.toString());
        }
        StringJoiner json = new StringJoiner(",", "{", "}");
        String message = fields("content", content, "username", username, "avatar_url", avatarUrl);
        if (!message.isEmpty()) {
            json.add(message);
        }
        // The embeds key is always sent, as "[]" when no embed was added.
        json.add("\"embeds\":" + list);
        // The embeds are cleared before the request is made, so they are dropped even when the
        // send throws.
        embeds.clear();

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The connect and read steps each give up after 5 seconds, so a slow Discord makes execute
        // throw instead of blocking.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("User-Agent", "NetworkBankSync");
        connection.setDoOutput(true);
        try (OutputStream stream = connection.getOutputStream()) {
            stream.write(json.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reading the answer throws IOException for an error status.
        try (InputStream stream = connection.getInputStream()) {
            stream.readAllBytes();
        }
        connection.disconnect();
    }

    // "key":"value" pairs of the values set, with quotes and line breaks escaped.
    private static String fields(String... keysAndValues) {
        StringJoiner joiner = new StringJoiner(",");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Arguments must come in key/value pairs. An odd count makes this index run past the
            // array.
            String value = keysAndValues[i + 1];
            // Null and empty values are skipped, so the result is "" when none is set, and callers
            // check for that.
            if (value != null && !value.isEmpty()) {
                // For example, He said "hi" becomes "content":"He said \"hi\"".
                joiner.add("\"" + keysAndValues[i] + "\":\"" + value.replace("\"", "\\\"").replace("\n", "\\n") + "\"");
            }
        }
        return joiner.toString();
    }

    public static class EmbedObject {
        private String description;
        private Color color;
        private String authorName, authorUrl, authorIcon;

        public void setDescription(String description) {
            this.description = description;
        }

        public void setColor(Color color) {
            this.color = color;
        }

        public void setAuthor(String name, String url, String icon) {
            this.authorName = name;
            this.authorUrl = url;
            this.authorIcon = icon;
        }
    }
}
