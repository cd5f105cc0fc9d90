/*
 * A generic response wrapper: code, message, typed data payload and seqid.
 */
package cn.pelralix.fridayVideo.data.bean

class BaseResponse<T>(var code: Int, var msg: String, var data: T, var seqid: String)
