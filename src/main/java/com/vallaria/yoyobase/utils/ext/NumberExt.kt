package com.vallaria.yoyobase.utils.ext

import android.util.TypedValue
import com.vallaria.yoyobase.App

/** `Int.invalid()` is -1, the value for an unset id or handle. */
fun Int.Companion.invalid(): Int = -1

/** Whether the value lies in min..max, both ends included. */
fun Int.between(min: Int, max: Int): Boolean = this in min..max

fun Int?.getOrDefault(default: Int = 0): Int = this ?: default

fun Long?.getOrDefault(default: Long = 0L): Long = this ?: default

fun Boolean?.getOrDefault(default: Boolean = false): Boolean = this ?: default

/** dp to px. */
val Int.dp: Float
    get() = dpToPx(toFloat())

/** dp to px. */
val Double.dp: Float
    get() = dpToPx(toFloat())

/** dp to whole px. */
@JvmName("dpToPxInt")
fun Int.getDp(): Int = (dpToPx(toFloat()) + 0.5f).toInt()

private fun dpToPx(value: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, App.resources.displayMetrics)
