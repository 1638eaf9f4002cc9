/*
 * Integer code 0 for the one map expand parameter, LIVE_UPDATE.
 */
package com.norroro.engine.enums

enum class MapExpandParamType(var type:Int = -1) {
    LIVE_UPDATE(0),
}
