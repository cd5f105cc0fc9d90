/*
 * Video subclass whose constructor forwards every argument to VideoBean, moving level ahead of
 * code; all parameters have defaults.
 */
package cn.pelralix.fridayVideo.data.bean

import cn.bmob.v3.datatype.BmobRelation

class Movie(
    name: String? = "", url: String? = "", imgUrl: String = "", code: Float = 0f,
    desc: String = "", actor: BmobRelation? = null, level: Int = 0, modelType: Int = 0,
    price: Int = 0, truePrice: Int = 0
) :
    VideoBean(name, url, imgUrl, level, code, desc, actor, modelType, price, truePrice)
