/*
 * Stand-in replacement of the sales-portal server that the app talks to (.../mobile/index.php/),
 * written from the app's own callers (request fields and the reply keys their parsers read).
 * This file: the HTTP side on 127.0.0.1 (com.sun.net.httpserver), the routing of
 * /mobile/index.php/<Controller>/<method>[/<segment>...], the asset files, start/stop and main.
 */
package portalserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PortalServer {
    interface Handler { Object handle(Req r) throws Exception; }

    private static final String BASE = "/mobile/index.php/";
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;
    final Store db;
    private boolean log;

    /** Starts the server on 127.0.0.1 (port 0: a free port) with the data folder of portal.data. */
    public static PortalServer start(int port) {
        try {
            return new PortalServer(port, Paths.get(System.getProperty("portal.data", "stubs/server/data")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        PortalServer s = start(Integer.getInteger("portal.port", 8080));
        s.log = true;
        System.out.println("sales-portal stand-in on http://127.0.0.1:" + s.port() + BASE);
        Thread.currentThread().join();
    }

    private PortalServer(int port, Path data) throws IOException {
        db = new Store(data);
        Core.register(this);
        Visits.register(this);
        Schedules.register(this);
        AddLocations.register(this);
        TasksForms.register(this);
        Catalogue.register(this);
        Orders.register(this);
        Assets.register(this);
        SalesFigures.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        pool = Executors.newCachedThreadPool(r -> {
            Thread th = new Thread(r, "portal-stand-in");
            th.setDaemon(true);
            return th;
        });
        http.setExecutor(pool);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Registers a handler for "Controller/method" (matched without regard to case). */
    void on(String path, Handler h) { routes.put(path.toLowerCase(), h); }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            int assets = path.indexOf("/assets/");
            if (path.startsWith(BASE)) {
                Req r = new Req(ex, path.substring(BASE.length()));
                Handler h = routes.get((r.seg(0) + "/" + r.seg(1)).toLowerCase());
                Object res;
                if (h == null) {
                    code = 404;
                    res = fail("unknown endpoint");
                } else {
                    synchronized (db) { res = h.handle(r); }
                }
                if (res instanceof String) type = "text/plain; charset=utf-8";
                body = (res instanceof String ? (String) res : gson.toJson(res)).getBytes(StandardCharsets.UTF_8);
            } else if (assets >= 0 && (body = db.file(decode(path.substring(assets + 8), true))) != null) {
                type = contentType(path);
            } else {
                code = 404;
                body = "not found".getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = gson.toJson(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        if (log) System.out.println(ex.getRequestMethod() + " " + path + " -> " + code);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".pdf")) return "application/pdf";
        if (p.endsWith(".txt")) return "text/plain; charset=utf-8";
        return "application/octet-stream";
    }

    static String decode(String s, boolean path) {
        return decode(s, path, StandardCharsets.UTF_8);
    }

    private static String decode(String s, boolean path, Charset cs) {
        try {
            return URLDecoder.decode(path ? s.replace("+", "%2B") : s, cs);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    // ---- replies ----
    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "success");
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "fail");
        m.put("message", message);
        return m;
    }

    /** A refusal that still carries the keys its caller reads before it looks at the status (each ""). */
    static Map<String, Object> fail(String message, String keys) {
        Map<String, Object> m = fail(message);
        for (String k : keys.split(" ")) m.put(k, "");
        return m;
    }

    /** One request: its path segments after index.php/ (decoded) and its fields (last value wins). */
    static final class Req {
        final List<String> seg = new ArrayList<>();
        final Map<String, String> p = new LinkedHashMap<>();
        final String host;

        Req(HttpExchange ex, String rest) throws IOException {
            for (String s : rest.split("/")) seg.add(decode(s, true));
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null || h.isEmpty() ? "127.0.0.1:" + ex.getLocalAddress().getPort() : h;
            form(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
            byte[] b = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            Charset cs = StandardCharsets.UTF_8;
            int at = ct.indexOf("charset=");
            if (at >= 0) {
                try { cs = Charset.forName(ct.substring(at + 8).split("[;\\s]")[0].replace("\"", "")); } catch (RuntimeException ignored) { }
            }
            String text = new String(b, cs);
            if (ct.contains("json") || text.trim().startsWith("{")) json(JsonParser.parseString(text));
            else form(text, cs);
        }

        private void form(String s, Charset cs) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq), false, cs);
                p.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1), false, cs));
            }
        }

        /** A JSON body: its fields, nested objects flattened (their keys join the top level). */
        private void json(JsonElement e) {
            if (!e.isJsonObject()) return;
            for (Map.Entry<String, JsonElement> f : ((JsonObject) e).entrySet()) {
                JsonElement v = f.getValue();
                if (v.isJsonObject()) json(v);
                else p.put(f.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "" : v.toString());
            }
        }

        String seg(int i) { return i < seg.size() ? seg.get(i) : ""; }

        /** A form field, trimmed; "" when absent. */
        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        /** Path segment i after Controller/method, else the form field. */
        String arg(int i, String k) {
            String v = seg(i + 2);
            return v.isEmpty() ? s(k) : v;
        }
    }
}
