package jobs.facade

import android.os.SystemClock
import cn.calmebex.scalesingle.jni.CameraUtils
import cn.calmebex.yoyolib.match.AiMatchManager
import cn.calmebex.yoyolib.utils.WeightUtil
import cn.calmebex.yoyolib.utils.YoyoFileUtils
import cn.calmebex.yoyolib.view.MainView
import com.norroro.engine.LiteInstanceCommon
import com.norroro.engine.combean.RecogRegionCropBean
import com.vallaria.ui.bean.AIContentBean
import com.vallaria.yoyodata.event.EventMessage.EventMessageType
import com.vallaria.yoyodata.sp.SharedRecordUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Sdk

@RunWith(RobolectricTestRunner::class)
class MatchRulesTest {
    /** MainView.showResultFromAI: merged on an overlapping PLU, replaced otherwise, by a single item, an emptied scale or a press; capped at outputNum. */
    @Test
    fun resultMerge() {
        Sdk.cloud
        val main = MainView(Sdk.app)
        val listener = Sdk.Listener().also { main.setiYoYoAiListener(it) }
        fun show(vararg plu: String): List<String>? {
            main.showResultFromAI(plu.associateWithTo(LinkedHashMap()) { AIContentBean().apply { sku_code = it; name = it } }, "m")
            return listener.matching.last()!!.data!!.pluList
        }
        assertEquals(listOf("A", "B"), show("A", "B"))
        assertEquals(listOf("A", "B", "C"), show("B", "C"))
        assertEquals(listOf("D", "E"), show("D", "E"))
        assertEquals(listOf("E"), show("E"))
        assertEquals(listOf("E", "F"), show("F", "E"))
        main.checkWeight(20, true)
        assertEquals(listOf("F", "G"), show("F", "G"))
        main.forceMatch() // unactivated: no capture, but the press starts afresh
        assertEquals(listOf("G", "H"), show("G", "H"))
        assertEquals(listOf<String>(), show())
        SharedRecordUtil.getInstance().saveDbInfo("outputNum", 3)
        assertEquals(listOf("A", "B", "C"), show("A", "B", "C", "D"))
        assertEquals(listOf("A", "B", "C"), show("D", "E"))
    }

    /** WeightUtil.weightMonitor: 1 on the first touch, the first peak or stable weight, and again only after >2 notable changes; the min weight resets. */
    @Test
    fun stableWeight() {
        fun feed(vararg steps: Pair<Int, Boolean>) = steps.map { (w, stable) -> WeightUtil.weightMonitor(w, stable) }
        assertEquals(listOf(-1, 1, -1, 1, -1), feed(20 to false, 21 to false, 150 to false, 150 to true, 150 to true))
        // 310 after 300 is 3%: not a notable change
        assertEquals(listOf(-1, -1, -1, -1), feed(300 to false, 310 to false, 400 to false, 400 to true))
        assertEquals(listOf(-1, -1, -1, 1), feed(600 to false, 700 to false, 800 to false, 800 to true))
        WeightUtil.recCount = 3
        AiMatchManager.branchId = "b"
        assertEquals(listOf(-1, 1), feed(20 to true, 100 to true))
        assertEquals(0 to "", WeightUtil.recCount to AiMatchManager.branchId)
        // mode 2: no touch event; the first peak, or the first stable weight
        SharedRecordUtil.getInstance().saveDbInfo("matchMode", 2)
        assertEquals(listOf(-1, -1, -1, 1, -1), feed(0 to false, 100 to false, 150 to false, 140 to false, 140 to true))
        assertEquals(listOf(-1, 1), feed(0 to false, 100 to true))
        assertFalse(feed(0 to false).isEmpty() || WeightUtil.hasRec)
    }

    /** LiteInstanceCommon.runInferenceCommon: a bad image (-1) is tried 4 times, 64 ms apart; the third such call asks for a camera restart. */
    @Test
    fun recognitionRetry() {
        // The engine libraries as initSo leaves them, and the handle a licensed engine init gives.
        listOf("libMNN.so", "libandroid_mnn.so", "libliteenginecommon.so").forEach { YoyoFileUtils.copyAssetsFiles2Dir(Sdk.app, it) }
        LiteInstanceCommon.mHandle = 1
        val events = Sdk.Events()
        val crop = RecogRegionCropBean(0, 0, 64, 0, 64, 48, 0, 48)
        fun run() = SystemClock.uptimeMillis().let { t -> LiteInstanceCommon.instance.runInferenceCommon(crop) to SystemClock.uptimeMillis() - t }
        val restart = EventMessageType.EM_RESTART_CAMERA.ordinal
        assertEquals(listOf(null to 192L, null to 192L), listOf(run(), run())) // camera stopped: no image
        assertTrue(events.types().isEmpty())
        assertEquals(null to 192L, run())
        assertEquals(listOf(restart), events.types())

        Sdk.frame()
        CameraUtils.RunUvc()
        val (output, pause) = run()
        assertEquals(0L, pause)
        assertTrue(output!!.recogID > 0 && !output.vecYcAttri!![0]!!.ycCode.isNullOrEmpty())
        CameraUtils.StopUvc()
        assertNull(run().first)
        assertNull(run().first)
        assertEquals(listOf(restart), events.types()) // a success starts the count again
    }
}
