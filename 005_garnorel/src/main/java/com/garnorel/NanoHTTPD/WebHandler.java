/*
 * Builds the NanoHTTPD responses for the plugin's web panel: JSON or plain-text bodies for API
 * calls, and streamed resources for pages and assets. Sign-in goes through setDiscordData. It uses
 * DiscordSRV's account links to map a Discord id to a Minecraft UUID. If that player holds the web
 * permission, it records data in three caller-owned maps keyed by UUID: the session token, the
 * Discord profile and the sign-in time. Most other endpoints find the UUID whose stored token
 * equals the request's session parameter and answer from plugin settings, settings.ranks.lpm or
 * Bukkit player state. removeSession clears all three entries, and checkValidSession uses the
 * stored time to expire tokens.
 */
package com.garnorel.NanoHTTPD;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.garnorel.Enum.PotionID;
import com.garnorel.Enum.SplashPotionID;
import com.garnorel.RaindropQuests;
import com.garnorel.Ranks.Rank;

import github.scarsz.discordsrv.DiscordSRV;

import io.lumine.mythic.bukkit.MythicBukkit;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import me.clip.placeholderapi.PlaceholderAPI;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.nanohttpd.protocols.http.IHTTPSession;
import org.nanohttpd.protocols.http.NanoHTTPD;
import org.nanohttpd.protocols.http.content.CookieHandler;
import org.nanohttpd.protocols.http.response.Response;
import org.nanohttpd.protocols.http.response.Status;

/**
 * Holds no state of its own. The session, user and time maps are passed in on every call, so every
 * method that reads or changes them works on the caller's shared instances.
 */
public class WebHandler {
    public Response getUUID() {
        // Each call returns a new random UUID string as plain text. Nothing is stored, so repeated
        // calls never return the same value twice.
        return Response.newFixedLengthResponse(UUID.randomUUID().toString());
    }

    public Response setDiscordData(@NotNull IHTTPSession session, HashMap<UUID, String> sessions, HashMap<UUID, HashMap<String, String>> users, HashMap<UUID, Date> expiration) {
        HashMap<String, String> content = new HashMap<>();
        try {
            // With a non-form body, NanoHTTPD puts the raw request body into the map under
            // "postData". So the JSON sent by the browser is read from that key; a request without
            // it falls through to "Not a player".
            session.parseBody(content);
            if (content.containsKey("postData")) {
                String discordData = content.get("postData");
                JsonObject json = new Gson().fromJson(discordData, JsonObject.class);
                // The "id" field is the Discord user id, and DiscordSRV resolves it to the linked
                // Minecraft UUID.
                UUID uuid = DiscordSRV.getPlugin().getAccountLinkManager().getUuid(json.get("id").getAsString());
                OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
                // The permission check runs asynchronously and yields a future. The response is
                // created and returned at once, and the callback below works on that same response
                // object.
                CompletableFuture<Boolean> future = RaindropQuests.getInstance().settings.ranks.lpm.checkPermission(player, "RaindropQuests.web");
                Response response = Response.newFixedLengthResponse("Discord data received");
                // On success, the token, the four Discord profile fields and the current time are
                // stored under the player's UUID. A repeat sign-in by the same player replaces all
                // three entries.
                future.thenAcceptAsync(result -> {
                    CookieHandler ch = new CookieHandler(session.getHeaders());
                    if (Boolean.TRUE.equals(result)) {
                        // NanoHTTPD's CookieHandler only queues the cookie here; its expiry
                        // argument is given in days.
                        ch.set("RaindropQuests", json.get("session").getAsString(), 30); // Lasts a month
                        sessions.put(player.getUniqueId(), json.get("session").getAsString());
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", json.get("id").getAsString());
                        map.put("username", json.get("username").getAsString());
                        map.put("discriminator", json.get("discriminator").getAsString());
                        map.put("avatar", json.get("avatar").getAsString());
                        users.put(player.getUniqueId(), map);
                        // Stores the sign-in moment, not a deadline; checkDate later adds the
                        // configured window to decide validity.
                        expiration.put(player.getUniqueId(), new Date());
                    }
                    // Copies every cookie queued on the handler into Set-Cookie headers of the
                    // response. Without this call the browser never receives the session cookie.
                    ch.unloadQueue(response);
                });

                return response;
            }
        } catch (IOException | NanoHTTPD.ResponseException e) {
            // Body parsing failures are rethrown unchecked, so the caller's server loop sees them
            // as runtime errors instead of a text reply.
            throw new RuntimeException(e);
        }
        return Response.newFixedLengthResponse("Not a player");
    }

