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
import com.vallaria.yoyodata.event.ErrorEvent
import com.vallaria.yoyodata.event.EventMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowToast
import stubs.cloud.CloudStub
import testsupport.Sdk
import java.io.File
import java.util.Properties
import java.util.concurrent.CopyOnWriteArrayList

/** Helpers of the facade job tests (jobs.facade): init with the engines loaded, a transfer, one recognition. */
object Facade {
    /** The built engine libraries: the assets folder the Robolectric config names. */
    private val assets: File by lazy {
        val config = Properties()
        Facade::class.java.classLoader!!.getResourceAsStream("com/android/tools/test_config.properties")!!.use { config.load(it) }
        File(config.getProperty("android_merged_assets"))
    }

    /** A cloud stand-in serving the built engine libraries (and the given icon data); the SDK is pointed at it. */
    fun cloud(icons: File? = null): CloudStub {
        Sdk.cloud // the harness's cloud first, so that it does not take the setting over later
        return CloudStub.start(0, icons, assets, null).also { System.setProperty("yoyo.api.url", it.url()) }
    }

    fun items(vararg plu: String) = plu.map { YoYoItemInfo().apply { this.plu = it; itemCode = it; itemName = "品名$it"; unitPrice = 100 } }

    /**
     * A1 on a cloud that serves the engine libraries; then the licence-gated state a licensed device has
     * (activated, aiKey, engine handle) and F2, which loads the libraries (onEventInit Success).
     */
    fun initWithEngines(listener: Sdk.Listener = Sdk.Listener()): Sdk.Listener {
        cloud()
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

    /** A4 as the host calls it (queued from the main thread); waits until F3 has started the map engine on the PLUs. */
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

/** Records the ErrorEvent messages and EventMessage types posted on the SDK's EventBus. */
class Events {
    val got = CopyOnWriteArrayList<Any>()
    init { EventBus.getDefault().register(this) }
    @Subscribe fun on(e: EventMessage) { got += e.type }
    @Subscribe fun on(e: ErrorEvent) { got += e.msg }
}
