package com.vallaria.yoyodata.event

/**
 * so 库加载结果（EventBus）
 */
class SoEvent(val isSuccess: Boolean)
