/*
 * One test reads the camera frame through the facade twice: before init, the reply carries
 * ErrCamera and its message; after init, it polls until the bytes match the frame drawn in colour
 * 0xc03020, then checks the code is Success.
 */
package jobs.facade

import cn.calmebex.yoyolib.libs.YoYoUtils
import com.vallaria.yoyodata.constants.ReplyCode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Sdk

@RunWith(RobolectricTestRunner::class)
class CameraStreamTest {
    /** getCameraStream: the camera's current frame through the service; before init the camera is reported broken. */
    @Test
    fun givesTheCurrentFrame() {
        val before = YoYoUtils.getCameraStream()
        assertEquals(ReplyCode.ErrCamera to "相机异常,请重启", before.code to before.msg)
        Sdk.init()
        val frame = Sdk.frame(0xc03020).readBytes()
        // Polled because the first frame reaches the service only some time after init returns.
        Sdk.await { YoYoUtils.getCameraStream().data?.data?.contentEquals(frame) == true }
        assertEquals(ReplyCode.Success, YoYoUtils.getCameraStream().code)
    }
}
