package testsupport

import android.content.Context
import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.libs.bean.request.InitRequest
import cn.calmebex.yoyolib.service.CameraService
import cn.calmebex.yoyolib.utils.DownloadUtils
import com.vallaria.yoyodata.constants.ReplyCode
import com.vallaria.yoyodata.sp.SharedRecordUtil
import com.vallaria.yoyodata.utils.ScBaseConfig
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowToast
import stubs.cloud.CloudStub
import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.security.MessageDigest

/** Helpers of the background-job tests (jobs.background): a cloud serving the built engine libraries, the state activation leaves, events. */
object Bg {
    /** What activation leaves: the activated state, the websocket address, the shop code. After onEventActive, which clears them. */
    fun activate(cloud: CloudStub, shop: String = "S01") {
        // after init's device check, which clears the activation after its callback, before its toast
        Sdk.await { ShadowToast.getTextOfLatestToast() == "未激活" }
        ScBaseConfig.activateStatusAi = true
        SharedRecordUtil.getInstance().saveDbInfo("ws_url", cloud.wsUrl())
        SharedRecordUtil.getInstance().saveLocalShopCode(shop)
        ScBaseConfig.shopCode = shop
    }

    /** Init with the service bound but no USB camera plugged. */
    fun initWithoutCamera(listener: Sdk.Listener = Sdk.Listener()): CameraService {
        Sdk.cloud
        val service = Sdk.bindService()
        YoYoUtils.init(Sdk.app, InitRequest("vendor-code", "vendor-key"), listener)
        Sdk.await { YoYoUtils.isIsServiceConnect() && listener.active.isNotEmpty() }
        return service
    }

    /** Activation, then initSo: the engine libraries come from the cloud and load (onEventInit Success). */
    fun loadEngines(cloud: CloudStub, listener: Sdk.Listener) {
        Sdk.await { listener.active.isNotEmpty() }
        activate(cloud)
        DownloadUtils.initSo()
        Sdk.await(20_000) { listener.init.isNotEmpty() }
        assertEquals(ReplyCode.Success, listener.init[0]!!.code)
    }

    val libDir: File get() = Sdk.app.getDir("lib", Context.MODE_PRIVATE)

    fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    fun freePort() = ServerSocket(0).use { it.localPort }

    /** One HTTP exchange: status and body. */
    fun http(url: String, body: String? = null): Pair<Int, String> {
        val c = URL(url).openConnection() as HttpURLConnection
        if (body != null) {
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val stream = if (c.responseCode < 400) c.inputStream else c.errorStream
        return c.responseCode to (stream?.use { String(it.readBytes()) } ?: "")
    }

}
