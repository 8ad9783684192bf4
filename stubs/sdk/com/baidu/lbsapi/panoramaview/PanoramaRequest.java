package com.baidu.lbsapi.panoramaview;

import android.content.Context;

import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.mapapi.http.HttpClient;

import org.json.JSONArray;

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
            JSONArray content = HttpClient.getJson("http://sv.map.baidu.com/?qt=qsdata&lng=" + lon + "&lat=" + lat)
                    .optJSONArray("content");
            return new BaiduPanoData(content == null || content.length() == 0 ? "" : content.getJSONObject(0).optString("ID"));
        } catch (Exception e) {
            return new BaiduPanoData("");
        }
    }
}
