package replacement.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import fi.iki.elonen.NanoHTTPD;

/**
 * Replacement for the app's backend and for the Baidu web APIs it calls, on 127.0.0.1:80; the
 * hosts file beside this folder points their host names here, and each request is answered by
 * its Host header. Data comes from the files in stubs/server/data; users live in memory.
 */
public class ReplacementServer extends NanoHTTPD {
    static final String BACKEND_HOST = "api.tordadex.com";
    static final String CHINA_ID = "86";
    private static final int PAGE_SIZE = 10;
    private static ReplacementServer running;

    private final File dataDir;
    private final Gson gson = new Gson();
    final Map<String, JsonObject> users = new HashMap<>();

    ReplacementServer(File dataDir) {
        super("127.0.0.1", 80);
        this.dataDir = dataDir;
    }

    /**
     * Starts the server once per JVM; a server already on the port (the README's) is used as it is.
     */
    public static synchronized void ensureStarted() throws IOException {
        if (running != null) {
            return;
        }
        running = new ReplacementServer(new File("stubs/server/data"));
        try {
            running.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        } catch (BindException e) {
            System.out.println("replacement server: port 80 already serves");
        }
    }

    /**
     * Stops the server that ensureStarted started, so that calls fail as with no network.
     */
    public static synchronized void stopRunning() {
        if (running != null) {
            running.stop();
            running = null;
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        new ReplacementServer(new File(args.length > 0 ? args[0] : "stubs/server/data")).start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        System.out.println("replacement server on http://127.0.0.1:80");
        Thread.currentThread().join();
    }

    @Override
    public Response serve(IHTTPSession session) {
        String host = String.valueOf(session.getHeaders().get("host")).replaceFirst(":\\d+$", "");
        try {
            JsonObject body = new JsonObject();
            if (session.getMethod() == Method.POST) {
                Map<String, String> files = new HashMap<>();
                session.parseBody(files);
                String text = files.get("postData");
                if (text != null && !text.isEmpty()) {
                    body = JsonParser.parseString(text).getAsJsonObject();
                }
            }
            Map<String, String> query = new HashMap<>();
            session.getParameters().forEach((key, values) -> query.put(key, values.get(0)));
            switch (host) {
                case BACKEND_HOST:
                    return Backend.answer(this, session.getUri(), body);
                case "api.map.baidu.com":
                    return BaiduApis.answerMap(this, session.getUri(), query);
                case "sv.map.baidu.com":
                    return BaiduApis.answerStreetView(this, query);
                default:
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "unknown host " + host);
            }
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e));
        }
    }

    JsonArray data(String name) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(dataDir, name).toPath()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonArray();
        }
    }

    Response json(Object value) {
        return newFixedLengthResponse(Response.Status.OK, "application/json;charset=utf-8", gson.toJson(value));
    }

    Response image() throws IOException {
        byte[] bytes = Files.readAllBytes(new File(dataDir, "image.png").toPath());
        return newFixedLengthResponse(Response.Status.OK, "image/png", new java.io.ByteArrayInputStream(bytes), bytes.length);
    }

    Response notFound() {
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
    }

    /**
     * The backend's reply: code 0 with data, or another code with its message.
     */
    static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    /**
     * One page of the items: content and the total of all pages.
     */
    static Map<String, Object> page(List<JsonElement> items, int pageIndex, int pageSize) {
        int from = Math.min(items.size(), Math.max(0, pageIndex) * pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("content", new ArrayList<>(items.subList(from, Math.min(items.size(), from + pageSize))));
        page.put("total", items.size());
        return page;
    }

    static int pageSize() {
        return PAGE_SIZE;
    }

    static String newOrderNo() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
