/*
 * Serves the TV list from three levels: an in-memory map keyed by video url, then the local
 * source, then the remote source. getVideosBySelect answers from the map when it is non-empty and
 * not marked dirty. Otherwise the local result fills the map, and if the local source has nothing,
 * or the map is dirty, the remote result fills both the map and the local store. refreshAllData
 * marks the map dirty and empties the map and the local store, so the next read goes to the remote
 * source.
 */
package cn.pelralix.fridayVideo.data.source

import cn.pelralix.fridayVideo.data.param.FindVideoSelectParam
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo

class FindTVsRepository private constructor(
    private val findTVsRemoteDataSource: FindVideoDataSource,
    private val findTVsLocalDataSource: FindVideoDataSource) : FindVideoDataSource {

    /**
     * A video whose url is already present replaces the old entry but keeps its first insertion
     * position, so callers get values in first-seen order.
     */
    var cacheFindTVs: LinkedHashMap<String, FindVideo> = LinkedHashMap()

    /**
     * Set only by refreshAllData and cleared by refreshCache. While it is true, reads skip both
     * the map and the local source.
     */
    var cacheFindTVsIsDirty: Boolean = false

    companion object {
        private var INSTANCE: FindTVsRepository? = null

        /**
         * Later calls return the first instance and ignore the sources passed to them.
         */
        fun getInstance(findTVsRemoteDataSource: FindVideoDataSource, findTVsLocalDataSource: FindVideoDataSource): FindTVsRepository {
            if (INSTANCE == null) {
                INSTANCE = FindTVsRepository(findTVsRemoteDataSource, findTVsLocalDataSource)
            }
            return INSTANCE as FindTVsRepository
        }

        @JvmStatic
        fun destroyInstance() {
            // Lets the next getInstance call build an instance with new sources.
            INSTANCE = null
        }

    }


    /**
     * findVideoParam only reaches the sources. Once the map is filled, any param returns the same
     * cached list.
     */
    override fun getVideosBySelect(findVideoParam: FindVideoSelectParam, callBack: FindVideoDataSource.LoadFindVideosCallBack) {
        if (cacheFindTVs.isNotEmpty() && !cacheFindTVsIsDirty) {
            // A new ArrayList is handed out, so later changes to the map do not show in the
            // caller's list.
            callBack.onFindVideosLoaded(ArrayList(cacheFindTVs.values))
            return
        }

        // The dirty flag follows refreshAllData, which has also emptied the local store, so the
        // local step is skipped.
        if (cacheFindTVsIsDirty) {
            getFindTVsFromRemoteDataSource(findVideoParam, callBack)
        } else {
            findTVsLocalDataSource.getVideosBySelect(findVideoParam, object : FindVideoDataSource.LoadFindVideosCallBack {
                override fun onFindVideosLoaded(videos: List<FindVideo>) {
                    refreshCache(videos)
                    callBack.onFindVideosLoaded(ArrayList(cacheFindTVs.values))
                }

                override fun onDataNotAvailable() {
                    // An empty local result falls back to the remote source. If that also fails,
                    // the caller gets onDataNotAvailable.
                    getFindTVsFromRemoteDataSource(findVideoParam, callBack)
                }

            })
        }

    }

    override fun saveFindVideo(video: FindVideo) {

    }

    override fun deleteAllFindVideos() {

    }


    /**
     * Calls the remote source directly and passes its result to the caller unchanged. The map, the
     * dirty flag and the local store are not touched.
     */
    fun addTVsBySelect(findVideoParam: FindVideoSelectParam, callBack: FindVideoDataSource.LoadFindVideosCallBack){
        findTVsRemoteDataSource.getVideosBySelect(findVideoParam, callBack)
    }




    fun refreshAllData() {
        cacheFindTVsIsDirty = true
        cacheFindTVs.clear()
        findTVsLocalDataSource.deleteAllFindVideos()
    }

    private fun getFindTVsFromRemoteDataSource(findVideoParam: FindVideoSelectParam,
                                               callBack: FindVideoDataSource.LoadFindVideosCallBack) {
        findTVsRemoteDataSource.getVideosBySelect(findVideoParam, object : FindVideoDataSource.LoadFindVideosCallBack {
            override fun onDataNotAvailable() {
                callBack.onDataNotAvailable()
            }

            override fun onFindVideosLoaded(videos: List<FindVideo>) {
                refreshCache(videos)
                // Remote results are written to the local store, so a later read after the map is
                // cleared can be served locally.
                refreshLocalDataSource(videos)
                callBack.onFindVideosLoaded(ArrayList(cacheFindTVs.values))
            }
        })
    }

    private fun refreshLocalDataSource(videos: List<FindVideo>) {
        videos.forEach { tv ->
            findTVsLocalDataSource.saveFindVideo(tv)
        }
    }

    /**
     * Entries are only added or replaced, never removed. The flag is cleared even for an empty
     * list, so after an empty remote result the next read goes to the local source again.
     */
    private fun refreshCache(videos: List<FindVideo>) {
        videos.forEach { tv ->
            cacheFindTVs.put(tv.url,tv)
        }
        cacheFindTVsIsDirty = false
    }

}
