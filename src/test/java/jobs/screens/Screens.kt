package jobs.screens

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import cn.calmebex.yoyolib.core.aidl.YoYoAidlUtil
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.libs.bean.request.ScaleDataRequest
import cn.calmebex.yoyolib.utils.DictionaryUtil
import cn.calmebex.yoyolib.utils.YoyoFileUtils
import com.vallaria.yoyobase.App
import com.norroro.engine.LiteInstanceCommon
import com.norroro.engine.LiteInstanceMapRule
import com.vallaria.yoyodata.sp.SharedRecordUtil
import com.vallaria.yoyodata.utils.ScBaseConfig
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.Sdk
import java.time.Duration

/** The host's and the device's part around the SDK screens: goods, the engine behind its licence check, taps. */
object Screens {
    fun item(plu: String, name: String, price: Int = 1280, lock: Int = -1) =
        YoYoItemInfo().apply { this.plu = plu; itemName = name; itemCode = plu; unitPrice = price; isLock = lock }

    /** The host's transfer, called off the main thread so it runs inline; waits for the search index. */
    fun transfer(items: List<YoYoItemInfo>) {
        Thread { YoYoUtils.setScaleData(ScaleDataRequest(items, true)) }.apply { start(); join() }
        Sdk.await { items.all { i -> DictionaryUtil.getInstance().getItemsBySearch(i.plu).any { it.plu == i.plu } } }
    }

    /**
     * Init (not activated), then the state an activated device has past the licence check: the engine
     * libraries loaded, the authorisation code stored and the engine handle; then the goods.
     */
    fun initLearning(items: List<YoYoItemInfo>) {
        val listener = Sdk.init()
        Sdk.await { listener.active.isNotEmpty() }
        // The engine libraries as a finished download leaves them.
        listOf("libandroid_mnn.so", "libmaprule.so").forEach { YoyoFileUtils.copyAssetsFiles2Dir(App.INSTANCE, it) }
        ScBaseConfig.liteengineSoStatus = true
        ScBaseConfig.mapruleSoStatus = true
        SharedRecordUtil.getInstance().saveDbInfo("aiKey", "test-key")
        LiteInstanceCommon.mHandle = 1
        transfer(items)
        Sdk.await { LiteInstanceMapRule.mHandle > 0 && recognise() != null }
    }

    fun recognise() = YoYoAidlUtil.getInstance().runInferenceCommon(0, 0, 0, 0, 0, 0, 0, 0)

    /** The PLUs the map engine recommends for the camera's current frame. */
    fun recommended(): List<String> =
        YoYoAidlUtil.getInstance().getSkuOutputMapRule(recognise()!!)?.skuList.orEmpty().mapNotNull { it?.skuCode }

    /** Teaches the map engine the current frame as the PLU (a learn-mode mark). */
    fun teach(plu: String) {
        val out = recognise()!!
        YoYoAidlUtil.getInstance().getSkuOutputMapRule(out)
        YoYoAidlUtil.getInstance().matchOptMapRule(out.recogID, plu, 1)
    }

    fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(Sdk.app, cls)).setup().get().also { idle() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A tap, past the 500 ms debounce of the previous one. */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        idle()
    }

    fun <T : View> Activity.v(id: Int): T = findViewById(id)

    /** Lays the list out and gives the row at the position. */
    fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1920, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The confirm button of the dialog fragment shown under the tag. */
    fun FragmentActivity.confirm(tag: String) {
        idle()
        val dialog = supportFragmentManager.findFragmentByTag(tag) as android.support.v4.app.DialogFragment
        tap(dialog.view!!.findViewById(cn.calmebex.yoyolib.R.id.sureBtn))
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

}
