/*
 * An EditText that shows a right-hand clear icon only while it is focused and holds text, and
 * removes text when that icon zone is touched. init, run from every constructor, sets the icon and
 * registers the view as its own focus listener and text watcher. Those callbacks switch the icon
 * on or off through setDrawableRightVisible. Text-change callbacks are also passed on to an
 * optional OnTextChangedListener.
 */
package com.vallaria.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import cn.calmebex.yoyolib.R
import com.vallaria.yoyobase.utils.ext.getOrDefault

/**
 * 文本编辑框
 */
class EditDelText : AppCompatEditText, View.OnFocusChangeListener, TextWatcher {

    /**
     * Taken from the right compound slot set in XML, else the bundled mipmap; its bounds are fixed
     * once in init.
     */
    private var mClearDrawable: Drawable? = null
    private var hasFocus: Boolean = false
    /**
     * Counts non-UP touch events over the icon zone; it is reset to zero on an UP there or once it
     * reaches 4.
     */
    private var touchCount = 0

    private var mOnDelListener: OnTextDelListener? = null
    private var mOnTextChangedListener: OnTextChangedListener? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    private fun init(context: Context, attr: AttributeSet?) {
        //获得删除图标
        mClearDrawable = compoundDrawables[2]
        if (mClearDrawable == null) {
            mClearDrawable = resources.getDrawable(R.mipmap.sdk_yoyo_icon_num_del)
        }
        // setCompoundDrawables draws a drawable with the bounds it already has, so they are set
        // here to the intrinsic size.
        mClearDrawable?.setBounds(0, 0, mClearDrawable?.intrinsicWidth.getOrDefault(0), mClearDrawable?.intrinsicHeight.getOrDefault(0))

        onFocusChangeListener = this
        addTextChangedListener(this)
    }

    override fun onFocusChange(view: View, focused: Boolean) {
        hasFocus = focused
        if (hasFocus) {
            setDrawableRightVisible(text!!.isNotEmpty())
        } else {
            setDrawableRightVisible(false)
            // On focus loss the icon is hidden, which also fires the delete listener.
            clearFocus()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // The right slot is null while the icon is hidden, so touches there do nothing then.
            if (compoundDrawables[2] != null) {
                // The hit zone is the column between the text area and the right padding, e.g.
                // width 300, paddingRight 10, totalPaddingRight 60 gives 240 < x < 290.
                val isTouchRight = event.x > width - totalPaddingRight && event.x < width - paddingRight
                if (isTouchRight){
                    touchCount = 0
                    val content = text.toString()
                    if(content.isEmpty()){
                        setText("")
                    }else{
                        // Removes one character per release, e.g. "abc" becomes "ab".
                        val s = content.substring(0,content.length -1)
                        setText(s)
                    }
                }
            }
        } else {
            if (compoundDrawables[2] != null) {
                val isTouchRight = event.x > width - totalPaddingRight && event.x < width - paddingRight
                if (isTouchRight){
                    // With windowAttachCount 1, a DOWN and three MOVEs reach 4 and clear the text.
                    // Clearing while focused hides the icon, so the following UP skips the
                    // single-character delete.
                    touchCount += windowAttachCount
                    if(touchCount >=4){
                        touchCount = 0
                        setText("")
                    }
                }
            }
        }
        // The event still goes to the base class, even after a delete.
        return super.onTouchEvent(event)
    }

    private fun setDrawableRightVisible(visible: Boolean) {
        // Hiding the icon also fires onDelClicked, so the listener runs on focus loss and whenever
        // the text becomes empty while focused, not only on icon taps.
        if (!visible && mOnDelListener != null) mOnDelListener!!.onDelClicked()
        val drawableRight = if (visible) mClearDrawable else null
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], drawableRight, compoundDrawables[3])
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        if (mOnTextChangedListener != null) mOnTextChangedListener!!.beforeTextChanged(charSequence, start, count, after)
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // Only while focused, so setText on an unfocused view never shows the icon.
        if (hasFocus) setDrawableRightVisible(charSequence.isNotEmpty())
        if (mOnTextChangedListener != null) mOnTextChangedListener!!.onTextChanged(charSequence, start, before, count)
    }

    override fun afterTextChanged(editable: Editable) {
        if (mOnTextChangedListener != null) mOnTextChangedListener!!.afterTextChanged(editable)
    }

    interface OnTextDelListener {
        /**
         * 退格键被点击
         */
        fun onDelClicked()
    }

    interface OnTextChangedListener {
        fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)

        fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int)

        fun afterTextChanged(s: Editable?)
    }

    fun setOnTextDelListener(onDelListener: OnTextDelListener?) {
        this.mOnDelListener = onDelListener
    }

    fun setOnTextChangedListener(onTextChangedListener: OnTextChangedListener?) {
        this.mOnTextChangedListener = onTextChangedListener
    }
}
