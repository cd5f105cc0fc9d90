/*
 * Mutable holder for one URL response; strings start null, numbers start 0.
 */
package cn.pelralix.fridayVideo.data.bean

class MangoUrlInfo {
    var ver: String? = null
    var status: String? = null
    var isothercdn = 0
    var info //播放地址
            : String? = null
    var t = 0
    var idc: String? = null
    var loc: String? = null
}
