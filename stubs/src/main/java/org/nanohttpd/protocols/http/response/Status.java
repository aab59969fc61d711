// Stand-in of NanoHTTPD's org.nanohttpd.protocols.http API, written for this project: the statuses the code answers with, mapped to nanohttpd 2.3.1.
package org.nanohttpd.protocols.http.response;

public enum Status {
    /**
     * Only OK is defined here; NanoHTTPD's Status has the other HTTP statuses too.
     */
    OK(fi.iki.elonen.NanoHTTPD.Response.Status.OK);

    final fi.iki.elonen.NanoHTTPD.Response.Status real;

    Status(fi.iki.elonen.NanoHTTPD.Response.Status real) {
        this.real = real;
    }
}
