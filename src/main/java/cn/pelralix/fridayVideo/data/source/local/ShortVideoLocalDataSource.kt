/*
 * Reads, clears and stores short videos through a local DAO. Each DAO call runs on the disk
 * executor, and read results go to the callback on the main-thread executor. One lazily created
 * instance is shared, and nothing here resets it.
 */
package cn.pelralix.fridayVideo.data.source.local

import cn.pelralix.baselib.utils.AppExecutors
import cn.pelralix.fridayVideo.data.source.ShortVideoDataSource
import cn.pelralix.fridayVideo.data.source.local.entity.ShortVideo

class ShortVideoLocalDataSource private constructor(
    val appExecutors: AppExecutors,
    val shortVideoDao: ShortVideoDao
) : ShortVideoDataSource {

    override fun getVideosBySelect(page: Int, callBack: ShortVideoDataSource.LoadShortVideosCallBack) {
        appExecutors.diskIO.execute(Runnable {
            val shortVideos = shortVideoDao.getAllVideos()
            appExecutors.mainThread.execute {
                // An empty table gives onDataNotAvailable rather than an empty list.
                if (shortVideos.isEmpty()) {
                    callBack.onDataNotAvailable()
                } else {
                    callBack.onShortVideisLoaded(shortVideos)
                }
            }
        })
    }

    override fun deleteAllShortVideo() {
        appExecutors.diskIO.execute(Runnable {
            // Clears every stored short video in one DAO call, with no filter by type.
            shortVideoDao.deleteAllVideos()
        })
    }

    override fun saveShortVideo(video: ShortVideo) {
        appExecutors.diskIO.execute(Runnable {
            shortVideoDao.insertShortVideo(video)
        })
    }

    companion object {
        private var instance: ShortVideoLocalDataSource? = null

        fun getInstance(appExecutors: AppExecutors, shortVideoDao: ShortVideoDao): ShortVideoLocalDataSource {
            // Arguments passed after the first call are ignored.
            if (instance == null) {
                instance = ShortVideoLocalDataSource(appExecutors, shortVideoDao)
            }
            return instance!!
        }
    }
}
