package cn.pelralix.fridayVideo.data.source.local.entity

/**
 * 电视剧或电影对象(带图片)
 */
class FindVideoItem(
        var id:String = "",
        var name:String = "",
        var url: String = "",
        var desc: String = "",
        var info: String = "",
        var viewNum:String = "0",

        var level:Int = 0,
        var levelName: String = "",
        var price: Int = 0,
        var imgUrl: String = ""
){
}
