package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's content servers (app.example, portal.example, radio.example, api.example
 * and the lnyun server): one in-process com.sun.net.httpserver on a loopback port that answers
 * every endpoint the app calls from one JSON data file, computing each answer from the request.
 * {@link #start} points the JVM's http proxy at it, so the fixed hosts in the app's code reach it.
 * The data object is kept in memory; calls that change state (subscribe, ...) change it there.
 */
public final class StandInServer {

    /** One endpoint: the request's query and form values in, the JSON answer out. */
    interface Endpoint {
        Object answer(Map<String, String> params, StandInServer server, HttpExchange exchange) throws IOException;
    }

    public final JSONObject data;
    private final HttpServer http;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private int inFlight;
    private long lastAnswer;

    private StandInServer(JSONObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        lastAnswer = System.currentTimeMillis();
        http.createContext("/", this::handle);
        http.start();
        // each screen's endpoints are in a class of their own beside this one
        AppEndpoints.register(this);
        UserEndpoints.register(this);
        RadioEndpoints.register(this);
        MediaEndpoints.register(this);
        TvEndpoints.register(this);
    }

    /** Starts a server on the given data and routes the JVM's http traffic to it. */
    public static StandInServer start(JSONObject data) throws IOException {
        StandInServer server = new StandInServer(data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Starts a server on a JSON data file, e.g. stubs/data.json. */
    public static StandInServer start(String dataFile) throws IOException {
        return start(JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        close();
    }

    /** Stops answering but leaves the JVM's proxy on the closed port: the server is unreachable. */
    public void close() {
        http.stop(0);
    }

    /** True once no request is open and none came in for the given time. */
    public synchronized boolean quietFor(long millis) {
        return inFlight == 0 && System.currentTimeMillis() - lastAnswer >= millis;
    }

    void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    private void handle(HttpExchange exchange) throws IOException {
        synchronized (this) {
            inFlight++;
        }
        try {
            answer(exchange);
        } finally {
            synchronized (this) {
                inFlight--;
                lastAnswer = System.currentTimeMillis();
            }
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        } else if (type != null && type.startsWith("application/json") && body.length > 0) {
            for (Map.Entry<String, Object> e : JSON.parseObject(new String(body, StandardCharsets.UTF_8)).entrySet()) {
                params.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        Endpoint endpoint = routes.get(path);
        Object answer;
        int status = 200;
        if (endpoint == null) {
            status = 404;
            answer = fail("no endpoint " + path);
        } else {
            answer = endpoint.answer(params, this, exchange);
        }
        if (answer instanceof byte[]) {
            send(exchange, status, (byte[]) answer, "application/octet-stream");
        } else {
            send(exchange, status, JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    // ---- answer shapes of the net.duohuo content servers: {"success", "msg", "data", "list"}

    static JSONObject ok() {
        JSONObject answer = new JSONObject(true);
        answer.put("success", true);
        answer.put("msg", "");
        return answer;
    }

    static JSONObject ok(Object data) {
        JSONObject answer = ok();
        answer.put("data", data);
        return answer;
    }

    static JSONObject fail(String msg) {
        JSONObject answer = new JSONObject(true);
        answer.put("success", false);
        answer.put("msg", msg);
        return answer;
    }

    /** The page of rows that the "page" (from 1) and "step" parameters ask for, as "list". */
    static JSONObject page(JSONArray rows, Map<String, String> params) {
        int page = Math.max(1, intParam(params, "page", 1));
        int step = Math.max(1, intParam(params, "step", 20));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * step; i < rows.size() && i < page * step; i++) {
            list.add(rows.get(i));
        }
        JSONObject answer = ok();
        answer.put("list", list);
        return answer;
    }

    /** The rows whose field equals the parameter's value; all rows when the parameter is absent. */
    static JSONArray filter(JSONArray rows, String field, String value) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            if (value == null || value.isEmpty() || value.equals(rows.getJSONObject(i).getString(field))) {
                out.add(rows.get(i));
            }
        }
        return out;
    }

    /** The first row whose "id" equals id, or null. */
    static JSONObject find(JSONArray rows, String id) {
        if (id == null) return null;
        JSONArray hits = filter(rows, "id", id);
        return hits.isEmpty() ? null : hits.getJSONObject(0);
    }

    /** The rows under key; an empty array when the data has none. */
    JSONArray rows(String key) {
        JSONArray rows = data.getJSONArray(key);
        return rows == null ? new JSONArray() : rows;
    }

    static int intParam(Map<String, String> params, String key, int fallback) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    // ---- the lnyun server's answer shape: {"code": 200, "msg", "data"}

    static JSONObject coded(Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", 200);
        answer.put("msg", "ok");
        answer.put("data", data);
        return answer;
    }
}
