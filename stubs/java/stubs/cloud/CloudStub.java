// Stand-in for the vendor cloud: the HTTP API of YoyoSdkApiService, the Qiniu form-upload store and the download host.
package stubs.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves on 127.0.0.1 only. Usage: {@code CloudStub <port> [icon data json] [engine library dir] [store dir]};
 * the websocket listens on port + 1 (a free port when port is 0). Everything posted is kept in memory, and
 * uploaded files in the store dir.
 */
public final class CloudStub implements Closeable {
    private static final Gson GSON = new Gson();
    private static final String[][] LIBRARIES = {{"1", "libandroid_mnn.so"}, {"1", "libandroid_rknn.so"}, {"2", "libmaprule.so"}};

    private final HttpServer http;
    private final ExecutorService workers = Executors.newCachedThreadPool();
    final CloudSocket socket;
    private final File data, libs, images, store;
    private final byte[] secret = new byte[32];
    private final Map<String, JsonObject> shops = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> versions = new ConcurrentHashMap<>();
    private final Map<String, Map<String, JsonObject>> plu = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> crashLogs = new LinkedHashMap<>();
    private final Map<String, JsonObject> matchLogs = new LinkedHashMap<>();
    /** Upload key to {file, hash, md5, size}. */
    final Map<String, JsonObject> files = new ConcurrentHashMap<>();

    private CloudStub(int port, File data, File libs, File store) throws IOException {
        this.data = data;
        this.libs = libs;
        this.images = new File(data == null ? new File(".") : data.getAbsoluteFile().getParentFile(), "images");
        this.store = store;
        new SecureRandom().nextBytes(secret);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(workers);
        http.start();
        socket = new CloudSocket(this, new InetSocketAddress(loopback, port == 0 ? 0 : port + 1));
        socket.begin();
    }

    /** Starts with no icon data, libraries from target/assets and a fresh temporary store. */
    public static CloudStub start(int port) throws IOException {
        return start(port, null, new File("target/assets"), null);
    }

