/*
 * Draws a solid divider after each child of a RecyclerView. The same size is used both to reserve
 * space in getItemOffsets and to paint a rectangle there in onDraw.
 */
package com.vallaria.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.annotation.ColorInt
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Divider of dividerSize px in dividerColor after each item: to its right for orientation 0
 * (HORIZONTAL), below it otherwise. A size of 0 draws nothing and adds no space.
 */
class DividerItemView(
    context: Context,
    private val orientation: Int,
    @ColorInt dividerColor: Int,
    private val dividerSize: Float
) : RecyclerView.ItemDecoration() {

    /**
     * Built once and reused for every rectangle, so drawing allocates nothing per frame.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = dividerColor
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The reserved space is the size truncated to whole pixels, so 2.7f reserves 2 px while
        // the drawn rectangle is 2.7 px wide.
        val size = dividerSize.toInt()
        // Space goes only on the trailing side, right or bottom, and the last item gets it too.
        if (orientation == HORIZONTAL) outRect.set(0, 0, size, 0) else outRect.set(0, 0, 0, size)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Zero or negative sizes skip drawing altogether.
        if (dividerSize <= 0f) return
        // Only children attached right now are visited. Drawing happens in onDraw, beneath the
        // item views, into the gap opened by getItemOffsets.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (orientation == HORIZONTAL) {
                val left = child.right.toFloat()
                c.drawRect(left, child.top.toFloat(), left + dividerSize, child.bottom.toFloat(), paint)
            } else {
                val top = child.bottom.toFloat()
                c.drawRect(child.left.toFloat(), top, child.right.toFloat(), top + dividerSize, paint)
            }
        }
    }

    companion object {
        /**
         * Any orientation value other than 0 is treated as vertical.
         */
        private const val HORIZONTAL = 0
    }
}
