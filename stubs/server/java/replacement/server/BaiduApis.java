package replacement.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD.Response;

/**
 * Replacement for the Baidu web APIs the app calls: place suggestion and place search, reverse
 * geocoding, the street-view id look-up and the panorama preview image.
 */
final class BaiduApis {
    /** A panorama farther than this from the point asked about is not found. */
    private static final double PANORAMA_RADIUS_METRES = 500;
    private static final double EARTH_RADIUS = 6378137.0;

    static Response answerMap(ReplacementServer server, String path, Map<String, String> query) throws IOException {
        switch (path) {
            case "/place/v2/suggestion":
            case "/place_abroad/v1/suggestion":
                return server.json(places(server, query, "result", path.startsWith("/place_abroad")));
            case "/place/v2/search":
                return server.json(places(server, query, "results", false));
            case "/reverse_geocoding/v3/":
            case "/reverse_geocoding/v3":
                return server.json(reverseGeocode(server, query.get("location")));
            case "/panorama/v2":
                // The query is not read, so every request gets server.image(), while the service
                // renders the panorama at the point asked for.
                return server.image();
            default:
                return server.notFound();
        }
    }

    /**
     * Places whose name or address holds the query: in the region's city, in China for "全国",
     * anywhere for the abroad API; paged by page_num and page_size when given.
     */
    private static Map<String, Object> places(ReplacementServer server, Map<String, String> query, String key, boolean world) throws IOException {
        String keyword = query.getOrDefault("query", "");
        String region = query.getOrDefault("region", "全国").replace("市", "");
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement element : server.data("places.json")) {
            JsonObject place = element.getAsJsonObject();
            boolean inRegion = world || ("全国".equals(region) ? "中国".equals(place.get("country").getAsString())
                    : place.get("city").getAsString().replace("市", "").equals(region));
            if (!keyword.isEmpty() && inRegion && (place.get("name").getAsString().contains(keyword)
                    || place.get("address").getAsString().contains(keyword))) {
                JsonObject item = place.deepCopy();
                JsonObject location = new JsonObject();
                location.add("lat", place.get("lat"));
                location.add("lng", place.get("lng"));
                item.add("location", location);
                found.add(item);
            }
        }
        // For place search the service defaults to 10 places per page; here a missing page_size
        // puts all matches on one page.
        int size = Integer.parseInt(query.getOrDefault("page_size", String.valueOf(Math.max(1, found.size()))));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", 0);
        reply.put("message", "ok");
        reply.put(key, ReplacementServer.page(found, Integer.parseInt(query.getOrDefault("page_num", "0")), size).get("content"));
        return reply;
    }

    /**
     * The nearest known place's address and city.
     */
    private static Map<String, Object> reverseGeocode(ReplacementServer server, String location) throws IOException {
        String[] latLng = location.split(",");
        // Answers with the closest entry of places.json however far the point is from it, unlike
        // the service, which describes the point itself.
        JsonObject nearest = nearest(server.data("places.json"), Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]), "lat", "lng");
        Map<String, Object> component = new LinkedHashMap<>();
        component.put("city", nearest.get("city").getAsString());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("formatted_address", nearest.get("address").getAsString());
        result.put("addressComponent", component);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", 0);
        reply.put("result", result);
        return reply;
    }

    /**
     * qsdata by Mercator x and y of the BD-09 point (the web look-up; the data's x and y are each
     * panorama's common coordinates converted to BD-09, then to Mercator) or by lng and lat (the
     * SDK's): the nearest panorama within PANORAMA_RADIUS_METRES, or empty content.
     */
    static Response answerStreetView(ReplacementServer server, Map<String, String> query) throws IOException {
        List<Map<String, String>> content = new ArrayList<>();
        JsonObject found;
        double distance;
        if (query.containsKey("x")) {
            double x = Double.parseDouble(query.get("x"));
            double y = Double.parseDouble(query.get("y"));
            found = null;
            distance = Double.MAX_VALUE;
            for (JsonElement element : server.data("panoramas.json")) {
                JsonObject panorama = element.getAsJsonObject();
                double d = Math.hypot(panorama.get("x").getAsDouble() - x, panorama.get("y").getAsDouble() - y);
                if (d < distance) {
                    distance = d;
                    found = panorama;
                }
            }
        } else {
            double lat = Double.parseDouble(query.get("lat"));
            double lng = Double.parseDouble(query.get("lng"));
            found = nearest(server.data("panoramas.json"), lat, lng, "latitude", "longitude");
            distance = metres(lat, lng, found.get("latitude").getAsDouble(), found.get("longitude").getAsDouble());
        }
        if (found != null && distance <= PANORAMA_RADIUS_METRES) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("ID", found.get("pid").getAsString());
            content.add(item);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", "ok");
        reply.put("content", content);
        return server.json(reply);
    }

    private static JsonObject nearest(Iterable<JsonElement> items, double lat, double lng, String latKey, String lngKey) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            double d = metres(lat, lng, item.get(latKey).getAsDouble(), item.get(lngKey).getAsDouble());
            if (d < best) {
                best = d;
                nearest = item;
            }
        }
        return nearest;
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
