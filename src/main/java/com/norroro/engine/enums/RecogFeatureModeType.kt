package com.norroro.engine.enums

enum class RecogFeatureModeType(var type: Int = -1) {
    /**
     * Types 0 to 2 match declaration order; reordering breaks that match.
     */
    GENERAL(0),//通用
    FRESH(1),//生鲜
    SNACK(2)//零食
}
