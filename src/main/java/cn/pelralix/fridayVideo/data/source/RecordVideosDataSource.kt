/*
 * Contract for stored playback records. It offers a bulk lookup and a single lookup by url, each
 * reporting through its own callback with a not-available branch, plus saving and deleting by url
 * or all at once.
 */
package cn.pelralix.fridayVideo.data.source

import cn.pelralix.fridayVideo.data.source.local.entity.RecordVideo

interface RecordVideosDataSource {

    fun getRecordVideos(callback: LoadRecordVideoCallback)

    fun getRecordVideo(url: String, callback: GetRecordVideoCallback)

    fun deleteRecordVideo(url:String)

    /**
     *
     * 存储播放视频Video到本地，可以必须保证video的Url不为空
     */
    fun saveRecordVideo(recordVideo: RecordVideo)

    fun deleteAllRecordVideos()

    interface LoadRecordVideoCallback{
        fun onRecordVideoLoaded(recordVideos:List<RecordVideo>)

        fun onDataNotAvailable()
    }

    /**
     * Single-record counterpart of LoadRecordVideoCallback, used by getRecordVideo.
     */
    interface GetRecordVideoCallback {

        fun onRecordVideoLoaded(recordVideo: RecordVideo)

        fun onDataNotAvailable()
    }

}
