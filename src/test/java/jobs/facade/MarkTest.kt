/*
 * Checks that aiMark writes back into the data a recognition produced. A device is initialised
 * with engines and two items are transferred, with 1001 off shelf. One forced recognition then
 * gives the matching tag that keys the log row. The mark is expected to fill that row, rewrite
 * 1001's line in data.txt and put 1001 back on sale in the dictionary.
 */
package jobs.facade

import cn.calmebex.yoyolib.data.db.AppDatabase
import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.libs.bean.request.AiMarkRequest
import cn.calmebex.yoyolib.utils.DictionaryUtil
import com.vallaria.ui.common.enums.MarkTypeEnum
import com.vallaria.ui.common.enums.PriceUnitTypeEnum
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.constants.ReplyCode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Sdk
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MarkTest {
    /** aiMark: the mark fills the recognition's log row and puts an off-shelf item back on sale in data.txt. */
    @Test
    fun markFillsTheRecognitionRow() {
        val listener = Facade.initWithEngines()
        // onEach clears isOn on 1001 before the transfer, so the mark can be seen putting it back
        // on sale.
        Facade.transfer(Sdk.items("1001", "2002").onEach { if (it.plu == "1001") it.isOn = 0 })
        val tag = Facade.recognise(listener).matchingTag!!
        val dao = AppDatabase.getInstance().logMatchInfoDao
        // The log row is found by a his_operations value ending in a colon and the tag; single
        // fails if there is none or there are several.
        fun row() = dao.allItems.single { it.his_operations.endsWith(":$tag") }
        // The row is written asynchronously, so the test waits for it before marking.
        Sdk.await { dao.allItems.any { it.his_operations.endsWith(":$tag") } }

        val bad = YoYoUtils.aiMark(AiMarkRequest("", tag, MarkTypeEnum.Select))
        // An empty PLU is refused at once with ErrParams.
        assertEquals(ReplyCode.ErrParams to "先点击识别，再点击看过，否则会出现调用aiMark参数错误的情况", bad.code to bad.msg)
        val mark = AiMarkRequest("1001", tag, MarkTypeEnum.Select, "op", PriceUnitTypeEnum.PIECE, 3, "S7", "6901234")
        assertEquals(ReplyCode.Success, YoYoUtils.aiMark(mark).code)
        Sdk.await { row().sku_code == "1001" }
        // Read only after sku_code is set: amount 3, bar code and scale number come from the mark,
        // and the name comes from the transferred item.
        row().run { assertEquals(listOf(1, 1, 3, "6901234", "S7", "品名1001"), listOf(choose_result_type, price_unit, amount, bar_code, scale_no, sku_name)) }
        Sdk.await { File(Constant.getDataPath()).readLines().any { it.startsWith("品名1001,1001,1001,100,0,0,null,0,1,") } }
        // isOn is back to 1 for 1001 in the dictionary.
        assertEquals(1, DictionaryUtil.getInstance().findItemInfoByPlu("1001")!!.isOn)
    }
}
