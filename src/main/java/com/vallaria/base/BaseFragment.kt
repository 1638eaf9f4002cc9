/*
 * Lets a fragment subclass supply only a layout resource id, and the view is inflated from it.
 */
package com.vallaria.base

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Fragment基类：视图由构造函数给出的布局生成
 */
open class BaseFragment(@LayoutRes private val layoutId: Int) : Fragment() {

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself; attaching here would add it twice.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)
}
