package com.vallaria.ui.common.enums

/**
 * 识别方式
 */
enum class RecognitionModelEnum {
    /** 点击识别 */
    Forcibly,

    /** 自动识别 */
    Auto
}
