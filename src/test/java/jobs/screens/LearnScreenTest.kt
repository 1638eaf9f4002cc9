/*
 * Covers the learn screen: keypad search, photo capture, saving and deleting an item's learning,
 * and correction. It also covers the error and exit events that reach the host. setUp runs
 * Screens.initLearning once with four items, the last one locked, and the tests for one item pass
 * it in the itemInfo extra. Most engine tests first set a camera frame with Sdk.frame and then
 * compare Screens.recommended for that frame before and after learning.
 */
package jobs.screens

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.libs.bean.request.AIMatchingRequest
import cn.calmebex.yoyolib.utils.DictionaryUtil
import com.blankj.utilcode.util.AdaptScreenUtils
import com.norroro.engine.LiteInstanceCommon
import com.vallaria.ui.bean.LearnBean
import com.vallaria.ui.common.enums.RecognitionModelEnum
import com.vallaria.ui.mvvm.goods.CommodityManagementActivity
import com.vallaria.ui.mvvm.learn.LearnActivity
import com.vallaria.yoyodata.event.ErrorEvent
import com.vallaria.yoyodata.event.EventMessage
import jobs.screens.Screens.confirm
import jobs.screens.Screens.open
import jobs.screens.Screens.recommended
import jobs.screens.Screens.row
import jobs.screens.Screens.tap
import jobs.screens.Screens.teach
import jobs.screens.Screens.toast
import jobs.screens.Screens.v
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.Sdk
import java.io.File

/** The learn screen, and the error and exit notifications that reach the host. */
@RunWith(RobolectricTestRunner::class)
class LearnScreenTest {
    companion object {
        var ready = false
    }

    @Before
    fun setUp() {
        // PLUs 1201, 3125 and 4100, plus 5000, which starts locked, so saving it can be seen to
        // unlock it.
        if (!ready) Screens.initLearning(listOf(Screens.item("1201", "红富士苹果大果子"), Screens.item("3125", "香蕉"),
            Screens.item("4100", "西红柿"), Screens.item("5000", "黄瓜", lock = 1)))
        ready = true
    }

    /**
     * The screen opens in item mode when this extra is present, and on its keypad without it.
     */
    private fun onItem(plu: String) = Intent(Sdk.app, LearnActivity::class.java)
        .putExtra("itemInfo", DictionaryUtil.getInstance().findItemInfoByPlu(plu))

    private fun LearnActivity.grid() = v<RecyclerView>(R.id.searchListView)

    @Test
    @Config(qualifiers = "xhdpi")
    fun keypadFindsTheItemAndBackLeaves() {
        val a = open(LearnActivity::class.java)
        tap(a.v(R.id.btOne))
        // "1" occurs in 1201, 3125 and 4100 but not in 5000.
        Sdk.await { a.grid().adapter!!.itemCount == 3 }
        tap(a.v(R.id.btTwo))
        assertEquals("12", a.v<TextView>(R.id.contentTv).text.toString())
        // "12" leaves 1201 and 3125, the two PLUs that contain it.
        Sdk.await { a.grid().adapter!!.itemCount == 2 }
        assertEquals(listOf("1201", "3125"), (0..1).map { a.grid().row(it).findViewById<TextView>(R.id.tv_item_code).text.toString() })
        // The code text size is set in pt and converted with AdaptScreenUtils, so the xhdpi
        // qualifier pins the density the pixel value is compared under.
        assertEquals(AdaptScreenUtils.pt2Px(28f).toFloat(), a.grid().row(0).findViewById<TextView>(R.id.tv_item_code).textSize)

        tap(a.grid().row(0))
        assertEquals("1201", a.v<TextView>(R.id.itemCode).text.toString())
        assertEquals("红富士苹果大果子", a.v<TextView>(R.id.itemNameTv).text.toString())
        // 1280, Screens.item's default price, shown in yuan per kg.
        assertEquals("12.80元/kg", a.v<TextView>(R.id.itemPriceTv).text.toString())
        assertEquals("返 回", a.v<TextView>(R.id.backBtn).text.toString())
        assertEquals(View.VISIBLE, a.v<View>(R.id.learnFunLl).visibility)

        // The first back only leaves the item and returns to the keypad, and the button text
        // changes; the second back finishes the screen.
        tap(a.v(R.id.backBtn))
        assertEquals("退出学习模式", a.v<TextView>(R.id.backBtn).text.toString())
        assertEquals(View.VISIBLE, a.v<View>(R.id.includePan).visibility)
        assertTrue(!a.isFinishing)
        tap(a.v(R.id.backBtn))
        assertTrue(a.isFinishing)
    }

