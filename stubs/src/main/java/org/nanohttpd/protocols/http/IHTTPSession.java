// Stand-in of NanoHTTPD's org.nanohttpd.protocols.http API, written for this project: a request, read through nanohttpd 2.3.1.
package org.nanohttpd.protocols.http;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface IHTTPSession {
    String getUri();

    Map<String, List<String>> getParameters();

    Map<String, String> getHeaders();

    /** Fills files; a raw POST body lands under "postData". */
    void parseBody(Map<String, String> files) throws IOException, NanoHTTPD.ResponseException;
}
