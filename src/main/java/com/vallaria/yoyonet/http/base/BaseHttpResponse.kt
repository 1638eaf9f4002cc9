package com.vallaria.yoyonet.http.base

/**
 * 接口应答：code 200 为成功，否则 msg 为错误信息
 */
open class BaseHttpResponse {
    var code: Int = 0
    var msg: String? = null
}
