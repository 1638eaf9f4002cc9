/*
 * Each address is resolved on every call from system properties, which are trimmed, with blank
 * values treated as unset, so a change takes effect at the next request. init only stores the
 * callback, and it must run before netCallback is read, because reading an unset lateinit throws.
 */
package com.vallaria.yoyonet

import android.content.Context

/**
 * 网络模块入口。地址都取自 Java 系统属性（System.setProperty），在首次请求前设置：
 * - [API_URL] 云端接口地址，默认 [DEFAULT_API_URL]
 * - [UPLOAD_URL] 七牛式表单上传地址，默认 接口地址 + "upload"
 * - [IMAGE_URL] 商品图片地址，默认 接口地址 + "images"
 * - [SERVER_PORT] 本机 web 服务端口，默认 [DEFAULT_SERVER_PORT]
 */
object YoyoNetUtils {
    const val API_URL = "yoyo.api.url"
    const val UPLOAD_URL = "yoyo.upload.url"
    const val IMAGE_URL = "yoyo.image.url"
    const val SERVER_PORT = "yoyo.server.port"
    const val DEFAULT_API_URL = "http://127.0.0.1:8090/"
    const val DEFAULT_SERVER_PORT = 8080

    lateinit var netCallback: NetCallback

    @JvmStatic
    fun init(context: Context, callback: NetCallback) {
        netCallback = callback
    }

    internal fun isInit(): Boolean = ::netCallback.isInitialized

    private fun setting(name: String): String? = System.getProperty(name)?.trim()?.takeIf { it.isNotEmpty() }

    /** 接口地址，以 "/" 结尾 */
    internal fun apiUrl(): String = (setting(API_URL) ?: DEFAULT_API_URL).let { if (it.endsWith("/")) it else "$it/" }

    internal fun uploadUrl(): String = setting(UPLOAD_URL) ?: (apiUrl() + "upload")

    /** 图片地址，不以 "/" 结尾 */
    internal fun imageUrl(): String = (setting(IMAGE_URL) ?: (apiUrl() + "images")).trimEnd('/')

    /**
     * A value that does not parse as an Int falls back to DEFAULT_SERVER_PORT.
     */
    internal fun serverPort(): Int = setting(SERVER_PORT)?.toIntOrNull() ?: DEFAULT_SERVER_PORT
}
