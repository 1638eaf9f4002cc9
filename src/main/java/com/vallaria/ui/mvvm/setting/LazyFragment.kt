package com.vallaria.ui.mvvm.setting

import android.support.annotation.LayoutRes
import com.vallaria.base.AppFragment
import com.vallaria.yoyobase.log.logI

/**
 * explain - 懒加载
 *
 */
abstract class LazyFragment(@LayoutRes layoutId: Int) : AppFragment(layoutId) {

    // 是否已加载完成
    private var isFragmentLoaded: Boolean = false

    /**
     * lazyInit runs at most once per view, and not while hidden; a hidden fragment gets it when it
     * is shown while resumed, or on its first resume while shown.
     */
    override fun onResume() {
        super.onResume()
        if (!isFragmentLoaded && !isHidden) {
            logI("${javaClass.simpleName} --> onResume")
            lazyInit()
            isFragmentLoaded = true
        }
        onVisibilityChanged(!isHidden)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && !isFragmentLoaded && isResumed) {
            lazyInit()
            isFragmentLoaded = true
        }
        onVisibilityChanged(!hidden)
    }

    override fun onPause() {
        super.onPause()
        onVisibilityChanged(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so a recreated view runs lazyInit again.
        isFragmentLoaded = false
    }

    /**
     * onResume 初始化（lazyInit只执行一次）
     */
    abstract fun lazyInit()

    /**
     * 界面显示/隐藏 状态改变
     */
    open fun onVisibilityChanged(visible: Boolean) {
        logI("${javaClass.simpleName} --> onVisibilityChanged = $visible")
    }

}
