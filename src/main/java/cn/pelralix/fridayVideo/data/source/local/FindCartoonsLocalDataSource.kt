/*
 * Local store for the cartoon list, backed by FindVideoDao and limited to rows of type CARTOON.
 * Every DAO call runs on the disk executor. Reads then post their result to the main thread, so
 * callbacks run there. A single instance is held in the companion until clearInstance.
 */
package cn.pelralix.fridayVideo.data.source.local

import cn.pelralix.baselib.utils.AppExecutors
import cn.pelralix.fridayVideo.config.VideoType
import cn.pelralix.fridayVideo.data.param.FindVideoSelectParam
import cn.pelralix.fridayVideo.data.source.FindVideoDataSource
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo

class FindCartoonsLocalDataSource private constructor(
    internal val appExecutors: AppExecutors,
    internal val findVideoDao: FindVideoDao):FindVideoDataSource {

    companion object {
        private var INSTANCE:FindCartoonsLocalDataSource? = null

        @JvmStatic
        fun getInstance(appExecutors: AppExecutors, findVideoDao: FindVideoDao):FindCartoonsLocalDataSource{
            if(INSTANCE == null){
                INSTANCE = FindCartoonsLocalDataSource(appExecutors,findVideoDao)
            }
            return INSTANCE as FindCartoonsLocalDataSource
        }

        @JvmStatic
        fun clearInstance(){
            INSTANCE = null
        }

    }

    /**
     * findVideoParam is not used, and every call returns all cartoon rows. An empty result is
     * reported as onDataNotAvailable rather than as an empty list, so a caller can treat it as a
     * miss.
     */
    override fun getVideosBySelect(findVideoParam: FindVideoSelectParam, callBack: FindVideoDataSource.LoadFindVideosCallBack) {
        appExecutors.diskIO.execute {
            val findCartoons = findVideoDao.getFindVideoByType(VideoType.CARTOON)
            appExecutors.mainThread.execute {
                if(findCartoons.isEmpty()){
                    callBack.onDataNotAvailable()
                }else{
                    callBack.onFindVideosLoaded(findCartoons)
                }
            }
        }
    }

    /**
     * Returns before the insert has run, and the video's type is not checked here.
     */
    override fun saveFindVideo(video: FindVideo) {
        appExecutors.diskIO.execute {
            findVideoDao.insertFindVideo(video)
        }
    }

    /**
     * Only cartoon rows are removed. Rows of other types in the same DAO stay, and the call
     * returns before the delete has run.
     */
    override fun deleteAllFindVideos() {
        appExecutors.diskIO.execute {
            findVideoDao.deleteFindVideoByType(VideoType.CARTOON)
        }
    }

}
