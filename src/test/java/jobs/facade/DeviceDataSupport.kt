package jobs.facade

import android.content.Context
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.libs.bean.request.ScaleDataRequest
import cn.calmebex.yoyolib.libs.bean.response.GetDeviceInfoReply
import cn.calmebex.yoyolib.libs.callback.BaseListener
import cn.calmebex.yoyolib.libs.callback.IYoYoActivityListener
import cn.calmebex.yoyolib.libs.callback.IYoYoDeviceInfoListener
import cn.calmebex.yoyolib.libs.callback.IYoYoEditShopInfoListener
import cn.calmebex.yoyolib.utils.DownloadUtils
import cn.calmebex.yoyolib.utils.YoyoFileUtils
import com.norroro.engine.LiteInstanceMapRule
import com.vallaria.yoyodata.bean.response.Reply
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.utils.ScBaseConfig
import testsupport.Sdk
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/** Helpers of the facade tests on learning data, device and shop info. */
object DeviceDataSupport {
    /** Init once per JVM: later tests of a class reuse the bound service (Robolectric gives each test fresh dirs). */
    fun initOnce() {
        if (!YoYoUtils.isIsServiceConnect()) Sdk.init()
    }

    /**
     * What init's copySo2Private and initSo's download (behind the licence check) leave on an activated device:
     * the engine libraries in the app's lib dir and both load flags set.
     */
    fun provisionEngines() {
        val dir = Sdk.app.getDir("lib", Context.MODE_PRIVATE)
        if (!File(dir, "libliteenginecommon.so").exists()) DownloadUtils.copySo2Private()
        val downloaded = listOf("libandroid_mnn.so", "libmaprule.so")
        downloaded.forEach { YoyoFileUtils.copyAssetsFiles2Dir(Sdk.app, it) }
        val all = downloaded + listOf("libMNN.so", "libliteenginecommon.so", "libliteenginemaprule.so")
        Sdk.await { all.all { File(dir, it).length() == Sdk.app.assets.open(it).use { s -> s.readBytes().size.toLong() } } }
        ScBaseConfig.liteengineSoStatus = true
        ScBaseConfig.mapruleSoStatus = true
    }

    /** A learnt store (the map engine's yoyo_sku.map_dict) with one recognition learnt as the PLU. */
    fun store(plu: String) = """{"$plu":[{"recogId":7,"codes":["c$plu"],"feats":[]}]}"""

    /** The store left by an earlier save (saveStudyData) in the work path, then setScaleData starts the map engine on the PLUs. */
    fun startMapEngine(learntPlu: String) {
        File(Constant.pathSkuMap).apply { parentFile!!.mkdirs(); writeText(store(learntPlu)) }
        provisionEngines()
        val items = listOf("1001", "2002").map { YoYoItemInfo().apply { plu = it; itemName = "item$it"; itemCode = it; unitPrice = 100 } }
        YoYoUtils.setScaleData(ScaleDataRequest(items, true))
        Sdk.await(20_000) { LiteInstanceMapRule.mHandle > 0 }
    }

    fun zip(vararg entries: Pair<String, String>): ByteArray = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { z -> entries.forEach { (name, text) -> z.putNextEntry(ZipEntry(name)); z.write(text.toByteArray()); z.closeEntry() } }
    }.toByteArray()

    fun unzip(bytes: ByteArray): Map<String, String> = ZipInputStream(bytes.inputStream()).use { z ->
        generateSequence { z.nextEntry }.associate { it.name to z.readBytes().decodeToString() }
    }

    /** Records both callbacks of a listener. */
    open class Calls<T> : BaseListener<T> {
        val success = CopyOnWriteArrayList<T?>()
        val failure = CopyOnWriteArrayList<T?>()
        override fun onEventActivitySuccess(reply: T?) { success += reply }
        override fun onEventActivityFailure(reply: T?) { failure += reply }
    }

    class ReplyCalls : Calls<Reply<*>>(), IYoYoActivityListener, IYoYoEditShopInfoListener
    class DeviceCalls : Calls<GetDeviceInfoReply>(), IYoYoDeviceInfoListener
}
