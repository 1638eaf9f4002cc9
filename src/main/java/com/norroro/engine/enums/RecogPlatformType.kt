/*
 * Algorithm platform codes held in type: CPU 0, NPU 1, GPU 2.
 */
package com.norroro.engine.enums

/***
 *desc:算法平台
 */
enum class RecogPlatformType(var type: Int = -1) {
    CPU(0),
    NPU(1),
    GPU(2)
}
