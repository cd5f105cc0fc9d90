/*
 * BmobUser subclass with extra fields; vipTime alone is non-nullable, starting at 0.
 */
package cn.pelralix.fridayVideo.data.bean

import cn.bmob.v3.BmobUser

class MyUser(
    val nickname: String? = "",
    val sex: Int? = 0,
    val type: Int? = 0,
    var vipTime: Int = 0,//vip时长
    var money: Int? = 0,//余额
) : BmobUser()
