package com.vallaria.yoyodata.utils

/**
 * so 类型，对应版本信息中的 app_type
 */
enum class SoType(val appType: Int) {
    // 识别 so
    DISTINGUISH(1),
    // 推荐 so
    RECOMMEND(2)
}
