// Replacement for the app's own backend, which cannot be had here: one in-process HTTP server that
// answers both API hosts (as an HTTP proxy, routing by Host + path), the OSS endpoint and the file
// hosts. State lives in memory, seeded from stubs/backend/seed.json. This file: server, routing,
// envelope, store, objects and images; the API paths are in Accounts, News, Matches, Community, Teams.
package com.brabenia.dianjing.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class Backend {
    static final String API_A = "slb.backend.example";
    static final String API_B = "slb.service.example";
    static final String MEDIA = "http://media.example/";
    static final String BUCKET = "jiuyindianjing";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    interface Api {
        JsonObject call(Req q);
    }

    /** A failure answered in the envelope: 500 failure, 504 no data, 505 sign in again. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One API request: its JSON body, the caller (from the body key "token") and the answer's msg. */
    static final class Req {
        final Backend b;
        final JsonObject body;
        String msg = "操作成功";

        Req(Backend b, JsonObject body) {
            this.b = b;
            this.body = body;
        }

        String s(String key) {
            return Backend.s(body, key);
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int page() {
            return Math.max(1, i(body.has("pagenum") ? "pagenum" : "num", 1));
        }

        /** The signed-in user, or null when the body has no known token. */
        JsonObject meOrNull() {
            String id = b.session(s("token"));
            return id == null ? null : b.row("users", "clientuser_id", id);
        }

        JsonObject me() {
            JsonObject u = meOrNull();
            if (u == null) {
                throw new Fail(505, "token不存在或时间已过期，请重新登录");
            }
            return u;
        }

        String meId() {
            return Backend.s(me(), "clientuser_id");
        }

        String need(String key, String what) {
            String v = s(key).trim();
            if (v.isEmpty()) {
                throw fail("请填写" + what);
            }
            return v;
        }
    }

    private static Backend instance;

    private final HttpServer server;
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Long> issued = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long seq;
    private volatile boolean refuseUploads;

    /** Starts the backend once per JVM on a free loopback port and points the app's transports at it. */
    public static synchronized Backend start() {
        if (instance == null) {
            try {
                instance = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        String port = String.valueOf(instance.port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        System.setProperty("oss.endpoint", "http://127.0.0.1:" + port);
        return instance;
    }

    private Backend() throws IOException {
        loadSeed();
        Accounts.register(this);
        News.register(this);
        Matches.register(this);
        Community.register(this);
        Teams.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public synchronized void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
        synchronized (Backend.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The code of the last SMS "sent" to this mobile (the stand-in for the phone), or null. */
    public synchronized String lastSms(String mobile) {
        return lastSms.get(mobile);
    }

    /** Ends a session on the server, as when its token expires: later calls with it are answered 505. */
    public synchronized void expire(String token) {
        tokens.remove(token);
        issued.remove(token);
    }

    /** While set, uploads (OSS PUTs) are refused by the store (403 AccessDenied), as for a bucket the app may not write. */
    public void refuseUploads(boolean refuse) {
        refuseUploads = refuse;
    }

    /**
     * The user a token was handed to, or null. A token older than its lifetime, the setting backend.tokenLifetime
     * (seconds, a week by default), is forgotten.
     */
    synchronized String session(String token) {
        Long at = issued.get(token);
        if (at != null && System.currentTimeMillis() - at > 1000 * Long.getLong("backend.tokenLifetime", 7 * 24 * 3600)) {
            expire(token);
        }
        return tokens.get(token);
    }

    /** The live rows of one in-memory table (users, news, topics, matches, teams, ...). */
    public synchronized List<JsonObject> table(String name) {
        return t(name);
    }

    /** A stored object (an upload) by its key, e.g. "jiuyindianjing/x.jpg", or null. */
    public synchronized byte[] object(String key) {
        return findObject(key);
    }

    // ---------------------------------------------------------------- HTTP

    void on(String path, Api api) {
        apis.put(path, api);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                host = ex.getRequestHeaders().getFirst("Host");
                host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            }
            String path = uri.getPath() == null ? "/" : uri.getPath();
            byte[] in = readAll(ex.getRequestBody());
            String api = apiPath(host, path);
            if (api != null) {
                byte[] out;
                synchronized (this) {
                    out = answer(api, new String(in, StandardCharsets.UTF_8)).toString().getBytes(StandardCharsets.UTF_8);
                }
                send(ex, 200, "application/json;charset=utf-8", out);
            } else {
                files(ex, host, path.length() > 0 ? path.substring(1) : path, in);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** "api/..." for the two API hosts (A: /app/api/..., B: /api/api/...), else null. */
    private static String apiPath(String host, String path) {
        boolean local = host.equals("127.0.0.1") || host.equals("localhost");
        if (host.equals(API_A) || local) {
            if (path.startsWith("/app/api/")) {
                return path.substring(5);
            }
        }
        if (host.equals(API_B) || local) {
            if (path.startsWith("/api/api/")) {
                return path.substring(5);
            }
        }
        return null;
    }

    private JsonObject answer(String path, String body) {
        JsonObject env = new JsonObject();
        Api api = apis.get(path);
        JsonElement parsed;
        try {
            parsed = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body);
        } catch (RuntimeException e) {
            parsed = null;
        }
        Req q = new Req(this, parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject());
        try {
            if (api == null) {
                throw new Fail(500, "接口不存在: " + path);
            }
            JsonObject data = api.call(q);
            env.addProperty("code", 200);
            env.addProperty("msg", q.msg);
            env.add("data", data == null ? new JsonObject() : data);
        } catch (Fail f) {
            env.addProperty("code", f.code);
            env.addProperty("msg", f.getMessage());
            env.add("data", new JsonObject());
        } catch (RuntimeException e) {
            e.printStackTrace();
            env.addProperty("code", 500);
            env.addProperty("msg", "服务器错误");
            env.add("data", new JsonObject());
        }
        return env;
    }

    /** OSS endpoint and file hosts: PUT stores an object, GET serves it, seed images and article pages. */
    private void files(HttpExchange ex, String host, String key, byte[] in) throws IOException {
        String method = ex.getRequestMethod();
        // Any PUT is stored without checking the request's Authorization signature. OSS, by
        // contrast, answers 403 to a write to a private bucket whose signature does not match.
        if (method.equals("PUT")) {
            if (refuseUploads) {
                // This error document holds only Code and Message. A real OSS error document also
                // gives RequestId and HostId.
                send(ex, 403, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>AccessDenied</Code>"
                        + "<Message>You have no right to access this object.</Message></Error>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            String etag;
            synchronized (this) {
                objects.put(key, in);
                etag = md5(in);
            }
            ex.getResponseHeaders().add("ETag", "\"" + etag + "\"");
            ex.getResponseHeaders().add("x-oss-request-id", Long.toHexString(random.nextLong()));
            send(ex, 200, null, new byte[0]);
            return;
        }
        // DELETE, POST and every method other than PUT, GET and HEAD get a bare 405 here. In OSS,
        // DELETE removes an object and POST can upload one.
        if (!method.equals("GET") && !method.equals("HEAD")) {
            send(ex, 405, "text/plain", new byte[0]);
            return;
        }
        byte[] out;
        synchronized (this) {
            out = findObject(key);
        }
        // The Content-Type sent with an upload is ignored, so the type is guessed from the key's
        // ending, and any key not ending in .png or .html is served as JPEG. OSS serves an object
        // with the Content-Type it was stored with.
        String type = key.endsWith(".png") ? "image/png" : key.endsWith(".html") ? "text/html;charset=utf-8" : "image/jpeg";
        if (out == null && (key.startsWith("seed/") || key.startsWith(BUCKET + "/badge/")) && key.endsWith(".png")) {
            out = png(key);
        }
        if (out == null && key.startsWith("news/")) {
            synchronized (this) {
                JsonObject n = first("news", r -> s(r, "url").endsWith("/" + key) || s(r, "advertising_link").endsWith("/" + key));
                if (n != null) {
                    out = ("<html><head><meta charset=\"utf-8\"><title>" + s(n, "title") + "</title></head><body><h1>" + s(n, "title")
                            + "</h1><p>" + s(n, "content") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        // A key that is not found gets 404 with an empty body. OSS sends a NoSuchKey XML error
        // document instead.
        if (out == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().add("ETag", "\"" + md5(out) + "\"");
        // A Range header is ignored, and the whole object is always sent with 200. OSS answers a
        // valid range with 206 and only the bytes asked for.
        send(ex, 200, type, method.equals("HEAD") ? null : out);
    }

    /** Objects are stored under the request path; path-style requests carry the bucket in front. */
    private byte[] findObject(String key) {
        byte[] b = objects.get(key);
        if (b == null) {
            b = objects.get(BUCKET + "/" + key);
        }
        if (b == null && key.startsWith(BUCKET + "/")) {
            b = objects.get(key.substring(BUCKET.length() + 1));
        }
        return b;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        if (body == null) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02X", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tiny 16x16 PNG in a colour taken from the name, for every seed image and team badge URL. */
    static byte[] png(String name) {
        int w = 16;
        int rgb = name.hashCode() | 0x404040;
        byte[] raw = new byte[w * (1 + w * 3)];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                int p = y * (1 + w * 3) + 1 + x * 3;
                raw[p] = (byte) (rgb >> 16);
                raw[p + 1] = (byte) (rgb >> 8);
                raw[p + 2] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] z = new byte[raw.length + 64];
        int zn = d.deflate(z);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0}, 13);
        chunk(out, "IDAT", z, zn);
        chunk(out, "IEND", new byte[0], 0);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data, int n) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n}, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data, 0, n);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c}, 0, 4);
    }

    // ---------------------------------------------------------------- seed

    private void loadSeed() throws IOException {
        File f = new File(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        if (!f.exists()) {
            try {
                File classes = new File(Backend.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                f = new File(classes, "../../stubs/backend/seed.json");
            } catch (Exception ignored) {
                // keep the first path for the error below
            }
        }
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        Map<String, String> gameIds = new HashMap<>();
        for (JsonElement e : seed.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject row = insert("games", "game_id", "name", s(g, "name"), "logo", s(g, "logo"));
            gameIds.put(s(g, "key"), s(row, "game_id"));
        }
        for (JsonElement e : seed.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("game_id", gameIds.get(s(n, "game")));
            n.remove("game");
            JsonObject row = insert("news", "information_id", "clickNum", 0);
            for (Map.Entry<String, JsonElement> p : n.entrySet()) {
                row.add(p.getKey(), p.getValue());
            }
        }
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject n = e.getAsJsonObject();
            insert("banners", "banner_id", "src", s(n, "src"), "down_url", s(n, "down_url"));
        }
        for (JsonElement e : seed.getAsJsonArray("searchWords")) {
            insert("words", "word_id", "word", e.getAsString(), "count", 0);
        }
        JsonObject tags = seed.getAsJsonObject("tags");
        for (JsonElement e : tags.getAsJsonArray("game")) {
            insert("tags", "tag_id", "kind", "game", "name", e.getAsString());
        }
        for (JsonElement e : tags.getAsJsonArray("genre")) {
            insert("tags", "tag_id", "kind", "genre", "name", e.getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("universities")) {
            JsonObject u = e.getAsJsonObject();
            insert("universities", "university_id", "name", s(u, "name"));
            if (u.has("club")) {
                JsonObject c = u.getAsJsonObject("club");
                insert("clubs", "universityclub_id", "name", s(c, "name"), "university_name", s(u, "name"), "intro", s(c, "intro"),
                        "nickname", s(c, "president"), "creator_id", "", "status", "1",
                        "list_logo", s(c, "list_logo"), "circle_logo", s(c, "circle_logo"));
            }
        }
    }

    // ---------------------------------------------------------------- store

    List<JsonObject> t(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds a row with a fresh id (one sequence for all tables, so an id names one row) and create_time. */
    JsonObject insert(String table, String idKey, Object... kv) {
        JsonObject r = obj(kv);
        r.addProperty(idKey, String.valueOf(++seq));
        if (!r.has("create_time")) {
            r.addProperty("create_time", now());
        }
        t(table).add(r);
        return r;
    }

    JsonObject row(String table, String key, String value) {
        return first(table, r -> value != null && value.equals(s(r, key)));
    }

    JsonObject first(String table, Predicate<JsonObject> p) {
        for (JsonObject r : t(table)) {
            if (p.test(r)) {
                return r;
            }
        }
        return null;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : t(table)) {
            if (p.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Rows whose key equals value. */
    List<JsonObject> where(String table, String key, String value) {
        return where(table, r -> value.equals(s(r, key)));
    }

    JsonObject found(String table, String key, String value) {
        JsonObject r = row(table, key, value);
        if (r == null) {
            throw new Fail(504, "数据不存在");
        }
        return r;
    }

    int count(String table, String key, String value) {
        return where(table, key, value).size();
    }

    /** Newest first: rows are appended in time order. */
    static List<JsonObject> newest(List<JsonObject> rows) {
        java.util.Collections.reverse(rows);
        return rows;
    }

    static JsonArray page(List<JsonObject> rows, int page, int size, Function<JsonObject, JsonObject> view) {
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            a.add(view.apply(rows.get(i)));
        }
        return a;
    }

    static JsonArray all(List<JsonObject> rows, Function<JsonObject, JsonObject> view) {
        return page(rows, 1, Integer.MAX_VALUE, view);
    }

    // ---------------------------------------------------------------- users

    JsonObject user(String id) {
        return row("users", "clientuser_id", id);
    }

    String nick(String id) {
        JsonObject u = user(id);
        return u == null ? "" : s(u, "nickname");
    }

    String head(String id) {
        JsonObject u = user(id);
        return u == null ? "" : s(u, "header");
    }

    String newToken(String userId) {
        String token = randomHex();
        tokens.put(token, userId);
        issued.put(token, System.currentTimeMillis());
        return token;
    }

    String randomHex() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    void sms(String mobile, String code) {
        lastSms.put(mobile, code);
        System.out.println("[backend] SMS to " + mobile + ": 您的验证码是" + code + "，10分钟内有效。");
    }

    boolean liked(String userId, String target) {
        return first("likes", r -> userId.equals(s(r, "user_id")) && target.equals(s(r, "target_id"))) != null;
    }

    /** Likes (on) or unlikes target for userId; true when that changed something. */
    boolean like(String userId, String target, boolean on) {
        JsonObject r = first("likes", x -> userId.equals(s(x, "user_id")) && target.equals(s(x, "target_id")));
        if (on && r == null) {
            insert("likes", "like_id", "user_id", userId, "target_id", target);
            return true;
        }
        if (!on && r != null) {
            t("likes").remove(r);
            return true;
        }
        return false;
    }

    static boolean contains(String text, String word) {
        return text.toLowerCase().contains(word.toLowerCase());
    }

    /** A notification for userId about what another user did. */
    void notify(String userId, String fromId, String title, String content) {
        if (userId == null || userId.isEmpty() || userId.equals(fromId)) {
            return;
        }
        insert("messages", "message_id", "user_id", userId, "title", nick(fromId) + title, "logo", head(fromId), "content", content);
    }

    // ---------------------------------------------------------------- json helpers

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static Fail fail(String msg) {
        return new Fail(500, msg);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String key) {
        try {
            return Integer.parseInt(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) {
            return new JsonPrimitive("");
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) {
                a.add(json(x));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static boolean has(String csv, String id) {
        for (String x : csv.split(",")) {
            if (x.trim().equals(id)) {
                return true;
            }
        }
        return false;
    }
}
