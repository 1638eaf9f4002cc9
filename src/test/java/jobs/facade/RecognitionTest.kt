package jobs.facade

import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.libs.bean.request.AIMatchingRequest
import cn.calmebex.yoyolib.libs.bean.request.AiMarkRequest
import com.vallaria.ui.common.enums.MarkTypeEnum
import com.vallaria.ui.common.enums.PriceUnitTypeEnum
import com.vallaria.ui.common.enums.RecognitionModelEnum
import com.vallaria.ui.common.enums.WeightStableEnum
import com.vallaria.yoyodata.constants.ReplyCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Sdk

@RunWith(RobolectricTestRunner::class)
class RecognitionTest {
    /** aiMatching: forced and by weight, the camera frame is recognised through the recognition and map engines into the PLU learnt for it. */
    @Test
    fun recognisesTheLearntPlu() {
        val reply = YoYoUtils.aiMatching(AIMatchingRequest(RecognitionModelEnum.Forcibly))
        assertEquals(ReplyCode.ErrNotInit to "请先完成SDK初始化", reply.code to reply.msg)
        val listener = Facade.initWithEngines()
        Facade.transfer(Sdk.items("1001", "2002"))

        val unknown = Facade.recognise(listener) // nothing learnt yet: a failure reply with the recognition's tag
        assertNull(unknown.pluList)
        YoYoUtils.aiMark(AiMarkRequest("2002", unknown.matchingTag, MarkTypeEnum.Select, priceUnit = PriceUnitTypeEnum.WEIGHT))

        val forced = Facade.recognise(listener)
        assertEquals(listOf("2002"), forced.pluList)
        // By weight: nothing at the minimum weight, a capture once the goods are on the scale.
        YoYoUtils.aiMatching(AIMatchingRequest(RecognitionModelEnum.Auto, WeightStableEnum.WeightStable, 20))
        Sdk.idle(500)
        assertEquals(2, listener.matching.size)
        val byWeight = Facade.recognise(listener, AIMatchingRequest(RecognitionModelEnum.Auto, WeightStableEnum.WeightStable, 350))
        assertEquals(listOf("2002"), byWeight.pluList)
        assertTrue(byWeight.matchingTag!!.toLong() > forced.matchingTag!!.toLong())
    }
}
