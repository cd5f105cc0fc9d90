/*
 * Passes only name and url to VideoBean, so its remaining parameters take their defaults.
 */
package cn.pelralix.fridayVideo.data.bean

import cn.bmob.v3.datatype.BmobRelation

class TV(
    name: String?, url: String?, imgUrl: String = "", level: Int = 0,
    code: Int = 0,
    desc: String = "", actor: BmobRelation? = null, modelType: Int = 0
) :
    VideoBean(name, url)
