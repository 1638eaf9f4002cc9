/*
 * Observer that spreads each HttpResult from LiveData over the screen's callbacks and its
 * UIAccessStateEvent owner.
 */
package com.vallaria.yoyonet.http.base

import android.arch.lifecycle.Observer
import com.vallaria.yoyonet.http.HttpResult

/**
 * 拆开 [HttpResult]：Success 交给 onSuccess，Failure 交给 onFailure，Completed 关闭加载框
 */
class DataObserver<T>(
    private val owner: UIAccessStateEvent,
    private val onSuccess: (T) -> Unit,
    private val onFailure: (Throwable?) -> Unit
) : Observer<HttpResult<T>> {

    override fun onChanged(result: HttpResult<T>?) {
        when (result) {
            is HttpResult.Success -> {
                // onSuccess runs before owner.onResultSuccess, so the owner sees the result
                // already applied. A Failure does not notify the owner; only Completed dismisses
                // the loading view.
                onSuccess(result.value)
                owner.onResultSuccess()
            }
            is HttpResult.Failure -> onFailure(result.error)
            is HttpResult.Completed -> owner.dismissLoading()
            // A null value is ignored.
            null -> {}
        }
    }
}
