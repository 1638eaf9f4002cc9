package com.vallaria.yoyonet.download

import com.vallaria.yoyobase.log.logE
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyonet.YoyoNetUtils
import com.vallaria.yoyonet.http.HttpClient
import okhttp3.Request
import java.io.File
import java.util.Collections
import java.util.concurrent.Executors

/**
 * 商品图片下载，最多 [MAX_RUNNING] 个同时进行。
 * 每个地址的路径（"/图片名"）从 [YoyoNetUtils.IMAGE_URL] 下载，存到 Constant.getPathShortCuts() + 路径，已存在的跳过
 */
class DownloadLimitManager private constructor() {
    private val executor = Executors.newFixedThreadPool(MAX_RUNNING) { Thread(it, "yoyo-image").apply { isDaemon = true } }
    private val running: MutableSet<String> = Collections.synchronizedSet(HashSet())

    fun downloads(urls: List<String>) {
        for (url in urls) {
            val image = imagePath(url)
            if (image.length > 1 && running.add(image)) {
                executor.execute {
                    try {
                        download(image)
                    } finally {
                        running.remove(image)
                    }
                }
            }
        }
    }

    private fun imagePath(url: String): String {
        val rest = url.substringAfter("://")
        val slash = rest.indexOf('/')
        return if (slash < 0) "" else rest.substring(slash)
    }

    private fun download(image: String) {
        val target = File(Constant.getPathShortCuts() + image)
        if (target.exists()) return
        val tmp = File(target.path + ".tmp")
        try {
            val request = Request.Builder().url(YoyoNetUtils.imageUrl() + image).build()
            HttpClient.client.newCall(request).execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    logE("图片下载失败 $image: ${response.code()}")
                    return
                }
                target.parentFile?.mkdirs()
                tmp.outputStream().use { body.byteStream().copyTo(it) }
            }
            if (!tmp.renameTo(target)) tmp.delete()
        } catch (e: Exception) {
            tmp.delete()
            logE("图片下载失败 $image: ${e.message}")
        }
    }

    companion object {
        private const val MAX_RUNNING = 3
        private val manager: DownloadLimitManager by lazy { DownloadLimitManager() }

        @JvmStatic
        fun getInstance(): DownloadLimitManager = manager
    }
}
