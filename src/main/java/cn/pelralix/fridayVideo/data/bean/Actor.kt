/*
 * A Bmob-stored actor record with a name, a head image URL and an optional description.
 */
package cn.pelralix.fridayVideo.data.bean

import cn.bmob.v3.BmobObject

data class Actor(var name:String,var headImgUrl:String,var desc:String?):BmobObject()
