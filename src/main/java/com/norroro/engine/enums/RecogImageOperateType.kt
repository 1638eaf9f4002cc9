package com.norroro.engine.enums

enum class RecogImageOperateType(var type:Int = -1) {
    /**
     * Types equal ordinals here: INTERNAL_CACHE 0, EXTERNAL_INCOMING 1; keep this order.
     */
    INTERNAL_CACHE(0),//\li 0 图像取内部缓存
    EXTERNAL_INCOMING(1),//\li 1 输入外部图像
}
