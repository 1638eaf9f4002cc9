/*
 * Robolectric walk-through of a host app using the SDK. The test starts a stub cloud and a
 * directory holding one camera frame, grants permissions and makes bindService return a real
 * CameraService binder. It then creates HostActivity, which initializes the SDK and sends three
 * PLUs, and finally opens each SDK screen and builds the activities they start. Results are
 * printed, not asserted, so the test fails only on an exception.
 */
package example

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import cn.calmebex.scalesingle.jni.CameraUtils
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.libs.bean.request.InitRequest
import cn.calmebex.yoyolib.libs.bean.request.ScaleDataRequest
import cn.calmebex.yoyolib.libs.bean.response.MatchingReply
import cn.calmebex.yoyolib.libs.callback.IYoYoAiListener
import cn.calmebex.yoyolib.service.CameraService
import com.vallaria.ui.common.enums.YoYoActivityTagEnum
import com.vallaria.yoyodata.bean.response.Reply
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.cloud.CloudStub
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO

/** The host app's part: init, a few PLUs, the three SDK screens. Run: see README ("Start"). */
class HostActivity : Activity(), IYoYoAiListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is also the listener, so the SDK's init, activation and matching events
        // arrive in the overrides below.
        show("init", YoYoUtils.init(this, InitRequest("demo-code", "demo-key"), this))
        // Three items whose PLU doubles as the item code, all at unitPrice 1280.
        val items = listOf("1001" to "红富士苹果", "1002" to "香蕉", "1003" to "西红柿").map { (plu, name) ->
            YoYoItemInfo().apply { this.plu = plu; itemName = name; itemCode = plu; unitPrice = 1280 }
        }
        show("setScaleData", YoYoUtils.setScaleData(ScaleDataRequest(items, true)))
    }

    /**
     * Requests one screen for each YoYoActivityTagEnum value; the test builds the started
     * activities afterwards.
     */
    fun openScreens() = YoYoActivityTagEnum.values().forEach { show("startYoYoActivity($it)", YoYoUtils.startYoYoActivity(this, it)) }

    override fun onEventAIMatching(matchingReply: Reply<MatchingReply>?) = show("onEventAIMatching", matchingReply)
    override fun onEventInit(initReply: Reply<*>?) = show("onEventInit", initReply)
    override fun onEventActive(activeReply: Reply<*>?) = show("onEventActive", activeReply)

    /**
     * A null reply prints as code=null msg=null.
     */
    private fun show(what: String, reply: Reply<*>?) = println("HOST $what -> code=${reply?.code} msg=${reply?.msg}")
}

@RunWith(RobolectricTestRunner::class)
class HostExample {
    @Test
    fun run() {
        val cloud = CloudStub.start(0)
        // The stub's URL goes into the yoyo.api.url property before HostActivity starts, so it is
        // set before the SDK's first call.
        System.setProperty("yoyo.api.url", cloud.url())
        val frames = Files.createTempDirectory("camera").toFile()
        // A single black 64x48 JPEG serves as the camera frame source through
        // CameraUtils.DIR_PROPERTY.
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", File(frames, "frame.jpg"))
        System.setProperty(CameraUtils.DIR_PROPERTY, frames.path)

        val app: Application = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE)
        // What the device does on bindService: create CameraService and hand its binder to the SDK.
        val service = Robolectric.buildService(CameraService::class.java).create().get()
        // Binding to CameraService now hands over this service's binder, as the device would.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CameraService::class.java),
            service.onBind(Intent(app, CameraService::class.java)))

        // setup() runs create, start and resume, so the init and setScaleData calls happen here.
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // Fifty rounds of 100 ms (about 5 s), idling the main looper after each, so service
        // connection callbacks posted to it are delivered.
        repeat(50) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        println("HOST service connected: ${YoYoUtils.isIsServiceConnect()}")
        host.openScreens()
        repeat(3) {
            // Takes the next started intent from the application and then from the host. When
            // neither has one, return@repeat skips only that round.
            val started = shadowOf(app).nextStartedActivity ?: shadowOf(host).nextStartedActivity ?: return@repeat
            // The started intent is passed on, so its extras reach the screen.
            val screen = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
            // Prints the first child of the content view, which shows whether the screen set a
            // layout.
            println("HOST opened ${screen.javaClass.simpleName}: ${screen.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)}")
            shadowOf(Looper.getMainLooper()).idle()
        }
        cloud.close()
    }
}
