package com.vallaria.yoyobase.delegate

import android.support.v4.app.Fragment
import android.view.View
import android.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * `val binding by FragmentViewBindingDelegate(XxxBinding::class.java, this)`: binds the fragment's
 * current view (inflated from its layout id) with the static `bind(View)`. The binding is kept
 * while the view stays the same, and a new view gets a new binding.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    private val bindingClass: Class<T>,
    private val fragment: Fragment
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val view = fragment.view
            ?: throw IllegalStateException("${fragment.javaClass.simpleName} has no view for ${property.name}")
        binding?.takeIf { it.root === view }?.let { return it }
        val bind = bindingClass.getMethod("bind", View::class.java)
        return bindingClass.cast(bind.invoke(null, view))!!.also { binding = it }
    }
}
