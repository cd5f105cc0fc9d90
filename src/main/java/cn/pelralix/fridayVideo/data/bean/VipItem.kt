package cn.pelralix.fridayVideo.data.bean

import cn.bmob.v3.BmobObject

/**
 *  会员项：价格与金币数
 */
data class VipItem(
    val price: Int,
    val coinNum: Int
) : BmobObject()
