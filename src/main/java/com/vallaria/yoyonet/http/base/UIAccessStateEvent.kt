package com.vallaria.yoyonet.http.base

/**
 * 由 [DataObserver] 驱动的界面回调
 */
interface UIAccessStateEvent {
    fun dismissLoading()

    /** 结果常规返回成功 */
    fun onResultSuccess()

    /** Http常规错误无法进行处理的，由应用层处理 */
    fun unhandledFeatureFailure(code: Int, msg: String)
}
