/*
 * Fetches one page of short videos from the network and hands it to a ShortVideoDataSource
 * callback. getVideosBySelect passes the page number to ShortVideoApiManage.getShortVideos. An
 * error or an empty page becomes onDataNotAvailable, and a non-empty page goes to
 * onShortVideisLoaded. Writes do nothing, and one lazily created instance is shared.
 */
package cn.pelralix.fridayVideo.data.source.remote

import cn.pelralix.fridayVideo.data.source.ShortVideoDataSource
import cn.pelralix.fridayVideo.data.source.local.entity.ShortVideo
import cn.pelralix.fridayVideo.data.source.remote.api.ShortVideoApiManage

import rx.Observer

class ShortVideosRemoteDataSource private constructor() : ShortVideoDataSource {

    override fun getVideosBySelect(page: Int,callBack: ShortVideoDataSource.LoadShortVideosCallBack) {
        ShortVideoApiManage.getInstance().getShortVideos(page,object : Observer<ArrayList<ShortVideo>>{
            override fun onError(error: Throwable?) {callBack.onDataNotAvailable()}
            override fun onNext(videos: ArrayList<ShortVideo>?) {
                // An empty page is reported the same way as an error, so the callback never gets
                // an empty list.
                if(videos!!.isEmpty()){callBack.onDataNotAvailable()}else{callBack.onShortVideisLoaded(videos)}
            }
            override fun onCompleted() {}
        })
    }

    //以下为远程数据源表现空操作即可
    override fun deleteAllShortVideo() {}
    override fun saveShortVideo(video: ShortVideo) {}

    companion object {
        private var instance: ShortVideosRemoteDataSource? = null

        @JvmStatic
        fun getInstance(): ShortVideosRemoteDataSource{
            // Once created, this same instance is returned on every call.
            if(instance == null){ instance = ShortVideosRemoteDataSource() }
            return instance as ShortVideosRemoteDataSource
        }
    }
}
