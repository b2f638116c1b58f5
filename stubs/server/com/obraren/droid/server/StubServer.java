/*
 * Stand-in for the app's backend API (the production host in Constant.Urls), for WeChat's OAuth API
 * (Constant.Urls.wx_host) and for UpYun's upload form: a JDK HTTP server answering from seed.json
 * (beside this class) and from what the requests change, kept in memory. Leading and doubled
 * slashes are dropped, so //api/home.json is api/home.json. Paths:
 *   Market: GET api/home/page.json, api/home.json?before|after, categories/{slug}.json?before|after,
 *     api/quote/exchanges, api/quote/exchanges/{slug}/products, api/quote/exchanges/{slug}/page201608,
 *     api/quote/products/{slug}:{code}, api/quote/products/{slug}:{code}/ticks,
 *     api/quote/search?term&page, api/hq/{slug}:{code}/minline.json, api/hq/{slug}:{code}/kline.json,
 *     api/data/exchanges, api/shengou_items, api/shengou_items/products?page&page_size.
 *   Community: POST captcha_codes, captcha_codes/validate_captcha_code, api/users,
 *     api/users/login, api/users/reset_password, api/users/login_via_wx, api/users/create_via_wx,
 *     api/users/wx_userinfo; PATCH api/users {attr}={value};
 *     GET api/statuses, api/statuses/subscribed, api/statuses/bookmarked (max_id, since_id, per_page);
 *     POST api/statuses, api/statuses/{id}/vote_toggle, api/statuses/{id}/status_comments;
 *     GET api/users, api/users/{id}/statuses, api/users/{id}/followees, api/users/{id}/followers,
 *     api/friendships/search?followee_id&follower_id; POST api/friendships; DELETE api/friendships?user_id;
 *     GET api/uploads/upyun_form_options?prefix.
 *   WeChat: GET sns/oauth2/access_token?appid&secret&code&grant_type, sns/userinfo?access_token&openid.
 *   UpYun: POST upyun/form (multipart policy, signature, file); GET uploads/{key} serves the file.
 *   For tests: GET _stub/captcha?mobile gives the last captcha code made for the mobile.
 *   Pages and art: GET mobile/statuses/{id} (a status), mobile/{page} (a small page), images/{name}.png
 *     (a solid-colour placeholder square).
 * Auth: "Authorization: Token token=<Base64 of the access_token issued at login>". Errors: {"error"}.
 */
