/*
 * Loads cartoon lists in three tiers: the in-memory map, then the local data source, then the
 * remote one. Each result reaches the caller through a LoadFindVideosCallBack. A remote load fills
 * both the map and the local source, but a local load fills only the map. refreshAllData flags the
 * map dirty and empties the map and the local store, so the next getVideosBySelect goes straight
 * to remote. The companion object keeps one shared instance.
 */
package cn.pelralix.fridayVideo.data.source

import cn.pelralix.fridayVideo.data.param.FindVideoSelectParam
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo

class FindCartoonsRepository private constructor(
        private val findCartoonRemoteDataSource: FindVideoDataSource,
        private val findCartoonLocalDataSource: FindVideoDataSource
) : FindVideoDataSource {

    private var cacheFindCartoonsIsDirty = false

    /**
     * Keyed by video url, so a repeated url overwrites its entry while LinkedHashMap keeps its
     * first position. For example, loading [a, b] and then [b, c] yields a, b, c, with the newer
     * b.
     */
    var cacheFindCartoons = LinkedHashMap<String, FindVideo>()

    override fun getVideosBySelect(findVideoParam: FindVideoSelectParam, callBack: FindVideoDataSource.LoadFindVideosCallBack) {
        // The cached list is returned whatever findVideoParam holds, and only refreshAllData
        // empties the map.
        if (cacheFindCartoons.isNotEmpty() && !cacheFindCartoonsIsDirty) {
            callBack.onFindVideosLoaded(ArrayList(cacheFindCartoons.values))
        } else if (cacheFindCartoonsIsDirty) {
            getFindCartoonsFromRemoteDataSource(findVideoParam, callBack)
        } else {
            findCartoonLocalDataSource.getVideosBySelect(findVideoParam, object : FindVideoDataSource.LoadFindVideosCallBack {
                override fun onFindVideosLoaded(videos: List<FindVideo>) {
                    refreshCache(videos)
                    callBack.onFindVideosLoaded(ArrayList(cacheFindCartoons.values))
                }

                // The local source reporting nothing falls through to remote, which then also
                // writes its result into the local store.
                override fun onDataNotAvailable() {
                    getFindCartoonsFromRemoteDataSource(findVideoParam, callBack)
                }
            })
        }
    }

    override fun saveFindVideo(video: FindVideo) {

    }

    fun addCartoonsBySelect(findVideoParam: FindVideoSelectParam, callBack: FindVideoDataSource.LoadFindVideosCallBack) {
        // Hands the remote result straight to the caller, so it never enters cacheFindCartoons and
        // never clears the dirty flag.
        findCartoonRemoteDataSource.getVideosBySelect(findVideoParam, callBack)
    }

    override fun deleteAllFindVideos() {

    }

    fun refreshAllData() {
        // This stays true until a remote load succeeds in refreshCache, so after a failed remote
        // fetch the next call retries remote instead of reading the emptied local store.
        cacheFindCartoonsIsDirty = true
        cacheFindCartoons.clear()
        findCartoonLocalDataSource.deleteAllFindVideos()
    }

    private fun getFindCartoonsFromRemoteDataSource(findVideoParam: FindVideoSelectParam, callBack: FindVideoDataSource.LoadFindVideosCallBack) {
        findCartoonRemoteDataSource.getVideosBySelect(findVideoParam, object : FindVideoDataSource.LoadFindVideosCallBack {
            override fun onFindVideosLoaded(videos: List<FindVideo>) {
                refreshCache(videos)
                refreshLocalDataSource(videos)
                callBack.onFindVideosLoaded(ArrayList(cacheFindCartoons.values))
            }

            override fun onDataNotAvailable() {
                callBack.onDataNotAvailable()
            }
        })
    }

    private fun refreshLocalDataSource(videos: List<FindVideo>) {
        for (video in videos) {
            findCartoonLocalDataSource.saveFindVideo(video)
        }
    }

    private fun refreshCache(videos: List<FindVideo>) {
        for (video in videos) {
            cacheFindCartoons[video.url] = video
        }
        cacheFindCartoonsIsDirty = false
    }

    companion object {
        private var INSTANCE: FindCartoonsRepository? = null

        fun getInstance(findCartoonRemoteDataSource: FindVideoDataSource,
                        findCartoonLocalDataSource: FindVideoDataSource): FindCartoonsRepository {
            if (INSTANCE == null) {
                INSTANCE = FindCartoonsRepository(findCartoonRemoteDataSource, findCartoonLocalDataSource)
            }
            return INSTANCE!!
        }

        fun destoryInstance() {
            INSTANCE = null
        }
    }
}
