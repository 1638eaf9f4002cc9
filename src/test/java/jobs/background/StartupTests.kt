package jobs.background

import cn.calmebex.yoyolib.utils.DeviceUtil
import cn.calmebex.yoyolib.utils.deviceInfo
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.constants.ReplyCode
import com.vallaria.yoyodata.sp.SharedRecordUtil
import com.vallaria.yoyodata.utils.ScBaseConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testsupport.Bg
import testsupport.Sdk
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DeviceCheckTest {
    /** Device check: the cloud reports the device not activated → onEventActive(ErrNotActivate), toast "未激活", the stored activation cleared, no onEventInit. */
    @Test
    fun unactivatedDeviceIsToldAndCleared() {
        ScBaseConfig.activateStatusAi = true // left from an earlier activation
        SharedRecordUtil.getInstance().saveLocalShopCode("S01")
        val listener = Sdk.init()
        Sdk.await { listener.active.isNotEmpty() && ShadowToast.getTextOfLatestToast() == "未激活" }
        assertEquals(ReplyCode.ErrNotActivate, listener.active.single()!!.code)
        assertFalse(ScBaseConfig.activateStatusAi)
        assertEquals("", SharedRecordUtil.getInstance().localShopCode)
        Sdk.idle(2000) // an active answer would start initSo after 1.5 s
        assertTrue(listener.init.isEmpty())
    }
}

@RunWith(RobolectricTestRunner::class)
class OfflineCheckTest {
    /** Device check: the cloud unreachable → the sn file decides: the serial's hash in mac_secret_group → activated, Success; else ErrNotActivate. */
    @Test
    fun snFileDecidesWhenOffline() {
        Sdk.cloud
        System.setProperty("yoyo.api.url", "http://127.0.0.1:${Bg.freePort()}/") // network down
        val sn = File(Constant.getSnLogPath(), "vendor-code_${ScBaseConfig.productType}_sn")
        fun write(group: String) = sn.apply { parentFile!!.mkdirs() }.writeText("""{"sn":"SN-7","mac_secret_group":["$group"]}""")
        write(Bg.md5("yoyo:${DeviceUtil.getSerialId()}".toByteArray()))
        val listener = Sdk.init()
        Sdk.await { listener.active.isNotEmpty() }
        assertEquals(ReplyCode.Success, listener.active[0]!!.code)
        assertTrue(ScBaseConfig.activateStatusAi)
        assertEquals("SN-7", ScBaseConfig.sn)

        write("0".repeat(32))
        val other = Sdk.Listener()
        deviceInfo({}, other)
        Sdk.await { other.active.isNotEmpty() }
        assertEquals(ReplyCode.ErrNotActivate, other.active[0]!!.code)
        assertFalse(ScBaseConfig.activateStatusAi)
    }
}

@RunWith(RobolectricTestRunner::class)
class HousekeepingTest {
    /** init removes the log files older than 7 days and keeps newer ones. */
    @Test
    fun oldLogsRemovedAtStart() {
        val day = 86_400_000L
        val dir = File(Constant.getPathLog()).apply { mkdirs() }
        val old = File(dir, "old.log").apply { writeText("x"); setLastModified(System.currentTimeMillis() - 8 * day) }
        val recent = File(dir, "recent.log").apply { writeText("y"); setLastModified(System.currentTimeMillis() - 6 * day) }
        Sdk.init()
        Sdk.await { !old.exists() }
        assertTrue(recent.exists())
    }
}
