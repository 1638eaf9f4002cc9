/*
 * Checks a local file, posts it as a multipart form through OkHttp's asynchronous call and hands a
 * status plus the parsed JSON reply to the caller. The three public uploads differ only in the
 * token source, the optional md5 field and how the reply is narrowed for the caller; all of them
 * go through upload. Every outcome (bad file, IO error, HTTP reply) is posted to callbackExecutor,
 * so callbacks never run on OkHttp's threads.
 */
package com.vallaria.yoyonet.qiniu

import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyonet.YoyoNetUtils
import com.vallaria.yoyonet.http.HttpClient
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors

/**
 * 七牛式表单上传（multipart token、key、file，应答 {"key","hash"}）到 [YoyoNetUtils.UPLOAD_URL]。
 * 状态：0 成功，-1003 网络不通，-2 文件无效，其它为服务器的 HTTP 状态（token 问题）。
 * 回调依次在同一个线程上执行。
 */
class QiNiuManager private constructor() {
    /**
     * A single daemon thread runs the callbacks one at a time in the order they were posted, and
     * it does not keep the process alive.
     */
    private val callbackExecutor = Executors.newSingleThreadExecutor { Thread(it, "yoyo-upload").apply { isDaemon = true } }

    /** 异常日志，token V2 */
    fun uploadFile(filePath: String, key: String, callback: (status: Int, msg: String?, key: String?) -> Unit) {
        // The key passed back is the reply's "key" field, or the requested key when the reply
        // lacks one, for example after a failure with an empty body.
        upload(filePath, key, Constant.configTokenV2, null) { status, msg, body -> callback(status, msg, body.optString("key", key)) }
    }

    /** 识别图片，token V1 */
    fun uploadFile(filePath: String, key: String, md5: String?, callback: (status: Int, msg: String?, key: String?, body: Any?) -> Unit) {
        // A non-empty md5 goes up as the x:md5 form field. The callback also receives the whole
        // parsed reply.
        upload(filePath, key, Constant.getConfigToken(), md5) { status, msg, body -> callback(status, msg, body.optString("key", key), body) }
    }

    /** 学习数据压缩包，token V2 */
    fun uploadZipFile(filePath: String, key: String, callback: (code: Int, msg: String?, body: JSONObject) -> Unit) {
        // The status and the JSON reply are passed through unchanged.
        upload(filePath, key, Constant.configTokenV2, null, callback)
    }

    private fun upload(filePath: String, key: String, token: String?, md5: String?, callback: (Int, String?, JSONObject) -> Unit) {
        val file = File(filePath)
        // A missing, unreadable or empty file fails before any network call. For example, a 0-byte
        // zip gives BAD_FILE (-2).
        if (!file.isFile || !file.canRead() || file.length() == 0L) {
            // The callback is posted even here, so it is asynchronous like the network outcomes.
            callbackExecutor.execute { callback(BAD_FILE, "文件无效: $filePath", JSONObject()) }
            return
        }
        // A null token is sent as ""; the server's rejection then comes back as its HTTP status.
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("token", token.orEmpty())
            .addFormDataPart("key", key)
        if (!md5.isNullOrEmpty()) form.addFormDataPart("x:md5", md5)
        // The part name is the file's own name, sent as octet-stream whatever its content.
        form.addFormDataPart("file", file.name, RequestBody.create(MediaType.parse("application/octet-stream"), file))
        val request = Request.Builder().url(YoyoNetUtils.uploadUrl()).post(form.build()).build()
        HttpClient.client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Any connection failure is reported as OFFLINE (-1003) with the exception message
                // and an empty body.
                callbackExecutor.execute { callback(OFFLINE, e.message, JSONObject()) }
            }

            override fun onResponse(call: Call, response: Response) {
                // The status is captured first. The finally block below closes the response
                // whether the read succeeds or not.
                val code = response.code()
                val text = try {
                    response.body()?.string().orEmpty()
                } catch (e: IOException) {
                    // A read error partway through the body is reported like a network failure:
                    // OFFLINE, posted through onFailure.
                    return onFailure(call, e)
                } finally {
                    response.close()
                }
                val body = try {
                    JSONObject(text)
                } catch (e: JSONException) {
                    // A non-JSON body, such as an HTML error page, becomes an empty object, so the
                    // error message below falls back to the raw text.
                    JSONObject()
                }
                callbackExecutor.execute {
                    // Only HTTP 200 maps to OK (0). For example, a 401 gives callback(401, the
                    // reply's "error" field or else the raw text, body).
                    if (code == 200) callback(OK, "ok", body) else callback(code, body.optString("error", text), body)
                }
            }
        })
    }

    companion object {
        private const val OK = 0
        private const val OFFLINE = -1003
        private const val BAD_FILE = -2
        /**
         * lazy creates the single instance on first access, with lazy's default synchronized
         * initialization.
         */
        private val manager: QiNiuManager by lazy { QiNiuManager() }

        @JvmStatic
        fun getInstance(): QiNiuManager = manager

        val instance: QiNiuManager
            /**
             * Both accessors return the same instance. The JvmName stops this getter from clashing
             * with getInstance() on the JVM.
             */
            @JvmName("instanceProp") get() = manager
    }
}
