package cn.calmebex.yoyolib.libs.enums

/**
 * 学习数据处理方式; each code is the engine's MapDataProcessModeType value.
 */
enum class SetStudyModeType(val code: Int) {
    MERGER(0),
    REPLACE(1),
    EXPORT(11),
    SAVE(12)
}
