/*
 * Stand-in for the two servers the app calls and cannot reach here: its own backend
 * (api/QHApiConstants.kt newUrl/debugUrl, the ntyyap/agmbrv/... calls of api/QHApiService.kt) and
 * jisuapi (BaseJiSuUrl: todayhistory/query, astro/fortune). One JDK HTTP server answers every
 * QHApiService call at the same path, in the shapes the app's beans read, from the data folder its
 * operator fills (layout in stubs/server-data/README.md), and serves that folder's www/ files
 * (agreement pages, update download). Backend answers are QHApiResult {code, message, data} with
 * code 200 for success; jisuapi answers are {status, msg, result} with status 0 and msg "ok".
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class StandInServer {
    private static final String BACKEND = "/ntyyap/agmbrv/";
    /** The app's zone, whose day the stored weather and fortunes are moved to. */
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final Pattern DATE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");

    private final Gson gson = new Gson();
    private final File dataDir;
    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    private StandInServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
    }

    /** Starts the server on this machine's loopback address; port 0 takes any free port. */
    public static StandInServer start(int port, File dataDir) throws IOException {
        StandInServer s = new StandInServer(port, dataDir);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL to give the app for both its backend and jisuapi, e.g. http://127.0.0.1:8765/ */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + port() + "/";
    }

    public File dataDir() {
        return dataDir;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** args: [port (default 8765)] [data folder (default stubs/server-data)] */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server-data");
        StandInServer s = start(port, dir);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Stand-in server at " + s.baseUrl() + " serving " + dir.getAbsolutePath());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            try {
                answer(ex);
            } catch (Exception e) {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) parseForm(text, params);
        JsonElement reply;
        switch (path) {
            case BACKEND + "protocol/config/getConfig.json": reply = agreements(ex); break;
            case BACKEND + "configInfo/list.json": reply = update(ex, json(text)); break;
            case BACKEND + "feedback/add.json": reply = feedback(json(text)); break;
            case BACKEND + "weather/getWeather.json": reply = weather(params); break;
            case "/todayhistory/query": reply = history(params); break;
            case "/astro/fortune": reply = fortune(params); break;
            default: serveFile(ex, path); return;
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    // ---- backend: QHApiResult {code, message, data} ----

    /** protocol.json: the agreement list; relative protocolUrl values become URLs on this server. */
    private JsonElement agreements(HttpExchange ex) throws IOException {
        JsonElement list = read("protocol.json");
        if (list == null || !list.isJsonArray()) return api(404, "no agreement config", null);
        JsonArray out = list.getAsJsonArray().deepCopy();
        for (JsonElement item : out) {
            JsonObject o = item.getAsJsonObject();
            if (o.has("protocolUrl")) o.addProperty("protocolUrl", resolve(ex, o.get("protocolUrl").getAsString()));
        }
        return api(200, "success", out);
    }

    /**
     * update.json: {configKey: {status, configValue}}. configValue may be written as an object; it
     * is sent as the JSON string UpdateBean.configValue holds, with a relative downloadUrl resolved.
     */
    private JsonElement update(HttpExchange ex, JsonObject req) throws IOException {
        String key = str(req, "configKey");
        JsonElement all = read("update.json");
        if (key == null || all == null || !all.getAsJsonObject().has(key)) {
            return api(404, "no config for configKey " + key, null);
        }
        JsonObject entry = all.getAsJsonObject().getAsJsonObject(key).deepCopy();
        JsonElement value = entry.get("configValue");
        if (value != null && value.isJsonObject()) {
            JsonObject v = value.getAsJsonObject();
            if (v.has("downloadUrl")) v.addProperty("downloadUrl", resolve(ex, v.get("downloadUrl").getAsString()));
            entry.addProperty("configValue", gson.toJson(v));
        }
        return api(200, "success", entry);
    }

    /** Appends each feedback, with the time it came, as one JSON line to feedback.jsonl. */
    private JsonElement feedback(JsonObject fb) throws IOException {
        String content = str(fb, "content");
        if (content == null || content.isBlank()) return api(400, "反馈内容不能为空", null);
        JsonObject line = new JsonObject();
        line.addProperty("time", OffsetDateTime.now().toString());
        line.add("feedback", fb);
        synchronized (this) {
            Files.writeString(new File(dataDir, "feedback.jsonl").toPath(), gson.toJson(line) + "\n",
                    StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        return api(200, "success", new JsonPrimitive("反馈提交成功，感谢您的反馈"));
    }

    /**
     * weather/<province>-<city>-<area>.json (empty parts left out): the stored Weather as data, moved
     * to today from the day it was published. A city with no area gets a stored area of that city.
     */
    private JsonElement weather(Map<String, String> p) throws IOException {
        StringBuilder name = new StringBuilder();
        for (String k : new String[]{"province", "city", "area"}) {
            String v = p.getOrDefault(k, "").trim();
            if (!v.isEmpty()) name.append(name.length() > 0 ? "-" : "").append(v);
        }
        JsonElement w = safeName(name.toString()) ? read("weather/" + name + ".json") : null;
        if (w == null && isBlank(p.get("area")) && !isBlank(p.get("province")) && !isBlank(p.get("city"))) {
            String[] same = new File(dataDir, "weather").list((dir, n) -> n.startsWith(name + "-"));
            if (same != null && same.length > 0) {
                Arrays.sort(same);
                w = read("weather/" + same[0]);
            }
        }
        if (w == null) return api(404, "暂无该地区天气: " + name, null);
        JsonObject o = w.getAsJsonObject();
        String published = "hf".equals(str(o, "weatherProvider"))
                ? o.getAsJsonObject("qhData").getAsJsonArray("currentconditions").get(0).getAsJsonObject().get("localObservationDateTime").getAsString()
                : o.getAsJsonObject("qhMojiData").getAsJsonObject("condition").get("updatetime").getAsString();
        // The same stored weather is re-dated each day; the real backend reports current
        // conditions.
        return api(200, "success", moved(w, LocalDate.parse(published.substring(0, 10)), LocalDate.now(ZONE)));
    }

    private static JsonObject api(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    // ---- jisuapi: {status, msg, result}; status 0 with msg "ok" is success ----

    /** history.json: {"MM-DD": [{year, title}]}, the events of each day of the year. */
    private JsonElement history(Map<String, String> p) throws IOException {
        // Any non-blank appkey passes; the real service also rejects keys it does not know.
        if (isBlank(p.get("appkey"))) return jisu(101, "APPKEY为空或不存在", null);
        Integer m = number(p.get("month"), 12), d = number(p.get("day"), 31);
        if (m == null || d == null) return jisu(201, "月份或日期有误", null);
        JsonElement all = read("history.json");
        JsonElement list = all == null ? null : all.getAsJsonObject().get(String.format("%02d-%02d", m, d));
        return list == null ? jisu(205, "没有信息", null) : jisu(0, "ok", list);
    }

    /** astro/<astroid>.json: the sign's stored fortune. */
    private JsonElement fortune(Map<String, String> p) throws IOException {
        if (isBlank(p.get("appkey"))) return jisu(101, "APPKEY为空或不存在", null);
        Integer id = number(p.get("astroid"), 12);
        if (id == null) return jisu(201, "星座ID有误", null);
        JsonElement f = read("astro/" + id + ".json");
        if (f == null) return jisu(205, "没有信息", null);
        LocalDate day = LocalDate.parse(f.getAsJsonObject().getAsJsonObject("today").get("date").getAsString());
        // Every day gets the same stored fortune, re-dated; the real service's text changes daily.
        return jisu(0, "ok", moved(f, day, LocalDate.now(ZONE)));
    }

    private static JsonObject jisu(int status, String msg, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        if (result != null) o.add("result", result);
        return o;
    }

    // ---- files and helpers ----

    /**
     * A stored answer of day `from` moved to day `to`: every yyyy-MM-dd in its strings and keys, and
     * each 13-digit epoch ms, by the whole days between them; a year or month equal to from's
     * ("2026", "2026-12") becomes to's.
     */
    private static JsonElement moved(JsonElement e, LocalDate from, LocalDate to) {
        long days = ChronoUnit.DAYS.between(from, to);
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(moved(x, from, to));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                o.add(moved(new JsonPrimitive(x.getKey()), from, to).getAsString(), moved(x.getValue(), from, to));
            }
            return o;
        }
        if (!e.isJsonPrimitive() || days == 0) return e;
        String s = e.getAsString();
        if (s.matches("\\d{13}")) return new JsonPrimitive(String.valueOf(Long.parseLong(s) + days * 86_400_000L));
        if (s.matches("\\d{4}(-\\d{2})?") && from.toString().startsWith(s)) return new JsonPrimitive(to.toString().substring(0, s.length()));
        String out = DATE.matcher(s).replaceAll(d -> LocalDate.parse(d.group()).plusDays(days).toString());
        return out.equals(s) ? e : new JsonPrimitive(out);
    }

    /** GET of any other path serves the file under www/ in the data folder. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        Path root = new File(dataDir, "www").getCanonicalFile().toPath();
        Path file = root.resolve(path.replaceFirst("^/+", "")).normalize();
        if (!"GET".equals(ex.getRequestMethod()) || !file.startsWith(root) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getFileName().toString();
        String type = name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    /** A URL without a scheme is taken relative to this server, as the client reached it. */
    private String resolve(HttpExchange ex, String url) {
        if (url.contains("://")) return url;
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = host != null ? "http://" + host + "/" : baseUrl();
        return base + url.replaceFirst("^/+", "");
    }

    private JsonElement read(String name) throws IOException {
        File f = new File(dataDir, name);
        if (!f.isFile()) return null;
        return JsonParser.parseString(Files.readString(f.toPath(), StandardCharsets.UTF_8));
    }

    private static JsonObject json(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The value as a number from 1 to max, else null. */
    private static Integer number(String s, int max) {
        try {
            int n = Integer.parseInt(s.trim());
            return n >= 1 && n <= max ? n : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.isBlank();
    }

    private static boolean safeName(String name) {
        return !name.isEmpty() && !name.contains("/") && !name.contains("\\") && !name.contains("..");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
