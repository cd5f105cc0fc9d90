/*
 * An immutable Bmob record that points to another object through varietyId.
 */
package cn.pelralix.fridayVideo.data.bean

import cn.bmob.v3.BmobObject
import cn.bmob.v3.datatype.BmobPointer

 data class Collection(val name: String,val url: String,val desc: String,val varietyId:BmobPointer):BmobObject()
