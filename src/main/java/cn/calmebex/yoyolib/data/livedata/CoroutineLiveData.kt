/*
 * Provides a liveData builder backed by CoroutineLiveData, a MediatorLiveData that runs a suspend
 * block on the main dispatcher while observed. onActive starts the block once and cancels any
 * pending stop. onInactive schedules a stop after timeoutInMs. Once the block completes, it is set
 * to null so it never starts again. LiveDataScopeImpl delivers values either directly through emit
 * or by forwarding another LiveData through emitSource. EmittedSource detaches such a forwarded
 * source.
 */
package cn.calmebex.yoyolib.data.livedata

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Builds a LiveData whose value comes from [block]. The block runs when the LiveData gets an
 * active observer and is cancelled [timeoutInMs] after the last observer goes inactive; it runs
 * again on the next activation unless it already finished.
 */
fun <T> liveData(
    context: CoroutineContext = EmptyCoroutineContext,
    timeoutInMs: Long = 5000L,
    block: suspend LiveDataScope<T>.() -> Unit
): LiveData<T> = CoroutineLiveData(context, timeoutInMs, block)

internal class CoroutineLiveData<T>(
    context: CoroutineContext,
    private val timeoutInMs: Long,
    private var block: (suspend LiveDataScope<T>.() -> Unit)?
) : MediatorLiveData<T>() {
    // Main.immediate comes first, so a dispatcher in context replaces it. The SupervisorJob is a
    // child of any Job in context, so cancelling that Job cancels the block.
    private val scope = CoroutineScope(Dispatchers.Main.immediate + context + SupervisorJob(context[Job]))
    private var runningJob: Job? = null
    private var cancellationJob: Job? = null
    private var emittedSource: EmittedSource? = null

    override fun onActive() {
        super.onActive()
        cancellationJob?.cancel()
        cancellationJob = null
        // A finished block is null, so there is nothing to start; a job that is still running is
        // not started twice.
        val current = block ?: return
        if (runningJob != null) return
        runningJob = scope.launch {
            LiveDataScopeImpl(this@CoroutineLiveData, coroutineContext).current()
            // Reached only when the block returns normally. A block cancelled by the timeout keeps
            // its value and starts again from the beginning on the next activation.
            block = null
        }
    }

    override fun onInactive() {
        super.onInactive()
        if (block == null) return
        cancellationJob = scope.launch {
            delay(timeoutInMs)
            // For example, with the default 5000 ms, an observer that comes back after 3000 ms
            // cancels this job in onActive and the block keeps running. Otherwise the block is
            // cancelled and runningJob is cleared, so onActive can start it again.
            if (!hasActiveObservers()) {
                runningJob?.cancel()
                runningJob = null
            }
        }
    }

    // Only one source is forwarded at a time. The previous one is removed first, then the new one
    // is added on the main thread and each of its values is copied into this LiveData.
    suspend fun emitSource(source: LiveData<T>): DisposableHandle {
        clearSource()
        val newSource = withContext(Dispatchers.Main.immediate) {
            addSource(source, Observer { value = it })
            EmittedSource(source, this@CoroutineLiveData)
        }
        emittedSource = newSource
        return newSource
    }

    suspend fun clearSource() {
        emittedSource?.disposeNow()
        emittedSource = null
    }
}

internal class LiveDataScopeImpl<T>(
    private val target: CoroutineLiveData<T>,
    context: CoroutineContext
) : LiveDataScope<T> {
    private val coroutineContext = context + Dispatchers.Main.immediate

    override val latestValue: T?
        get() = target.value

    /**
     * emit first removes any forwarded source, so a later value from that source cannot overwrite
     * the emitted one.
     */
    override suspend fun emit(value: T) = withContext(coroutineContext) {
        target.clearSource()
        target.value = value
    }

    override suspend fun emitSource(source: LiveData<T>): DisposableHandle =
        withContext(coroutineContext) { target.emitSource(source) }
}

internal class EmittedSource(
    private val source: LiveData<*>,
    private val mediator: MediatorLiveData<*>
) : DisposableHandle {
    /**
     * Guards removeSource, so calling dispose twice, or both dispose and disposeNow, removes the
     * source only once.
     */
    private var disposed = false

    suspend fun disposeNow() = withContext(Dispatchers.Main.immediate) { removeSource() }

    /**
     * Non-suspending form: the removal is launched on the main dispatcher rather than awaited.
     */
    override fun dispose() {
        CoroutineScope(Dispatchers.Main.immediate).launch { removeSource() }
    }

    private fun removeSource() {
        if (!disposed) {
            mediator.removeSource(source)
            disposed = true
        }
    }
}
