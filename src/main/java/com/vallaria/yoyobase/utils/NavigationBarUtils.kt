/*
 * Both public overloads pass a window to one private setter that applies a fixed immersive-sticky
 * full-screen flag mask to its decor view. A null dialog or a missing window is skipped by the
 * safe calls.
 */
package com.vallaria.yoyobase.utils

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window

/**
 * Hides the navigation bar and shows the window full screen (immersive sticky).
 */
object NavigationBarUtils {

    @Suppress("DEPRECATION")
    private const val FULL_SCREEN = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

    fun hideNavigationBar(activity: Activity) = hide(activity.window)

    fun hideNavigationBar(dialog: Dialog?) = hide(dialog?.window)

    @Suppress("DEPRECATION")
    private fun hide(window: Window?) {
        // Assigning replaces every flag set earlier on this decor view, so other flags are dropped
        // until they are set again.
        window?.decorView?.systemUiVisibility = FULL_SCREEN
    }
}
