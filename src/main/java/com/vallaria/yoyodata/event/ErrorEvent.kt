package com.vallaria.yoyodata.event

/**
 * 错误通知（EventBus）
 */
class ErrorEvent(val msg: String)