    /**
     * Returns true while d is newer than now minus the configured number of days. For example,
     * with webExpirationKeyTime 7 the window is 7 × 86,400,000 = 604,800,000 ms, so a sign-in
     * stored eight days ago gives false.
     */
    private boolean checkDate(@NotNull Date d) {
        // check if the date is expired
        Date currentDate = new Date();
        // The day count is multiplied in long arithmetic (24L etc.), so large day values do not
        // overflow int.
        long currentDateMillis = currentDate.getTime();

        // Expiration window in milliseconds, configured in days
        long expirationMillis = RaindropQuests.getInstance().settings.webExpirationKeyTime * 24L * 60L * 60L * 1000L;

        // Still valid if the date lies within the expiration window
        return d.getTime() > currentDateMillis - expirationMillis;
    }

    public Response getAvatar(@NotNull IHTTPSession session, HashMap<UUID, String> sessions, HashMap<UUID, HashMap<String, String>> users) {
        if (session.getParameters().containsKey("session")) {
            for (UUID uuid : sessions.keySet()) {
                // getParameters() maps each name to a list, whose toString wraps values in
                // brackets. Stripping "[" and "]" turns ["AbC"] into "AbC", which is then matched
                // without regard to case against each stored token. The same idiom is used by
                // every session lookup below.
                if (session.getParameters().get("session").toString().replaceAll("\\[", "").replaceAll("\\]", "").equalsIgnoreCase(sessions.get(uuid).toLowerCase())) {
                    Gson gson = new Gson();
                    // Returns the Discord profile map saved at sign-in (id, username,
                    // discriminator, avatar) as a JSON object.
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
                    // Kill counts come from the misc helper keyed by the UUID string. TreeMap
                    // keeps the JSON keys in sorted order.
                    TreeMap<String, Integer> map = RaindropQuests.getInstance().misc.getPlayerKills(uuid.toString());
                    Gson gson = new Gson();
                    return Response.newFixedLengthResponse(gson.toJson(map));
                }
            }
        }
        return Response.newFixedLengthResponse("Not a player");
    }

    public Response getBosses() {
        Gson gson = new Gson();
        // Serialises the configured bosses collection as is, with no session needed.
        return Response.newFixedLengthResponse(gson.toJson(RaindropQuests.getInstance().settings.bosses));
    }

    public Response getPlayerData(@NotNull IHTTPSession session, HashMap<UUID, String> sessions) {
        Rank highestRank = null;
        ArrayList<Rank> playerRanks = new ArrayList<>();
        if (session.getParameters().containsKey("session")) {
            for (UUID uuid : sessions.keySet()) {
                if (session.getParameters().get("session").toString().replaceAll("\\[", "").replaceAll("\\]", "").equalsIgnoreCase(sessions.get(uuid).toLowerCase())) {
                    OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
                    // Collect the player's ranks, skipping the default group
                    for (String s : RaindropQuests.getInstance().settings.ranks.lpm.getPlayerGroups(player)) {
                        if (s.equalsIgnoreCase("default")) continue;
                        Rank configured = RaindropQuests.getInstance().settings.ranks.ranks.get(s);
                        if (configured != null) playerRanks.add(configured);
                    }
                    // Keeps the rank with the largest weight. Because the comparison is strict,
                    // ties keep the earlier one: weights 10, 30, 30 select the first 30.
                    for (Rank rank : playerRanks) {
                        if (highestRank == null) highestRank = rank;
                        else {
                            if (highestRank.weight < rank.weight)
                                highestRank = rank;
                        }
                    }
                    Collections.sort(playerRanks);
                    TreeMap<String, String> playerData = new TreeMap<>();
                    playerData.put("name", player.getName());
                    playerData.put("uuid", player.getUniqueId().toString());
                    // Bukkit hands back the live Player object for an online player. Only then is
                    // a socket address available, and an offline player gets the literal "Offline"
                    // instead.
                    if (player instanceof Player) {
                        Player p = player.getPlayer();
                        assert p != null;
                        playerData.put("address", Objects.requireNonNull(p.getAddress()).toString());
                    } else {
                        playerData.put("address", "Offline");
                    }
                    // A player whose only groups are default or unconfigured has no highest rank
                    // and gets the fallback text.
                    if (highestRank == null) {
                        playerData.put("highest", "Not Yet Ranked Up!");
                    } else {
                        playerData.put("highest", highestRank.rankName);
                    }
                    Gson gson = new Gson();
                    return Response.newFixedLengthResponse(gson.toJson(playerData));
                }
            }
        }
        return Response.newFixedLengthResponse("Not a player");
    }

