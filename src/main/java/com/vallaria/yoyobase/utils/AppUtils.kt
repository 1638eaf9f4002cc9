package com.vallaria.yoyobase.utils

import android.content.Context
import android.net.ConnectivityManager
import com.vallaria.yoyobase.App

/**
 * versionName of the running package, or "" when it cannot be read.
 */
val appVersionName: String
    get() = try {
        App.packageManager.getPackageInfo(App.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

/**
 * Whether the active network is connected.
 */
@Suppress("DEPRECATION")
val hasNetworkAccess: Boolean
    get() {
        val manager = App.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }
