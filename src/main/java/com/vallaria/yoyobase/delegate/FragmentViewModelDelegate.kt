/*
 * Lets a fragment write `by FragmentViewModelDelegate(...)` and get a view model from its own
 * ViewModelStore. The model is created on first read and then cached in the delegate.
 */
package com.vallaria.yoyobase.delegate

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.support.v4.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * `val model by FragmentViewModelDelegate(XxxViewModel::class.java)`: the fragment-scoped view
 * model.
 */
class FragmentViewModelDelegate<VM : ViewModel>(private val clazz: Class<VM>) :
    ReadOnlyProperty<Fragment, VM> {

    /**
     * Kept after the first read, so later reads skip the provider lookup.
     */
    private var viewModel: VM? = null

    /**
     * NewInstanceFactory needs a public no-argument constructor. The fragment must be attached
     * when first read, because its store is unavailable before that.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): VM =
        viewModel ?: ViewModelProvider(thisRef, ViewModelProvider.NewInstanceFactory()).get(clazz)
            .also { viewModel = it }
}
