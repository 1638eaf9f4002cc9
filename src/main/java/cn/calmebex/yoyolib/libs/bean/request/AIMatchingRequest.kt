package cn.calmebex.yoyolib.libs.bean.request

import com.vallaria.ui.common.enums.RecognitionModelEnum
import com.vallaria.ui.common.enums.WeightStableEnum

/**
 * 识别请求
 * @param type Forcibly 点击识别, otherwise the weight drives 自动识别
 * @param stable 称重是否稳定
 * @param weight 当前重量
 */
class AIMatchingRequest(
    var type: RecognitionModelEnum? = null,
    var stable: WeightStableEnum? = null,
    var weight: Int = 0
)
