/*
 * Carries one request's outcome to an observer: a value, an error or the end marker.
 */
package com.vallaria.yoyonet.http

/**
 * 界面请求结果：Success 或 Failure，最后 Completed
 */
sealed class HttpResult<out T> {
    class Success<out T>(val value: T) : HttpResult<T>()
    class Failure(val error: Throwable) : HttpResult<Nothing>()
    object Completed : HttpResult<Nothing>()
}
