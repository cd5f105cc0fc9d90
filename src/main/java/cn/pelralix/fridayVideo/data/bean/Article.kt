/*
 * A Bmob-stored article; the list queries filter on userId and shareNum and order by price.
 */
package cn.pelralix.fridayVideo.data.bean

import cn.bmob.v3.BmobObject
import cn.bmob.v3.datatype.BmobFile
import cn.bmob.v3.datatype.BmobPointer

class Article(var title: String, var url: String, var desc: String, var price: Int,
	var userId: BmobPointer? = null,//用来表示这文章所属作者
	var image: BmobFile? = null,
	var shareNum:Int=0,
	var canShare:Boolean=false) : BmobObject()
