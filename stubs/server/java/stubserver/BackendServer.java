package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's HTTP backend, which cannot be had: a small server on 127.0.0.1 with its
 * state in memory, seeded from stubserver/seed.json. It routes on the path only, so every host
 * the app calls (API, onboarding, Splunk, images, pixels) can be pointed at it.
 */
public final class BackendServer {
    private final HttpServer http;
    private final Store store;
    private final Routes routes;
    private final String baseUrl;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        store = Store.load();
        routes = new Routes(store, baseUrl);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the given port, 0 for a free one. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** e.g. http://127.0.0.1:41234, without a trailing slash. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    /** The analytics events POSTed so far (each an element of a body's "events"), oldest first. */
    public List<JsonObject> analyticsEvents() {
        synchronized (store) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : store.events) out.add(e.deepCopy());
            return out;
        }
    }

    /** The impression pixels requested so far, as path and query, oldest first. */
    public List<String> pixelHits() {
        synchronized (store) {
            return new ArrayList<>(store.pixels);
        }
    }

    /** The ids of the comments reported so far. */
    public List<String> reportedComments() {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (Store.Comment c : store.comments) if (c.reported) out.add(c.id);
            return out;
        }
    }

    /** The Twitter user name the user connected, or null. */
    public String twitterOf(String userId) {
        synchronized (store) {
            Store.User u = store.user(userId);
            return u == null ? null : u.twitter;
        }
    }

    /** The push tokens the user's devices registered and did not remove. */
    public List<String> pushTokensOf(String userId) {
        synchronized (store) {
            Store.User u = store.user(userId);
            return u == null ? new ArrayList<String>() : new ArrayList<>(u.pushTokens);
        }
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = Req.read(ex);
            Object out;
            synchronized (store) {
                r.me = r.token != null ? store.user(store.tokens.get(r.token)) : null;
                if (r.me == null && !r.q("user").isEmpty()) r.me = store.user(r.q("user"));
                out = routes.dispatch(r);
            }
            if (out instanceof Routes.Bin) {
                send(ex, 200, ((Routes.Bin) out).type, ((Routes.Bin) out).bytes);
            } else if (out == null) {
                send(ex, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", ("{\"error\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: path, query, form or JSON body, an uploaded file, and the caller. */
    static final class Req {
        private static final Set<String> NOT_CARRIED = new HashSet<>(Arrays.asList(
                "app_id", "dw", "versionNumber", "hash", "timestamp", "page", "return"));
        private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
        private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

        String method, path, rawPath, rawQuery, body = "", token, fileName;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        byte[] file;
        Matcher match;
        Store.User me;

        static Req read(HttpExchange ex) throws IOException {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase();
            URI uri = ex.getRequestURI();
            r.path = uri.getPath();
            r.rawPath = uri.getRawPath();
            r.rawQuery = uri.getRawQuery();
            for (String[] kv : pairs(uri.getRawQuery())) {
                if (!r.query.containsKey(kv[0])) r.query.put(kv[0], new ArrayList<String>());
                r.query.get(kv[0]).add(kv[1]);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) r.token = auth.substring(7).trim();
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                for (String[] kv : pairs(new String(body, StandardCharsets.UTF_8))) r.form.put(kv[0], kv[1]);
            } else if (type.startsWith("multipart/form-data")) {
                r.multipart(body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
            } else {
                r.body = new String(body, StandardCharsets.UTF_8);
            }
            return r;
        }

        private void multipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String headers = part.substring(0, head);
                String content = part.substring(head + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                Matcher name = PART_NAME.matcher(headers);
                Matcher fileName = FILE_NAME.matcher(headers);
                if (fileName.find()) {
                    file = content.getBytes(StandardCharsets.ISO_8859_1);
                    this.fileName = fileName.group(1);
                } else if (name.find()) {
                    form.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static List<String[]> pairs(String raw) {
            List<String[]> out = new ArrayList<>();
            if (raw == null || raw.isEmpty()) return out;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                out.add(new String[]{decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1))});
            }
            return out;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        private static String encode(String s) {
            try {
                return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
            } catch (Exception e) {
                return s;
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }

        /** First query value, "" when absent. */
        String q(String key) {
            List<String> v = query.get(key);
            return v == null || v.isEmpty() ? "" : v.get(0);
        }

        /** Form field, else query value, else "". */
        String p(String key) {
            String v = form.get(key);
            return v != null ? v : q(key);
        }

        boolean has(String key) {
            return form.containsKey(key) || query.containsKey(key);
        }

        int num(String key, int fallback) {
            try {
                return Integer.parseInt(p(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String g(int group) {
            return match.group(group);
        }

        JsonObject json() {
            JsonElement e = new JsonParser().parse(body.isEmpty() ? "{}" : body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** This request's path and query (one value a key, without the app's own keys) asking for the given page. */
        String nextUrl(int page) {
            StringBuilder sb = new StringBuilder(rawPath).append('?');
            for (Map.Entry<String, List<String>> e : query.entrySet()) {
                if (!NOT_CARRIED.contains(e.getKey())) sb.append(encode(e.getKey())).append('=').append(encode(e.getValue().get(0))).append('&');
            }
            return sb.append("page=").append(page).toString();
        }
    }
}
