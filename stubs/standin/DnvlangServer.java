/*
 * Stand-in of the app's HTTP server: a small JDK HttpServer on this machine that answers the
 * app's "dnvlang?action=..." requests from the seed data in stubs/standin/seed/*.json, which it
 * loads at start and changes in memory as the actions run. Each Area answers the actions of one
 * part of the app.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DnvlangServer implements HttpHandler {
    /** Where the seed files are, from the project's root. */
    static final String SEED_DIR = "stubs/standin/seed";
    static final Gson GSON = new Gson();

    final HttpServer http;
    final JsonObject data = new JsonObject();
    final List<Area> areas = new ArrayList<>();

    DnvlangServer(int port) throws IOException {
        File[] seeds = new File(SEED_DIR).listFiles();
        for (File seed : seeds) {
            try (Reader in = new InputStreamReader(Files.newInputStream(seed.toPath()), "UTF-8")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                    data.add(e.getKey(), e.getValue());
                }
            }
        }
        PostArea posts = new PostArea(this);
        areas.add(new MemberArea(this));
        areas.add(new PostListArea(this, posts));
        areas.add(new AccountArea(this));
        areas.add(new ChannelArea(this));
        areas.add(posts);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/dnvlang", this);
    }

    /** Starts the server on the port, loading its seed data anew. */
    public static DnvlangServer start(int port) throws IOException {
        DnvlangServer server = new DnvlangServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The list kept under a name in the seed data. */
    JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, "UTF-8"), params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            // An upload: its parts are read by the area that serves it.
            params.put("multipart_boundary", type.substring(type.indexOf("boundary=") + 9));
            params.put("multipart_body", new String(body, "ISO-8859-1"));
        }
        Object answer = null;
        for (Area area : areas) {
            answer = area.answer(params.get("action"), params);
            if (answer != null) {
                break;
            }
        }
        int status = answer == null ? 404 : 200;
        boolean picture = answer instanceof byte[];
        byte[] out = picture ? (byte[]) answer : GSON.toJson(answer == null ? result(false, "unknown action") : answer).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", picture ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static void parse(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The plain answer: ret and msg. */
    static JsonObject result(boolean ret, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", ret);
        o.addProperty("msg", msg);
        return o;
    }

    /** The slice begin..begin+plen of a list, as the app pages its lists. */
    static JsonArray page(JsonArray all, Map<String, String> params) {
        int begin = Integer.parseInt(params.get("begin"));
        int plen = Integer.parseInt(params.get("plen"));
        JsonArray out = new JsonArray();
        for (int i = begin; i < Math.min(all.size(), begin + plen); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** Runs the server on the port of the app's base_url until the process ends. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
        start(port);
        System.out.println("stand-in server on http://127.0.0.1:" + port + "/");
    }
}

/**
 * Answers the actions of one part of the app; null for an action it does not serve.
 */
interface Area {
    Object answer(String action, Map<String, String> params);
}