    public Response getAuthURL() {
        // Returns the configured OAuth_URL entry from discordInfo as plain text, which the browser
        // uses to start the Discord sign-in.
        return Response.newFixedLengthResponse(RaindropQuests.getInstance().settings.discordInfo.get("OAuth_URL"));
    }

    public Response getRank(@NotNull IHTTPSession session) {
        if (session.getParameters().containsKey("rank")) {
            Gson gson = new Gson();
            // The "rank" parameter is a key into the configured rank map, with the same bracket
            // stripping as the session parameter; lookup is case-sensitive.
            Rank rank = RaindropQuests.getInstance().settings.ranks.ranks.get(session.getParameters().get("rank").toString().replaceAll("\\[", "").replaceAll("\\]", ""));
            if (rank == null) return Response.newFixedLengthResponse("Rank not found");
            // makeFriendly rewrites the rank it is given, so it gets a copy and the loaded rank stays as configured
            return Response.newFixedLengthResponse(gson.toJson(makeFriendly(gson.fromJson(gson.toJson(rank), Rank.class))));
        }
        return Response.newFixedLengthResponse("Rank not found");
    }

    /**
     * Rewrites the given rank in place into display text and returns the same object, so callers
     * must pass a copy. mcMMO and jobsReborn entries are expected as name:value. For example,
     * "mining:500" becomes "Mining: 500", since WordUtils.capitalize uppercases the first letter
     * of each word.
     */
    public Rank makeFriendly(@NotNull Rank rank) {
        // Convert the material to uppercase
        rank.material = rank.material.toUpperCase();
        // mcmmo
        List<String> friendlyMCMMO = new ArrayList<>();
        for (String str : rank.mcMMO) {
            String[] s = str.split(":");
            friendlyMCMMO.add(WordUtils.capitalize(s[0]) + ": " + s[1]);
        }

        rank.mcMMO = friendlyMCMMO;

        List<String> friendlyJobs = new ArrayList<>();
        for (String str : rank.jobsReborn) {
            String[] s = str.split(":");
            friendlyJobs.add(WordUtils.capitalize(s[0]) + ": " + s[1]);
        }

        rank.jobsReborn = friendlyJobs;
        // Convert the craftingMap to a reader friendly format
        TreeMap<String, Integer> friendly = new TreeMap<>();
        for (String s : rank.craftingMap.keySet()) {
            // Crafting keys may be stored with or without the "minecraft:" namespace, and both
            // forms are normalised before the enum lookup by value.
            String id = s.startsWith("minecraft:") ? s : "minecraft:" + s;
            if (id.contains("splash")) {
                // Keys containing "splash" are resolved through SplashPotionID, all others through
                // PotionID. The enum name has underscores turned into spaces and is fully
                // capitalised, so NAME_OF_POTION becomes "Name Of Potion". The TreeMap orders
                // entries by that name, and two keys with the same name keep the later count.
                friendly.put(WordUtils.capitalizeFully(SplashPotionID.getNameByValue(id).replaceAll("_", " ")), rank.craftingMap.get(s));
            } else {
                friendly.put(WordUtils.capitalizeFully(PotionID.getNameByValue(id).replaceAll("_", " ")), rank.craftingMap.get(s));
            }
        }
        rank.craftingMap = friendly;

        List<String> friendlyKills = new ArrayList<>();
        for (String str : rank.kills) {
            String[] s = str.split(":");
            // Check to see if it has MC prefix on it
            if (s[0].equalsIgnoreCase("MC")) {
                friendlyKills.add(WordUtils.capitalize(s[1].replaceAll("_", " ").toLowerCase()) + ": " + s[2]);
                // EntityType.valueOf needs the uppercase Bukkit enum name, and the result is only
                // logged, not added to the output.
                RaindropQuests.getInstance().getLogger().info(EntityType.valueOf(s[1].toUpperCase()).getKey().getNamespace());
            } else if (s[0].equalsIgnoreCase("MM")) {
                // Looks the mob id up in MythicBukkit's mob manager. A missing mob still adds an
                // entry, so the list keeps one line per configured kill.
                if (MythicBukkit.inst().getMobManager().getMythicMob(s[1]).isPresent()) friendlyKills.add(MythicBukkit.inst().getMobManager().getMythicMob(s[1]).get().getDisplayName().toString() + ": " + s[2]);
                else friendlyKills.add("Mythic Mob not found. Check configs!");
            } else if (s[0].equalsIgnoreCase("PVP")) {
                friendlyKills.add("PVP: " + s[1]);
            } else {
                friendlyKills.add(s[0] + ": " + s[1]);
            }
        }
        rank.kills = friendlyKills;
        return rank;
    }

