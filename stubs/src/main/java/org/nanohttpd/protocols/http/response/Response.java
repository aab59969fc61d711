// Stand-in of NanoHTTPD's org.nanohttpd.protocols.http API, written for this project: wraps a nanohttpd 2.3.1 response.
package org.nanohttpd.protocols.http.response;

import java.io.InputStream;

public final class Response {

    private final fi.iki.elonen.NanoHTTPD.Response real;

    private Response(fi.iki.elonen.NanoHTTPD.Response real) {
        this.real = real;
    }

    public static Response newFixedLengthResponse(String text) {
        return new Response(fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(text));
    }

    public static Response newChunkedResponse(Status status, String mimeType, InputStream data) {
        return new Response(fi.iki.elonen.NanoHTTPD.newChunkedResponse(status.real, mimeType, data));
    }

    /** The nanohttpd 2.3.1 response that is sent. */
    public fi.iki.elonen.NanoHTTPD.Response delegate() {
        return real;
    }
}
