package com.norroro.engine.enums

/**
 * desc:存在类型
 */
enum class ExistType(var type:Int = -1) {
    OUT_UNLEARN(0),//没学习
    OUT_LEARN(1),//已学习
    /**
     * Type is not the ordinal: this entry is ordinal 2 but type -2.
     */
    OUT_LEARN_TAG_NOT_EXIST(-2), //tag not exist ( in or out )
}
