/*
 * Plain holder of three required mutable strings; none can be null.
 */
package cn.pelralix.fridayVideo.data.bean

class PushBean(var url: String, var title: String, var desc: String)
