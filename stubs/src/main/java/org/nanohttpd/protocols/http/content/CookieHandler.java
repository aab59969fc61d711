// Stand-in of NanoHTTPD's org.nanohttpd.protocols.http API, written for this project: queues cookies as nanohttpd 2.3.1 Set-Cookie headers.
package org.nanohttpd.protocols.http.content;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.nanohttpd.protocols.http.response.Response;

public class CookieHandler {

    private final List<String> queue = new ArrayList<>();

    /**
     * The headers are ignored, so unlike NanoHTTPD's handler no request cookies can be read.
     */
    public CookieHandler(Map<String, String> headers) {
    }

    /** A cookie that expires after the given number of days. */
    public void set(String name, String value, int expires) {
        queue.add(new fi.iki.elonen.NanoHTTPD.Cookie(name, value, expires).getHTTPHeader());
    }

    public void unloadQueue(Response response) {
        for (String cookie : queue) {
            response.delegate().addHeader("Set-Cookie", cookie);
        }
    }
}
