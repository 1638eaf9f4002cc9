/*
 * Integer codes carried in Reply.code: zero is success, positive values name a failure and -1 is
 * unknown.
 */
package com.vallaria.yoyodata.constants

/**
 * Reply 返回码
 */
object ReplyCode {
    const val Success = 0
    const val ErrParams = 1
    const val ErrNotInit = 2
    const val ErrNotActivate = 3
    const val ErrNotInitSo = 4
    const val ErrCamera = 5
    const val Unknown = -1
}
