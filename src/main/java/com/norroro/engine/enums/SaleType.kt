/*
 * Sale states as integer codes; -1 ignores sale, -2 marks not existing.
 */
package com.norroro.engine.enums

/**
 * desc:销售类型
 */
enum class SaleType(var type: Int = -1) {

    INOUT_SALE(1),
    INOUT_UNSALE(0),
    IN_IGNORE_SALE(-1),
    OUT_NOT_EXIST_SALE(-2)
}
