package testsupport

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Looper
import cn.calmebex.scalesingle.jni.CameraUtils
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.libs.bean.request.InitRequest
import cn.calmebex.yoyolib.libs.bean.response.MatchingReply
import cn.calmebex.yoyolib.libs.callback.IYoYoAiListener
import cn.calmebex.yoyolib.service.CameraService
import com.vallaria.yoyodata.bean.response.Reply
import com.vallaria.yoyodata.event.ErrorEvent
import com.vallaria.yoyodata.event.EventMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.cloud.CloudStub
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import java.util.Properties
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO

/** What a host and a device do around the SDK in the tests: cloud stand-in, camera frames, service binding, init. */
object Sdk {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** The built assets (engine libraries), the folder the Robolectric config names. */
    val assets: File by lazy {
        val config = Properties()
        Sdk::class.java.classLoader!!.getResourceAsStream("com/android/tools/test_config.properties")!!.use { config.load(it) }
        File(config.getProperty("android_merged_assets"))
    }

    /** The cloud stand-in on a free loopback port, serving the built engine libraries; the SDK is pointed at it by its setting. */
    val cloud: CloudStub by lazy { start(null) }

    /** Another cloud stand-in, serving the given icon data too; the SDK is pointed at it. */
    fun cloud(data: File?): CloudStub {
        cloud // the first one first, so that it does not take the setting over later
        return start(data)
    }

    private fun start(data: File?) = CloudStub.start(0, data, assets, null).also { System.setProperty("yoyo.api.url", it.url()) }

    fun items(vararg plu: String) = plu.map { YoYoItemInfo().apply { this.plu = it; itemCode = it; itemName = "品名$it"; unitPrice = 100 } }

    /** Records what the SDK posts to the host over EventBus. */
    class Events {
        val all = CopyOnWriteArrayList<Any>()
        init { EventBus.getDefault().register(this) }
        @Subscribe fun on(event: Any) { all += event }
        fun types() = all.filterIsInstance<EventMessage>().map { it.type }
        fun errors() = all.filterIsInstance<ErrorEvent>().map { it.msg }
    }

    /** Shows the camera one frame of the given colour (a new file, so it becomes the newest frame). */
    fun frame(rgb: Int = 0x3080c0): File {
        val dir = File(System.getProperty(CameraUtils.DIR_PROPERTY) ?: Files.createTempDirectory("camera").toString())
        System.setProperty(CameraUtils.DIR_PROPERTY, dir.path)
        val image = BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color(rgb); fillRect(0, 0, 64, 48); dispose() }
        return File(dir, "frame${System.nanoTime()}.jpg").also { ImageIO.write(image, "jpg", it); it.setLastModified(System.currentTimeMillis() + 1000) }
    }

    /** Plugs a UVC camera (USB class MISC, subclass 2) into the device, with the app allowed to use it. */
    fun plugCamera(name: String = "/dev/bus/usb/001/002", granted: Boolean = true): UsbDevice {
        val device = UsbDevice.Builder(name, 0x1234, 0x5678, UsbConstants.USB_CLASS_MISC, 2, 1, "maker", "USB Camera", "1.0",
            arrayOf(), "serial", false, false, false, false, true)
            .build(object : IUsbSerialReader.Stub() { override fun getSerial(packageName: String?) = "serial" })
        shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, granted)
        return device
    }

    /** What the device does on bindService: creates CameraService and hands its binder over. */
    fun bindService(): CameraService {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE)
        val service = Robolectric.buildService(CameraService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CameraService::class.java),
            service.onBind(Intent(app, CameraService::class.java)))
        return service
    }

    /** Records every listener callback. */
    class Listener : IYoYoAiListener {
        val matching = CopyOnWriteArrayList<Reply<MatchingReply>?>()
        val init = CopyOnWriteArrayList<Reply<*>?>()
        val active = CopyOnWriteArrayList<Reply<*>?>()
        override fun onEventAIMatching(matchingReply: Reply<MatchingReply>?) { matching += matchingReply }
        override fun onEventInit(initReply: Reply<*>?) { init += initReply }
        override fun onEventActive(activeReply: Reply<*>?) { active += activeReply }
    }

    /** The host's init with the application context, after the service is bound; waits for the connection. */
    fun init(listener: Listener = Listener(), code: String = "vendor-code", key: String = "vendor-key"): Listener {
        cloud
        frame()
        plugCamera()
        bindService()
        YoYoUtils.init(app, InitRequest(code, key), listener)
        await { YoYoUtils.isIsServiceConnect() }
        return listener
    }

    /** Runs the main looper until the condition holds (or fails after the timeout). */
    fun await(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition not reached in $timeoutMs ms")
            idle(50)
        }
    }

    /** Lets background work run for a while, running the main looper meanwhile. */
    fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }
}
