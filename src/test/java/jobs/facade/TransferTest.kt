package jobs.facade

import android.os.Parcel
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.libs.bean.request.ScaleDataRequest
import cn.calmebex.yoyolib.utils.DictionaryUtil
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.constants.ReplyCode
import com.vallaria.yoyodata.utils.ScBaseConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Sdk
import java.io.File

/** The cloud's lock keywords (from its icon data) that init loads. */
private val cloud by lazy { Sdk.cloud(File.createTempFile("icons", ".json").apply { writeText("""{"black":["鲜活"],"match":[]}""") }) }

private fun start() {
    cloud
    if (!YoYoUtils.isIsServiceConnect()) Sdk.init() // once per JVM: a later test of the class keeps the SDK
    Sdk.await { ScBaseConfig.isLoadSuccessLock }
}

private fun item(plu: String, name: String, lock: Int = -1, on: Int = -1, price: Int = 100) =
    YoYoItemInfo().apply { this.plu = plu; itemCode = plu; itemName = name; unitPrice = price; isLock = lock; isOn = on }

private fun find(plu: String) = DictionaryUtil.getInstance().findItemInfoByPlu(plu)!!

@RunWith(RobolectricTestRunner::class)
class TransferTest {
    /** setScaleData: the PLU list is cleaned, kept in data.txt, searchable and uploaded to the cloud. */
    @Test
    fun transfersThePluList() {
        start()
        assertEquals(ReplyCode.Success, YoYoUtils.setScaleData(ScaleDataRequest(listOf(item("1001", "Red, Apple", price = 1280)), true)).code)
        val data = File(Constant.getDataPath())
        Sdk.await { data.isFile && data.readText().contains(",1001,") }
        assertTrue(data.readText(), data.readLines().any { it.startsWith("RedApple,1001,1001,1280,0,0,null,0,1,") })
        Sdk.await { DictionaryUtil.getInstance().getItemsBySearch("1001").any { it.itemName == "RedApple" } }
        Sdk.await { cloud.records().getAsJsonObject("plu").entrySet().any { it.value.asJsonObject["1001"]?.asJsonObject?.get("sku_name")?.asString == "RedApple" } }
    }

    /** ScaleDataManager: unset lock/on flags from the stored item or the keywords, unchanged items skipped, data.txt via .tmp with .bak. */
    @Test
    fun transferRules() {
        start()
        val data = File(Constant.getDataPath())
        YoYoUtils.setScaleData(ScaleDataRequest(listOf(item("3001", "鲜活 虾"), item("3002", "苹果"), item("3003", "梨", 1, 0), item("3005", "桃", 1, 0))))
        Sdk.await { data.isFile && data.readText().contains(",3005,") }
        val first = data.readText()
        assertEquals("鲜活虾", find("3001").itemName)
        assertEquals(listOf(1 to 1, 0 to 1, 1 to 0), listOf("3001", "3002", "3003").map { find(it).isLock to find(it).isOn })

        val apple = find("3002")
        val same = Parcel.obtain().run { apple.writeToParcel(this, 0); setDataPosition(0); YoYoItemInfo.CREATOR.createFromParcel(this) }
        YoYoUtils.setScaleData(ScaleDataRequest(listOf(same, item("3003", "梨", price = 200), item("3005", "蟠桃"))))
        Sdk.await { data.readText().contains("3003,3003,200,") }
        assertSame(apple, find("3002")) // unchanged: skipped
        assertEquals(1 to 0, find("3003").let { it.isLock to it.isOn }) // same name and PLU: the stored flags
        assertEquals(0 to 1, find("3005").let { it.isLock to it.isOn }) // renamed: keywords and on sale
        assertEquals(first, File("${data.path}.bak").readText())
        assertFalse(File("${data.path}.tmp").exists())
    }
}
