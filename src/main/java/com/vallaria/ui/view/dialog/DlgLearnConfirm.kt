/*
 * Shows a confirmation dialog on a rounded card with two buttons. The confirm button notifies the
 * registered listener and then dismisses; the cancel button only dismisses. If no listener is set,
 * confirm just closes the dialog.
 */
package com.vallaria.ui.view.dialog

import android.view.ViewGroup
import cn.calmebex.yoyolib.databinding.SdkYoyolibDialogLearnConfirmBinding
import com.vallaria.yoyobase.utils.NavigationBarUtils
import com.vallaria.yoyobase.utils.ext.getDp
import com.vallaria.yoyobase.utils.ext.setOnDebouncedClickListener
import com.vallaria.yoyobase.utils.ext.shapeBackground

class DlgLearnConfirm: BaseDialogFragment() {
    private var mListener: LearnConfirmListener? = null
    fun setMListener(listener: LearnConfirmListener?) { mListener = listener }
    private var binding: SdkYoyolibDialogLearnConfirmBinding? = null

    override fun initView(container: ViewGroup) {
        binding = SdkYoyolibDialogLearnConfirmBinding.inflate(layoutInflater, container, false)
        container.addView(binding?.root)
        NavigationBarUtils.hideNavigationBar(dialog)
        // The window's own background is cleared so the rounded card drawn on the root is the
        // visible edge.
        dialog?.window?.decorView?.background = null

        binding?.run {
            root.background = root.shapeBackground(radius = 5.getDp())

            // The listener is called before dismiss, so the callback runs while the dialog is
            // still showing.
            sureBtn.setOnDebouncedClickListener {
                mListener?.onEventConfirm()
                dismiss()
            }
            cancelBtn.setOnDebouncedClickListener {
                dismiss()
            }
        }
    }

    interface LearnConfirmListener {
        fun onEventConfirm()
    }
}
