package com.baidu.lbsapi.panoramaview;

import android.content.Context;

import com.baidu.lbsapi.model.BaiduPanoData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Stand-in for the Baidu panorama SDK's look-up: asks the street-view service for the panorama
 * nearest to a point (blocking; call it off the main thread). No panorama when none is near or
 * the service cannot be reached.
 */
public class PanoramaRequest {
    private static final PanoramaRequest INSTANCE = new PanoramaRequest();

    public static PanoramaRequest getInstance(Context context) {
        return INSTANCE;
    }

    public BaiduPanoData getPanoramaInfoByLatLon(double lon, double lat) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    "http://sv.map.baidu.com/?qt=qsdata&lng=" + lon + "&lat=" + lat).openConnection();
            connection.setConnectTimeout(5000);
            try (InputStream in = connection.getInputStream();
                 Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
                JSONArray content = new JSONObject(scanner.hasNext() ? scanner.next() : "{}").optJSONArray("content");
                return new BaiduPanoData(content == null || content.length() == 0 ? "" : content.getJSONObject(0).optString("ID"));
            }
        } catch (Exception e) {
            return new BaiduPanoData("");
        }
    }
}
