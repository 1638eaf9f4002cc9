/*
 * Tests saveStudyData before init, where it fails, and after a mark, where the map engine's store
 * at Constant.pathSkuMap must hold the marked PLU with the recognition's id. The steps init,
 * transfer, recognise and mark must run in that order, because the mark needs the tag of a
 * recognition.
 */
package jobs.facade

import testsupport.Sdk
import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.libs.bean.request.AiMarkRequest
import com.vallaria.ui.common.enums.MarkTypeEnum
import com.vallaria.ui.common.enums.PriceUnitTypeEnum
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.constants.ReplyCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SaveStudyTest {
    /** saveStudyData: what was learnt by marking is written to the map engine's store in the work path. */
    @Test
    fun savesTheLearning() {
        val before = YoYoUtils.saveStudyData()
        // Before init the save fails with ErrParams.
        assertEquals(ReplyCode.ErrParams to "保存失败", before.code to before.msg)
        val listener = Facade.initWithEngines()
        Facade.transfer(Sdk.items("1001"))
        val tag = Facade.recognise(listener).matchingTag!!
        YoYoUtils.aiMark(AiMarkRequest("1001", tag, MarkTypeEnum.Select, priceUnit = PriceUnitTypeEnum.WEIGHT))
        val store = File(Constant.pathSkuMap)
        assertEquals(ReplyCode.Success, YoYoUtils.saveStudyData().code)
        // The store is checked as text: the PLU key must open an array whose first entry has
        // recogId equal to the tag, so the matching tag is the recognition id.
        assertTrue(store.readText(), store.readText().contains(""""1001":[{"recogId":$tag"""))
    }
}
