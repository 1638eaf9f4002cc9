package com.vallaria.yoyonet.http

/**
 * 仓库基类
 */
open class BaseHttpClient
