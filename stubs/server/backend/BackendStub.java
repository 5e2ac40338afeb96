/*
 * Stand-in for the app's backend (which cannot be had here), used by the tests and the start
 * command. An HTTP server (JDK HttpServer + Gson) that answers every endpoint of
 * app.api.ApiService from the seed data in data.json and what the app sends.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in backend. Answers, on 127.0.0.1 only:
 * <ul>
 *   <li>every api/... endpoint of ApiService, as BaseResponse JSON
 *       ({"status","code","msg","token","data","ad_before","ad_after"}; status 0 = success);</li>
 *   <li>any path ending in mirrorApi.json: data = this server's base URL, ad_before / ad_after = its
 *       ad pages (HTTP 500 while {@link #setMirrorAvailable(boolean)} is false);</li>
 *   <li>img/&lt;name&gt;.png (a small solid-colour PNG), video/&lt;id&gt;.mp4 (a placeholder),
 *       h5/*.html (simple pages), upload/&lt;n&gt;/&lt;name&gt; (uploaded files).</li>
 * </ul>
 */
public final class BackendStub {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** A 24-byte ISO base media "ftyp" box: the body answered for every video. */
    private static final byte[] VIDEO_PLACEHOLDER = {
            0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    final Store store;
    private final Map<String, byte[]> pictures = new LinkedHashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    private int port = -1;

    /** Loads data.json from the class path (next to this class). */
    public BackendStub() {
        InputStream in = BackendStub.class.getResourceAsStream("data.json");
        if (in == null) {
            throw new IllegalStateException("data.json not found next to backend.BackendStub on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            store = new Store(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Starts serving on 127.0.0.1.
     *
     * @param port the port, 0 for a free one
     * @return the port it listens on
     */
    public synchronized int start(int port) {
        if (server != null) {
            throw new IllegalStateException("already started on port " + this.port);
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot listen on 127.0.0.1:" + port, e);
        }
        AtomicInteger threads = new AtomicInteger();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub-" + threads.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        this.port = server.getAddress().getPort();
        store.setBase(baseUrl());
        return this.port;
    }

    /** "http://127.0.0.1:&lt;port&gt;/" (after {@link #start(int)}). */
    public synchronized String baseUrl() {
        if (port < 0) {
            throw new IllegalStateException("not started");
        }
        return "http://127.0.0.1:" + port + "/";
    }

    /** Stops serving (at once). */
    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    // ---- switches ------------------------------------------------------------------------------

    /** false: the mirror lookup answers HTTP 500. */
    public void setMirrorAvailable(boolean available) {
        store.setMirrorAvailable(available);
    }

    /** Whether getAdInfo answers show from now on; pay is true only for a user the tests marked paid. */
    public void setAdShow(boolean show) {
        store.setAdShow(show);
    }

    /** That token answers status 96 from now on. */
    public void expireToken(String token) {
        store.expireToken(token);
    }

    /** Sets the VR coins of the user of that token. */
    public void setVrCoins(String token, int coins) {
        store.setVrCoins(token, coins);
    }

    /** Sets the VIP and SVIP seconds left of the user of that token (0: none). */
    public void setVipSeconds(String token, long vip, long svip) {
        store.setVipSeconds(token, vip, svip);
    }

    /**
     * Which payType bookings answer for a pay way ("wx" or "zfb"): 1 SDK, 2 H5 page (the default),
     * 5 mini program (WeChat), -1 an error the app reports.
     */
    public void setPayType(String way, int payType) {
        store.setPayType(way, payType);
    }

    // ---- read access -----------------------------------------------------------------------------

    /** The feedback submitted, each with its form fields (plus "uid"), oldest first. */
    public List<Map<String, String>> feedback() {
        return store.feedback();
    }

    /** How many install reports arrived. */
    public int installReports() {
        return store.installReports();
    }

    /** The names of the uploaded files (the part's file name, made safe), oldest first. */
    public List<String> uploads() {
        return store.uploads();
    }

    /** How many registrations (guest users) were made. */
    public int registrations() {
        return store.registrations();
    }

    /** The device code each registration sent, oldest first. */
    public List<String> deviceCodes() {
        return store.deviceCodes();
    }

    // ---- start command -----------------------------------------------------------------------------

    /** Starts on port args[0] (default 8085), prints the base URL, and serves until killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        BackendStub stub = new BackendStub();
        stub.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        System.out.println(stub.baseUrl());
        System.out.flush();
        new CountDownLatch(1).await();
    }

    // ---- HTTP ------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());

            if (path.endsWith("mirrorApi.json")) {
                mirror(ex);
            } else if (path.startsWith("api/")) {
                api(ex, method, path, query, body);
            } else if (!method.equals("GET") && !method.equals("HEAD")) {
                send(ex, 405, "text/plain; charset=utf-8", bytes("method not allowed"));
            } else if (path.startsWith("img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", picture(path.substring(4, path.length() - 4)));
            } else if (path.startsWith("video/") && path.endsWith(".mp4")) {
                video(ex, path.substring(6, path.length() - 4), query);
            } else if (path.startsWith("h5/")) {
                String html = Pages.page(path.substring(3), query, store);
                if (html == null) {
                    send(ex, 404, "text/plain; charset=utf-8", bytes("not found"));
                } else {
                    send(ex, 200, "text/html; charset=utf-8", bytes(html));
                }
            } else if (path.startsWith("upload/")) {
                uploaded(ex, path.substring(7));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", bytes("not found"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", bytes("internal error: " + e));
        } finally {
            ex.close();
        }
    }

    private void mirror(HttpExchange ex) throws IOException {
        if (!store.mirrorAvailable()) {
            send(ex, 500, "text/plain; charset=utf-8", bytes("mirror unavailable"));
            return;
        }
        String base = baseUrl();
        JsonObject r = response(0, "success", null, new JsonPrimitive(base));
        r.addProperty("ad_before", base + "h5/ad_before.html");
        r.addProperty("ad_after", base + "h5/ad_after.html");
        sendJson(ex, r);
    }

    private void api(HttpExchange ex, String method, String path, Map<String, String> query, byte[] body)
            throws IOException {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = new LinkedHashMap<>(query);
        if (contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        }
        String token = ex.getRequestHeaders().getFirst("token");
        String channel = ex.getRequestHeaders().getFirst("channel");
        JsonObject r;
        try {
            Store.Answer a = store.api(method, path, params, token, channel, body, contentType);
            r = response(0, "success", a.token, a.data);
        } catch (ApiError e) {
            r = response(e.status, e.getMessage(), null, JsonNull.INSTANCE);
        } catch (Store.NoRoute e) {
            send(ex, e.httpStatus, "text/plain; charset=utf-8", bytes(e.getMessage()));
            return;
        }
        sendJson(ex, r);
    }

    private static JsonObject response(int status, String msg, String token, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("code", status);
        r.addProperty("msg", msg);
        r.addProperty("token", token);
        r.add("data", data == null ? JsonNull.INSTANCE : data);
        r.add("ad_before", JsonNull.INSTANCE);
        r.add("ad_after", JsonNull.INSTANCE);
        return r;
    }

    private byte[] picture(String name) {
        synchronized (pictures) {
            return pictures.computeIfAbsent(name, Png::forName);
        }
    }

    private void video(HttpExchange ex, String id, Map<String, String> query) throws IOException {
        long videoId;
        try {
            videoId = Long.parseLong(id);
        } catch (NumberFormatException e) {
            videoId = -1;
        }
        if (!store.videoExists(videoId)) {
            send(ex, 404, "text/plain; charset=utf-8", bytes("no such video"));
            return;
        }
        if (query.containsKey("duration")) {
            ex.getResponseHeaders().set("X-Duration", query.get("duration"));
        }
        send(ex, 200, "video/mp4", VIDEO_PLACEHOLDER);
    }

    private void uploaded(HttpExchange ex, String rest) throws IOException {
        int slash = rest.indexOf('/');
        Store.Upload up = null;
        if (slash > 0) {
            try {
                up = store.upload(Integer.parseInt(rest.substring(0, slash)), rest.substring(slash + 1));
            } catch (NumberFormatException ignored) {
                up = null;
            }
        }
        if (up == null) {
            send(ex, 404, "text/plain; charset=utf-8", bytes("not found"));
        } else {
            send(ex, 200, up.contentType != null ? up.contentType : "application/octet-stream", up.bytes);
        }
    }

    private static void sendJson(HttpExchange ex, JsonObject r) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", bytes(GSON.toJson(r)));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        if ("HEAD".equalsIgnoreCase(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /** Parses "a=1&b=x%20y" (query strings and url-encoded forms); a repeated name keeps its last value. */
    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }
}
