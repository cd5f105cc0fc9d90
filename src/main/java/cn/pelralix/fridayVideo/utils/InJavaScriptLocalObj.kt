/*
 * Gives JavaScript in a WebView a getSource method that logs the HTML it receives and forwards it
 * to the LoadHtmlResult listener, calling onFaild instead when the string is empty.
 */
package cn.pelralix.fridayVideo.utils

import android.webkit.JavascriptInterface

import cn.pelralix.baselib.log

/**
 * 通过js本地调用java
 */
class InJavaScriptLocalObj(var loadHtmlResult: LoadHtmlResult) {

    /**
     * Without this annotation the method cannot be called from JavaScript on Android 4.2 and
     * later.
     */
    @JavascriptInterface
    fun getSource(html: String) {
        log(this, html)
        if (html.isNotEmpty()) {
            loadHtmlResult.onSucess(html)
        } else {
            loadHtmlResult.onFaild()
        }
    }

    interface LoadHtmlResult {
        fun onSucess(html: String)
        fun onFaild()
    }

}
