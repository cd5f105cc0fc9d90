/*
 * Gives movie lists from a memory-first lookup that falls back to the local data source and then
 * to the remote one. Results are delivered through LoadFindVideosCallBack rather than returned.
 * Remote successes are stored in both cacheFindMovies and the local source, and local successes
 * only in cacheFindMovies. refreshAllData sets cacheFindMoviesIsDirty and wipes both stores,
 * forcing the next getVideosBySelect to go remote. addMoviesBySelect reads remote directly and
 * touches neither store.
 */
package cn.pelralix.fridayVideo.data.source

import cn.pelralix.fridayVideo.data.param.FindVideoSelectParam
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo

import kotlin.jvm.JvmStatic

class FindMoviesRepository private constructor(val findMoviesRemoteDataSource: FindVideoDataSource,
                                               val findMoviesLocalDataSource: FindVideoDataSource) : FindVideoDataSource {

    /**
     * This is set only by refreshAllData and cleared only by refreshCache, so it marks the period
     * between a wipe and the next successful load.
     */
    var cacheFindMoviesIsDirty = false

    /**
     * Entries are keyed by url, so duplicates collapse to the latest video while keeping the slot
     * where that url first appeared.
     */
    var cacheFindMovies = LinkedHashMap<String, FindVideo>()


    override fun getVideosBySelect(findVideoParam: FindVideoSelectParam, callBack: FindVideoDataSource.LoadFindVideosCallBack) {
        if (cacheFindMovies.isNotEmpty() && !cacheFindMoviesIsDirty) {
            callBack.onFindVideosLoaded(ArrayList(cacheFindMovies.values))
        } else if (cacheFindMoviesIsDirty) {
            getFindMoviesFromRemoteDataSource(findVideoParam, callBack)
        } else {
            // A successful local load fills the map but is not saved back anywhere, while an empty
            // or failed local load goes on to remote.
            findMoviesLocalDataSource.getVideosBySelect(findVideoParam, object : FindVideoDataSource.LoadFindVideosCallBack {
                override fun onFindVideosLoaded(videos: List<FindVideo>) {
                    refreshCache(videos)
                    callBack.onFindVideosLoaded(ArrayList(cacheFindMovies.values))
                }

                override fun onDataNotAvailable() {
                    getFindMoviesFromRemoteDataSource(findVideoParam, callBack)
                }
            })
        }
    }

    override fun saveFindVideo(video: FindVideo) {

    }

    fun refreshAllData() {
        cacheFindMoviesIsDirty = true
        cacheFindMovies.clear()
        findMoviesLocalDataSource.deleteAllFindVideos()
    }

    fun addMoviesBySelect(findVideoParam: FindVideoSelectParam, callBack: FindVideoDataSource.LoadFindVideosCallBack) {
        // Results bypass cacheFindMovies, so a later getVideosBySelect will not include them.
        findMoviesRemoteDataSource.getVideosBySelect(findVideoParam, callBack)
    }


    private fun getFindMoviesFromRemoteDataSource(findVideoParam: FindVideoSelectParam, callBack: FindVideoDataSource.LoadFindVideosCallBack) {
        findMoviesRemoteDataSource.getVideosBySelect(findVideoParam, object : FindVideoDataSource.LoadFindVideosCallBack {
            override fun onFindVideosLoaded(videos: List<FindVideo>) {
                // The map is filled before the callback so the list passed on includes these
                // videos. The local store is updated one video at a time through saveFindVideo.
                refreshCache(videos)
                refreshLocalDataSource(videos)
                callBack.onFindVideosLoaded(ArrayList(cacheFindMovies.values))
            }

            // A remote failure leaves the dirty flag unchanged, so the next call tries remote
            // again.
            override fun onDataNotAvailable() {
                callBack.onDataNotAvailable()
            }
        })
    }

    private fun refreshLocalDataSource(videos: List<FindVideo>) {
        for (video in videos) {
            findMoviesLocalDataSource.saveFindVideo(video)
        }
    }

    private fun refreshCache(videos: List<FindVideo>) {
        for (video in videos) {
            cacheFindMovies[video.url] = video
        }
        cacheFindMoviesIsDirty = false
    }

    override fun deleteAllFindVideos() {
    }



    companion object {
        private var INSTANCE: FindMoviesRepository? = null


        fun getInstance(findMoviesRemoteDataSource: FindVideoDataSource, findMoviesLocalDataSource: FindVideoDataSource):
                FindMoviesRepository {
            // After the first call the passed data sources are ignored until destroyInstance sets
            // INSTANCE back to null.
            if (INSTANCE == null) {
                INSTANCE = FindMoviesRepository(findMoviesRemoteDataSource, findMoviesLocalDataSource)
            }
            return INSTANCE!!
        }

        @JvmStatic
        fun destroyInstance() {
            INSTANCE = null
        }
    }
}
