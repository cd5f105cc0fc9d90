package cn.pelralix.fridayVideo.data.param

import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo

/**
 * 请求制定视频参数
 */
class FindVideoSelectParam(
    var area:String ="",//地区
    var type:String = "",//类型
    var payOrFree:String ="",//是否是会员免费
    var year:String="",//发行年份
    var order:String="",//排序
    var level:String="",//星级
    var page:Int = 1,//页码
    var tencentOffset:Int = 0,
    var tencentLanguage:String ?= "-1",//语言
    var tencentType:String ?= "-1",//类型
    var tencentArea:String ?= "-1",//地区
    var tencentYear:String ?= "-1",//年份
    var tencentPay:String ?= "-1",//付费类型
    var tencentAwards:String ?= "-1",//奖项
    var tencentEdition:String ?= "-1",//版本
    var tencentOrder:String ?= "-1",//排序
    var sourceFrom:Int ?= FindVideo.FROM_Mango//视频来源
)
