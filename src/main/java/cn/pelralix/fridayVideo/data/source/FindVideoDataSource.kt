/*
 * Contract shared by the remote and local video-list sources. Results come back asynchronously
 * through LoadFindVideosCallBack, either as a list or as onDataNotAvailable.
 */
package cn.pelralix.fridayVideo.data.source

import cn.pelralix.fridayVideo.data.param.FindVideoSelectParam
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo

interface FindVideoDataSource {

    fun getVideosBySelect(findVideoParam: FindVideoSelectParam, callBack: LoadFindVideosCallBack)

    fun saveFindVideo(video: FindVideo)

    fun deleteAllFindVideos()

    interface LoadFindVideosCallBack {
        fun onFindVideosLoaded(videos: List<FindVideo>)

        fun onDataNotAvailable()
    }
}
