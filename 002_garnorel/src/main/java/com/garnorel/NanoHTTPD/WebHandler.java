/*
 * Serves the JSON and static-file responses for the plugin's embedded NanoHTTPD web panel. Callers
 * pass in three maps keyed by player UUID: session tokens, Discord profile fields and login times.
 * setDiscordData fills all three maps and removeSession clears them. Most other handlers scan the
 * token map for the request's "session" value and use the matched UUID to read ranks, kills,
 * permissions, quests or placeholders from the plugin settings, the database and Bukkit. The file
 * handlers pick a content type from the URI and stream a classpath resource under /www, falling
 * back to an index page.
 */
package com.garnorel.NanoHTTPD;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.garnorel.Crafting.PotionID;
import com.garnorel.Crafting.SplashPotionID;
import com.garnorel.Interfaces.DBInterface;
import com.garnorel.RaindropQuests;
import com.garnorel.Ranks.Rank;

import github.scarsz.discordsrv.DiscordSRV;

import io.lumine.mythic.bukkit.utils.lib.lang3.text.WordUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.nanohttpd.protocols.http.IHTTPSession;
import org.nanohttpd.protocols.http.NanoHTTPD;
import org.nanohttpd.protocols.http.content.CookieHandler;
import org.nanohttpd.protocols.http.response.Response;
import org.nanohttpd.protocols.http.response.Status;

/**
 * Keeps no per-request state apart from the plugin reference, because all login data lives in the
 * maps the caller supplies, so one instance can serve every route.
 */
public class WebHandler {

    /**
     * Source of the settings (ranks, bosses, quests, Discord info, expiry days, economy symbol),
     * of the database accessor and of the class whose loader resolves /www resources.
     */
    private final RaindropQuests plugin;

