package com.vallaria.yoyobase.utils.ext

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.vallaria.yoyobase.App

/** `String.empty()` is "". */
fun String.Companion.empty(): String = ""

/** The string, or "" for null. */
fun String?.getOrEmpty(): String = this ?: ""

/** The string, or "" for null. */
val String?.orEmpty: String
    @JvmName("orEmptyValue") get() = this ?: ""

/** The trimmed string as an Int, or 0 when it is null or not a number. */
fun String?.toSafeInt(): Int = this?.trim()?.toIntOrNull() ?: 0

/**
 * Shows the string in a short toast, on the main thread whichever thread calls.
 */
fun String.shortToast() {
    val text = this
    val show = Runnable { Toast.makeText(App.applicationContext, text, Toast.LENGTH_SHORT).show() }
    if (Looper.myLooper() == Looper.getMainLooper()) show.run() else Handler(Looper.getMainLooper()).post(show)
}
