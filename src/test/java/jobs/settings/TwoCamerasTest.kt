/*
 * Checks that with a second USB camera plugged in beside the one Settings.init plugs, the camera
 * tab shows a switch spinner, and that picking the second camera stores its position and device
 * path and warns that the change needs a restart.
 */
package jobs.settings

import android.view.View
import android.widget.TextView
import cn.calmebex.yoyolib.R
import com.vallaria.yoyodata.sp.SharedRecordUtil
import com.vallaria.yoyodata.sp.SharedRecordUtilV2
import jobs.settings.Settings.until
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Sdk

/** The camera tab's camera switch with two USB cameras plugged in. */
@RunWith(RobolectricTestRunner::class)
class TwoCamerasTest {
    @Test
    fun secondCameraIsChosenForTheNextStart() {
        // Plugged before init so that the SDK finds two cameras when it starts; init plugs its
        // default device as the first.
        Sdk.plugCamera("/dev/bus/usb/001/003")
        Settings.init()
        val a = Settings.open().get()
        Settings.tap(a.findViewById(R.id.llIdentify))
        val spinner = a.findViewById<View>(R.id.spSwitchCamera)
        // The test waits because the spinner is not visible straight after the tab tap.
        until { spinner.visibility == View.VISIBLE }
        assertEquals("摄像头1", spinner.findViewById<TextView>(R.id.tv_value).text.toString())
        Settings.pick(spinner, 1)
        // Row 1 is the second camera: its index goes to cameraPosition, and its device path to
        // cameraHandler in the second store.
        assertEquals(1, SharedRecordUtil.getInstance().getDbInt("cameraPosition", 0))
        assertEquals("/dev/bus/usb/001/003", SharedRecordUtilV2.getInstance().getDbInfo("cameraHandler", ""))
        assertEquals("切换摄像头后需要重启后才能生效", Settings.toast())
    }
}
