/*
 * Adapts a list of any item type for a list view, drawing each item as its string form in a single
 * TextView row. refreshData replaces the backing list and stores a selected index clamped to the
 * list's range. getView reuses recycled rows through a ViewHolder kept in the view's tag, so
 * findViewById runs only once per inflated row.
 */
package com.vallaria.ui.view.spinner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import cn.calmebex.yoyolib.R

class SpinnerAdapter<T> constructor(context: Context): BaseAdapter() {

    private var mObjects: List<T> = ArrayList()
    private var mContext: Context? = null
    private var mInflater: LayoutInflater? = null
    private var mSelectItem = 0

    init {
        init(context)
    }

    /**
     * The index is clamped into range. With 3 items, -2 becomes 0 and 5 becomes 2. An empty list
     * yields -1, because the upper clamp runs last.
     */
    fun refreshData(objects: List<T>, selIndex: Int) {
        mObjects = objects
        var selInx = selIndex
        if (selInx < 0) {
            selInx = 0
        }
        if (selInx >= mObjects.size) {
            selInx = mObjects.size - 1
        }
        mSelectItem = selInx
    }

    private fun init(context: Context) {
        mContext = context
        mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int {
        return mObjects.size
    }

    override fun getItem(pos: Int): T {
        return mObjects[pos]
    }

    override fun getItemId(pos: Int): Long {
        return pos.toLong()
    }

    override fun getView(pos: Int, convertView: View?, parent: ViewGroup): View? {
        var convertViewTemp: View? = convertView
        val viewHolder: ViewHolder
        if (convertViewTemp == null) {
            // New rows are inflated without a parent, and their TextView is cached in a holder
            // stored as the tag. Recycled rows read that tag back instead of searching again.
            convertViewTemp = mInflater!!.inflate(R.layout.sdk_yoyolib_spiner_item_layout, null)
            viewHolder = ViewHolder()
            viewHolder.mTextView = convertViewTemp.findViewById(R.id.textView)
            convertViewTemp.tag = viewHolder
        } else {
            viewHolder = convertViewTemp.tag as ViewHolder
        }
        val item: T = getItem(pos)
        // String templating calls toString on the item, so a null item shows as the text "null".
        viewHolder.mTextView?.text = "$item"
        return convertViewTemp
    }

    class ViewHolder {
        var mTextView: TextView? = null
    }
}
