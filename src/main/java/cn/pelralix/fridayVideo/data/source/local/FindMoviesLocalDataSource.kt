/*
 * Local store for the movie list, backed by FindVideoDao and limited to rows of type MOVIE. Every
 * DAO call is queued on the disk executor. Reads then post their result to the main thread, so
 * callbacks run there. A single instance is held in the companion until clearInstance.
 */
package cn.pelralix.fridayVideo.data.source.local

import cn.pelralix.baselib.utils.AppExecutors
import cn.pelralix.fridayVideo.config.VideoType
import cn.pelralix.fridayVideo.data.param.FindVideoSelectParam
import cn.pelralix.fridayVideo.data.source.FindVideoDataSource
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo

class FindMoviesLocalDataSource private constructor(
    val appExecutors: AppExecutors,
    val findVideoDao: FindVideoDao
) : FindVideoDataSource {

    companion object {
        private var INSTANCE: FindMoviesLocalDataSource? = null

        @JvmStatic
        fun getInstance(appExecutors: AppExecutors,findVideoDao: FindVideoDao):FindMoviesLocalDataSource{
            if(INSTANCE == null){
               INSTANCE =  FindMoviesLocalDataSource(
                    appExecutors,
                    findVideoDao
                )
            }
            return INSTANCE as FindMoviesLocalDataSource
         }

        @JvmStatic
        fun clearInstance() {
            INSTANCE = null
        }
    }

    /**
     * findVideoParam is not used, and every call returns all movie rows. An empty list is turned
     * into onDataNotAvailable, so a caller can treat it as a miss and try another source.
     */
    override fun getVideosBySelect(
        findVideoParam: FindVideoSelectParam,
        callBack: FindVideoDataSource.LoadFindVideosCallBack
    ) {
        appExecutors.diskIO.execute {
            val findMovies = findVideoDao.getFindVideoByType(VideoType.MOVIE)
            appExecutors.mainThread.execute {
                if (findMovies.isEmpty()) {
                    callBack.onDataNotAvailable()
                } else {
                    callBack.onFindVideosLoaded(findMovies)
                }
            }
        }
    }

    /**
     * Removes only movie rows, leaving other types in the shared DAO. The call returns before the
     * delete has run.
     */
    override fun deleteAllFindVideos() {
        appExecutors.diskIO.execute {
            findVideoDao.deleteFindVideoByType(VideoType.MOVIE)
        }
    }

    /**
     * The insert is only queued, so a read issued right after may not yet see this video.
     */
    override fun saveFindVideo(video: FindVideo) {
        appExecutors.diskIO.execute {
            findVideoDao.insertFindVideo(video)
        }
    }

}