    public static CloudStub start(int port, File data, File libs, File store) throws IOException {
        if (store == null) store = Files.createTempDirectory("cloud-store").toFile();
        if (!store.isDirectory() && !store.mkdirs()) throw new IOException("no store dir " + store);
        return new CloudStub(port, data, libs, store);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        CloudStub stub = start(port, args.length > 1 ? new File(args[1]) : null,
                new File(args.length > 2 ? args[2] : "target/assets"), args.length > 3 ? new File(args[3]) : null);
        System.out.println("cloud stand-in: api " + stub.url() + "  websocket " + stub.wsUrl() + "  store " + stub.store);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** API base address (yoyo.api.url); uploads go to url() + "upload", item images to url() + "images". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The address for the SDK's "ws_url" setting. */
    public String wsUrl() {
        return "ws://127.0.0.1:" + socket.getPort();
    }

    @Override
    public void close() {
        http.stop(0);
        workers.shutdown();
        try {
            socket.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Everything kept so far, as served by GET /records. */
    public synchronized JsonObject records() {
        JsonObject all = new JsonObject();
        all.add("shops", GSON.toJsonTree(shops));
        all.add("versions", GSON.toJsonTree(versions));
        all.add("plu", GSON.toJsonTree(plu));
        all.add("crash_logs", GSON.toJsonTree(crashLogs.values()));
        all.add("match_logs", GSON.toJsonTree(matchLogs.values()));
        all.add("files", GSON.toJsonTree(files));
        all.add("map_files", GSON.toJsonTree(socket.mapFiles));
        return all;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String device = ex.getRequestHeaders().getFirst("device-id");
            if (device == null) device = "";
            if ("GET".equals(ex.getRequestMethod())) {
                if (path.startsWith("/files/")) {
                    JsonObject stored = files.get(path.substring(7));
                    sendFile(ex, stored == null ? null : new File(stored.get("file").getAsString()));
                } else if (path.startsWith("/libs/")) {
                    sendFile(ex, inside(libs, path.substring(6)));
                } else if (path.startsWith("/images/")) {
                    sendFile(ex, inside(images, path.substring(8)));
                } else {
                    send(ex, 200, api(path, device, ""));
                }
            } else if ("/upload".equals(path)) {
                upload(ex);
            } else {
                send(ex, 200, api(path, device, new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            }
        } catch (Exception e) {
            send(ex, 500, reply(500, String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    private synchronized JsonObject api(String path, String device, String body) throws IOException {
        switch (path) {
            case "/api/device/active":
                // A licence check: nothing here grants one, whatever the cd_key.
                return reply(403, "激活失败：激活码无效或授权服务不可用", null);
            case "/api/device/shop": {
                JsonObject in = JsonParser.parseString(body).getAsJsonObject(), shop = new JsonObject();
                for (String name : new String[]{"name", "contact", "contact_phone"}) shop.add(name, in.get(name));
                shops.put(device, shop);
                return reply(200, "ok", null);
            }
            case "/api/device/info": {
                JsonObject out = new JsonObject(), shop = shops.get(device);
                out.addProperty("active_status", 1); // never 2: the device is not activated here
                if (shop != null) {
                    out.add("shop_name", shop.get("name"));
                    out.add("shop_contact", shop.get("contact"));
                    out.add("shop_contact_phone", shop.get("contact_phone"));
                }
                out.addProperty("ws_url", wsUrl());
                return reply(200, "ok", out);
            }
            case "/api/device/version":
                versions.put(device, JsonParser.parseString(body).getAsJsonObject());
                return reply(200, "ok", null);
            case "/api/so/versions":
                return reply(200, "ok", libraries());
            case "/api/sku/upload": {
                JsonObject in = JsonParser.parseString(body).getAsJsonObject();
                Map<String, JsonObject> mirror = plu.computeIfAbsent(in.get("device_id").getAsString(), k -> new LinkedHashMap<>());
                for (JsonElement sku : in.getAsJsonArray("sku_list")) mirror.put(sku.getAsJsonObject().get("sku_code").getAsString(), sku.getAsJsonObject());
                return reply(200, "ok", null);
            }
            case "/api/device/log": {
                JsonObject in = JsonParser.parseString(body).getAsJsonObject();
                JsonArray logs = in.getAsJsonArray("logs");
                for (JsonElement log : logs) {
                    String key = log.getAsJsonObject().get("file_path").getAsString();
                    if (!files.containsKey(key)) return reply(404, "日志文件未上传: " + key, null);
                }
                for (JsonElement log : logs) {
                    log.getAsJsonObject().add("device_id", in.get("device_id"));
                    crashLogs.put(log.getAsJsonObject().get("file_path").getAsString(), log.getAsJsonObject());
                }
                return reply(200, "ok", null);
            }
            case "/api/match/log/batch":
                for (JsonElement log : JsonParser.parseString(body).getAsJsonArray()) {
                    JsonObject o = log.getAsJsonObject();
                    matchLogs.put(o.has("image_md5") ? o.get("image_md5").getAsString() : String.valueOf(matchLogs.size()), o);
                }
                return reply(200, "ok", null);
            case "/api/qiniu/config":
                return reply(200, "ok", token("images"));
            case "/api/qiniu/config/v2":
                return reply(200, "ok", token("files"));
            case "/api/icon/match":
                if (data == null || !data.isFile()) return reply(404, "没有图标数据", null);
                return reply(200, "ok", JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)));
            case "/records":
                return records();
            default:
                return reply(404, "no such path " + path, null);
        }
    }

    static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    /** One entry per engine library in the library dir: app_type, version_code (md5 prefix), md5, cloud_url. */
    private JsonArray libraries() throws IOException {
        JsonArray list = new JsonArray();
        boolean recognition = false;
        for (String[] lib : LIBRARIES) {
            File f = new File(libs, lib[1]);
            if (!f.isFile() || ("1".equals(lib[0]) && recognition)) continue;
            recognition |= "1".equals(lib[0]);
            String md5 = hex(digest("MD5", Files.readAllBytes(f.toPath())));
            JsonObject v = new JsonObject();
            v.addProperty("app_type", Integer.parseInt(lib[0]));
            v.addProperty("version_code", md5.substring(0, 8));
            v.addProperty("md5", md5);
            v.addProperty("cloud_url", url() + "libs/" + lib[1]);
            list.add(v);
        }
        return list;
    }

    // Upload tokens in Qiniu form: access key, url-safe base64 HMAC-SHA1 of the encoded policy, encoded policy.
    private JsonObject token(String scope) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", scope);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject token = new JsonObject();
        token.addProperty("token", "cloudstub:" + sign(encoded) + ":" + encoded);
        return token;
    }

    private String checkToken(String token) {
        String[] p = token == null ? new String[0] : token.split(":");
        // Only the signature and the deadline are checked here: the access key before the first
        // colon and the policy's scope are never read, so image tokens and file tokens store into
        // the same place, whereas Qiniu looks up the secret by access key and writes into the
        // bucket that the scope names.
        if (p.length != 3 || !MessageDigest.isEqual(p[1].getBytes(), sign(p[2]).getBytes())) return "bad token";
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(p[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        return policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000 ? "expired token" : null;
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return b64(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Qiniu form upload: multipart token, key, file; keeps the file under its key and answers {"key","hash"}. */
    private void upload(HttpExchange ex) throws IOException {
        Map<String, byte[]> form = multipart(readAll(ex.getRequestBody()), ex.getRequestHeaders().getFirst("Content-Type"));
        String error = checkToken(text(form.get("token")));
        JsonObject out = new JsonObject();
        if (error != null) {
            out.addProperty("error", error);
            send(ex, 401, out);
            return;
        }
        byte[] content = form.get("file");
        if (content == null) {
            out.addProperty("error", "file not specified");
            send(ex, 400, out);
            return;
        }
        String hash = etag(content), key = form.containsKey("key") ? text(form.get("key")) : hash;
        File file = new File(store, hex(digest("SHA-1", key.getBytes(StandardCharsets.UTF_8))));
        Files.write(file.toPath(), content);
        JsonObject stored = new JsonObject();
        stored.addProperty("file", file.getAbsolutePath());
        stored.addProperty("hash", hash);
        stored.addProperty("md5", hex(digest("MD5", content)));
        stored.addProperty("size", content.length);
        files.put(key, stored);
        out.addProperty("key", key);
        out.addProperty("hash", hash);
        send(ex, 200, out);
    }

    /** Qiniu etag: 0x16 + SHA-1 of a file up to 4 MB, else 0x96 + SHA-1 of its 4 MB block SHA-1s; url-safe base64. */
    static String etag(byte[] content) {
        int block = 4 << 20;
        byte[] sha;
        byte prefix = 0x16;
        if (content.length <= block) {
            sha = digest("SHA-1", content);
        } else {
            ByteArrayOutputStream blocks = new ByteArrayOutputStream();
            for (int at = 0; at < content.length; at += block) {
                blocks.write(digest("SHA-1", Arrays.copyOfRange(content, at, Math.min(content.length, at + block))), 0, 20);
            }
            sha = digest("SHA-1", blocks.toByteArray());
            prefix = (byte) 0x96;
        }
        byte[] out = new byte[21];
        out[0] = prefix;
        System.arraycopy(sha, 0, out, 1, 20);
        return Base64.getUrlEncoder().encodeToString(out);
    }

    static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!b.find()) return parts;
        byte[] delimiter = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (at >= 0) {
            int start = at + delimiter.length - 2;
            if (start + 1 >= body.length || body[start] == '-') break;
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = head < 0 ? -1 : indexOf(body, delimiter, head + 4);
            if (end < 0) break;
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(new String(body, start, head - start, StandardCharsets.UTF_8));
            if (name.find()) parts.put(name.group(1), Arrays.copyOfRange(body, head + 4, end));
            at = end + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A file under dir, or null when the name leads outside it. */
    private static File inside(File dir, String name) throws IOException {
        File f = new File(dir, name).getCanonicalFile();
        return f.getPath().startsWith(dir.getCanonicalPath() + File.separator) ? f : null;
    }

    private static void sendFile(HttpExchange ex, File f) throws IOException {
        if (f == null || !f.isFile()) {
            send(ex, 404, reply(404, "not found", null));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, f.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(f.toPath(), out);
        }
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String text(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) s.append(String.format("%02x", b));
        return s.toString();
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }
}
