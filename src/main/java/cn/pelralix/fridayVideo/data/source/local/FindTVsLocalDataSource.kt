/*
 * Keeps TV-type find videos in a local DAO. Reads, deletes and inserts run on the disk executor,
 * and read results reach the callback through the main-thread executor. A single instance is
 * cached in the companion object until clearInstance drops it.
 */
package cn.pelralix.fridayVideo.data.source.local

import android.support.annotation.VisibleForTesting
import cn.pelralix.baselib.utils.AppExecutors
import cn.pelralix.fridayVideo.config.VideoType
import cn.pelralix.fridayVideo.data.param.FindVideoSelectParam
import cn.pelralix.fridayVideo.data.source.FindVideoDataSource
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import kotlin.jvm.JvmStatic

/**
 * @Description 本地数据源
 */
class FindTVsLocalDataSource private constructor(
    val appExecutors: AppExecutors,
    val findVideoDao: FindVideoDao
) : FindVideoDataSource {

    /**
     * The insert is queued on the disk executor, so this returns before the write finishes.
     */
    override fun saveFindVideo(video: FindVideo) {
        appExecutors.diskIO.execute {
            findVideoDao.insertFindVideo(video)
        }
    }

    override fun getVideosBySelect(
        findVideoParam: FindVideoSelectParam,
        callBack: FindVideoDataSource.LoadFindVideosCallBack
    ) {
        appExecutors.diskIO.execute {
            val findTvs = findVideoDao.getFindVideoByType(VideoType.TV)
            appExecutors.mainThread.execute {
                // With no TV rows stored, onDataNotAvailable fires instead of onFindVideosLoaded.
                if (findTvs.isEmpty()) {
                    callBack.onDataNotAvailable()
                } else {
                    callBack.onFindVideosLoaded(findTvs)
                }
            }
        }
    }

    override fun deleteAllFindVideos() {
        appExecutors.diskIO.execute {
            // Removes TV rows only, leaving other video types in place.
            findVideoDao.deleteFindVideoByType(VideoType.TV)
        }
    }


    companion object {

        private var instance: FindTVsLocalDataSource? = null

        @JvmStatic
        fun getInstance(
            appExecutors: AppExecutors, findVideoDao: FindVideoDao
        ): FindTVsLocalDataSource {
            // The first call's executors and DAO are kept; later arguments are ignored.
            if (instance == null) {
                instance =
                    FindTVsLocalDataSource(
                        appExecutors, findVideoDao
                    )
            }
            return instance!!
        }

        /**
         * After this, the next getInstance call builds a new instance from its own arguments.
         */
        @VisibleForTesting
        fun clearInstance() {
            instance = null
        }
    }
}
