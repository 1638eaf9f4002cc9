/*
 * A generic callback pair that reports success or failure, each with a nullable reply of type T.
 */
package cn.calmebex.yoyolib.libs.callback

interface BaseListener<T> {
    fun onEventActivitySuccess(reply: T?)
    fun onEventActivityFailure(reply: T?)
}
