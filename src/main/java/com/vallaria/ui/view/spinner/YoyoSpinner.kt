/*
 * A dropdown-style control: it inflates a bordered row that shows the current value and, when
 * tapped while it holds items, opens a SpinnerPopWindow listing them. setData stores the items,
 * and setSelection only writes text into the value view, without notifying the listener. Picking a
 * popup entry updates and darkens that text, then passes the index to the listener if one is set.
 * Call setData before any tap or setSelection, since both do nothing while the list is null or
 * empty.
 */
package com.vallaria.ui.view.spinner

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.calmebex.yoyolib.R

import com.vallaria.yoyobase.utils.ext.getOrDefault
import com.vallaria.yoyobase.utils.ext.getDp
import com.vallaria.yoyobase.utils.ext.getResColor
import com.vallaria.yoyobase.utils.ext.setOnDebouncedClickListener
import com.vallaria.yoyobase.utils.ext.shapeBackground

class YoyoSpinner : LinearLayout {

    var listener: OnItemSelectedListener? = null
    private var mItems: List<String>? = null
    /**
     * Assigned in each constructor before init runs, because init reads it to inflate the layout
     * and the popup code reads it later.
     */
    private var mcontext: Context
    private var mSpinerPopWindow: SpinnerPopWindow? = null
    private var ll_main_tab_top: LinearLayout? = null
    private var tv_value: TextView? = null
    var myView: View? = null

    constructor(context: Context) : super(context) {
        mcontext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mcontext = context
        init()
    }

    private fun init() {
        val mInflater = LayoutInflater.from(mcontext)
        // Inflated with no parent, so the root's XML layout parameters are dropped and addView
        // gives it LinearLayout defaults.
        myView = mInflater.inflate(R.layout.sdk_yoyolib_myspinner_layout, null)
        addView(myView)
        myView?.let { view ->
            ll_main_tab_top = view.findViewById(R.id.ll_main_tab_top)
            tv_value = view.findViewById(R.id.tv_value)
            ll_main_tab_top?.let { myll ->
                myll.background =
                    myll.shapeBackground(leftTopCorner = 10.getDp(),
                        strokeWidth = 1.getDp(),strokeColor = myll.getResColor(R.color.sdk_yoyo_color_949FAA))
                myll.setOnDebouncedClickListener {

                    // Taps with no items are ignored, so an empty popup is never opened.
                    if (!mItems.isNullOrEmpty())
                        startPopWindow()
                }
            }
        }
    }

    fun setData(data: Array<String>) {
        mItems = data.toList()
    }

    fun setData(data: List<String>?) {
        // Null is stored as an empty list.
        mItems = data ?: arrayListOf()
    }

    fun setSelection(position: Int) {
        if (mItems == null || mItems.isNullOrEmpty()){
            return
        }
        // clamp to the first and last item
        var pos = position
        // Both ends are clamped: with 5 items, position 9 shows index 4 and -1 shows index 0.
        if (position > mItems!!.size - 1) {
            pos = mItems!!.size - 1
        }
        if (position < 0) {
            pos = 0
        }

        tv_value?.text = mItems!![pos]
    }

    fun setSelection(key:String?){
        if (key.isNullOrEmpty()){
            return
        }
        if (mItems == null || mItems.isNullOrEmpty()){
            return
        }
        // Matching uses string equality, so a key not in the list leaves the current text
        // unchanged.
        val index = mItems!!.indexOf(key)
        if (index == -1){
            return
        }
        tv_value?.text = key
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        this.listener = listener
    }

    private fun startPopWindow() {
        // A new adapter and popup are built on every tap, replacing the one kept in
        // mSpinerPopWindow.
        val mAdapter = SpinnerAdapter<String>(mcontext)
        mAdapter.refreshData(mItems ?: arrayListOf(),0)

        val spinerPopWindow = SpinnerPopWindow(mcontext)
        spinerPopWindow.setAdapter(mAdapter)
        spinerPopWindow.setItemListener(object : OnItemSelectedListener {
            override fun onItemSelected(pos: Int) {
                tv_value?.setTextColor(Color.parseColor("#333333"))
                // getOrNull clears the text instead of throwing if pos is outside the list.
                tv_value?.text = mItems?.getOrNull(pos)
                if (listener != null)
                listener!!.onItemSelected(pos)
            }
        })
        mSpinerPopWindow = spinerPopWindow
        showSpinWindow()

    }

    private fun showSpinWindow() {
        // The popup takes the row's width.
        mSpinerPopWindow?.width = myView?.width.getOrDefault()
        mSpinerPopWindow?.showAsDropDown(myView)
    }

    interface OnItemSelectedListener {
        fun onItemSelected(pos: Int)
    }
}
