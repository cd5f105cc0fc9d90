/*
 * A Bmob feedback record whose userId pointer is optional and defaults to null.
 */
package cn.pelralix.fridayVideo.data.bean

import cn.bmob.v3.BmobObject
import cn.bmob.v3.datatype.BmobPointer

class FeedBack(var msg: String, var userId: BmobPointer? = null) : BmobObject()
