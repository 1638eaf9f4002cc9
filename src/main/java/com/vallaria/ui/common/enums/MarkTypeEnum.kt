package com.vallaria.ui.common.enums

/**
 * 标注类型, stored as choose_result_type of the match log.
 */
enum class MarkTypeEnum(val code: Int) {
    /** 选中识别结果 */
    Select(1),

    /** 学习模式 */
    StudyModel(9)
}