    public WebHandler(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    /**
     * Each call returns a fresh random UUID string that is not recorded in any of the session
     * maps.
     */
    public Response getUUID() {
        return Response.newFixedLengthResponse(UUID.randomUUID().toString());
    }

    /**
     * Expects a POST body that is a JSON object with string fields id, username, discriminator,
     * avatar and session. If a field is missing, Gson's get returns null and the getAsString call
     * fails.
     */
    public Response setDiscordData(@NotNull IHTTPSession session, HashMap<UUID, String> sessions, HashMap<UUID, HashMap<String, String>> users, HashMap<UUID, Date> expiration) {
        HashMap<String, String> content = new HashMap<>();
        try {
            // For a raw (non-form) POST body, NanoHTTPD puts the whole body text into the map
            // under the key "postData", which is the only key read here.
            session.parseBody(content);
            if (content.containsKey("postData")) {
                String discordData = content.get("postData");
                // Parse the posted JSON and look up the player linked to the Discord id
                JsonObject json = new Gson().fromJson(discordData, JsonObject.class);
                // The Discord id goes through DiscordSRV's account link manager to get the
                // Minecraft UUID, and all three maps are keyed by that UUID.
                UUID uuid = DiscordSRV.getPlugin().getAccountLinkManager().getUuid(json.get("id").getAsString());
                OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
                // The cookie handler collects outgoing cookies from this request's headers. Here
                // it sets a "RaindropQuests" cookie holding the session token, with a 30-day
                // lifetime passed in days.
                CookieHandler ch = new CookieHandler(session.getHeaders());
                ch.set("RaindropQuests", json.get("session").getAsString(), 30);
                // A player has one token, so a new login replaces the old one and the previous
                // token stops matching in every handler.
                sessions.put(player.getUniqueId(), json.get("session").getAsString());
                // Add the discord information + UUID to the HashMap
                HashMap<String, String> map = new HashMap<>();
                map.put("id", json.get("id").getAsString());
                map.put("username", json.get("username").getAsString());
                map.put("discriminator", json.get("discriminator").getAsString());
                map.put("avatar", json.get("avatar").getAsString());
                users.put(player.getUniqueId(), map);
                // The login moment is stored, and checkDate counts the expiry period from this
                // time, not from the last request.
                expiration.put(player.getUniqueId(), new Date());
                Response response = Response.newFixedLengthResponse("Discord data received");
                // Copies the queued Set-Cookie header onto the response. This must happen after
                // the response is built and before it is returned, or the browser never receives
                // the cookie.
                ch.unloadQueue(response);
                return response;
            } else {
                return Response.newFixedLengthResponse("Not a player");
            }
        } catch (IOException | NanoHTTPD.ResponseException e) {
            // Body-parsing and I/O failures are rethrown unchecked, so the request fails instead
            // of getting a text reply.
            throw new RuntimeException(e);
        }
    }

    /**
     * Computes cutoff = now − days × 86,400,000 ms, using long arithmetic so large day counts
     * don't overflow. With 30 days, a login 29 days old is later than the cutoff and passes, while
     * one 31 days old fails.
     */
    private boolean checkDate(Date givenDate){
        // Get the current date in milliseconds
        long currentMillis = new Date().getTime();
        // Calculate the configured expiration period (in days) in milliseconds
        long millisIn30Days = plugin.settings.webExpirationKeyTime * 24L * 60L * 60L * 1000L;
        // Check if the given date is within the expiration period
        return givenDate.getTime() > currentMillis - millisIn30Days;
    }

    /**
     * Returns the stored Discord profile fields as a JSON object for the player who owns the
     * token.
     */
    public Response getAvatar(@NotNull IHTTPSession session, HashMap<UUID, String> sessions, HashMap<UUID, HashMap<String, String>> users) {
        if (session.getParameters().containsKey("session")) {
            for (UUID uuid : sessions.keySet()) {
                // NanoHTTPD gives each parameter as a List, whose toString looks like "[abc]", so
                // stripping the brackets leaves "abc". A repeated parameter becomes "abc, def" and
                // matches no token. The comparison ignores case.
                if (session.getParameters().get("session").toString().replaceAll("\\[", "").replaceAll("\\]", "").equalsIgnoreCase(sessions.get(uuid).toLowerCase())) {
                    Gson gson = new Gson();
                    // If no profile was stored for the UUID, Gson serializes the null map as the
                    // text "null".
                    return Response.newFixedLengthResponse(gson.toJson(users.get(uuid)));
                }
            }
        }
        return Response.newFixedLengthResponse("Not a player");
    }

    public Response getPlayerKills(@NotNull IHTTPSession session, HashMap<UUID, String> sessions) {
        if (session.getParameters().containsKey("session")) {
            for (UUID uuid : sessions.keySet()) {
                if (session.getParameters().get("session").toString().replaceAll("\\[", "").replaceAll("\\]", "").equalsIgnoreCase(sessions.get(uuid).toLowerCase())) {
                    // Picks the database implementation from the configured type on every request.
                    // The kill counts come back in a TreeMap, so the JSON keys are in alphabetical
                    // order.
                    DBInterface db = plugin.misc.getDatabase(plugin.settings.dbType);
                    TreeMap<String, Integer> map = db.getAllKills(uuid.toString());
                    Gson gson = new Gson();
                    return Response.newFixedLengthResponse(gson.toJson(map));
                }
            }
        }
        return Response.newFixedLengthResponse("Not a player");
    }

    public Response getBosses() {
        Gson gson = new Gson();
        return Response.newFixedLengthResponse(gson.toJson(plugin.settings.bosses));
    }

    /**
     * Builds a flat JSON object with the player's name, UUID, address and highest rank name. The
     * rank collection repeats the one in getPlayerRanks.
     */
    public Response getPlayerData(@NotNull IHTTPSession session, HashMap<UUID, String> sessions) {
        Rank highest = null;
        ArrayList<Rank> player_ranks = new ArrayList<>();
        if (session.getParameters().containsKey("session")) {
            for (UUID uuid : sessions.keySet()) {
                if (session.getParameters().get("session").toString().replaceAll("\\[", "").replaceAll("\\]", "").equalsIgnoreCase(sessions.get(uuid).toLowerCase())) {
                    OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
                    // Each permission group maps to a configured Rank by name. The "default" group
                    // is skipped, and groups with no matching Rank are ignored.
                    for (String s : plugin.settings.ranks.lpm.getPlayerGroups(player)) {
                        if (s.equalsIgnoreCase("default")) continue;
                        Rank found = plugin.settings.ranks.ranks.get(s);
                        if (found != null) player_ranks.add(found);
                    }
                    // Keeps the rank with the largest weight. Only a strictly larger weight
                    // replaces it, so with weights 5, 10, 10 the first rank of weight 10 wins.
                    for (Rank rank : player_ranks) {
                        if (highest == null) {
                            highest = rank;
                            continue;
                        }
                        if (highest.weight < rank.weight) {
                            highest = rank;
                        }
                    }
                    Collections.sort(player_ranks);
                    TreeMap<String, String> playerData = new TreeMap<>();
                    playerData.put("name", player.getName());
                    playerData.put("uuid", player.getUniqueId().toString());
                    // The address is reported only when the looked-up object is a live Player; in
                    // every other case the field reads "Offline".
                    if (player instanceof Player) {
                        Player online = player.getPlayer();
                        assert online != null;
                        playerData.put("address", Objects.requireNonNull(online.getAddress()).toString());
                    } else {
                        playerData.put("address", "Offline");
                    }
                    // A player with no matching ranks gets a fixed message in place of a rank
                    // name.
                    if (highest == null) {
                        playerData.put("highest", "Not Yet Ranked Up!");
                    } else {
                        playerData.put("highest", highest.rankName);
                    }
                    Gson gson = new Gson();
                    return Response.newFixedLengthResponse(gson.toJson(playerData));
                }
            }
        }
        return Response.newFixedLengthResponse("Not a player");
    }

    /**
     * Returns the configured "OAuth_URL" entry of the Discord info map as plain text.
     */
    public Response getAuthURL() {
        return Response.newFixedLengthResponse(plugin.settings.discordInfo.get("OAuth_URL"));
    }

    /**
     * Looks up a rank by the bracket-stripped "rank" parameter and serializes it with crafting
     * ingredients shown under readable potion names.
     */
    public Response getRank(@NotNull IHTTPSession session) {
        if (session.getParameters().containsKey("rank")) {
            Gson gson = new Gson();
            Rank rank = plugin.settings.ranks.ranks.get(session.getParameters().get("rank").toString().replaceAll("\\[", "").replaceAll("\\]", ""));
            if (rank == null) {
                return Response.newFixedLengthResponse("Rank not found");
            }
            // Converts the crafting map ID to friendly name
            TreeMap<String, Integer> map = rank.craftingMap;
            TreeMap<String, Integer> friendly = new TreeMap<>();
            for (String s : map.keySet()) {
                String key = s;
                if (!s.startsWith("minecraft:")) {
                    s = "minecraft:" + s;
                }
                if (s.contains("splash")) {
                    friendly.put(WordUtils.capitalizeFully(SplashPotionID.getNameByValue(s).replaceAll("_", " ")), map.get(key));
                } else {
                    friendly.put(WordUtils.capitalizeFully(PotionID.getNameByValue(s).replaceAll("_", " ")), map.get(key));
                }
            }
            // The upper-cased material is written back onto the shared configured Rank and stays
            // that way after this request.
            rank.material = rank.material.toUpperCase();
            // The readable map is swapped in only for serialization, and the id-keyed map is put
            // back right after, so later requests still see ids.
            rank.craftingMap = friendly;
            String json = gson.toJson(rank);
            rank.craftingMap = map;
            return Response.newFixedLengthResponse(json);
        }
        return Response.newFixedLengthResponse("Rank not found");
    }

    /**
     * Drops the token, profile and login time for the matching player. The reply is "Logged out"
     * whether or not any token matched.
     */
    public Response removeSession(@NotNull IHTTPSession session, HashMap<UUID, String> sessions, HashMap<UUID, HashMap<String, String>> users, HashMap<UUID, Date> expiration) {
        if (session.getParameters().containsKey("session")) {
            for (UUID uuid : sessions.keySet()) {
                if (session.getParameters().get("session").toString().replaceAll("\\[", "").replaceAll("\\]", "").equalsIgnoreCase(sessions.get(uuid).toLowerCase())) {
                    sessions.remove(uuid);
                    users.remove(uuid);
                    expiration.remove(uuid);
                    // Stop iterating, the key set was modified
                    break;
                }
            }
        }
        return Response.newFixedLengthResponse("Logged out");
    }

    /**
     * Collects the player's ranks the same way as getPlayerData, sorts them by Rank's natural
     * order and returns them as a JSON array with splash-potion costs given readable names.
     */
    public Response getPlayerRanks(@NotNull IHTTPSession session, HashMap<UUID, String> sessions) {
        Rank highest = null;
        ArrayList<Rank> player_ranks = new ArrayList<>();
        if (session.getParameters().containsKey("session")) {
            for (UUID uuid : sessions.keySet()) {
                if (session.getParameters().get("session").toString().replaceAll("\\[", "").replaceAll("\\]", "").equalsIgnoreCase(sessions.get(uuid).toLowerCase())) {
                    OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
                    for (String s : plugin.settings.ranks.lpm.getPlayerGroups(player)) {
                        if (s.equalsIgnoreCase("default")) continue;
                        Rank found = plugin.settings.ranks.ranks.get(s);
                        if (found != null) player_ranks.add(found);
                    }
                    for (Rank rank : player_ranks) {
                        if (highest == null) {
                            highest = rank;
                            continue;
                        }
                        if (highest.weight < rank.weight) {
                            highest = rank;
                        }
                    }
                    Collections.sort(player_ranks);
                    Gson gson = new Gson();
                    // A Gson round trip deep-copies each Rank, so the edits to cost and material
                    // below change only the response and not the configured ranks.
                    player_ranks.replaceAll(original -> gson.fromJson(gson.toJson(original), Rank.class));
                    for (Rank r : player_ranks) {
                        for (String s : r.cost) {
                            if (s.contains("splash")) {
                                // For a splash cost entry, the code drops the last two characters
                                // and adds a "minecraft:" prefix. It then finds the enum name for
                                // that id and replaces the entry with the enum's readable name.
                                // The set call leaves the list size unchanged, so the for-each
                                // loop carries on, and indexOf picks the first equal entry.
                                r.cost.set(r.cost.indexOf(s), SplashPotionID.valueOf(SplashPotionID.getNameByValue("minecraft:" + s.substring(0, s.length() - 2))).getFriendlyName());
                            }
                            // This runs once per cost entry, so a rank with an empty cost list
                            // keeps its material's original case.
                            r.material = r.material.toLowerCase();
                        }
                    }
                    return Response.newFixedLengthResponse(gson.toJson(player_ranks));
                }
            }
        }
        return Response.newFixedLengthResponse("Not a player");
    }

    /**
     * Besides a valid token, the request path must start with "/api/player/permissions", ignoring
     * case.
     */
    public Response getPlayerPermissions(@NotNull IHTTPSession session, HashMap<UUID, String> sessions) {
        if (session.getUri().toLowerCase().startsWith("/api/player/permissions") && session.getParameters().containsKey("session")) {
            for (UUID uuid : sessions.keySet()) {
                if (session.getParameters().get("session").toString().replaceAll("\\[", "").replaceAll("\\]", "").equalsIgnoreCase(sessions.get(uuid).toLowerCase())) {
                    OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
                    Gson gson = new Gson();
                    String string = gson.toJson(plugin.settings.ranks.lpm.getPermissions(player));
                    return Response.newFixedLengthResponse(string);
                }
            }
        }
        return Response.newFixedLengthResponse("Not a player");
    }

    /**
     * Serializes the whole Discord info map, including the OAuth URL that getAuthURL returns
     * alone.
     */
    public Response getDiscordBotInfo() {
        Gson gson = new Gson();
        return Response.newFixedLengthResponse(gson.toJson(plugin.settings.discordInfo));
    }

    public Response getEconomySymbol() {
        return Response.newFixedLengthResponse(plugin.settings.economyVaultSymbol);
    }

    /**
     * Replies "Valid" only when the token matches and the stored login is inside the expiry
     * period. This relies on setDiscordData writing a time entry for every token, because
     * checkDate reads that time directly.
     */
    public Response checkValidSession(@NotNull IHTTPSession session, HashMap<UUID, String> sessions, HashMap<UUID, Date> expiration) {
        if (session.getParameters().containsKey("session")) {
            for (UUID uuid : sessions.keySet()) {
                if (session.getParameters().get("session").toString().replaceAll("\\[", "").replaceAll("\\]", "").equalsIgnoreCase(sessions.get(uuid).toLowerCase())) {
                    if (checkDate(expiration.get(uuid))) {
                        return Response.newFixedLengthResponse("Valid");
                    }
                }
            }
        }
        return Response.newFixedLengthResponse("Invalid");
    }

    /**
     * Any matched token gets the same server-wide quest list, which is not filtered by player.
     */
    public Response getQuests(@NotNull IHTTPSession session, HashMap<UUID, String> sessions) {
        if (session.getParameters().containsKey("session")) {
            for (UUID uuid : sessions.keySet()) {
                if (session.getParameters().get("session").toString().replaceAll("\\[", "").replaceAll("\\]", "").equalsIgnoreCase(sessions.get(uuid).toLowerCase())) {
                    Gson gson = new Gson();
                    return Response.newFixedLengthResponse(gson.toJson(plugin.settings.quests));
                }
            }
        }
        return Response.newFixedLengthResponse("Player not found");
    }

    /**
     * Unlike the other handlers, it reads the token and the placeholder text from a JSON POST body
     * and not from a query parameter.
     */
    public Response getPlaceholder(@NotNull IHTTPSession session, HashMap<UUID, String> sessions) {
        HashMap<String, String> content = new HashMap<>();
        try {
            session.parseBody(content);
            String placeholderData = content.get("postData");
            // Create a JsonObject from placeholder data
            JsonObject json = new Gson().fromJson(placeholderData, JsonObject.class);
            // We need to check if the session is valid and if so, we need to parse the placeholder
            // and then return the result
            for (UUID uuid : sessions.keySet()) {
                // JsonElement.toString gives the JSON literal with its quotes, like "\"abc\"", and
                // the substring removes the first and last characters to leave abc. Escaped
                // characters inside stay in escaped form.
                if (sessions.get(uuid).equalsIgnoreCase(json.get("session").toString().substring(1, json.get("session").toString().length() - 1))) {
                    OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
                    // We need to get rid of the extra quotes that are around the placeholder
                    return Response.newFixedLengthResponse(PlaceholderAPI.setPlaceholders(player, json.get("placeholder").toString().substring(1,json.get("placeholder").toString().length()-1)));
                }
            }
            // Reached when the body's token matches no stored session.
            return Response.newFixedLengthResponse("Player not found");
        } catch (IOException | NanoHTTPD.ResponseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Replies with the text "true" or "false" for the matched player's operator flag.
     */
    public Response checkOperatorStatus(@NotNull IHTTPSession session, HashMap<UUID, String> sessions) {
        if (session.getParameters().containsKey("session")) {
            for (UUID uuid : sessions.keySet()) {
                if (session.getParameters().get("session").toString().replaceAll("\\[", "").replaceAll("\\]", "").equalsIgnoreCase(sessions.get(uuid).toLowerCase())) {
                    return Response.newFixedLengthResponse(String.valueOf(Bukkit.getOfflinePlayer(uuid).isOp()));
                }
            }
        }
        return Response.newFixedLengthResponse("Player not found");
    }

    /**
     * Copies every configured rank into a list and sorts it by Rank's natural order, so the output
     * order does not depend on the map's order.
     */
    public Response getRanksTree() {
        ArrayList<Rank> ranks = new ArrayList<>(plugin.settings.ranks.ranks.values());
        Collections.sort(ranks);
        Gson gson = new Gson();
        return Response.newFixedLengthResponse(gson.toJson(ranks));
    }

    /**
     * True when the path is "/<rankID>.html" for any configured rank, ignoring case. It is false
     * when ranks are not loaded.
     */
    public boolean isRankPage(@NotNull IHTTPSession session) {
        if (plugin.settings.ranks != null) {
            for (Rank rank : plugin.settings.ranks.ranks.values()) {
                if (session.getUri().equalsIgnoreCase("/" + rank.rankID + ".html")) return true;
            }
        }
        return false;
    }

    /**
     * Streams the same bundled PNG whatever the request path is.
     */
    public Response getFavIcon(){
        // Reads the logo.png in the resources folder
        InputStream in = plugin.getClass().getResourceAsStream("/www/logo.png");
        return Response.newChunkedResponse(Status.OK, "image/png", in);
    }

    /**
     * The extension tests check whether the text appears anywhere in the path and run top to
     * bottom, so the first match decides the content type. A matched file is loaded from /www plus
     * the request path.
     */
    public Response getReactFiles(@NotNull IHTTPSession session) {
        // Return the file requested
        // Files are stored in the resources folder
        if (session.getUri().contains(".js")) {
            InputStream in = plugin.getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "application/javascript", in);
        } else if (session.getUri().contains(".html")) {
            InputStream in = plugin.getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "text/html", in);
        } else if (session.getUri().contains(".css")) {
            InputStream in = plugin.getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "text/css", in);
        } else if (session.getUri().contains(".jpg")) {
            InputStream in = plugin.getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "image/jpeg", in);
        } else if (session.getUri().contains(".png")) {
            InputStream in = plugin.getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "image/png", in);
        } else if(session.getUri().contains(".jsx")) {
            InputStream in = plugin.getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "text/babel", in);
        } else if(session.getUri().contains(".svg")){
            InputStream in = plugin.getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "image/svg+xml", in);

        } else if(session.getUri().contains(".ico")){
            InputStream in = plugin.getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "image/x-icon", in);
        } else if(session.getUri().contains(".json")){
            InputStream in = plugin.getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "application/json", in);
        } else {
            // Any path with none of these extensions gets the React index page, so the client-side
            // router can handle that route.
            InputStream in = plugin.getClass().getResourceAsStream("/www/react/index.html");
            return Response.newChunkedResponse(Status.OK, "text/html", in);
        }

    }
    /**
     * Works like getReactFiles with fewer types, except that HTML pages are loaded from /www/html
     * and the fallback is /www/html/index.html.
     */
    public Response getStaticFiles(@NotNull IHTTPSession session) {
        // Return the file requested
        // Files are stored in the resources folder
        if (session.getUri().contains(".js")) {
            InputStream in = plugin.getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "application/javascript", in);
        } else if (session.getUri().contains(".html")) {
            InputStream in = plugin.getClass().getResourceAsStream("/www/html" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "text/html", in);
        } else if (session.getUri().contains(".css")) {
            InputStream in = plugin.getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "text/css", in);
        } else if (session.getUri().contains(".jpg")) {
            InputStream in = plugin.getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "image/jpeg", in);
        } else if (session.getUri().contains(".png")) {
            InputStream in = plugin.getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "image/png", in);
        } else if(session.getUri().contains(".jsx")) {
            InputStream in = plugin.getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "text/babel", in);
        } else {
            InputStream in = plugin.getClass().getResourceAsStream("/www/html/index.html");
            return Response.newChunkedResponse(Status.OK, "text/html", in);
        }
    }

}
