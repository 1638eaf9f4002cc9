/*
 * Recognition expand parameter codes: DEBUG_MODE is 1, INFER_THREAD is 2.
 */
package com.norroro.engine.enums

enum class RecogExpandParamType(var type: Int = -1) {
    DEBUG_MODE(1),
    INFER_THREAD(2)
}
