package com.vallaria.yoyobase.delegate

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.support.v4.app.FragmentActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * `val model by ActivityViewModelDelegate(XxxViewModel::class.java)`: the activity-scoped view
 * model under the default key, the same instance its fragments get from
 * `ViewModelProvider(activity, NewInstanceFactory())`.
 */
class ActivityViewModelDelegate<VM : ViewModel>(private val clazz: Class<VM>) :
    ReadOnlyProperty<FragmentActivity, VM> {

    private var viewModel: VM? = null

    override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): VM =
        viewModel ?: ViewModelProvider(thisRef, ViewModelProvider.NewInstanceFactory()).get(clazz)
            .also { viewModel = it }
}
