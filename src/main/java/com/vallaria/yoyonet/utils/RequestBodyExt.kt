package com.vallaria.yoyonet.utils

import okhttp3.MediaType
import okhttp3.RequestBody

/** JSON 文本作为请求体 */
fun String.toRequestBody(): RequestBody =
    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), this)
