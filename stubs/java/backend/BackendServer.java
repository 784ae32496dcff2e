/*
 * Stand-in for the app's backend (the app server, the payment gateway and the ride-code server),
 * which can't be had here. An HTTP server on 127.0.0.1 that answers the paths the app calls, from
 * the small data file backend/data.json, computed from each request. The start command and the
 * tests start it and point the app at it with the system property "app.server".
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class BackendServer {
    /** The system property that points the app at a server. */
    public static final String SETTING = "app.server";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final Map<String, Function<JsonObject, JsonElement>> appPaths = new HashMap<>();
    private final Map<String, Map.Entry<String, Function<Map<String, String>, byte[]>>> rawPaths = new HashMap<>();
    /** Paths answered as the handler's JSON itself, without the app server's wrapper (the ride-code and account servers). */
    private final Map<String, Function<JsonObject, JsonElement>> jsonPaths = new HashMap<>();
    public final RideCodePaths rideCode;
    final JsonObject data;
    private HttpServer server;
    /** This server's base URL, once started. */
    private String url;

    public BackendServer() {
        data = load("data.json");
        new HomePaths(this);
        new WebPaths(this);
        rideCode = new RideCodePaths(this);
        new PaymentPaths(this);
        new BusPaths(this);
        new UserPaths(this);
    }

    /** A data file of the stand-in, from stubs/resources/backend. */
    static JsonObject load(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/" + name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("backend/" + name, e);
        }
    }

    /** Adds an app-server path: the handler computes the answer's data from the request body. */
    void path(String path, Function<JsonObject, JsonElement> handler) {
        appPaths.put(path, handler);
    }

    /** Adds a path answered with bytes of a content type (an image), computed from the query; null is 404. */
    void raw(String path, String contentType, Function<Map<String, String>, byte[]> handler) {
        rawPaths.put(path, Map.entry(contentType, handler));
    }

    /** Adds a path answered with the handler's JSON as it is (servers without the app server's wrapper). */
    void rawPath(String path, Function<JsonObject, JsonElement> handler) {
        jsonPaths.put(path, handler);
    }

    /** Starts on 127.0.0.1 (port 0 takes a free one), sets the setting, and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(SETTING, url);
        System.setProperty(RideCodePaths.KEY_SETTING, rideCode.publicKey());
        System.setProperty("app.gateway", url);
        return url;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] raw = exchange.getRequestBody().readAllBytes();
        if (rawPaths.containsKey(path)) {
            replyRaw(exchange, rawPaths.get(path), exchange.getRequestURI().getRawQuery());
            return;
        }
        Function<JsonObject, JsonElement> handler = appPaths.get(path);
        Function<JsonObject, JsonElement> rawHandler = jsonPaths.get(path);
        if (handler == null && rawHandler == null) {
            reply(exchange, 404, "{\"error\":\"no such path: " + path + "\"}");
            return;
        }
        JsonObject body = new JsonObject();
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) body = JsonParser.parseString(text).getAsJsonObject();
        if (rawHandler != null) {
            reply(exchange, 200, GSON.toJson(rawHandler.apply(body)));
            return;
        }
        JsonObject answer;
        try {
            answer = ok(handler.apply(body));
        } catch (ApiError e) {
            answer = fail(e.code, e.getMessage());
        }
        reply(exchange, 200, GSON.toJson(answer));
    }

    /** Data names its pictures by their path here (WebPaths.IMAGE); the answer gives them with this server's address. */
    private void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] out = json.replace("\"" + WebPaths.IMAGE, "\"" + url + WebPaths.IMAGE).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private void replyRaw(HttpExchange exchange, Map.Entry<String, Function<Map<String, String>, byte[]>> raw,
                                 String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        byte[] out = raw.getValue().apply(params);
        if (out == null) {
            reply(exchange, 404, "{\"error\":\"not found\"}");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", raw.getKey());
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The app server's wrapper: ApiResponse {msg{code,message}, success, data}. */
    static JsonObject ok(JsonElement payload) {
        JsonObject answer = fail("200", "success");
        answer.addProperty("success", true);
        answer.add("data", payload == null ? JsonNull.INSTANCE : payload);
        return answer;
    }

    static JsonObject fail(String code, String message) {
        JsonObject msg = new JsonObject();
        msg.addProperty("code", code);
        msg.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("msg", msg);
        answer.addProperty("success", false);
        answer.add("data", JsonNull.INSTANCE);
        return answer;
    }

    /** A refusal the app shows: the handler throws it, the wrapper carries its code and text. */
    static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static String string(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Runs the stand-in alone: java backend.BackendServer [port]. */
    public static void main(String[] args) throws IOException {
        String url = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in on " + url);
    }
}
