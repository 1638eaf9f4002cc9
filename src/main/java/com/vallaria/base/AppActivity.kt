/*
 * Abstract activity base that builds its screen in onCreate. It may hide the navigation bar, then
 * asks the subclass for a root ViewGroup, sets it as content and calls initView. It registers an
 * EventBusLifecycleObserver when useEventBus returns true. The UI state callbacks default to doing
 * nothing, so subclasses override only those they need.
 */
package com.vallaria.base

import android.os.Bundle
import android.view.ViewGroup
import com.vallaria.yoyobase.event.UIStateEvent
import com.vallaria.yoyobase.event.UIStateEvent.EventBusStateEvent
import com.vallaria.yoyobase.event.UIStateEvent.NavigationBarStateEvent
import com.vallaria.yoyobase.jetpacket.EventBusLifecycleObserver
import com.vallaria.yoyobase.log.logE
import com.vallaria.yoyobase.utils.NavigationBarUtils
import com.vallaria.yoyonet.http.base.UIAccessStateEvent

/**
 * Activity 基类
 */

abstract class AppActivity : BaseActivity(), UIStateEvent ,NavigationBarStateEvent,EventBusStateEvent,UIAccessStateEvent{

    /*根布局，存储setContent的布局*/
    private var activityRootView: ViewGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (hideNavigationBar()) {//页面是否存在导航栏配置
            NavigationBarUtils.hideNavigationBar(this)
        }
        // The root view is stored before handleActivityContentView runs because that method reads
        // it.
        activityRootView = setRootView()
        handleActivityContentView()
        if (useEventBus()) {//页面是否需要订阅EventBus
            lifecycle.addObserver(EventBusLifecycleObserver(this))
        }
    }

    /**
     * 设置[setContentView]相关的操作
     */
    open fun handleActivityContentView() {
        activityRootView?.let {
            setContentView(it)
            // initView runs only after setContentView, so view lookups inside it find the
            // subclass's layout.
            initView()
        } ?: run {
            logE("activityRootView == null")
            finish()
        }
    }

    /**
     * Activity初始化布局视图
     */
    protected abstract fun initView()

    /**
     * 获取Activity根布局视图，作为[setContentView]的参数
     */
    protected abstract fun setRootView(): ViewGroup

    /**
     * Defaults to true, so the navigation bar is hidden in onCreate unless a subclass overrides
     * this to return false.
     */
    override fun hideNavigationBar(): Boolean = true

    override fun useEventBus(): Boolean = false

    override fun showLoading(msg: String) {}

    override fun dismissLoading() {}

    override fun showToast(msg: String) {}

    override fun onRequestPermissionDenied(deniedPermissions: MutableList<String>) {}

    override fun onResultSuccess() {}

    override fun unhandledFeatureFailure(
        code: Int,
        msg: String
    ) {}
}
