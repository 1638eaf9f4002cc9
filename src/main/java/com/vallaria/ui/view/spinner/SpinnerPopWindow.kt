/*
 * Shows a focusable dropdown PopupWindow holding a ListView backed by a SpinnerAdapter. The caller
 * attaches an adapter with setAdapter, pushes data through refreshData and registers a listener. A
 * row click closes the popup and reports the clicked position. init runs from the constructor, so
 * the list view already exists when setAdapter assigns the adapter.
 */
package com.vallaria.ui.view.spinner

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.ListView
import android.widget.PopupWindow
import cn.calmebex.yoyolib.R

class SpinnerPopWindow constructor(private val mContext: Context): PopupWindow(mContext), OnItemClickListener {

    private var mListView: ListView? = null
    private var mAdapter: SpinnerAdapter<*>? = null
    private var mItemSelectListener: YoyoSpinner.OnItemSelectedListener? = null

    init {
        init()
    }

    fun setItemListener(listener: YoyoSpinner.OnItemSelectedListener?) {
        mItemSelectListener = listener
    }

    fun setAdapter(adapter: SpinnerAdapter<*>?) {
        mAdapter = adapter
        mListView?.adapter = mAdapter
    }

    private fun init() {
        val localView = LayoutInflater.from(mContext).inflate(R.layout.sdk_yoyolib_spiner_window_layout, null)
        setContentView(localView)
        width = LayoutParams.WRAP_CONTENT
        height = LayoutParams.WRAP_CONTENT

        isFocusable = true
        // A fully transparent background drawable leaves the visible look to the inflated layout.
        val dw = ColorDrawable(0x00)
        setBackgroundDrawable(dw)
        mListView = localView.findViewById<View>(R.id.listView) as ListView
        mListView!!.onItemClickListener = this
    }

    fun refreshData(list: List<Any?>?, selIndex: Int) {
        // The update is skipped when the list is null, when the index is -1, or when no adapter
        // has been set. Any other out-of-range index is clamped by the adapter.
        if (list != null && selIndex != -1) {
            if (mAdapter != null) {
                // The star-projected adapter is cast unchecked so it accepts Any? items. Element
                // types are therefore not checked here.
                val adapter: SpinnerAdapter<Any?> = mAdapter as SpinnerAdapter<Any?>
                adapter.refreshData(list, selIndex)
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, pos: Int, id: Long) {
        // The popup is dismissed before the listener receives the position, so the listener sees
        // it already closed.
        dismiss()
        if (mItemSelectListener != null) {
            mItemSelectListener!!.onItemSelected(pos)
        }
    }
}
