/*
 * SKU sync mode codes held in type: NORMAL 0, DEMO 1, DROP 2.
 */
package com.norroro.engine.enums

enum class MapSkuSyncModeType(var type:Int = -1) {
    NORMAL(0),
    DEMO(1),
    DROP(2)
}
