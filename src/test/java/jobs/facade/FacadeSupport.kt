package jobs.facade

import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.libs.bean.request.AIMatchingRequest
import cn.calmebex.yoyolib.libs.bean.request.ScaleDataRequest
import cn.calmebex.yoyolib.libs.bean.response.MatchingReply
import cn.calmebex.yoyolib.utils.DownloadUtils
import com.norroro.engine.LiteInstanceCommon
import com.norroro.engine.LiteInstanceMapRule
import com.vallaria.ui.common.enums.RecognitionModelEnum
import com.vallaria.yoyodata.constants.ReplyCode
import com.vallaria.yoyodata.sp.SharedRecordUtil
import com.vallaria.yoyodata.utils.ScBaseConfig
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowToast
import testsupport.Sdk

/** Helpers of the facade tests (jobs.facade): init with the engines loaded, a transfer, one recognition. */
object Facade {
    /**
     * Init on a cloud that serves the engine libraries; then the licence-gated state a licensed device has
     * (activated, aiKey, engine handle) and initSo, which loads the libraries (onEventInit Success).
     */
    fun initWithEngines(listener: Sdk.Listener = Sdk.Listener()): Sdk.Listener {
        Sdk.init(listener)
        // The device check clears the activated state after onEventActive; its toast comes last.
        Sdk.await { listener.active.isNotEmpty() && ShadowToast.getTextOfLatestToast() == "未激活" }
        ScBaseConfig.activateStatusAi = true
        SharedRecordUtil.getInstance().saveDbInfo("aiKey", "ai-key")
        LiteInstanceCommon.mHandle = 1
        DownloadUtils.initSo()
        Sdk.await(20_000) { listener.init.isNotEmpty() }
        assertEquals(ReplyCode.Success, listener.init[0]!!.code)
        return listener
    }

    /** setScaleData as the host calls it (queued from the main thread); waits until downloadMap has started the map engine on the PLUs. */
    fun transfer(items: List<YoYoItemInfo>) {
        YoYoUtils.setScaleData(ScaleDataRequest(items, true))
        Sdk.await(20_000) { LiteInstanceMapRule.mHandle > 0 }
    }

    /** One aiMatching call and the onEventAIMatching reply it gives. */
    fun recognise(listener: Sdk.Listener, request: AIMatchingRequest = AIMatchingRequest(RecognitionModelEnum.Forcibly)): MatchingReply {
        val before = listener.matching.size
        Sdk.idle(350) // past the forced-press debounce
        assertEquals(ReplyCode.Success, YoYoUtils.aiMatching(request).code)
        Sdk.await { listener.matching.size > before }
        return listener.matching.last()!!.data!!
    }
}

