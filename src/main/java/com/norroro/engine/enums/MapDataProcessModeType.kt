/*
 * Integer codes for map data modes: save, clear, merger, replace, export.
 */
package com.norroro.engine.enums

enum class MapDataProcessModeType(var type:Int = -1) {
    SAVE(12),
    CLEAR(10),
    MERGER(0),
    REPLACE(1),
    EXPORT(11)
}
