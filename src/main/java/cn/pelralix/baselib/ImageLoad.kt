/*
 * Plain-function form of the ImageView loadUrl extension, delegating to it.
 */
package cn.pelralix.baselib

import android.widget.ImageView

fun loadUrl(iv: ImageView, url: String?) = iv.loadUrl(url)
