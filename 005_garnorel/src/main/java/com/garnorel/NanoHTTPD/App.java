/*
 * Runs an embedded NanoHTTPD web server that maps request paths to WebHandler methods and falls
 * back to static files. Login state lives in three maps keyed by UUID: session strings, expiry
 * dates and per-user key/value data. The same map instances are handed to the handler on every
 * request, so entries it adds or removes persist across requests for the life of this server.
 */
package com.garnorel.NanoHTTPD;

import com.garnorel.RaindropQuests;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.nanohttpd.protocols.http.IHTTPSession;
import org.nanohttpd.protocols.http.NanoHTTPD;
import org.nanohttpd.protocols.http.response.Response;
import org.nanohttpd.protocols.http.response.Status;

public class App extends NanoHTTPD {
    private final HashMap<UUID, String> sessions = new HashMap<>();
    private final HashMap<UUID, Date> expiration = new HashMap<>();
    private final HashMap<UUID, HashMap<String, String>> users = new HashMap<>();
    private final WebHandler webHandler = new WebHandler();

    public App(int port) throws IOException {
        super(port);
        // Starts listening immediately, with a 5000 ms socket read timeout and a non-daemon
        // listener thread; an IOException from binding the port reaches the caller.
        start(5000, false);

    }

    @Override
    public Response serve(@NotNull IHTTPSession session) {
        String url = session.getUri();
        //If we have query params, we need to remove them from the url
        if (url.contains("?")) {
            // For example "/api/player/data/?uuid=x" becomes "/api/player/data/", which can then
            // match a case below.
            url = url.substring(0, url.indexOf('?'));
        }
        // This check is given the whole session rather than the trimmed path, and it takes
        // priority over every route below. On a match it streams rank.html from the plugin's jar
        // resources as a chunked HTML response.
        if (webHandler.isRankPage(session)) {
            InputStream in = RaindropQuests.getInstance().getClass().getResourceAsStream("/www/html/rank.html");

            return Response.newChunkedResponse(Status.OK, "text/html", in);
        }

            // Matching is exact, so a trailing slash matters: "/api/auth/session/" is routed, but
            // "/api/auth/session" falls through to the static file handler.
            switch (url) {
                case "/api/auth/url" -> {
                    return webHandler.getAuthURL();
                }
                case "/api/auth/remove" -> {
                    return webHandler.removeSession(session, sessions, users, expiration);
                }
                case "/api/auth/discord" -> {
                    return webHandler.getDiscordBotInfo();
                }
                case "/api/auth/session/" -> {
                    return webHandler.checkValidSession(session, sessions, expiration);
                }
                case "/api/player/discord" -> {
                    return webHandler.setDiscordData(session, sessions, users, expiration);
                }
                case "/api/player/ranks/" -> {
                    return webHandler.getPlayerRanks(session, sessions);
                }
                case "/api/player/permissions/" -> {
                    return webHandler.getPlayerPermissions(session, sessions);
                }
                case "/api/player/avatar/" -> {
                    return webHandler.getAvatar(session, sessions, users);
                }
                case "/api/player/data/" -> {
                    return webHandler.getPlayerData(session, sessions);
                }
                case "/api/player/op/" -> {
                    return webHandler.checkOperatorStatus(session, sessions);
                }
                case "/api/player/uuid" -> {
                    return webHandler.getUUID();
                }
                case "/api/player/kills/" -> {
                    return webHandler.getPlayerKills(session, sessions);
                }
                case "/api/quests/info/" -> {
                    return webHandler.getQuests(session, sessions);
                }
                case "/api/bosses/info" -> {
                    return webHandler.getBosses();
                }
                case "/api/rank/info/" -> {
                    return webHandler.getRank(session);
                }
                case "/api/tree/info" -> {
                    return webHandler.getRanksTree();
                }
                case "/api/placeholder/run" -> {
                    return webHandler.getPlaceholder(session, sessions);
                }
                case "/favicon.ico" -> {
                    return webHandler.getFavIcon();
                }
                case "/plugin/economy/symbol" -> {
                    return webHandler.getEconomySymbol();
                }
                default -> {
                    return webHandler.getStaticFiles(session);
                }
            }
    }
}
