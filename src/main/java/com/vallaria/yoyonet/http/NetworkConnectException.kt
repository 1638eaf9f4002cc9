package com.vallaria.yoyonet.http

/** 没有网络 */
class NetworkConnectException : Exception("网络未连接")

/** 应答无法解析 */
class HttpBodyParseException : Exception("数据解析失败")

/** 服务器返回失败，message 为服务器的 msg */
class WebServiceConnectException(msg: String?) : Exception(msg)
