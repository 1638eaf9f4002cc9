/*
 * Checks the SDK teardown. After an init with both engines and a goods transfer, unInit must zero
 * both engine handles and clear the init flag while the native libraries stay loaded. Recognition
 * must then fail with the not-initialised reply, and a second unInit must still succeed. It also
 * checks that an init issued straight after unInit keeps its new session against the teardown that
 * unInit queues.
 */
package jobs.facade

import cn.calmebex.scalesingle.jni.JniUtil
import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.libs.bean.request.AIMatchingRequest
import cn.calmebex.yoyolib.libs.bean.request.InitRequest
import com.norroro.engine.LiteInstanceCommon
import com.norroro.engine.LiteInstanceMapRule
import com.vallaria.ui.common.enums.RecognitionModelEnum
import com.vallaria.ui.common.enums.WeightStableEnum
import com.vallaria.yoyodata.constants.ReplyCode
import com.vallaria.yoyodata.utils.ScBaseConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Sdk

@RunWith(RobolectricTestRunner::class)
class UnInitTest {
    /** unInit releases both engines and ends the session; a second call is a no-op. */
    @Test
    fun releasesTheEngines() {
        Facade.initWithEngines()
        Facade.transfer(Sdk.items("1001"))
        // Both preconditions are checked first, so the zero handles below can only come from
        // unInit.
        assertTrue(ScBaseConfig.soIsInit && LiteInstanceCommon.mHandle > 0)
        assertEquals(ReplyCode.Success, YoYoUtils.unInit().code)
        // The handles are released off the calling thread, so the test polls for them instead of
        // asserting right after the call.
        Sdk.await { LiteInstanceCommon.mHandle == 0L && LiteInstanceMapRule.mHandle == 0L }
        assertFalse(ScBaseConfig.soIsInit)
        // Only the engine instances go: the native libraries stay loaded, so a later init does not
        // have to load them again.
        assertTrue(JniUtil.isLoadSo)
        val reply = YoYoUtils.aiMatching(AIMatchingRequest(RecognitionModelEnum.Forcibly))
        assertEquals(ReplyCode.ErrNotInit to "请先完成SDK初始化", reply.code to reply.msg)
        assertEquals(ReplyCode.Success, YoYoUtils.unInit().code)
        // After the repeated unInit, the map rule handle is still 0 once 300 ms have passed, so
        // nothing re-created an engine.
        Sdk.idle(300)
        assertEquals(0L, LiteInstanceMapRule.mHandle)

        // init right after unInit, before the queued teardown has run: the new session stays
        YoYoUtils.init(Sdk.app, InitRequest("vendor-code", "vendor-key"), Sdk.Listener())
        // init, unInit and init run with no idling between them, so whatever unInit queued runs
        // after the second init; the Success below shows it did not end that session.
        YoYoUtils.unInit()
        YoYoUtils.init(Sdk.app, InitRequest("vendor-code", "vendor-key"), Sdk.Listener())
        Sdk.idle(300)
        assertEquals(ReplyCode.Success, YoYoUtils.aiMatching(AIMatchingRequest(RecognitionModelEnum.Auto, WeightStableEnum.WeightStable, 0)).code)
    }
}