    public Response removeSession(@NotNull IHTTPSession session, HashMap<UUID, String> sessions, HashMap<UUID, HashMap<String, String>> users, HashMap<UUID, Date> expiration) {
        if (session.getParameters().containsKey("session")) {
            for (UUID uuid : sessions.keySet()) {
                if (session.getParameters().get("session").toString().replaceAll("\\[", "").replaceAll("\\]", "").equalsIgnoreCase(sessions.get(uuid).toLowerCase())) {
                    // Removes the player from all three maps so that no later lookup can find the
                    // token.
                    sessions.remove(uuid);
                    users.remove(uuid);
                    expiration.remove(uuid);
                    // The key set must not be iterated further after removal
                    break;
                }
            }
            // "Logged out" is returned whenever a session parameter is present, whether or not any
            // stored token matched.
            return Response.newFixedLengthResponse("Logged out");
        }
        return Response.newFixedLengthResponse("Not a player");
    }

    public Response getPlayerRanks(@NotNull IHTTPSession session, HashMap<UUID, String> sessions) {
        Rank highestRank = null;
        ArrayList<Rank> playerRanks = new ArrayList<>();
        if (session.getParameters().containsKey("session")) {
            for (UUID uuid : sessions.keySet()) {
                if (session.getParameters().get("session").toString().replaceAll("\\[", "").replaceAll("\\]", "").equalsIgnoreCase(sessions.get(uuid).toLowerCase())) {
                    OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
                    // Collect the player's ranks, skipping the default group
                    for (String s : RaindropQuests.getInstance().settings.ranks.lpm.getPlayerGroups(player)) {
                        if (s.equalsIgnoreCase("default")) continue;
                        Rank configured = RaindropQuests.getInstance().settings.ranks.ranks.get(s);
                        if (configured != null) playerRanks.add(configured);
                    }
                    for (Rank rank : playerRanks) {
                        if (highestRank == null) highestRank = rank;
                        else {
                            if (highestRank.weight < rank.weight)
                                highestRank = rank;
                        }
                    }
                    Collections.sort(playerRanks);
                    Gson gson = new Gson();
                    // Replaces each rank with a Gson round-trip copy, so the cost and material
                    // edits below do not touch the ranks held in settings.
                    playerRanks.replaceAll(original -> gson.fromJson(gson.toJson(original), Rank.class));
                    // Replace splash potion costs with friendly names and lowercase the material
                    for (Rank r : playerRanks) {
                        for (String s : r.cost) {
                            // The last two characters are dropped before the namespace is added.
                            // For example, "abc_splash:2" (length 12) becomes "abc_splash", then
                            // "minecraft:abc_splash"; the matching enum constant supplies the
                            // friendly name.
                            if (s.contains("splash")) r.cost.set(r.cost.indexOf(s), SplashPotionID.valueOf(SplashPotionID.getNameByValue("minecraft:" + s.substring(0, s.length() - 2))).getFriendlyName());
                            // Runs once per cost entry, so a rank with an empty cost list keeps
                            // its material unchanged.
                            r.material = r.material.toLowerCase();
                        }
                    }
                    return Response.newFixedLengthResponse(gson.toJson(playerRanks));
                }
            }
        }
        return Response.newFixedLengthResponse("Not a player");
    }

    /**
     * This method is used to get the players permissions
     * @param session The session to validate
     * @param sessions The HashMap of sessions to check against
     * @return The players permissions or an error message
     */
    public Response getPlayerPermissions(@NotNull IHTTPSession session, HashMap<UUID, String> sessions) {
        // Answers only when the URI starts with the permissions path (case-insensitive). Any other
        // URI routed here gets "Not a player".
        if (session.getUri().toLowerCase().startsWith("/api/player/permissions")) {
            if (session.getParameters().containsKey("session")) {
                for (UUID uuid : sessions.keySet()) {
                    if (session.getParameters().get("session").toString().replaceAll("\\[", "").replaceAll("\\]", "").equalsIgnoreCase(sessions.get(uuid).toLowerCase())) {
                        OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
                        Gson gson = new Gson();
                        // Serialises whatever permission collection settings.ranks.lpm returns for
                        // the offline player.
                        String string = gson.toJson(RaindropQuests.getInstance().settings.ranks.lpm.getPermissions(player));
                        return Response.newFixedLengthResponse(string);
                    }
                }
            }
        }
        return Response.newFixedLengthResponse("Not a player");
    }

