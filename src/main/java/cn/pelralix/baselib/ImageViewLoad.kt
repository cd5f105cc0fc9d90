/*
 * Loads an image from a url into an ImageView through Glide.
 */
package cn.pelralix.baselib

import android.widget.ImageView
import com.bumptech.glide.Glide

fun ImageView.loadUrl(url: String?) {
    Glide.with(context).load(url).into(this)
}
