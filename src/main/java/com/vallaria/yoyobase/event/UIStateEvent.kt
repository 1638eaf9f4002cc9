package com.vallaria.yoyobase.event

/**
 * UI callbacks shared by the Activity and Fragment base classes.
 */
interface UIStateEvent {

    fun showLoading(msg: String)

    fun dismissLoading()

    fun showToast(msg: String)

    fun onRequestPermissionDenied(deniedPermissions: MutableList<String>)

    /**
     * A screen that says whether the navigation bar is hidden.
     */
    interface NavigationBarStateEvent {
        fun hideNavigationBar(): Boolean
    }

    /**
     * A screen that says whether it subscribes to EventBus.
     */
    interface EventBusStateEvent {
        fun useEventBus(): Boolean
    }
}
