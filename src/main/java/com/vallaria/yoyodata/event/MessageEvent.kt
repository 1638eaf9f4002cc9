package com.vallaria.yoyodata.event

/**
 * 拼音搜索输入内容（EventBus）
 */
class MessageEvent(val search: String)
