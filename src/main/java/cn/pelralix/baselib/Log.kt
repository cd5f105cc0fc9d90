package cn.pelralix.baselib

import android.util.Log

private const val TAG = "fridayVideo"

fun log(msg: String?) {
    Log.d(TAG, msg.toString())
}

/** The tag is the simple name of the object's class, often an anonymous listener. */
fun log(tag: Any, msg: String?) {
    Log.d(tag.javaClass.simpleName.ifEmpty { TAG }, msg.toString())
}
