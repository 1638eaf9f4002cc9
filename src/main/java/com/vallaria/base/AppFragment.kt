/*
 * Abstract fragment base that takes its layout resource through the constructor. In onCreate it
 * attaches an EventBusLifecycleObserver tied to its own lifecycle when useEventBus returns true.
 * The UI state callbacks are empty defaults for subclasses to override.
 */
package com.vallaria.base

import android.os.Bundle
import android.support.annotation.LayoutRes
import com.vallaria.yoyobase.event.UIStateEvent
import com.vallaria.yoyobase.event.UIStateEvent.EventBusStateEvent
import com.vallaria.yoyobase.jetpacket.EventBusLifecycleObserver
import com.vallaria.yoyonet.http.base.UIAccessStateEvent

/**
 * Fragment 基类
 */
abstract class AppFragment : BaseFragment , UIStateEvent ,EventBusStateEvent,UIAccessStateEvent{

    /**
     * 指定[Fragment]视图的构造函数参数
     */
    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //是否存在Eventbus事件订阅
        if (useEventBus()) {
            // This runs in onCreate, before the fragment's view is created, so an override of
            // useEventBus must not rely on views.
            lifecycle.addObserver(EventBusLifecycleObserver(this))
        }
    }

    /**
     * 是否需要订阅EventBus
     */
    override fun useEventBus(): Boolean = false


    /**
     * 显示加载框与取消显示加载框接口
     */
    override fun showLoading(msg: String) {}
    override fun dismissLoading() { }

    /**
     *Toast显示提示信息
     */
    override fun showToast(msg: String) {}

    /**
     * 权限授权被用户拒绝
     */
    override fun onRequestPermissionDenied(deniedPermissions: MutableList<String>) {}

    /**
     * 结果常规返回成功
     */
    override fun onResultSuccess() {}

    /**
     * 特殊业务提示,Http常规错误无法进行处理的,由应用层对错误信息进行处理
     */
    override fun unhandledFeatureFailure(
        code: Int,
        msg: String
    ) {}
}
