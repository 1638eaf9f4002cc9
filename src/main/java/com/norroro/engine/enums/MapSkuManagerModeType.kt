/*
 * SKU manager mode codes: UPTATE_SKU_STATUS 0, GET_SKU_STATUS 2, DELETE_SKU 3.
 */
package com.norroro.engine.enums

enum class MapSkuManagerModeType(var type:Int = -1) {
    UPTATE_SKU_STATUS(0),
    GET_SKU_STATUS(2),
    DELETE_SKU(3)
}
