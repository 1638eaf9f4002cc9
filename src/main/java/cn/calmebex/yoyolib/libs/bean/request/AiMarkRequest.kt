package cn.calmebex.yoyolib.libs.bean.request

import com.vallaria.ui.common.enums.MarkTypeEnum
import com.vallaria.ui.common.enums.PriceUnitTypeEnum

/**
 * 标注请求: which goods was sold for a recognition.
 * @param plu 售出商品的plu
 * @param matchingTag the md5 that MatchingReply gave for the recognition
 * @param type 标注类型
 * @param operatorName 操作员
 * @param priceUnit 计价单位
 * @param amount 数量
 * @param deviceNo 秤号
 * @param barCode 条码
 */
class AiMarkRequest(
    @JvmField var plu: String? = null,
    @JvmField var matchingTag: String? = null,
    @JvmField var type: MarkTypeEnum? = null,
    @JvmField var operatorName: String? = null,
    @JvmField var priceUnit: PriceUnitTypeEnum? = null,
    @JvmField var amount: Int = 0,
    @JvmField var deviceNo: String? = null,
    @JvmField var barCode: String? = null
)
