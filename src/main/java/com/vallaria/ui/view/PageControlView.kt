/*
 * A pager row built from TextViews: previous, a sliding window of page numbers, and next. Each
 * selection change rebuilds every child from totalPage and currentPage. setTotalPage only stores
 * the count, so initPageComposite must follow for the row to show it. Taps go through changePage,
 * which updates state, redraws and then tells the listener; setSelectView redraws without telling
 * it.
 */
package com.vallaria.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import cn.calmebex.yoyolib.R

/**
 * 分页控件: previous, up to [MAX_NUMBERS] page numbers around the selected page, next. Pages count
 * from 1. A tap that changes the page tells the [OnPageChangeListener].
 */
class PageControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Both start at 1, so an unconfigured view shows a single page 1 with previous and next
     * disabled.
     */
    private var totalPage = 1
    private var currentPage = 1
    private var listener: OnPageChangeListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setTotalPage(total: Int) {
        // Zero or negative totals become 1. Nothing is redrawn here.
        totalPage = maxOf(total, 1)
    }

    fun setPageChangeListener(listener: OnPageChangeListener) {
        this.listener = listener
    }

    /**
     * Rebuilds the children for the total set last. The selected page is kept; if it is past the
     * new last page, the last page is selected and the listener is told.
     */
    fun initPageComposite() {
        // The total shrinking from 10 to 4 with page 7 selected moves the selection to 4. The row
        // is rebuilt before the listener is told, so the listener sees the new state.
        if (currentPage > totalPage) {
            currentPage = totalPage
            buildChildren()
            listener?.pageChanged(this, currentPage)
        } else {
            buildChildren()
        }
    }

    /**
     * Highlights the page without telling the listener.
     */
    fun setSelectView(page: Int) {
        // Out-of-range values are clamped: 0 selects page 1, and 12 with 10 pages selects 10.
        currentPage = page.coerceIn(1, totalPage)
        buildChildren()
    }

    private fun changePage(page: Int) {
        // Out-of-range targets and the page already shown are ignored, so the listener fires only
        // on a real change.
        if (page < 1 || page > totalPage || page == currentPage) return
        currentPage = page
        buildChildren()
        listener?.pageChanged(this, page)
    }

    private fun buildChildren() {
        // Everything is rebuilt, so the old views and click lambdas are dropped each time.
        removeAllViews()
        addView(pageItem("上一页", false, currentPage > 1) { changePage(currentPage - 1) })
        // Centres the selection where possible. With 10 pages, page 5 shows 3..7, page 9 shows
        // 6..10 and page 1 shows 1..5. With 3 pages, first is 1 and last is 3.
        val first = maxOf(1, minOf(currentPage - MAX_NUMBERS / 2, totalPage - MAX_NUMBERS + 1))
        val last = minOf(totalPage, first + MAX_NUMBERS - 1)
        for (page in first..last) {
            // Every number is enabled, including the selected one, whose tap is dropped by the
            // guard in changePage.
            addView(pageItem(page.toString(), page == currentPage, true) { changePage(page) })
        }
        addView(pageItem("下一页", false, currentPage < totalPage) { changePage(currentPage + 1) })
    }

    private fun pageItem(text: String, selected: Boolean, enabled: Boolean, onClick: () -> Unit): TextView {
        val green = ContextCompat.getColor(context, R.color.sdk_yoyo_color_2dbd9b)
        val padding = dp(10f).toInt()
        return TextView(context).apply {
            this.text = text
            gravity = Gravity.CENTER
            setPadding(padding, padding / 2, padding, padding / 2)
            // A disabled TextView ignores taps, so previous and next do nothing at the ends.
            isEnabled = enabled
            setTextColor(
                when {
                    // The selected number is white on a filled green box, and the others have a
                    // grey border and no fill.
                    selected -> Color.WHITE
                    enabled -> ContextCompat.getColor(context, R.color.sdk_yoyo_color_333333)
                    else -> ContextCompat.getColor(context, R.color.sdk_yoyo_color_e7e7e7)
                }
            )
            background = GradientDrawable().apply {
                cornerRadius = dp(4f)
                setColor(if (selected) green else Color.TRANSPARENT)
                setStroke(dp(1f).toInt(), if (selected) green else ContextCompat.getColor(context, R.color.sdk_yoyo_color_e7e7e7))
            }
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                // Half the padding separates neighbouring items.
                marginEnd = padding / 2
            }
            setOnClickListener { onClick() }
        }
    }

    /**
     * Converts density-independent pixels to pixels for the current screen.
     */
    private fun dp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    interface OnPageChangeListener {
        // This view always passes itself, even though the parameter is nullable.
        fun pageChanged(pageControl: PageControlView?, selectedPage: Int)
    }

    companion object {
        /**
         * The row shows at most five page numbers, whatever the total.
         */
        private const val MAX_NUMBERS = 5
    }
}