    @Test
    fun captureAddsAPhotoOnlyWithTheEngineAndUpTo50() {
        val a = open(LearnActivity::class.java, onItem("1201"))
        val photos = a.v<RecyclerView>(R.id.learnListView)
        // A zero handle stands for no engine, so the capture must add nothing. The finally block
        // restores 1, the handle initLearning set, for the captures below and the other tests.
        LiteInstanceCommon.mHandle = 0
        try {
            tap(a.v(R.id.doCaptureLearnBtn))
            Sdk.idle(1000)
            assertEquals(0, a.learnKeyMap.size)
        } finally {
            LiteInstanceCommon.mHandle = 1
        }
        tap(a.v(R.id.doCaptureLearnBtn))
        Sdk.await { a.learnKeyMap.size == 1 }
        // The capture writes a real image file, and its adapter row shows in learnListView.
        assertTrue(File(a.learnKeyMap.values.single().fileName).length() > 0)
        assertEquals(1, photos.adapter!!.itemCount)

        tap(photos.row(0).findViewById(R.id.btnDel))
        assertEquals(0, a.learnKeyMap.size)
        assertEquals(0, photos.adapter!!.itemCount)

        // Fills the map with 50 placeholder entries to reach the cap: one more capture is refused
        // with a toast and adds nothing after idling.
        repeat(50) { a.learnKeyMap["m$it"] = LearnBean() }
        tap(a.v(R.id.doCaptureLearnBtn))
        assertEquals("最多拍摄50张图片", toast())
        Sdk.idle(500)
        assertEquals(50, a.learnKeyMap.size)
    }

    @Test
    fun savingTheLearningTeachesTheMapEngineAndUnlocks() {
        // The frame is set before opening, so the captures, the save and recommended all see it.
        Sdk.frame(0xc03020)
        val a = open(LearnActivity::class.java, onItem("5000"))
        // Saving with no photos only toasts; the frame has no recommendation yet.
        tap(a.v(R.id.saveLearnBtn))
        assertEquals("请先拍照", toast())
        assertEquals(emptyList<String>(), recommended())

        for (n in 1..2) {
            tap(a.v(R.id.doCaptureLearnBtn))
            Sdk.await { a.learnKeyMap.size == n }
        }
        // Reports progress twice, so the second report arrives while the progress dialog is
        // already showing; the save below must still work.
        repeat(2) { a.showLearnProgress(0); Screens.idle() } // a second report while the dialog shows
        tap(a.v(R.id.saveLearnBtn))
        a.confirm("mDlgLearnConfirm")
        Sdk.await { toast() == "学习数据保存成功" }
        val item = DictionaryUtil.getInstance().findItemInfoByPlu("5000")!!
        // Saving unlocks 5000 (setUp stored lock 1) and puts it on sale, the map engine now
        // recommends it for the frame, and the captured photos are cleared.
        assertEquals(0, item.isLock)
        assertEquals(1, item.isOn)
        assertEquals(listOf("5000"), recommended())
        assertEquals(0, a.learnKeyMap.size)
    }

    @Test
    fun deletingAnItemsLearning() {
        Sdk.frame(0x20c040)
        // This frame is used only here, so the single recommendation comes from this teach.
        teach("3125")
        assertEquals(listOf("3125"), recommended())
        val a = open(LearnActivity::class.java, onItem("3125"))
        tap(a.v(R.id.cleanLearnBtn))
        a.confirm("mDlgLearnDel")
        Sdk.await { toast() == "删除学习数据成功" }
        assertEquals(emptyList<String>(), recommended())
    }

    @Test
    fun correctionRemovesTheDeletedResult() {
        Sdk.frame(0x4020c0)
        teach("1201")
        val a = open(LearnActivity::class.java)
        tap(a.v(R.id.correctionBtn))
        // Saving a correction before anything was recognised finds no recognition log.
        tap(a.v(R.id.saveCorrectionBtn))
        assertEquals("未发现识别日志", toast())

        // In correction mode a capture recognises the frame, so the grid lists 1201, the PLU
        // taught for it; deleting that row removes the result.
        tap(a.v(R.id.doCaptureCorrectionBtn))
        Sdk.await { a.grid().adapter!!.itemCount == 1 }
        assertEquals("1201", a.grid().row(0).findViewById<TextView>(R.id.tv_item_code).text.toString())
        tap(a.grid().row(0).findViewById(R.id.delBtn))
        Sdk.await { toast() == "矫正成功" }
        assertEquals(emptyList<String>(), recommended())
    }

    @Test
    fun errorAndExitEventsReachTheHost() {
        val events = Sdk.Events()
        // Events collected from here on: recognition on a device that was inited but not activated
        // posts exactly one ErrorEvent.
        YoYoUtils.aiMatching(AIMatchingRequest(RecognitionModelEnum.Forcibly))
        assertEquals(listOf("设备未激活"), events.all.filterIsInstance<ErrorEvent>().map { it.msg })

        fun exits() = events.all.filterIsInstance<EventMessage>()
            .filter { it.type == EventMessage.EventMessageType.EM_EXIT_ACTIVITY.ordinal }.map { it.message }
        // Of these three screens, only the learn screen without an item and the management screen
        // post an exit message, in that order.
        Robolectric.buildActivity(LearnActivity::class.java).setup().destroy()
        Robolectric.buildActivity(CommodityManagementActivity::class.java).setup().destroy()
        Robolectric.buildActivity(LearnActivity::class.java, onItem("1201")).setup().destroy()
        assertEquals(listOf("study", "manager"), exits())
    }
}
