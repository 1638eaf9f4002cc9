/*
 * Covers YoYoUtils.init on an unactivated device, and the screen launches of startYoYoActivity.
 * The init test builds the environment step by step: cloud, camera frame, plugged camera and bound
 * service, then init. It waits for the service connection and the activation event together. It
 * then shows that, without activation, a forced recognition only raises an error event. A second
 * init hands the cached activation reply to its new listener.
 */
package jobs.facade

import android.content.Intent
import cn.calmebex.scalesingle.jni.ActivateUtils
import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.libs.bean.request.AIMatchingRequest
import cn.calmebex.yoyolib.libs.bean.request.InitRequest
import cn.calmebex.yoyolib.utils.ScaleDataManager
import com.vallaria.ui.common.enums.RecognitionModelEnum
import com.vallaria.ui.common.enums.YoYoActivityTagEnum
import com.vallaria.ui.mvvm.goods.CommodityManagementActivity
import com.vallaria.ui.mvvm.learn.LearnActivity
import com.vallaria.ui.mvvm.setting.YoyoSettingActivity
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.constants.ReplyCode
import com.vallaria.yoyodata.sp.SharedRecordUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Sdk
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FacadeInitTest {
    /** init binds the service and prepares the device; an unactivated device gets onEventActive(ErrNotActivate) only. */
    @Test
    fun initReportsActivation() {
        // An empty code is rejected synchronously, before any environment is set up.
        val bad = YoYoUtils.init(Sdk.app, InitRequest("", "vendor-key"), Sdk.Listener())
        assertEquals(ReplyCode.ErrParams to "请配置正确的code和key", bad.code to bad.msg)
        // Sdk.cloud is evaluated only for the side effects of reading it; the value is not used.
        Sdk.cloud
        Sdk.frame()
        Sdk.plugCamera()
        Sdk.bindService()
        // Events is created before init, so it records the events raised from this point on,
        // including the error checked below.
        val events = Sdk.Events()
        val listener = Sdk.Listener()
        assertEquals(ReplyCode.Success, YoYoUtils.init(Sdk.app, InitRequest("vendor-code", "vendor-key"), listener).code)
        // Both conditions are awaited together because the service connection and onEventActive
        // arrive separately.
        Sdk.await { YoYoUtils.isIsServiceConnect() && listener.active.isNotEmpty() }
        assertEquals(ReplyCode.ErrNotActivate, listener.active.single()!!.code)
        assertEquals("vendor-key", ScaleDataManager.getInstance().key)
        // The machineCode stored in SharedRecordUtil must equal the native value, so init persists
        // it.
        assertEquals(ActivateUtils.machinecode(), SharedRecordUtil.getInstance().getDbInfo("machineCode", ""))
        assertTrue(File(Constant.getPath(), "skupath").isDirectory)

        // Unactivated: a forced press gives only the ErrorEvent, and the engines never load.
        assertEquals(ReplyCode.Success, YoYoUtils.aiMatching(AIMatchingRequest(RecognitionModelEnum.Forcibly)).code)
        // Idles 1.5 s so that any matching or init callback would have arrived; both lists staying
        // empty shows the engines did not load.
        Sdk.idle(1500)
        assertTrue(listener.matching.isEmpty() && listener.init.isEmpty())
        // events.all is the assertion message, so a failure prints everything that was recorded.
        assertTrue(events.all.toString(), "设备未激活" in events.errors())

        // A later init only replays the cached reply to its own listener.
        val later = Sdk.Listener()
        // The later init still returns Success, and its listener receives exactly the same active
        // replies as the first listener.
        assertEquals(ReplyCode.Success, YoYoUtils.init(Sdk.app, InitRequest("vendor-code", "vendor-key"), later).code)
        assertEquals(listener.active.toList(), later.active.toList())
    }

    /** startYoYoActivity: each tag starts its screen as a new task; no tag is refused. */
    @Test
    fun opensTheScreens() {
        // Maps each tag to the screen class it must launch.
        mapOf(YoYoActivityTagEnum.SETTING to YoyoSettingActivity::class.java, YoYoActivityTagEnum.STUDY to LearnActivity::class.java,
            YoYoActivityTagEnum.MANAGER to CommodityManagementActivity::class.java).forEach { (tag, screen) ->
            assertEquals(ReplyCode.Success, YoYoUtils.startYoYoActivity(Sdk.app, tag).code)
            // nextStartedActivity consumes the recorded intent, so each iteration sees only its
            // own launch.
            val started = shadowOf(Sdk.app).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            // The launch must carry FLAG_ACTIVITY_NEW_TASK, which Android requires when an
            // activity is started from a non-activity context.
            assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        }
        val none = YoYoUtils.startYoYoActivity(Sdk.app, null)
        // A null tag gives Unknown, not ErrParams.
        assertEquals(ReplyCode.Unknown to "请传入正确的页面参数", none.code to none.msg)
    }
}
