package com.baidu.mapapi.search.poi;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.http.HttpClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONArray;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK's place search: asks the place-search web service off the
 * main thread and answers the listener on it.
 */
public class PoiSearch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        String url = "http://api.map.baidu.com/place/v2/search?output=json&scope=2&query=" + Uri.encode(option.keyword)
                + "&region=" + Uri.encode(option.city) + "&page_num=" + option.pageNum + "&page_size=" + option.pageCapacity;
        new Thread(() -> {
            PoiResult result = new PoiResult(search(url));
            mainHandler.post(() -> listener.onGetPoiResult(result));
        }).start();
        // Always true, before any request is made; the SDK's return tells whether the search could
        // be started.
        return true;
    }

    private static List<PoiInfo> search(String url) {
        try {
            JSONArray results = HttpClient.getJson(url).getJSONArray("results");
            List<PoiInfo> list = new ArrayList<>();
            for (int i = 0; i < results.length(); i++) {
                JSONObject item = results.getJSONObject(i);
                PoiInfo poi = new PoiInfo();
                poi.name = item.optString("name");
                poi.uid = item.optString("uid");
                poi.address = item.optString("address");
                poi.city = item.optString("city");
                poi.phoneNum = item.optString("telephone");
                JSONObject location = item.optJSONObject("location");
                if (location != null) {
                    poi.location = new LatLng(location.getDouble("lat"), location.getDouble("lng"));
                }
                list.add(poi);
            }
            return list;
        } catch (Exception e) {
            // Every failure becomes null places, without the error code that the SDK's result
            // carries.
            return null;
        }
    }

    public void destroy() {
        listener = null;
    }
}
