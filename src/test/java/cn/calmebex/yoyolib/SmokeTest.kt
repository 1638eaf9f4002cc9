package cn.calmebex.yoyolib

import cn.calmebex.yoyolib.libs.YoYoUtils
import com.vallaria.yoyodata.constants.ReplyCode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Sdk

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun initReportsNotActivated() {
        val listener = Sdk.init()
        Sdk.await { listener.active.isNotEmpty() }
        assertEquals(ReplyCode.ErrNotActivate, listener.active[0]!!.code)
        Sdk.await { YoYoUtils.getCameraStream().code == ReplyCode.Success }
    }
}
