package com.vallaria.yoyobase.delegate

import android.app.Activity
import android.view.LayoutInflater
import android.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * `val binding by ActivityViewBindingDelegate(XxxBinding::class.java)`: inflates the binding with
 * its static `inflate(LayoutInflater)` on first access and keeps it. The activity sets the root as
 * its content view itself.
 */
class ActivityViewBindingDelegate<T : ViewBinding>(private val bindingClass: Class<T>) :
    ReadOnlyProperty<Activity, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        binding?.let { return it }
        val inflate = bindingClass.getMethod("inflate", LayoutInflater::class.java)
        return bindingClass.cast(inflate.invoke(null, thisRef.layoutInflater))!!.also { binding = it }
    }
}
