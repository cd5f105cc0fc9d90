/*
 * Puts a remote and a local short-video source behind an in-memory cache keyed by video URL. If
 * the cache holds data and is not dirty, getVideosBySelect answers from the cache. If the cache is
 * dirty, it goes straight to the remote source. Otherwise it asks the local source and turns to
 * the remote source when the local one has nothing. Remote results go into the cache and are saved
 * to the local source. refreshAllData marks the cache dirty and empties both the cache and the
 * local store, so the next request goes to the network.
 */
package cn.pelralix.fridayVideo.data.source.remote

import cn.pelralix.fridayVideo.data.source.ShortVideoDataSource
import cn.pelralix.fridayVideo.data.source.local.entity.ShortVideo

class ShortVideosRepository private constructor(val shortVideosRemoteDataSource: ShortVideoDataSource,
                                                    val shortVideoLocalDataSource: ShortVideoDataSource): ShortVideoDataSource {

    /**
     * Insertion order is kept, so values come back in load order. A video whose URL is already a
     * key replaces the old entry in its place and adds no duplicate.
     */
    var cacheShortVideos: LinkedHashMap<String, ShortVideo> = LinkedHashMap()
    /**
     * refreshAllData sets this to true, and refreshCache sets it back to false after a successful
     * load.
     */
    var cacheShortVideoIsDirty: Boolean = false

    override fun getVideosBySelect(page: Int,callBack: ShortVideoDataSource.LoadShortVideosCallBack) {
        // With a clean cache, the page argument is ignored and the whole cache is returned.
        if (!cacheShortVideos.isEmpty() && !cacheShortVideoIsDirty){
            callBack.onShortVideisLoaded(ArrayList(cacheShortVideos.values))
        }else if(cacheShortVideoIsDirty){
            getShortVideosFromRemoteDataSource(page,callBack)
        }else{
            shortVideoLocalDataSource.getVideosBySelect(page,object : ShortVideoDataSource.LoadShortVideosCallBack{
                override fun onShortVideisLoaded(videos: List<ShortVideo>) {
                    // Unlike the remote path, local results are cached but not saved to the local
                    // source again.
                    refreshCache(videos)
                    callBack.onShortVideisLoaded(ArrayList(cacheShortVideos.values))
                }

                override fun onDataNotAvailable() { getShortVideosFromRemoteDataSource(page,callBack) }
            })
        }
    }

    //以下为空操作即可
    override fun deleteAllShortVideo() {}
    override fun saveShortVideo(video: ShortVideo) {}

    fun refreshAllData(){
        cacheShortVideoIsDirty = true
        cacheShortVideos.clear()
        shortVideoLocalDataSource.deleteAllShortVideo()
    }

    //从网络数据源获取数据
    fun getShortVideosFromRemoteDataSource(page: Int,callBack: ShortVideoDataSource.LoadShortVideosCallBack) {

        shortVideosRemoteDataSource.getVideosBySelect(page,object : ShortVideoDataSource.LoadShortVideosCallBack{
            override fun onShortVideisLoaded(videos: List<ShortVideo>) {
                refreshCache(videos)
                refreshLocalDataSource(videos)
                // Callers get just this page, which the list appends to the earlier ones.
                callBack.onShortVideisLoaded(videos)
            }

            override fun onDataNotAvailable() { callBack.onDataNotAvailable() }
        })
    }

    //刷新本地数据源
    private fun refreshLocalDataSource(videos: List<ShortVideo>) {
        for (video in videos){ shortVideoLocalDataSource.saveShortVideo(video) }
    }

    //刷新缓存数据
    private fun refreshCache(videos: List<ShortVideo>) {
        // Example: loading URLs a, b and then b, c leaves the cache as a, b, c, with b holding the
        // newer object.
        for (video in videos) { cacheShortVideos.put(video.videoUrl,video) }
        cacheShortVideoIsDirty = false
    }

    companion object {
        private var instance: ShortVideosRepository? = null

        fun getInstance(shortVideosRemoteDataSource: ShortVideoDataSource,
                        shortVideoLocalDataSource: ShortVideoDataSource): ShortVideosRepository {

            // Once the instance exists, the sources passed on later calls are ignored.
            if (instance == null) {
                instance =  ShortVideosRepository(shortVideosRemoteDataSource,shortVideoLocalDataSource)
            }
            return instance as ShortVideosRepository
        }
    }
}
