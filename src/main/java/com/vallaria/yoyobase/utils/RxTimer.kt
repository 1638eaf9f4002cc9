package com.vallaria.yoyobase.utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * A reusable timer on RxJava: [timer] fires once, [interval] repeatedly, both on the main thread.
 * Starting either one stops what the timer ran before; [cancel] stops it.
 */
class RxTimer {

    private var disposable: Disposable? = null

    fun timer(milliseconds: Long, next: IRxNext) {
        cancel()
        disposable = Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { next.doNext(it) }
    }

    fun interval(milliseconds: Long, next: IRxNext) {
        cancel()
        disposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { next.doNext(it) }
    }

    fun cancel() {
        disposable?.dispose()
        disposable = null
    }

    /**
     * Called with the tick number, from 0.
     */
    fun interface IRxNext {
        fun doNext(number: Long)
    }
}
