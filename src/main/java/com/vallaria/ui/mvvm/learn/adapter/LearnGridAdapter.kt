/*
 * Shows a grid of item cards from a list of YoYoItemInfo, each with name, code, price and an
 * image, or a text label when the image fails to load. addData replaces the whole list and sets a
 * mode flag that decides whether a tap reports a selection or a delete button is shown. The flag
 * is read at click time, so a later addData changes how cards already on screen react. Card height
 * comes from setScreenHeight, so that call should come before binding, or every card gets height
 * 0. Events go out through the single optional OnLearnGridListener.
 */
package com.vallaria.ui.mvvm.learn.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.utils.YoyoFileUtils
import com.blankj.utilcode.util.AdaptScreenUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.vallaria.ui.common.enums.PriceUnitTypeEnum
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.ext.*

class LearnGridAdapter(val context: Context) :
    RecyclerView.Adapter<LearnGridAdapter.SaleResultAdapterHolder>() {

    // Backing list, changed only by addData (clear and refill) and by delete clicks.
    private val results = mutableListOf<YoYoItemInfo>()

    // Each card's height is 26 percent of this, by integer math: 1000 gives 260.
    private var height = 0

    // Converts a price in cents to a "yuan.cents" string
    private fun priceFormat(price: Int): String {
        // Example: 1234 gives yuan 12 and cents 34, so "12.34"; 505 gives "5.05" because padStart
        // turns 5 into "05".
        val yuan = price / 100
        val cents = price % 100
        return "$yuan.${cents.toString().padStart(2, '0')}"
    }

    // True means taps report the item and the delete button is hidden; false means taps do nothing
    // and the delete button is shown.
    private var isSearchLearn = true


    private var onLearnGridListener: OnLearnGridListener? = null

    fun setOnLearnGridListener(listener: OnLearnGridListener) {
        this.onLearnGridListener = listener
    }

    fun setScreenHeight(h: Int) {
        this.height = h
    }

    // Returns the same count as getItemCount.
    fun getResultsItem() = results.size

    // Replaces the list instead of appending, so an empty list clears the grid; the default mode
    // is the tap-to-select mode.
    fun addData(searchResults: List<YoYoItemInfo>, isSearchLearn: Boolean = true) {
        results.clear()
        results.addAll(searchResults)
        this.isSearchLearn = isSearchLearn

        SLogUtils.e(" results   === " + results.size + "  , searchResults  === " + searchResults.size)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SaleResultAdapterHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.sdk_yoyolib_item_result, parent, false)
        return SaleResultAdapterHolder(
            itemView
        )
    }

    override fun getItemCount() = results.size

    override fun onBindViewHolder(holder: SaleResultAdapterHolder, positionIndex: Int) {
        val bgView = holder.item

        // Set again on every bind because holders are reused for other items.
        bgView.background = bgView.shapeBackground(
            radius = 10.dp, color = bgView.getResColor(R.color.sdk_yoyo_color_ffffff)
        )

        val position = holder.adapterPosition


        val item = results[position]
        val itemName = item.itemName


        // Items with no name are hidden but stay in the list, so they still count in getItemCount.
        if (itemName.isNullOrEmpty()) {
            holder.itemView.gone()
        } else {
            val tvItemCode = holder.tv_item_code
            tvItemCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(28f).toFloat())
            val color = tvItemCode.getResColor(R.color.sdk_yoyo_color_2dbd9b)
            val radii = floatArrayOf(10f, 10f, 10f, 10f, 0f, 0f, 0f, 0f)
            tvItemCode.background = tvItemCode.shapeBackground2(radii = radii, color = color)

            val tvLabelBg = holder.tv_label
            tvLabelBg.background = tvLabelBg.shapeBackground(
                radius = 10.dp,
                color = tvLabelBg.getResColor(R.color.sdk_yoyo_color_1220d9c4)
            )

            // Visibility has to be restored, since a reused holder may have been hidden by a
            // nameless item.
            holder.itemView.visible()
            holder.itemView.layoutParams.height = height * 26 / 100

            var nameLabel = item.itemName.orEmpty()

            // Names over five characters use smaller text (28 and 20 pt instead of 32 and 22).
            if (nameLabel.length > 5) {
                holder.tv_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(28f).toFloat())
                holder.tv_item_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(20f).toFloat())
                // Break long names after the seventh character
                if (nameLabel.length > 7) {
                    // Example: "ABCDEFGHI" becomes "ABCDEFG\nHI".
                    nameLabel = nameLabel.replace(nameLabel.substring(0, 7), nameLabel.substring(0, 7) + "\n")
                }
            } else {
                holder.tv_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(32f).toFloat())
                holder.tv_item_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(22f).toFloat())
            }

            holder.tv_item_name.text = nameLabel
            holder.tv_item_code.text = item.plu

            // Weight-priced items show a per-kilogram price; all others show a per-unit price.
            if (item.unitType.code == PriceUnitTypeEnum.WEIGHT.code) {
                holder.tv_item_price.text = "%s元/kg".format(priceFormat(item.unitPrice))
            } else {
                holder.tv_item_price.text = "%s元/个".format(priceFormat(item.unitPrice))
            }


            holder.tv_item_name.visible()

            // The label gets the full name without the inserted line break; it is shown only when
            // the image fails.
            holder.tv_label.text = item.itemName.orEmpty()

            val ivImage = holder.iv_image
            ivImage.load(
                YoyoFileUtils.getLocalImageUrl(item.tupian.orEmpty),
                R.mipmap.sdk_yoyo_icon_yoyo11, object : RequestListener<Drawable> {
                    // Returning true tells Glide the failure is handled, so no error drawable is
                    // put into the view; the label takes the image's place.
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?, target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        holder.iv_image.gone()
                        holder.tv_label.visible()
                        holder.tv_item_name.gone()
                        return true
                    }

                    // Returning false lets Glide set the drawable itself; the visibility calls
                    // undo a failure state left on a reused holder.
                    override fun onResourceReady(
                        resource: Drawable?, model: Any?, target: Target<Drawable>?,
                        dataSource: DataSource?, isFirstResource: Boolean
                    ): Boolean {
                        holder.iv_image.visible()
                        holder.tv_label.gone()
                        holder.tv_item_name.visible()
                        return false
                    }
                }
            )

            // Works only in search mode: it reports the item, then redraws the whole grid.
            holder.itemView.setOnDebouncedClickListener {
                if (isSearchLearn) {
                    onLearnGridListener?.onResultItemClick(item)
                    notifyDataSetChanged()
                }
            }

            if (isSearchLearn) {
                holder.delBtn.gone()
            } else {
                holder.delBtn.visible()
                // The item is removed from the local list before the listener hears of it, so the
                // listener already sees the shorter list.
                holder.delBtn.setOnDebouncedClickListener {
                    if (!isSearchLearn) {
                        results.removeAt(positionIndex)
                        onLearnGridListener?.onResultDelItemClick(item)
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }


    // Looks up each view once per holder, so the inflated layout must contain all six ids.
    class SaleResultAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_image: AppCompatImageView = itemView.findViewById(R.id.iv_image)
        val tv_item_name: TextView = itemView.findViewById(R.id.tv_item_name)
        val tv_item_code: TextView = itemView.findViewById(R.id.tv_item_code)
        val tv_label: TextView = itemView.findViewById(R.id.tv_label)
        val tv_item_price: TextView = itemView.findViewById(R.id.tv_item_price)
        val item: View = itemView.findViewById(R.id.item)

        val delBtn: View = itemView.findViewById(R.id.delBtn)
    }


    // onResultItemClick fires on a tap in search mode; onResultDelItemClick fires after an item
    // was removed in the other mode.
    interface OnLearnGridListener {
        fun onResultItemClick(item: YoYoItemInfo)
        fun onResultDelItemClick(item: YoYoItemInfo)
    }
}
