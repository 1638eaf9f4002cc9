/*
 * Provides a frameless dialog base: onCreate applies STYLE_NO_FRAME, onCreateView inflates a
 * shared container layout, and onViewCreated hands that container's root to the subclass's
 * initView, where each subclass adds its own content.
 */
package com.vallaria.ui.view.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.databinding.SdkYoyolibDialogFragmentContainerBinding

abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Set only in onCreateView, so initView is reached only after that inflation; while it is
     * null, onViewCreated skips initView.
     */
    private var binding: SdkYoyolibDialogFragmentContainerBinding? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //无标题，没其他窗口效果
        setStyle(STYLE_NO_FRAME, R.style.Learn_Style)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SdkYoyolibDialogFragmentContainerBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    abstract fun initView(container: ViewGroup)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            initView(root)
        }
    }

}
