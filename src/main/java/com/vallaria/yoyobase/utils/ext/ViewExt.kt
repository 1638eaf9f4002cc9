package com.vallaria.yoyobase.utils.ext

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.support.annotation.ColorRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.getResColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

fun Context.getResColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun View.getResString(@StringRes id: Int): String = context.getString(id)

fun View.hideKeyboard() {
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    manager?.hideSoftInputFromWindow(windowToken, 0)
}

/** One line, cut with an ellipsis at the end. */
fun TextView.singleLineStyle() {
    setSingleLine()
    ellipsize = TextUtils.TruncateAt.END
}

/**
 * A click listener that ignores clicks coming less than `interval` ms after the last one it took.
 */
fun View.setOnDebouncedClickListener(interval: Long = 500L, action: (View) -> Unit) {
    var last = -1L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last < 0 || now - last >= interval) {
            last = now
            action(it)
        }
    }
}

/**
 * Builds a rectangle drawable, sets it as this view's background and returns it.
 * radius, corner and cornerRadius all round every corner, leftTopCorner only the top-left one;
 * color, bgColor and solidColor all give the fill (white unless one is given).
 */
fun View.shapeBackground(
    radius: Number = 0f,
    corner: Number = 0f,
    cornerRadius: Number = 0f,
    leftTopCorner: Number = 0f,
    color: Int = Color.WHITE,
    bgColor: Int = Color.WHITE,
    solidColor: Int = Color.WHITE,
    strokeColor: Int = Color.TRANSPARENT,
    strokeWidth: Number = 0f
): GradientDrawable {
    val drawable = GradientDrawable()
    drawable.shape = GradientDrawable.RECTANGLE
    drawable.setColor(listOf(color, bgColor, solidColor).firstOrNull { it != Color.WHITE } ?: Color.WHITE)
    val leftTop = leftTopCorner.toFloat()
    if (leftTop > 0f) {
        drawable.cornerRadii = floatArrayOf(leftTop, leftTop, 0f, 0f, 0f, 0f, 0f, 0f)
    } else {
        drawable.cornerRadius = listOf(radius, corner, cornerRadius).map { it.toFloat() }.firstOrNull { it != 0f } ?: 0f
    }
    if (strokeWidth.toFloat() > 0f) {
        drawable.setStroke(strokeWidth.toFloat().toInt(), strokeColor)
    }
    background = drawable
    return drawable
}

/**
 * Like [shapeBackground] with one radius per corner: radii holds 8 values, x and y of the
 * top-left, top-right, bottom-right and bottom-left corners.
 */
fun View.shapeBackground2(radii: FloatArray, color: Int = Color.WHITE, bgColor: Int = Color.WHITE): GradientDrawable {
    val drawable = GradientDrawable()
    drawable.shape = GradientDrawable.RECTANGLE
    drawable.cornerRadii = radii
    drawable.setColor(if (color != Color.WHITE) color else bgColor)
    background = drawable
    return drawable
}
