// Stand-in for the vendor cloud's websocket: answers downloadMapFile and records uploadZipFile reports.
package stubs.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * Requests are {"id","action",...}; each answer is {"id","code","msg","data"} with code 200 for success
 * (the format of com.vallaria.yoyonet.http.WebSocketService).
 */
final class CloudSocket extends WebSocketServer {
    private final CloudStub cloud;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception failure;
    /** Vendor key to the last learnt-map zip reported for it: {key, md5, size, device_id}. */
    final Map<String, JsonObject> mapFiles = new ConcurrentHashMap<>();

    CloudSocket(CloudStub cloud, InetSocketAddress address) {
        super(address);
        this.cloud = cloud;
        setReuseAddr(true);
    }

    void begin() throws IOException {
        start();
        try {
            started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure != null || started.getCount() > 0) throw new IOException("websocket did not start", failure);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(handshake.getFieldValue("vendor-key"));
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject answer;
        JsonElement id = null;
        try {
            JsonObject in = JsonParser.parseString(message).getAsJsonObject();
            id = in.get("id");
            String vendor = text(in, "vendor_key");
            if (vendor.isEmpty() && conn.getAttachment() != null) vendor = conn.getAttachment();
            answer = answer(text(in, "action"), vendor, in);
        } catch (RuntimeException e) {
            answer = CloudStub.reply(400, "bad message: " + e, null);
        }
        answer.add("id", id);
        conn.send(answer.toString());
    }

    private JsonObject answer(String action, String vendor, JsonObject in) {
        if ("downloadMapFile".equals(action)) {
            JsonObject last = mapFiles.get(vendor), data = new JsonObject();
            data.addProperty("map_file_url", last == null ? "" : cloud.url() + "files/" + last.get("key").getAsString());
            return CloudStub.reply(200, "ok", data);
        }
        if ("uploadZipFile".equals(action)) {
            String key = text(in, "key");
            JsonObject stored = cloud.files.get(key);
            if (stored == null) return CloudStub.reply(404, "文件未上传: " + key, null);
            if (!stored.get("md5").getAsString().equalsIgnoreCase(text(in, "md5")) || stored.get("size").getAsLong() != in.get("size").getAsLong()) {
                return CloudStub.reply(400, "文件 md5 或大小不符: " + key, null);
            }
            JsonObject report = new JsonObject();
            for (String name : new String[]{"key", "md5", "size", "device_id"}) report.add(name, in.get(name));
            mapFiles.put(vendor, report);
            return CloudStub.reply(200, "ok", null);
        }
        return CloudStub.reply(400, "unknown action " + action, null);
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null && started.getCount() > 0) {
            failure = ex;
            started.countDown();
        }
    }
}
