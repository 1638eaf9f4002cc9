package com.vallaria.yoyodata.bean.response

/**
 * SDK 统一返回结果：code 为 ReplyCode 中的值，msg 为说明，data 为返回数据
 */
data class Reply<T>(val code: Int, val msg: String?, val data: T?)
