/*
 * Supplies play lists by checking cacheFindPlays, then the local data source, then the remote one,
 * and answers through LoadFindVideosCallBack. A remote load writes into the cache and the local
 * source before replying, while a local load fills only the cache. Calling refreshAllData sets
 * cacheFindPlaysIsDirty and clears the cache and the local store, so the next read goes to remote.
 * addPlaysBySelect passes remote results straight through.
 */
package cn.pelralix.fridayVideo.data.source

import cn.pelralix.fridayVideo.data.param.FindVideoSelectParam
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo

import kotlin.jvm.JvmStatic

class FindPlaysRepostory private constructor(private val findPlaysRemoteDataSource: FindVideoDataSource,
                                             private val findPlaysLocalDataSource: FindVideoDataSource): FindVideoDataSource {

    /**
     * True from refreshAllData until a remote load succeeds, and while true every
     * getVideosBySelect goes to remote.
     */
    var cacheFindPlaysIsDirty = false

    /**
     * Keyed by url, so loading [x, y] and then [y] keeps two entries, x and the newer y, in their
     * first-seen order.
     */
    var cacheFindPlays = LinkedHashMap<String, FindVideo>()


    override fun getVideosBySelect(findVideoParam: FindVideoSelectParam, callBack: FindVideoDataSource.LoadFindVideosCallBack) {
        // The findVideoParam value does not affect a cache hit, because the whole map is returned.
        if (cacheFindPlays.isNotEmpty() && !cacheFindPlaysIsDirty) {
            callBack.onFindVideosLoaded(ArrayList(cacheFindPlays.values))
        } else if (cacheFindPlaysIsDirty) {
            getFindPlaysFromRemoteDataSource(findVideoParam, callBack)
        } else {
            findPlaysLocalDataSource.getVideosBySelect(findVideoParam, object : FindVideoDataSource.LoadFindVideosCallBack {
                override fun onFindVideosLoaded(videos: List<FindVideo>) {
                    refreshCache(videos)
                    callBack.onFindVideosLoaded(ArrayList(cacheFindPlays.values))
                }

                override fun onDataNotAvailable() {
                    // Falling through here means an empty local result triggers a remote fetch
                    // that also refills the local store.
                    getFindPlaysFromRemoteDataSource(findVideoParam, callBack)
                }
            })
        }
    }

    override fun saveFindVideo(video: FindVideo) {

    }

    fun refreshAllData() {
        cacheFindPlaysIsDirty = true
        cacheFindPlays.clear()
        findPlaysLocalDataSource.deleteAllFindVideos()
    }

    fun addPlaysBySelect(findVideoParam: FindVideoSelectParam, callBack: FindVideoDataSource.LoadFindVideosCallBack) {
        // Neither cacheFindPlays nor the local source sees these results.
        findPlaysRemoteDataSource.getVideosBySelect(findVideoParam, callBack)
    }


    private fun getFindPlaysFromRemoteDataSource(findVideoParam: FindVideoSelectParam, callBack: FindVideoDataSource.LoadFindVideosCallBack) {
        findPlaysRemoteDataSource.getVideosBySelect(findVideoParam, object : FindVideoDataSource.LoadFindVideosCallBack {
            override fun onFindVideosLoaded(videos: List<FindVideo>) {
                refreshCache(videos)
                // Saving runs after the cache update and before the callback, and each video goes
                // through saveFindVideo.
                refreshLocalDataSource(videos)
                callBack.onFindVideosLoaded(ArrayList(cacheFindPlays.values))
            }

            override fun onDataNotAvailable() {
                callBack.onDataNotAvailable()
            }
        })
    }

    private fun refreshLocalDataSource(videos: List<FindVideo>) {
        for (video in videos) {
            findPlaysLocalDataSource.saveFindVideo(video)
        }
    }

    private fun refreshCache(videos: List<FindVideo>) {
        for (video in videos) {
            cacheFindPlays[video.url] = video
        }
        cacheFindPlaysIsDirty = false
    }

    override fun deleteAllFindVideos() {
    }



    companion object {
        private var INSTANCE: FindPlaysRepostory? = null


        fun getInstance(findPlaysRemoteDataSource: FindVideoDataSource, findPlaysLocalDataSource: FindVideoDataSource):
                FindPlaysRepostory {
            // The passed sources are used only for the first instance, and destroyInstance must
            // run before different ones can take effect.
            if (INSTANCE == null) {
                INSTANCE = FindPlaysRepostory(findPlaysRemoteDataSource, findPlaysLocalDataSource)
            }
            return INSTANCE!!
        }

        @JvmStatic
        fun destroyInstance() {
            INSTANCE = null
        }
    }
}
