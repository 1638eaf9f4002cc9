package com.vallaria.yoyobase.log

/**
 * `e.message.logE()`: logs the receiver as an error.
 */
fun String?.logE() = logE(this)
