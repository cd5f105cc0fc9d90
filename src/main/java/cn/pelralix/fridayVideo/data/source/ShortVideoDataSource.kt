/*
 * Contract for paged short-video sources. getVideosBySelect takes a page number and reports a list
 * or onDataNotAvailable through LoadShortVideosCallBack.
 */
package cn.pelralix.fridayVideo.data.source

import cn.pelralix.fridayVideo.data.source.local.entity.ShortVideo

interface ShortVideoDataSource {

    fun getVideosBySelect(page:Int, callBack: LoadShortVideosCallBack)

    fun saveShortVideo(video: ShortVideo)

    fun deleteAllShortVideo()

    interface LoadShortVideosCallBack {
        fun onShortVideisLoaded(videos: List<ShortVideo>)

        fun onDataNotAvailable()
    }
}
