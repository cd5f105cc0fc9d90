package cn.pelralix.fridayVideo.data.bean

import cn.bmob.v3.BmobObject
import cn.bmob.v3.datatype.BmobRelation

/**
 * 视频
 * name:片名
 * url:详情页地址
 * imgUrl:图片地址
 * level:星级
 * code:评分
 * desc:简介
 * actor:演员（多对多关系）
 * modelType:视频类型
 */
open class VideoBean(
    var name:String?,var url:String?,var imgUrl:String = "",var level:Int = 0,var code:Float = 0.0f,var desc:String = "",
    var actor:BmobRelation? = null,var modelType:Int = 0,var price:Int = 0,var truePrice:Int = 0): BmobObject()
