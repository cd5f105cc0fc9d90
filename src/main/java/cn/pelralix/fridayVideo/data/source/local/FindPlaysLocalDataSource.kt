/*
 * Serves PLAY-type find videos from a local DAO. Each DAO call runs on the disk executor, and a
 * read posts its result back through the main-thread executor to the caller's callback. One shared
 * instance is built lazily by getInstance and reset by clearInstance.
 */
package cn.pelralix.fridayVideo.data.source.local

import cn.pelralix.baselib.utils.AppExecutors
import cn.pelralix.fridayVideo.config.VideoType
import cn.pelralix.fridayVideo.data.param.FindVideoSelectParam
import cn.pelralix.fridayVideo.data.source.FindVideoDataSource
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import kotlin.jvm.JvmStatic

/**
 * @Description 本地数据源
 */
class FindPlaysLocalDataSource private constructor(
    private val appExecutors: AppExecutors,
    private val findVideoDao: FindVideoDao
) : FindVideoDataSource {

    override fun getVideosBySelect(
        findVideoParam: FindVideoSelectParam,
        callBack: FindVideoDataSource.LoadFindVideosCallBack
    ) {
        appExecutors.diskIO.execute {
            val findPlays = findVideoDao.getFindVideoByType(VideoType.PLAY)
            // The list is loaded off the main thread, then the callback is invoked on the main
            // thread.
            appExecutors.mainThread.execute {
                // An empty result is reported through onDataNotAvailable, never as an empty list.
                if (findPlays.isEmpty()) {
                    callBack.onDataNotAvailable()
                } else {
                    callBack.onFindVideosLoaded(findPlays)
                }
            }
        }
    }

    override fun deleteAllFindVideos() {
        appExecutors.diskIO.execute {
            // Only PLAY rows are removed; rows of other types stay.
            findVideoDao.deleteFindVideoByType(VideoType.PLAY)
        }
    }

    override fun saveFindVideo(video: FindVideo) {
        appExecutors.diskIO.execute {
            findVideoDao.insertFindVideo(video)
        }
    }


    companion object {

        private var instance: FindPlaysLocalDataSource? = null

        @JvmStatic
        fun getInstance(
            appExecutors: AppExecutors,
            findVideoDao: FindVideoDao
        ): FindPlaysLocalDataSource {
            // Later calls return the first instance and ignore their arguments.
            if (instance == null) {
                instance = FindPlaysLocalDataSource(
                    appExecutors,
                    findVideoDao
                )
            }
            return instance!!
        }

        @JvmStatic
        fun clearInstance() {
            instance = null
        }
    }
}
