package com.baidu.mapapi.http;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Stand-in helper of the Baidu SDK stand-ins: a blocking GET of a JSON reply from the web
 * services they ask (call it off the main thread).
 */
public final class HttpClient {

    private HttpClient() {
    }

    public static JSONObject getJson(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        try (InputStream in = connection.getInputStream();
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
        }
    }
}
