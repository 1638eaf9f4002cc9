/*
 * Image format codes: raw pixel layouts use 1 to 3, JPEG uses 100.
 */
package com.norroro.engine.enums

enum class RecogImageType(var type : Int = -1) {
    RAW_RGB24(1),
    RAW_BGR24(2),
    RAW_RGBA32(3),
    FMT_JPEG(100),
}
