/*
 * Lists learned images in a RecyclerView, and each row's height comes from a screen height set
 * through setScreenHeight before binding. Each row loads the bean's file with a placeholder and
 * sizes, and draws a rounded background. The delete button removes the bean from the list and asks
 * the hosting LearnActivity to delete the image by its md5. addData and clearData change the
 * backing list and then refresh every row.
 */
package com.vallaria.ui.mvvm.learn.adapter

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import cn.calmebex.yoyolib.R
import com.vallaria.ui.bean.LearnBean
import com.vallaria.ui.mvvm.learn.LearnActivity
import com.vallaria.yoyobase.log.logI
import com.vallaria.yoyobase.utils.ext.dp
import com.vallaria.yoyobase.utils.ext.load
import com.vallaria.yoyobase.utils.ext.setOnDebouncedClickListener
import com.vallaria.yoyobase.utils.ext.shapeBackground
import com.vallaria.yoyobase.utils.ext.shortToast

class LearnBmpAdapter(val context: Context) : RecyclerView.Adapter<LearnBmpAdapter.SaleResultAdapterHolder>() {
    private val results: MutableList<LearnBean> = mutableListOf()
    /**
     * This stays 0 until setScreenHeight is called, and a value of 0 makes every row zero pixels
     * tall.
     */
    private var height = 0

    fun setScreenHeight(h: Int) {
        height = h
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SaleResultAdapterHolder =
            SaleResultAdapterHolder(LayoutInflater.from(context).inflate(R.layout.sdk_yoyolib_item_learn_bmp, parent, false))

    override fun getItemCount(): Int = results.size

    override fun onBindViewHolder(holder: SaleResultAdapterHolder, positionIndex: Int) {
        val bean = results[holder.adapterPosition]
        // Each row takes 20 percent of the stored height, so a height of 1920 gives rows 384 px
        // tall.
        holder.itemView.layoutParams.height = height * 20 / 100
        holder.imageIv.load(bean.fileName, R.mipmap.sdk_yoyo_icon_yoyo11, 200, 215)
        holder.item.background = holder.item.shapeBackground(radius = 10.dp)
        // Deletion only happens when the adapter's context is a LearnActivity, and in any other
        // context the click does nothing.
        holder.btnDel.setOnDebouncedClickListener {
            if (context is LearnActivity) {
                // The row is removed by the position captured at bind time. Every list change
                // calls notifyDataSetChanged, which rebinds all rows, so each captured index
                // matches the current list again.
                results.removeAt(positionIndex)
                context.delLearnImg(bean.md5)
                "删除成功!".shortToast()

                notifyDataSetChanged()
            }
        }
    }

    class SaleResultAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageIv: AppCompatImageView = itemView.findViewById(R.id.imageIv)
        val btnDel: ImageView = itemView.findViewById(R.id.btnDel)
        val item: FrameLayout = itemView.findViewById(R.id.item)
    }

    fun clearData() {
        results.clear()
        logI(" results   === ${results.size}  清除数据 ")
        notifyDataSetChanged()
    }

    fun addData(info: LearnBean) {
        results.add(info)
        logI(" results   === ${results.size} ")
        notifyDataSetChanged()
    }

}
