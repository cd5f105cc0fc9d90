package cn.pelralix.fridayVideo.data.bean

import cn.bmob.v3.datatype.BmobRelation

/**
 * 综艺
 * name:片名
 * url:详情页地址
 * imgUrl:图片地址
 * level:星级
 * code:评分
 * desc:简介
 * actor:演员（多对多关系）
 * modelType:视频类型
 * 只有 name 和 url 传给 VideoBean，其余字段取 VideoBean 的默认值
 */
class Variety (name: String?, url: String?, imgUrl: String = "", level: Int = 0, code: Float = 0.0F, desc: String = "",actor:BmobRelation ?= null, modelType:Int = 0) :
    VideoBean(name, url)
