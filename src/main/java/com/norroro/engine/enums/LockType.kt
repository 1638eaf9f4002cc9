/*
 * Lock states as integer codes; -2 marks an unset lock_tag.
 */
package com.norroro.engine.enums

/**
 * desc:锁定
 */

enum class LockType(var type: Int = -1) {
    INOUT_LOCK(1),
    INOUT_UNLOCK(0),
    IN_IGNORE_LOCK(-1),
    OUT_NOT_EXIST_LOCK(-2)//表示当前lock_tag未赋值
}
