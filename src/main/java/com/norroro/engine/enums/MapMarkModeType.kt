package com.norroro.engine.enums

enum class MapMarkModeType(var type:Int = -1) {
    //\param mode 标注模式，值为 0 正常标注，值为 1 用于学习模式
    NORMAL_MODE(0),
    /**
     * Type 1 is the learning value that MapMarkInfoBean.mode also uses.
     */
    LEARNING_MODE(1),
}