package com.obraren.droid.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StubServer shared;
    private final HttpServer http;
    private final int port;

    private StubServer(HttpServer http, int port) {
        this.http = http;
        this.port = port;
    }

    private static StubServer serve(int port) throws IOException {
        JsonObject seed;
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
        }
        Market market = new Market(seed);
        Community community = new Community(seed);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", ex -> handle(ex, market, community));
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return new StubServer(http, http.getAddress().getPort());
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port, see port()). */
    public static StubServer start(int port) {
        try {
            return serve(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The one server on the port, started on the first call and returned by every later one. When
     * the port is taken already (by the server of another class loader of this JVM, as Robolectric
     * loads the tests once per sandbox, or by one started alone) it gives a handle on that server.
     */
    public static synchronized StubServer startOnce(int port) {
        if (shared == null) {
            try {
                shared = serve(port);
            } catch (BindException e) {
                shared = new StubServer(null, port);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return shared;
    }

    public void stop() {
        if (http != null) http.stop(0);
        synchronized (StubServer.class) {
            if (shared == this) shared = null;
        }
    }

    public int port() {
        return port;
    }

    /** The last captcha code made for the mobile (the SMS the server would have sent), or null. */
    public String captchaFor(String mobile) {
        try (InputStream in = new URL("http://127.0.0.1:" + port + "/_stub/captcha?mobile=" + mobile).openStream()) {
            return str(JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject(), "captcha_code");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Stand-in API server on http://127.0.0.1:" + server.port() + "/");
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex, Market market, Community community) throws IOException {
        Req r = null;
        try {
            r = new Req(ex);
            synchronized (community) {
                route(r, market, community);
            }
        } catch (Fail f) {
            r.json(f.code, f.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            if (r != null) r.json(500, obj("error", e.toString()));
        } finally {
            ex.close();
        }
    }

    private static void route(Req r, Market market, Community community) throws IOException {
        byte[] file;
        if (r.is("GET", "images/(.+)\\.png")) {
            r.send(200, "image/png", png(r.g[1]));
        } else if (r.is("GET", "uploads/(.+)") && (file = community.files.get(r.g[1])) != null) {
            r.send(200, r.g[1].endsWith(".png") ? "image/png" : "image/jpeg", file);
        } else if (r.is("GET", "mobile/(.+)")) {
            r.send(200, "text/html; charset=utf-8", community.page(r).getBytes(UTF_8));
        } else {
            JsonElement out = market.route(r);
            if (out == null) out = community.route(r);
            if (out == null) throw new Fail(404, "没有这个接口：" + r.method + " " + r.path);
            r.json(200, out);
        }
    }

    /** A PNG of one solid colour taken from the name. */
    static byte[] png(String name) throws IOException {
        int n = 64, c = name.hashCode() | 0x303030;
        byte[] row = new byte[1 + 3 * n];
        for (int i = 0; i < n; i++) {
            row[1 + 3 * i] = (byte) (c >> 16);
            row[2 + 3 * i] = (byte) (c >> 8);
            row[3 + 3 * i] = (byte) c;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int i = 0; i < n; i++) z.write(row);
        }
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(d, "IHDR", new byte[]{0, 0, 0, (byte) n, 0, 0, 0, (byte) n, 8, 2, 0, 0, 0});
        chunk(d, "IDAT", pixels.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(ISO_8859_1));
        crc.update(data);
        d.writeInt(data.length);
        d.write(type.getBytes(ISO_8859_1));
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** A JSON object of name/value pairs; values that are not JSON already go through Gson. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static double round(double v, int places) {
        double f = Math.pow(10, places);
        return Math.round(v * f) / f;
    }

    /** An HTTP error whose body is {"error": message}, or any JSON body. */
    static class Fail extends RuntimeException {
        final int code;
        final JsonObject body;

        Fail(int code, String error) {
            this(code, obj("error", error));
        }

        Fail(int code, JsonObject body) {
            super(body.toString());
            this.code = code;
            this.body = body;
        }
    }

    /** One request: method, path without leading slashes, query and form parameters, file parts. */
    static class Req {
        final HttpExchange ex;
        final String method, path, base;
        final Map<String, List<String>> params = new HashMap<>();
        final Map<String, byte[]> parts = new HashMap<>();
        String[] g;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            // The raw string: //api/home.json would parse as a URI with the authority "api".
            String uri = ex.getRequestURI().toString();
            int q = uri.indexOf('?');
            path = decode(q < 0 ? uri : uri.substring(0, q)).replaceAll("^/+", "").replaceAll("/{2,}", "/");
            if (q >= 0) form(uri.substring(q + 1));
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) body.write(buf, 0, n);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) form(new String(body.toByteArray(), UTF_8));
            if (type.startsWith("multipart/form-data")) {
                multipart(body.toByteArray(), type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
            }
        }

        private static String decode(String s) throws IOException {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        }

        private void form(String s) throws IOException {
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int e = pair.indexOf('=');
                add(URLDecoder.decode(e < 0 ? pair : pair.substring(0, e), "UTF-8"),
                        e < 0 ? "" : URLDecoder.decode(pair.substring(e + 1), "UTF-8"));
            }
        }

        private void multipart(byte[] body, String boundary) {
            Pattern name = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher m = name.matcher(h < 0 ? "" : part.substring(0, h));
                if (!m.find() || part.length() < h + 6) continue;
                byte[] value = part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1);
                parts.put(m.group(1), value);
                if (m.group(2) != null) add("filename", m.group(2));
                else add(m.group(1), new String(value, UTF_8));
            }
        }

        private void add(String key, String value) {
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }

        /** Matches the method and the whole path; the groups land in g. */
        boolean is(String m, String regex) {
            Matcher x = Pattern.compile(regex).matcher(path);
            if (!method.equals(m) || !x.matches()) return false;
            g = new String[x.groupCount() + 1];
            for (int i = 0; i < g.length; i++) g[i] = x.group(i);
            return true;
        }

        String p(String key) {
            List<String> v = params.get(key);
            return v == null ? null : v.get(0);
        }

        int p(String key, int otherwise) {
            String v = p(key);
            return v == null || v.isEmpty() ? otherwise : Integer.parseInt(v);
        }

        void send(int code, String type, byte[] bytes) throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
        }

        void json(int code, JsonElement body) throws IOException {
            send(code, "application/json; charset=utf-8", GSON.toJson(absolute("", body.deepCopy())).getBytes(UTF_8));
        }

        /** Relative URLs (keys ending in url, urls or link) become URLs on this server. */
        private JsonElement absolute(String key, JsonElement v) {
            if (v.isJsonPrimitive() && key.matches(".*(url|urls|link)") && !v.getAsString().matches("(https?:.*)?")) {
                return new JsonPrimitive(base + v.getAsString());
            } else if (v.isJsonArray()) {
                JsonArray a = v.getAsJsonArray();
                for (int i = 0; i < a.size(); i++) a.set(i, absolute(key, a.get(i)));
            } else if (v.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : v.getAsJsonObject().entrySet()) {
                    e.setValue(absolute(e.getKey(), e.getValue()));
                }
            }
            return v;
        }
    }
}
