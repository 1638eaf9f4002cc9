/*
 * Keeps one WebSocketClient to the cloud and matches requests to replies by a numeric id. request
 * stores a callback in pending, schedules a timeout, and then either sends right away or parks the
 * text in waiting and starts a connection; onOpen sends the parked texts in insertion order.
 * finish is the single exit: it removes the id from both maps, so whichever comes first (reply,
 * timeout, send error or disconnect) calls the callback, and any later one finds nothing. client
 * and waiting are guarded by this object's lock, and pending is a concurrent map.
 */
package com.vallaria.yoyonet.websocket

import com.vallaria.yoyobase.log.logE
import com.vallaria.yoyobase.log.logI
import com.vallaria.yoyodata.sp.SharedRecordUtil
import com.vallaria.yoyonet.YoyoNetUtils
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.json.JSONException
import org.json.JSONObject
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * 与云端的 websocket 连接，地址为激活或设备信息返回并存在 SP "ws_url" 的 ws_url。
 * 请求是带 "id" 的 JSON，应答带回同一个 "id"；连接断开或超时时请求以错误结束
 */
object JWebSocketManager {
    /**
     * Counted from the request call, so connecting time is included.
     */
    private const val TIMEOUT_SECONDS = 15L
    private var client: WebSocketClient? = null
    /**
     * Insertion order keeps the parked requests in call order; this map is only touched under the
     * lock.
     */
    private val waiting = LinkedHashMap<Long, String>()
    private val pending = ConcurrentHashMap<Long, (JSONObject?, String?) -> Unit>()
    /**
     * Ids start at 1, so a reply without an id (read as -1) matches no request.
     */
    private val ids = AtomicLong()
    /**
     * Timeout tasks are not cancelled when a reply arrives; when they fire later, finish finds
     * nothing to do.
     */
    private val timer = Executors.newSingleThreadScheduledExecutor { Thread(it, "yoyo-ws-timer").apply { isDaemon = true } }

    /**
     * 连接 ws_url，已连接或正在连接时不做什么
     */
    @Synchronized
    fun createClient() {
        val current = client
        // isClosed is false while a connection is still opening, so no second client is created in
        // that window.
        if (current != null && !current.isClosed) return
        val url = SharedRecordUtil.getInstance().getDbInfo("ws_url", "")
        try {
            // An empty URL throws here and takes the same path as a malformed URI.
            require(url.isNotEmpty()) { "ws_url 为空" }
            // WebSocketClient.connect starts its own thread and returns at once; onOpen fires
            // later.
            client = Client(URI(url)).also { it.connect() }
        } catch (e: Exception) {
            client = null
            logE("websocket 无法连接 '$url': ${e.message}")
            // Every pending request is failed at once rather than left to time out, including ones
            // parked by this same request call.
            failAll("websocket 无法连接: ${e.message}")
        }
    }

    /**
     * 发送请求，callback 收到应答，或者 null 与错误信息
     */
    internal fun request(message: JSONObject, callback: (JSONObject?, String?) -> Unit) {
        val id = ids.incrementAndGet()
        message.put("id", id)
        pending[id] = callback
        // The timeout is scheduled before sending, so a request whose connection never opens still
        // ends after 15 s.
        timer.schedule(Runnable { finish(id, null, "websocket 请求超时") }, TIMEOUT_SECONDS, TimeUnit.SECONDS)
        // Holding the lock means onOpen cannot flush waiting between the isOpen check and the put.
        // Without it, a message could be parked just after the flush and sit there until it timed
        // out.
        synchronized(this) {
            val current = client
            if (current != null && current.isOpen) {
                sendOn(current, id, message.toString())
            } else {
                waiting[id] = message.toString()
                createClient()
            }
        }
    }

    private fun sendOn(current: WebSocketClient, id: Long, text: String) {
        try {
            // A send on a socket that closed in the meantime throws and ends the request at once.
            current.send(text)
        } catch (e: Exception) {
            finish(id, null, "websocket 发送失败: ${e.message}")
        }
    }

    private fun finish(id: Long, answer: JSONObject?, error: String?) {
        synchronized(this) { waiting.remove(id) }
        // The callback runs on whichever thread calls finish, and pending.remove makes sure it
        // runs at most once.
        pending.remove(id)?.invoke(answer, error)
    }

    private fun failAll(error: String) {
        // The keys are copied first because finish removes entries while this loop runs.
        for (id in pending.keys.toList()) finish(id, null, error)
    }

    private fun headers(): Map<String, String> {
        // Before the SDK is initialized, the connection is made without the vendor and device
        // headers.
        if (!YoyoNetUtils.isInit()) return emptyMap()
        return mapOf(
            "vendor-key" to YoyoNetUtils.netCallback.scaleKey.orEmpty(),
            "device-id" to YoyoNetUtils.netCallback.getSerialIdToMd5().orEmpty()
        )
    }

    /**
     * The headers are computed once, when each client is constructed.
     */
    private class Client(uri: URI) : WebSocketClient(uri, headers()) {
        override fun onOpen(handshakedata: ServerHandshake?) {
            logI("websocket 已连接 $uri")
            // The queue is copied and cleared under the lock, and sent outside it.
            val toSend = synchronized(JWebSocketManager) { LinkedHashMap(waiting).also { waiting.clear() } }
            for ((id, text) in toSend) sendOn(this, id, text)
        }

        override fun onMessage(message: String?) {
            try {
                val answer = JSONObject(message.orEmpty())
                // A reply with no id or an unknown id finishes nothing.
                finish(answer.optLong("id", -1), answer, null)
            } catch (e: JSONException) {
                // An unparseable message is dropped; its request ends by timeout.
                logE("websocket 消息无法解析: $message")
            }
        }

        override fun onClose(code: Int, reason: String?, remote: Boolean) {
            logI("websocket 已断开 $code $reason")
            // Closing a replaced client does not fail the requests that belong to the current one.
            if (synchronized(JWebSocketManager) { client !== this }) return
            failAll("websocket 已断开: $reason")
        }

        override fun onError(ex: Exception?) {
            // Errors are only logged; requests end through onClose, a send failure or the timeout.
            logE("websocket 错误: ${ex?.message}")
        }
    }
}
