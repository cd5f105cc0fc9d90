/*
 * A plain string key-value pair with data-class equality and copy.
 */
package cn.pelralix.fridayVideo.data.bean

data class KeyValue(var key:String,var value:String)
