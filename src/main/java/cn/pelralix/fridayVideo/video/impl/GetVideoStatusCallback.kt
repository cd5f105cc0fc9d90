/*
 * Callbacks saying that a RecordVideo needs payment or sharing, or that the user needs to log in.
 */
package cn.pelralix.fridayVideo.video.impl

import cn.pelralix.fridayVideo.data.source.local.entity.RecordVideo

interface GetVideoStatusCallback{
    fun onNeedPay(video: RecordVideo)
    fun onNeedShare(video: RecordVideo)
    fun onNeedLogin()
}