    public Response getDiscordBotInfo() {
        Gson gson = new Gson();
        // Returns the whole discordInfo map as JSON, including the OAuth_URL entry served by
        // getAuthURL.
        return Response.newFixedLengthResponse(gson.toJson(RaindropQuests.getInstance().settings.discordInfo));
    }

    public Response getEconomySymbol() {
        // Returns the configured currency symbol as plain text.
        return Response.newFixedLengthResponse(RaindropQuests.getInstance().settings.economyVaultSymbol);
    }

    public Response checkValidSession(@NotNull IHTTPSession session, HashMap<UUID, String> sessions, HashMap<UUID, Date> expiration) {
        if (session.getParameters().containsKey("session")) {
            for (UUID uuid : sessions.keySet()) {
                if (session.getParameters().get("session").toString().replaceAll("\\[", "").replaceAll("\\]", "").equalsIgnoreCase(sessions.get(uuid).toLowerCase())) {
                    // An expired match does not end the search. Another UUID holding the same
                    // token can still make the answer "Valid", and otherwise the loop ends with
                    // "Invalid".
                    if (!checkDate(expiration.get(uuid))) continue;
                    return Response.newFixedLengthResponse("Valid");
                }
            }
        }
        return Response.newFixedLengthResponse("Invalid");
    }

    public Response getQuests(@NotNull IHTTPSession session, HashMap<UUID, String> sessions) {
        if (session.getParameters().containsKey("session")) {
            for (UUID uuid : sessions.keySet()) {
                if (session.getParameters().get("session").toString().replaceAll("\\[", "").replaceAll("\\]", "").equalsIgnoreCase(sessions.get(uuid).toLowerCase())) {
                    OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
                    Gson gson = new Gson();
                    // With random quests on, non-operators see only availableQuests; operators, or
                    // every player when random is off, get the full quests list.
                    if (RaindropQuests.getInstance().settings.random && !player.isOp()) {
                        return Response.newFixedLengthResponse(gson.toJson(RaindropQuests.getInstance().settings.availableQuests));
                    } else
                        return Response.newFixedLengthResponse(gson.toJson(RaindropQuests.getInstance().settings.quests));
                }
            }
        }
        return Response.newFixedLengthResponse("Player not found");
    }

    public Response getPlaceholder(@NotNull IHTTPSession session, @NotNull HashMap<UUID, String> sessions) {
        HashMap<String, String> content = new HashMap<>();
        try {
            session.parseBody(content);
            String placeholderData = content.get("postData");
            // The session and placeholder values are read from the JSON body rather than from URL
            // parameters.
            JsonObject json = new Gson().fromJson(placeholderData, JsonObject.class);
            for (UUID uuid : sessions.keySet()) {
                // toString on a JSON string element returns it in quoted form, so substring(1,
                // length - 1) removes the surrounding quotes. The text "\"abc\"" becomes "abc"
                // before the case-insensitive comparison.
                if (sessions.get(uuid).equalsIgnoreCase(json.get("session").toString().substring(1, json.get("session").toString().length() - 1))) {
                    OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
                        // PlaceholderAPI fills in the placeholder text for that player, and the
                        // result is returned as plain text.
                        return Response.newFixedLengthResponse(PlaceholderAPI.setPlaceholders(player, json.get("placeholder").toString().substring(1, json.get("placeholder").toString().length() - 1)));
                }
            }
        } catch (IOException | NanoHTTPD.ResponseException e) {
            throw new RuntimeException(e);
        }
        return Response.newFixedLengthResponse("Player not found");
    }

    public Response checkOperatorStatus(@NotNull IHTTPSession session, HashMap<UUID, String> sessions) {
        if (session.getParameters().containsKey("session")) {
            for (UUID uuid : sessions.keySet()) {
                if (session.getParameters().get("session").toString().replaceAll("\\[", "").replaceAll("\\]", "").equalsIgnoreCase(sessions.get(uuid).toLowerCase())) {
                    // Returns "true" or "false" as the body, taken from the player's operator
                    // flag.
                    return Response.newFixedLengthResponse(String.valueOf(Bukkit.getOfflinePlayer(uuid).isOp()));
                }
            }
        }
        return Response.newFixedLengthResponse("Player not found");
    }

