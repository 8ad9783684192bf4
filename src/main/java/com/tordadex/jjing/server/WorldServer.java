/*
 * Serves files from the app's assets over HTTP on a fixed loopback port. Each request path is
 * mapped to an asset name, given a content type guessed from that name and streamed back in
 * chunks.
 */
package com.tordadex.jjing.server;

import com.tordadex.jjing.base.BaseApplication;

import java.io.InputStream;
import java.net.InetAddress;

import fi.iki.elonen.NanoHTTPD;

public class WorldServer extends NanoHTTPD {

    private static final int PORT = 9997;

    public WorldServer() {
        // Binding to the loopback address means only clients on the same device can connect.
        super(InetAddress.getLoopbackAddress().getHostAddress(), PORT);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        String mimeType = "application/javascript";
        // The leading slash is removed to get an asset path, so "/css/a.css" opens "css/a.css".
        // The root path is served as index.html.
        String url = uri.substring(1);
        if (uri.equals("/")) {
            url = "index.html";
        }
        // The type check is a substring match: "a.css.map" is sent as text/css, and names that
        // match none of these checks are sent as JavaScript.
        if (url.contains(".css")) {
            mimeType = "text/css";
        } else if (url.contains(".html") || url.contains(".htm")) {
            mimeType = "text/html";
        } else if (url.contains(".ico")) {
            mimeType = "image/x-icon";
        }
        Response.Status status = Response.Status.OK;
        Response response;
        try {
            InputStream stream = BaseApplication.getContext().getAssets().open(url);
            response = newChunkedResponse(status, mimeType, stream);
        } catch (Exception ex) {
            System.out.println("---------error:" + ex);
            response = newFixedLengthResponse("Failed Html");
        }
        return response;
    }
}
