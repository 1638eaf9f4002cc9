package testsupport

import android.content.Context
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.libs.bean.request.InitRequest
import cn.calmebex.yoyolib.service.CameraService
import cn.calmebex.yoyolib.utils.DownloadUtils
import com.vallaria.yoyodata.constants.ReplyCode
import com.vallaria.yoyodata.event.ErrorEvent
import com.vallaria.yoyodata.event.EventMessage
import com.vallaria.yoyodata.sp.SharedRecordUtil
import com.vallaria.yoyodata.utils.ScBaseConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowToast
import stubs.cloud.CloudStub
import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.security.MessageDigest
import java.util.Properties
import java.util.concurrent.CopyOnWriteArrayList

/** Helpers of the background-job tests (jobs.background): a cloud serving the built engine libraries, the state activation leaves, events. */
object Bg {
    /** The built assets (engine libraries), the folder the Robolectric config names. */
    val assets: File by lazy {
        val config = Properties()
        Bg::class.java.classLoader!!.getResourceAsStream("com/android/tools/test_config.properties")!!.use { config.load(it) }
        File(config.getProperty("android_merged_assets"))
    }

    /** A cloud stand-in with the built libraries (and icon data); the SDK is pointed at it. */
    fun cloud(data: File? = null): CloudStub {
        Sdk.cloud // the harness's cloud first, so that it does not take the setting over later
        return CloudStub.start(0, data, assets, null).also { System.setProperty("yoyo.api.url", it.url()) }
    }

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

    /** Activation, then F2: the engine libraries come from the cloud and load (onEventInit Success). */
    fun loadEngines(cloud: CloudStub, listener: Sdk.Listener) {
        Sdk.await { listener.active.isNotEmpty() }
        activate(cloud)
        DownloadUtils.initSo()
        Sdk.await(20_000) { listener.init.isNotEmpty() }
        assertEquals(ReplyCode.Success, listener.init[0]!!.code)
    }

    fun items(vararg plu: String) = plu.map { YoYoItemInfo().apply { this.plu = it; itemCode = it; itemName = "品名$it"; unitPrice = 100 } }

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

    /** Records the EventMessage and ErrorEvent posts on the SDK's EventBus. */
    class Events {
        val got = CopyOnWriteArrayList<Any>()
        init { EventBus.getDefault().register(this) }
        @Subscribe fun on(e: EventMessage) { got += e }
        @Subscribe fun on(e: ErrorEvent) { got += e }
        fun types() = got.filterIsInstance<EventMessage>().map { it.type }
        fun errors() = got.filterIsInstance<ErrorEvent>().map { it.msg }
    }
}
