package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD.Response;

/**
 * Replacement for the app's backend: configs, accounts, scenic-spot search, street-view lists,
 * products, and pay orders that stay unpaid (the billing stand-in).
 */
final class Backend {

    static Response answer(ReplacementServer server, String path, JsonObject body) throws IOException {
        switch (path) {
            case "/common/configs":
                return server.json(ReplacementServer.reply(0, "ok", configs()));
            case "/user/register":
                return register(server, body);
            case "/user/login":
                return login(server, body);
            case "/user/delete":
                return delete(server, body);
            case "/mapvr/search":
                return server.json(ReplacementServer.reply(0, "ok", searchSpots(server, body)));
            case "/pay/products":
                return server.json(ReplacementServer.reply(0, "ok", server.data("products.json")));
            case "/pay/order":
                return order(server, body);
            case "/common/panoramas":
                return server.json(ReplacementServer.reply(0, "ok", streetPage(server.data("panoramas.json"), body)));
            case "/common/streets":
                return server.json(ReplacementServer.reply(0, "ok", streetPage(streets(server), body)));
            default:
                return path.startsWith("/static/mapvr/") ? server.image() : server.notFound();
        }
    }

    static Map<String, String> configs() {
        Map<String, String> configs = new LinkedHashMap<>();
        configs.put("is_need_pay", "1");
        configs.put("MAPVR_CHINA_ID", ReplacementServer.CHINA_ID);
        configs.put("mapvr_image_url_prefix", "http://" + ReplacementServer.BACKEND_HOST + "/static/mapvr/");
        configs.put("app_download_url", "http://" + ReplacementServer.BACKEND_HOST + "/download/jjing.apk");
        return configs;
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Response register(ReplacementServer server, JsonObject body) {
        String userName = text(body, "userName");
        if (userName.isEmpty() || text(body, "password").isEmpty()) {
            return server.json(ReplacementServer.reply(1, "用户名和密码不能为空", null));
        }
        synchronized (server.users) {
            if (server.users.containsKey(userName)) {
                return server.json(ReplacementServer.reply(1, "用户名已存在", null));
            }
            JsonObject user = new JsonObject();
            user.addProperty("password", text(body, "password"));
            user.add("features", new JsonArray());
            server.users.put(userName, user);
        }
        return server.json(ReplacementServer.reply(0, "注册成功", null));
    }

    /**
     * The user when the password matches, else null.
     */
    private static JsonObject check(ReplacementServer server, JsonObject body) {
        synchronized (server.users) {
            JsonObject user = server.users.get(text(body, "userName"));
            return user != null && user.get("password").getAsString().equals(text(body, "password")) ? user : null;
        }
    }

    private static Response login(ReplacementServer server, JsonObject body) {
        JsonObject user = check(server, body);
        if (user == null) {
            return server.json(ReplacementServer.reply(1, "用户名或密码错误", null));
        }
        Map<String, Object> loginData = new LinkedHashMap<>();
        loginData.put("userName", text(body, "userName"));
        loginData.put("features", user.get("features"));
        loginData.put("config", configs());
        return server.json(ReplacementServer.reply(0, "ok", loginData));
    }

    private static Response delete(ReplacementServer server, JsonObject body) {
        if (check(server, body) == null) {
            return server.json(ReplacementServer.reply(1, "密码错误", null));
        }
        synchronized (server.users) {
            server.users.remove(text(body, "userName"));
        }
        return server.json(ReplacementServer.reply(0, "账号已注销", null));
    }

    /**
     * Filters by source ("" for any), keyword in the title, country (0 for any), the
     * international and vip flags (null for any) and the user-upload flag, then pages.
     */
    static Map<String, Object> searchSpots(ReplacementServer server, JsonObject dto) throws IOException {
        String source = text(dto, "source");
        String keyword = text(dto, "keyword");
        long countryId = dto.has("countryId") ? dto.get("countryId").getAsLong() : 0;
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement element : server.data("spots.json")) {
            JsonObject spot = element.getAsJsonObject();
            if ((source.isEmpty() || source.equals(spot.get("source").getAsString()))
                    && spot.get("title").getAsString().contains(keyword)
                    && (countryId == 0 || countryId == spot.get("countryId").getAsLong())
                    && flag(dto, "international", spot) && flag(dto, "vip", spot)
                    && text(dto, "userUpload").equals(String.valueOf(spot.get("userUpload").getAsBoolean()))) {
                found.add(spot);
            }
        }
        int pageIndex = dto.has("pageIndex") ? dto.get("pageIndex").getAsInt() : 0;
        return ReplacementServer.page(found, pageIndex, ReplacementServer.pageSize());
    }

    private static boolean flag(JsonObject dto, String key, JsonObject spot) {
        return !dto.has(key) || dto.get(key).isJsonNull() || dto.get(key).getAsBoolean() == spot.get(key).getAsBoolean();
    }

    private static JsonArray streets(ReplacementServer server) throws IOException {
        JsonArray streets = new JsonArray();
        for (JsonElement element : server.data("spots.json")) {
            JsonObject spot = element.getAsJsonObject();
            if (!spot.get("userUpload").getAsBoolean() && !"720yun".equals(spot.get("source").getAsString())) {
                JsonObject street = new JsonObject();
                street.add("title", spot.get("title"));
                street.add("url", spot.get("url"));
                street.add("poster", spot.get("poster"));
                street.add("international", spot.get("international"));
                streets.add(street);
            }
        }
        return streets;
    }

    /**
     * target is a keyword in the title ("" for all), pn the page index and rn its size.
     */
    private static Map<String, Object> streetPage(JsonArray items, JsonObject dto) {
        String target = text(dto, "target");
        boolean international = dto.has("international") && dto.get("international").getAsBoolean();
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("title").getAsString().contains(target) && item.get("international").getAsBoolean() == international) {
                found.add(item);
            }
        }
        int size = dto.has("rn") && dto.get("rn").getAsInt() > 0 ? dto.get("rn").getAsInt() : ReplacementServer.pageSize();
        return ReplacementServer.page(found, dto.has("pn") ? dto.get("pn").getAsInt() : 0, size);
    }

    /**
     * The billing stand-in: the order is created and stays unpaid.
     */
    private static Response order(ReplacementServer server, JsonObject body) throws IOException {
        long productId = body.has("productId") ? body.get("productId").getAsLong() : 0;
        for (JsonElement product : server.data("products.json")) {
            if (product.getAsJsonObject().get("id").getAsLong() == productId) {
                Map<String, Object> order = new LinkedHashMap<>();
                order.put("orderNo", ReplacementServer.newOrderNo());
                order.put("productId", productId);
                order.put("paid", false);
                return server.json(ReplacementServer.reply(0, "ok", order));
            }
        }
        return server.json(ReplacementServer.reply(1, "商品不存在", null));
    }
}
