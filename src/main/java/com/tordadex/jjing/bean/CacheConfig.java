/*
 * Stores a few values in shared preferences through SharePreferenceUtils: the city as text,
 * latitude and longitude as decimal strings, and the search history as one JSON array string. Each
 * history change reads the whole list, edits it and writes all of it back.
 */
package com.tordadex.jjing.bean;

import com.google.gson.reflect.TypeToken;
import com.tordadex.net.util.GsonUtil;
import com.tordadex.net.util.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The last located city and position, and the address search history, newest first.
 */
public class CacheConfig {
    private static final String KEY_CITY = "CACHE_CITY";
    private static final String KEY_LATITUDE = "CACHE_LATITUDE";
    private static final String KEY_LONGITUDE = "CACHE_LONGITUDE";
    private static final String KEY_SEARCH_HISTORY = "CACHE_SEARCH_HISTORY";

    public static void setCity(String city) {
        SharePreferenceUtils.put(KEY_CITY, city);
    }

    public static String getCity() {
        return (String) SharePreferenceUtils.get(KEY_CITY, "");
    }

    /**
     * Saved as text, so 31.23 is stored as "31.23" and a reader must parse it back.
     */
    public static void setLatitude(double latitude) {
        SharePreferenceUtils.put(KEY_LATITUDE, String.valueOf(latitude));
    }

    public static void setLongitude(double longitude) {
        SharePreferenceUtils.put(KEY_LONGITUDE, String.valueOf(longitude));
    }

    public static List<String> getSearchHistoryKeyword() {
        List<String> list = GsonUtil.fromJson((String) SharePreferenceUtils.get(KEY_SEARCH_HISTORY, ""),
                new TypeToken<ArrayList<String>>() {
                }.getType());
        // A null parse result becomes a new empty list, so callers can always add to what they
        // get.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * null clears the history.
     */
    public static void setSearchHistoryKeyword(List<String> list) {
        SharePreferenceUtils.put(KEY_SEARCH_HISTORY, list == null ? "" : GsonUtil.toJson(list));
    }

    /**
     * Puts the keyword first; an earlier copy of it is removed, an empty keyword is not kept.
     */
    public static void addSearchHistoryKeyword(String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return;
        }
        List<String> list = getSearchHistoryKeyword();
        // Removes only the first equal entry. A list written only through this method therefore
        // holds each keyword once: for example, [b, a] plus a gives [a, b].
        list.remove(keyword);
        list.add(0, keyword);
        setSearchHistoryKeyword(list);
    }

    public static void deleteSearchHistoryKeyword(String keyword) {
        List<String> list = getSearchHistoryKeyword();
        // A keyword not in the list leaves it unchanged, but the list is still written back.
        list.remove(keyword);
        setSearchHistoryKeyword(list);
    }
}
