package jobs.facade

import android.content.ComponentName
import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.service.CameraService
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Sdk

/** isIsServiceConnect: the connection flag follows the CameraService binding. */
@RunWith(RobolectricTestRunner::class)
class ServiceStateTest {
    @Test
    fun serviceConnectionState() {
        assertFalse(YoYoUtils.isIsServiceConnect())
        Sdk.init()
        assertTrue(YoYoUtils.isIsServiceConnect())
        // The service process dies (as on a camera restart): the device calls onServiceDisconnected on each bound connection.
        shadowOf(Sdk.app).boundServiceConnections.forEach { it.onServiceDisconnected(ComponentName(Sdk.app, CameraService::class.java)) }
        assertFalse(YoYoUtils.isIsServiceConnect())
    }
}
