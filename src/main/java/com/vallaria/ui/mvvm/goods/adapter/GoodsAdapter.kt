/*
 * RecyclerView adapter that shows one row per goods item: name, image, PLU, formatted price, sale
 * status, a learning entry and a checkbox. Both the constructor and updateData copy the incoming
 * items into the private list and refresh every row. Checking a row writes isCheck onto the item,
 * and the listener set by setOnChangeListener learns whether all rows are now checked.
 */
package com.vallaria.ui.mvvm.goods.adapter

import android.content.Context
import android.support.v7.widget.AppCompatCheckBox
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.utils.YoyoFileUtils
import com.vallaria.ui.common.enums.PriceUnitTypeEnum
import com.vallaria.ui.mvvm.learn.LearnActivity
import com.vallaria.yoyobase.log.logE
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyobase.utils.ext.getResColor
import com.vallaria.yoyobase.utils.ext.load
import com.vallaria.yoyobase.utils.ext.setOnDebouncedClickListener

/*
 * 自定义adapter
 * */
class GoodsAdapter //传入相关参数
(private val context: Context, list: List<YoYoItemInfo>?) :
    RecyclerView.Adapter<GoodsAdapter.ResultHolder>() {

    // The adapter keeps its own list, but the item objects are shared with the caller, so isCheck
    // changes are visible outside.
    private val list: MutableList<YoYoItemInfo> = arrayListOf()

    private var stateChangeListener: ((Boolean) -> Unit)? = null

    init {
        list?.also {
            this.list.addAll(it)
        }
        notifyDataSetChanged()
    }

    //返回holder
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ResultHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.sdk_yoyolib_item_goods, viewGroup, false)
        //返回holder
        return ResultHolder(view)
    }

    override fun onBindViewHolder(
        resultHolder: ResultHolder,
        position: Int
    ) {
        // Guards against a position past the end of the list and leaves the recycled row's old
        // content in place.
        if (list.isNullOrEmpty() || list.size <= position) {
            return
        }
        //对holder赋值
        val itemInfo = list[position]
        resultHolder.tvName.text = itemInfo.itemName//商品名称
        //加载图片
        resultHolder.ivPhoto.load(YoyoFileUtils.getLocalImageUrl(itemInfo.tupian.getOrEmpty()), R.mipmap.sdk_yoyo_icon_yoyo11)//图片
        resultHolder.tvPlu.text = itemInfo.plu
        //单位类型 0:计重单位，其他:计件单位
        if (itemInfo.unitType.code == PriceUnitTypeEnum.WEIGHT.code) {//计重单位
            resultHolder.tvPrice.text = "${priceFormat(itemInfo.unitPrice)}元/kg"
        } else {//计件单位
            resultHolder.tvPrice.text = "${priceFormat(itemInfo.unitPrice)}元/个"
        }
        //商品状态
        resultHolder.tvStatus.apply {
            // Lock takes priority. isLock 1 shows locked even when isOn is 1, and isOn 0 shows
            // delisted only when isLock is not 1. Any other combination, such as isLock 2 with
            // isOn 1, is logged and shown as on sale.
            if (itemInfo.isLock == 0 && itemInfo.isOn == 1) {
                text = "在售中"
                setTextColor(getResColor(R.color.sdk_yoyo_color_5dba9d))
            } else if (itemInfo.isLock == 1) {
                text = "已锁定"
                setTextColor(getResColor(R.color.sdk_yoyo_color_eb7179))
            } else if (itemInfo.isOn == 0) {
                text = "已下架"
                setTextColor(getResColor(R.color.sdk_yoyo_color_faad14))
            } else {
                logE("isLock:${itemInfo.isLock}----ison:${itemInfo.isOn}")
                text = "在售中"
                setTextColor(getResColor(R.color.sdk_yoyo_color_5dba9d))
            }
        }
        //商品学习状态
        resultHolder.tvStudyStatus.text = "未学习"
        // Listeners are replaced on every bind, so a recycled holder acts on the item bound to it
        // now.
        resultHolder.tvStartStudy.setOnDebouncedClickListener {
            LearnActivity.startLearnMode(context, itemInfo)
        }
        //商品是否选中
        resultHolder.ivCheck.setOnDebouncedClickListener() {
            if (itemInfo.isCheck) {
                resultHolder.ivCheck.isChecked = false
                itemInfo.isCheck = false
            } else {
                resultHolder.ivCheck.isChecked = true
                itemInfo.isCheck = true
            }
            // Counts up for each checked item and down for each unchecked one, so the total equals
            // the list size only when every item is checked. With 3 items and 2 checked the total
            // is 2 - 1 = 1, and the listener gets false.
            var checkCount = 0
            list.forEach {
                if (it.isCheck) {
                    checkCount++
                } else {
                    checkCount--
                }
            }
            stateChangeListener?.invoke(checkCount == list.size)
        }
        // Sets the checkbox from the item on every bind, since a recycled holder may still show
        // the previous row's state.
        resultHolder.ivCheck.isChecked = itemInfo.isCheck
    }

    // Treats price as hundredths. For 1234, 1234 / 100 = 12 and 1234 % 100 = 34, giving 12.34. For
    // 5 the remainder is padded to two digits, giving 0.05.
    private fun priceFormat(price: Int): String {
        val intPrice = price / 100
        val decimalPrice = price % 100  //显示小数点后面两位
        return "$intPrice.${decimalPrice.toString().padStart(2, '0')}"
    }

    //返回item个数
    override fun getItemCount(): Int {
        return list.size
    }

    //自定义ViewHolder
    class ResultHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivCheck: AppCompatCheckBox
        var tvName: TextView
        var ivPhoto: AppCompatImageView
        var tvPlu: TextView
        var tvPrice: TextView
        var tvStatus: TextView
        var tvStudyStatus: TextView
        var tvStartStudy: TextView

        init {
            ivCheck = itemView.findViewById(R.id.ivCheck)
            tvName = itemView.findViewById(R.id.tvName)
            tvPlu = itemView.findViewById(R.id.tvPlu)
            tvPrice = itemView.findViewById(R.id.tvPrice)
            tvStatus = itemView.findViewById(R.id.tvStatus)
            tvStudyStatus = itemView.findViewById(R.id.tvStudyStatus)
            ivPhoto = itemView.findViewById(R.id.ivPhoto)
            tvStartStudy = itemView.findViewById(R.id.tvStartStudy)
        }
    }

    // Replaces all items and redraws every row; a null argument leaves the adapter empty.
    fun updateData(list: List<YoYoItemInfo>?) {
        this.list.clear()
        list?.also {
            this.list.addAll(it)
        }
        notifyDataSetChanged()
    }

    fun setOnChangeListener(stateChangeListener: (Boolean) -> Unit) {
        this.stateChangeListener = stateChangeListener
    }

}
