/*
 * Builds the two cloud requests as JSON, hands them to JWebSocketManager.request and turns each
 * answer into a success or error callback. The manager adds the "id" and matches the reply to it.
 * The callbacks may run on the socket thread, the manager's timeout timer or the calling thread,
 * so callers must switch threads themselves if they touch the UI.
 */
package com.vallaria.yoyonet.http

import com.vallaria.yoyonet.YoyoNetUtils
import com.vallaria.yoyonet.bean.dto.MapFileDto
import com.vallaria.yoyonet.websocket.JWebSocketManager
import org.json.JSONObject

/**
 * 经 websocket 向云端发的请求：
 * {"id","action":"downloadMapFile","vendor_key"} → {"id","code","msg","data":{"map_file_url"}}；
 * {"id","action":"uploadZipFile","vendor_key","device_id","key","md5","size"} → {"id","code","msg"}。code 200 为成功
 */
class WebSocketService private constructor() {

    /** 取云端学习数据的下载地址 */
    fun downloadMapFile(key: String?, success: (MapFileDto) -> Unit, error: (String?) -> Unit) {
        // A null key becomes "" through orEmpty, so the request still goes out with an empty
        // vendor_key.
        val message = JSONObject()
            .put("action", "downloadMapFile")
            .put("vendor_key", key.orEmpty())
        JWebSocketManager.request(message) { answer, failure ->
            when {
                // A null answer means no reply arrived; failure then holds the manager's timeout,
                // disconnect or send error text.
                answer == null -> error(failure)
                // optInt gives 0 for a missing or non-numeric code, so such an answer counts as
                // failure; a missing msg is passed on as "".
                answer.optInt("code") != 200 -> error(answer.optString("msg"))
                else -> success(MapFileDto().apply {
                    // map_file_url stays null when "data" is missing or not an object, and success
                    // is still called.
                    map_file_url = answer.optJSONObject("data")?.optString("map_file_url")
                })
            }
        }
    }

    /** 告知云端学习数据压缩包已上传：七牛 key、md5、大小 */
    fun uploadZipFile(key: String, md5: String, size: Long, success: () -> Unit, error: (String?) -> Unit) {
        // A null scaleKey leaves vendor_key out of the message, because JSONObject.put removes the
        // key when the value is null.
        val message = JSONObject()
            .put("action", "uploadZipFile")
            .put("vendor_key", YoyoNetUtils.netCallback.scaleKey)
            .put("device_id", YoyoNetUtils.netCallback.getSerialIdToMd5())
            .put("key", key)
            .put("md5", md5)
            .put("size", size)
        JWebSocketManager.request(message) { answer, failure ->
            when {
                answer == null -> error(failure)
                answer.optInt("code") != 200 -> error(answer.optString("msg"))
                else -> success()
            }
        }
    }

    companion object {
        /**
         * Each call makes a new instance; the class holds no state of its own.
         */
        fun newInstance(): WebSocketService = WebSocketService()
    }
}
