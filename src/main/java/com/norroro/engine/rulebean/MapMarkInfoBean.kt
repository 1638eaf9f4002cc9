package com.norroro.engine.rulebean

/**
 * Map标注基本信息封装Bean
 */
class MapMarkInfoBean {
    /**
     * Holds a MapMarkModeType type value as an Int, not the enum itself.
     */
    var mode = 0 //输入模式 0：正常标注 1：用于学习标注

    /**
     * 本次识别检测的ID
     */
    var recogId: Long = 0
    var callTime: Long = 0 //表示外部获取SKU的调用时间
    var skuCode: String? = null
}
