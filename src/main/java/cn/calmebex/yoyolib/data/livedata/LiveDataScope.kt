package cn.calmebex.yoyolib.data.livedata

import android.arch.lifecycle.LiveData
import kotlinx.coroutines.DisposableHandle

/**
 * Receiver for a block that feeds a LiveData; emit and emitSource suspend, so call them from a
 * coroutine.
 */
interface LiveDataScope<T> {
    /**
     * Set's the LiveData's value to the given [value].
     *
     * @see [LiveData.setValue]
     */
    suspend fun emit(value: T)

    /**
     * Adds the given [source] [LiveData] as a source of updates for this [LiveDataScope].
     *
     * The returned [DisposableHandle] stops listening to the [source] when disposed.
     */
    suspend fun emitSource(source: LiveData<T>): DisposableHandle

    /**
     * The most recently emitted value.
     */
    val latestValue: T?
}
