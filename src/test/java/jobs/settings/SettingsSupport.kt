package jobs.settings

import android.os.Looper
import android.view.View
import android.widget.ListView
import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.libs.YoYoUtils
import com.sun.net.httpserver.HttpServer
import com.vallaria.ui.common.enums.YoYoActivityTagEnum
import com.vallaria.ui.mvvm.setting.YoyoSettingActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import testsupport.Sdk
import java.net.InetSocketAddress
import java.time.Duration

/** The user's part on the settings screen: open it as the host does, tap, pick, wait with the clock moving. */
object Settings {
    private var ready = false
    private var opened = 0L

    /** Sdk.init once per test class (the SDK keeps its state in statics), waiting for the activation answer. */
    fun init() {
        if (ready) return
        val listener = Sdk.init()
        Sdk.await { listener.active.isNotEmpty() }
        ready = true
    }

    /** Opens the screen through YoYoUtils.startYoYoActivity; the system tab is shown after its 100 ms delay. */
    fun open(): ActivityController<YoyoSettingActivity> {
        YoYoUtils.startYoYoActivity(Sdk.app, YoYoActivityTagEnum.SETTING)
        val started = shadowOf(Sdk.app).nextStartedActivity
        // The clock starts again with each test while the SDK keeps its last tab tap: move past it.
        ShadowSystemClock.advanceBy(Duration.ofHours(++opened))
        return Robolectric.buildActivity(YoyoSettingActivity::class.java, started).setup().also { idleFor(300) }
    }

    fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Like Sdk.await, but the main looper's clock moves too, so delayed posts and layout run. */
    fun until(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition not reached in $timeoutMs ms; last toast ${toast()}")
            idleFor(20)
            Thread.sleep(20)
        }
    }

    /** A tap, past the 500 ms debounce of the one before. */
    fun tap(view: View) {
        idleFor(600)
        view.performClick()
        idleFor(20)
    }

    /** Opens a YoyoSpinner's list and picks the row. */
    fun pick(spinner: View, position: Int) {
        tap(spinner.findViewById(R.id.ll_main_tab_top))
        val list = shadowOf(Sdk.app).latestPopupWindow.contentView.findViewById<ListView>(R.id.listView)
        list.performItemClick(list.adapter.getView(position, null, list), position, 0)
        idleFor(20)
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun toasted(text: String) = ShadowToast.showedToast(text)

    /** A tiny web server on this machine serving the bytes at /map (another scale's learn map); returns its URL. */
    fun serve(bytes: ByteArray): String {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/map") { ex -> ex.sendResponseHeaders(200, bytes.size.toLong()); ex.responseBody.use { it.write(bytes) } }
        server.start()
        return "http://127.0.0.1:${server.address.port}/map"
    }
}
