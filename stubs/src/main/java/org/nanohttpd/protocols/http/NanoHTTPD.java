// Stand-in of NanoHTTPD's org.nanohttpd.protocols.http API, written for this project: hands the HTTP work on to nanohttpd 2.3.1 (fi.iki.elonen).
package org.nanohttpd.protocols.http;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.nanohttpd.protocols.http.response.Response;

public abstract class NanoHTTPD {

    private final fi.iki.elonen.NanoHTTPD server;

    public NanoHTTPD(int port) {
        server = new fi.iki.elonen.NanoHTTPD(port) {
            @Override
            public fi.iki.elonen.NanoHTTPD.Response serve(fi.iki.elonen.NanoHTTPD.IHTTPSession session) {
                return NanoHTTPD.this.serve(new Session(session)).delegate();
            }
        };
    }

    public abstract Response serve(IHTTPSession session);

    public void start(int timeout, boolean daemon) throws IOException {
        server.start(timeout, daemon);
    }

    public void closeAllConnections() {
        server.closeAllConnections();
    }

    /**
     * Unlike NanoHTTPD's, this exception carries no response status, and the constructor takes
     * none.
     */
    public static final class ResponseException extends Exception {
        public ResponseException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /** The request as nanohttpd 2.3.1 parsed it. */
    private record Session(fi.iki.elonen.NanoHTTPD.IHTTPSession real) implements IHTTPSession {
        public String getUri() { return real.getUri(); }
        public Map<String, List<String>> getParameters() { return real.getParameters(); }
        public Map<String, String> getHeaders() { return real.getHeaders(); }
        public void parseBody(Map<String, String> files) throws IOException, ResponseException {
            try {
                real.parseBody(files);
            } catch (fi.iki.elonen.NanoHTTPD.ResponseException e) {
                throw new ResponseException(e.getMessage(), e);
            }
        }
    }
}
