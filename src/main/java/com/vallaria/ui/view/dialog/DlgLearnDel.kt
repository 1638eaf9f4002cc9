/*
 * Shows a two-button dialog on a white card with 5dp rounded corners. Confirm calls onEventDel on
 * the listener, if one is set, and then dismisses. Cancel only dismisses. The navigation bar is
 * hidden once the content view is added.
 */
package com.vallaria.ui.view.dialog

import android.view.ViewGroup
import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.databinding.SdkYoyolibDialogLearnDelBinding
import com.vallaria.yoyobase.utils.NavigationBarUtils
import com.vallaria.yoyobase.utils.ext.getDp
import com.vallaria.yoyobase.utils.ext.getResColor
import com.vallaria.yoyobase.utils.ext.setOnDebouncedClickListener
import com.vallaria.yoyobase.utils.ext.shapeBackground

class DlgLearnDel: BaseDialogFragment() {
    private var mListener: LearnDelListener? = null
    fun setMListener(listener: LearnDelListener?) { mListener = listener }
    private var binding: SdkYoyolibDialogLearnDelBinding? = null

    override fun initView(container: ViewGroup) {
        binding = SdkYoyolibDialogLearnDelBinding.inflate(layoutInflater, container, false)
        container.addView(binding?.root)
        NavigationBarUtils.hideNavigationBar(dialog)
        // The window background is removed so only the rounded card's shape shows at the corners.
        dialog?.window?.decorView?.background = null

        binding?.run {
            // Unlike DlgLearnConfirm, the card colour is set explicitly from the
            // sdk_yoyo_color_ffffff resource.
            root.background = root.shapeBackground(
                bgColor = root.getResColor(R.color.sdk_yoyo_color_ffffff),
                radius = 5.getDp()
            )
            // Passing null to setMListener is allowed, and then this tap only closes the dialog.
            sureBtn.setOnDebouncedClickListener {
                mListener?.onEventDel()
                dismiss()
            }
            cancelBtn.setOnDebouncedClickListener {
                dismiss()
            }
        }
    }

    interface LearnDelListener {
        fun onEventDel()
    }
}
