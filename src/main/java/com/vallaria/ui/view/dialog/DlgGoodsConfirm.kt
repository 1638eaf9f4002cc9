/*
 * Shows a confirmation dialog whose title and body are picked by an integer tag read from the
 * arguments. The base class calls initView with its container, and initView inflates this layout
 * into it. It then hides the navigation bar, clears the window background, fills the texts from
 * the tag and wires both buttons. Confirming passes the same tag to the listener given through
 * setMListener and then dismisses, while cancelling only dismisses.
 */
package com.vallaria.ui.view.dialog

import android.view.ViewGroup
import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.databinding.SdkYoyolibDialogGoodsConfirmBinding
import com.vallaria.yoyobase.utils.NavigationBarUtils
import com.vallaria.yoyobase.utils.ext.dp
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.getResString
import com.vallaria.yoyobase.utils.ext.setOnDebouncedClickListener
import com.vallaria.yoyobase.utils.ext.shapeBackground

class DlgGoodsConfirm  : BaseDialogFragment(){

    private var binding: SdkYoyolibDialogGoodsConfirmBinding? = null

    private var tag = 0 // 1 = // 锁定商 2 = 删除商品 3 = 下架商品  4= 上架商品

    override fun initView(container: ViewGroup) {
        binding = SdkYoyolibDialogGoodsConfirmBinding.inflate(layoutInflater, container, false)
        container.addView(binding?.root)

        //全屏显示
        NavigationBarUtils.hideNavigationBar(dialog)

        //透明背景
        dialog?.window?.decorView?.background = null

        // Without arguments the tag stays 0, which matches no branch below, so both texts stay
        // empty.
        val bundle = arguments
        if (bundle != null) {
            tag = bundle.getInt("tag")
        }

        binding?.run {
            //根据类型显示对应的文案
            var mTitle = String.empty()
            var mContent = String.empty()
            // A tag outside 1 to 4 also leaves title and content empty, yet confirming still
            // reports that tag.
            when (tag) {
                1 -> {
                    //锁定文案
                    mTitle = root.getResString(R.string.sdk_yoyo_lock_title)
                    mContent = root.getResString(R.string.sdk_yoyo_lock_content)
                }
                2 -> {
                    //删除文案
                    mTitle = root.getResString(R.string.sdk_yoyo_delete_title)
                    mContent = root.getResString(R.string.sdk_yoyo_delete_content)
                }
                3 -> {
                    //下架
                    mTitle = root.getResString(R.string.sdk_yoyo_down_title)
                    mContent = root.getResString(R.string.sdk_yoyo_down_content)
                }
                4 -> {
                    //上架
                    mTitle = root.getResString(R.string.sdk_yoyo_up_title)
                    mContent = root.getResString(R.string.sdk_yoyo_up_content)
                }
            }
            tvTitle.text = mTitle
            tvContent.text = mContent

            // The rounded 5 dp shape gives the content its own background, since the window decor
            // background was removed above.
            root.background= root.shapeBackground(radius = 5.dp)

            //确定
            sureBtn.setOnDebouncedClickListener {
                // mListener is read at click time, so a listener set after the dialog is shown
                // still receives the tag; with none set the dialog just closes.
                mListener?.onEventConfirm(tag)
                dismiss()
            }

            cancelBtn.setOnDebouncedClickListener {
                dismiss()
            }

        }

    }

    private var mListener: GoodsConfirmListener? = null
    fun setMListener(listener: GoodsConfirmListener?) { mListener = listener }

    interface GoodsConfirmListener {
        fun onEventConfirm(tag: Int)
    }

}
