/*
 * The button gets a state-dependent rounded background built in code, but only when inflation left
 * it without one. Each state gets its own GradientDrawable with a 10 dp corner radius. The pressed
 * color is derived from the base color by scaling its HSV brightness.
 */
package com.vallaria.yoyobase.view.roundview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatButton
import android.util.AttributeSet
import android.util.TypedValue
import cn.calmebex.yoyolib.R

/**
 * A button with a rounded background: green, darker while pressed, grey while disabled. A
 * background given by the layout or the style resolved through
 * [R.attr.sdk_yoyo_YoyoRoundButtonStyle] is kept instead.
 */
class YoyoRoundButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.sdk_yoyo_YoyoRoundButtonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        if (background == null) {
            val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)
            val color = ContextCompat.getColor(context, R.color.sdk_yoyo_color_2dbd9b)
            background = StateListDrawable().apply {
                // StateListDrawable uses the first entry that matches. The disabled entry
                // therefore comes first, and a disabled button that is pressed stays grey. The
                // empty state set comes last as the catch-all.
                addState(intArrayOf(-android.R.attr.state_enabled), rounded(radius, ContextCompat.getColor(context, R.color.sdk_yoyo_color_757575)))
                addState(intArrayOf(android.R.attr.state_pressed), rounded(radius, darker(color)))
                addState(intArrayOf(), rounded(radius, color))
            }
        }
    }

    private fun rounded(radius: Float, color: Int) = GradientDrawable().apply {
        cornerRadius = radius
        setColor(color)
    }

    private fun darker(color: Int): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        // Only brightness drops, by 15%, so a value of 1.0 becomes 0.85 while hue and saturation
        // stay the same. The alpha is passed back separately because the HSV array does not hold
        // it.
        hsv[2] *= 0.85f
        return Color.HSVToColor(Color.alpha(color), hsv)
    }
}