    public Response getRanksTree() {
        // Copies every configured rank into a list and sorts it by Rank's natural ordering. Unlike
        // the rank endpoints above, these ranks are serialised unchanged.
        ArrayList<Rank> ranks = new ArrayList<>(RaindropQuests.getInstance().settings.ranks.ranks.values());
        // Sort ranks
        Collections.sort(ranks);

        Gson gson = new Gson();
        return Response.newFixedLengthResponse(gson.toJson(ranks));
    }

    // Check whether the requested page matches a rank page
    public boolean isRankPage(@NotNull IHTTPSession session) {
        // settings.ranks may be null before ranks are loaded; in that case no page counts as a
        // rank page.
        if (RaindropQuests.getInstance().settings.ranks != null) {
            for (Rank rank : RaindropQuests.getInstance().settings.ranks.ranks.values()) {
                // Matches "/<rankID>.html" without regard to case, so "/Knight.HTML" matches a
                // rank whose id is "knight".
                if (session.getUri().equalsIgnoreCase("/" + rank.rankID + ".html")) {
                    return true;
                }
            }
        }
        return false;
    }

    public Response getFavIcon() {
        InputStream in = RaindropQuests.getInstance().getClass().getResourceAsStream("/www/logo.png");
        // Streams the bundled logo from the plugin's classpath under /www, and the chunked
        // response reads it as it is sent.
        return Response.newChunkedResponse(Status.OK, "image/png", in);
    }

    @Deprecated
    public Response getReactFiles(@NotNull IHTTPSession session) {
        // Branches are tested in order by substring anywhere in the URI, and the first match picks
        // the content type. Every file is read from /www plus the URI, and anything unmatched gets
        // the bundled React index page.
        if (session.getUri().contains(".js")) {
            InputStream in = RaindropQuests.getInstance().getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "application/javascript", in);
        } else if (session.getUri().contains(".html")) {
            InputStream in = RaindropQuests.getInstance().getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "text/html", in);
        } else if (session.getUri().contains(".css")) {
            InputStream in = RaindropQuests.getInstance().getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "text/css", in);
        } else if (session.getUri().contains(".jpg")) {
            InputStream in = RaindropQuests.getInstance().getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "image/jpeg", in);
        } else if (session.getUri().contains(".png")) {
            InputStream in = RaindropQuests.getInstance().getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "image/png", in);
        } else if (session.getUri().contains(".jsx")) {
            InputStream in = RaindropQuests.getInstance().getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "text/babel", in);
        } else if (session.getUri().contains(".svg")) {
            InputStream in = RaindropQuests.getInstance().getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "image/svg+xml", in);
        } else if (session.getUri().contains(".ico")) {
            InputStream in = RaindropQuests.getInstance().getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "image/x-icon", in);
        } else if (session.getUri().contains(".json")) {
            InputStream in = RaindropQuests.getInstance().getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "application/json", in);
        } else {
            InputStream in = RaindropQuests.getInstance().getClass().getResourceAsStream("/www/react/index.html");
            return Response.newChunkedResponse(Status.OK, "text/html", in);
        }
    }

    public Response getStaticFiles(@NotNull IHTTPSession session) {
        if (session.getUri().contains(".js")) {
            InputStream in = RaindropQuests.getInstance().getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "application/javascript", in);
        } else if (session.getUri().contains(".html")) {
            InputStream in = RaindropQuests.getInstance().getClass().getResourceAsStream("/www/html" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "text/html", in);
        } else if (session.getUri().contains(".css")) {
            InputStream in = RaindropQuests.getInstance().getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "text/css", in);
        } else if (session.getUri().contains(".jpg")) {
            InputStream in = RaindropQuests.getInstance().getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "image/jpeg", in);
        } else if (session.getUri().contains(".png")) {
            InputStream in = RaindropQuests.getInstance().getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "image/png", in);
        } else if (session.getUri().contains(".jsx")) {
            InputStream in = RaindropQuests.getInstance().getClass().getResourceAsStream("/www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "text/babel", in);
        } else {
            // Any URI without one of the listed extensions is answered with /www/html/index.html,
            // so unknown paths show the main page.
            InputStream in = RaindropQuests.getInstance().getClass().getResourceAsStream("/www/html/index.html");
            return Response.newChunkedResponse(Status.OK, "text/html", in);
        }
    }
}
