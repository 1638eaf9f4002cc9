/*
 * Shows a loading dialog that cannot be cancelled, centred in its window, on a coloured card with
 * heavily rounded ends. onActivityCreated sets the window gravity after the dialog exists, and
 * initView builds the content. Because it is not cancelable, back presses and outside taps do not
 * close it, so callers must dismiss it themselves.
 */
package com.vallaria.ui.view.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.databinding.SdkYoyolibDialogLoadingProgressBinding
import com.vallaria.yoyobase.utils.ext.getDp
import com.vallaria.yoyobase.utils.ext.getResColor
import com.vallaria.yoyobase.utils.ext.shapeBackground

class DlgLoadingProgress: BaseDialogFragment() {
    private var binding: SdkYoyolibDialogLoadingProgressBinding? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog is assumed to exist at this point. The attributes are read, changed and
        // reassigned so the window applies the new gravity.
        val window = dialog!!.window
        if (window != null) {
            val params = window.attributes
            params.gravity = Gravity.CENTER
            window.attributes = params
        }
    }
    override fun initView(container: ViewGroup) {
        binding = SdkYoyolibDialogLoadingProgressBinding.inflate(layoutInflater, container, false)
        container.addView(binding?.root)
        dialog?.window?.decorView?.background = null
        setCancelable(false)

        binding?.run {
            // A 200dp radius rounds the short sides fully whenever the card is under 400dp high.
            root.background = root.shapeBackground(
                bgColor = root.getResColor(R.color.sdk_yoyo_color_2dbd9b),
                radius = 200.getDp()
            )
        }
    }
}
