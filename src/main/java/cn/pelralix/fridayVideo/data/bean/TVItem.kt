package cn.pelralix.fridayVideo.data.bean

import cn.bmob.v3.BmobObject
import cn.bmob.v3.datatype.BmobPointer

/**
 * 电视剧集
 * @property name String
 * @property url String
 * @property desc String
 * @property tvId BmobPointer?
 * @property level Int
 * @property price Int
 */
data class TVItem(
    var name:String = "",
    var url:String = "",
    var desc:String = "",
    var tvId:BmobPointer? = null,
    var level:Int = 0,
    var price:Int = 0): BmobObject()
