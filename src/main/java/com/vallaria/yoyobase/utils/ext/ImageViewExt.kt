package com.vallaria.yoyobase.utils.ext

import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener

/**
 * Loads the image at url (a path or a URL) with Glide, showing placeholder while it loads and
 * when it fails. A listener returning true from onLoadFailed handles the failure itself.
 */
fun ImageView.load(url: String?, @DrawableRes placeholder: Int, listener: RequestListener<Drawable>? = null) {
    Glide.with(this).load(url).placeholder(placeholder).error(placeholder).listener(listener).into(this)
}

/**
 * As [load], decoded at width x height px.
 */
fun ImageView.load(url: String?, @DrawableRes placeholder: Int, width: Int, height: Int) {
    Glide.with(this).load(url).placeholder(placeholder).error(placeholder).override(width, height).into(this)
}
