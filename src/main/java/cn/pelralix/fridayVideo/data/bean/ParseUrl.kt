/*
 * Bmob-stored record of a URL; isDone defaults to true when omitted.
 */
package cn.pelralix.fridayVideo.data.bean

import cn.bmob.v3.BmobObject

data class ParseUrl(var url: String, var isDone: Boolean = true) :
    BmobObject()
