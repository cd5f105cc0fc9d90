/*
 * Reads and writes watch-history records through the DAO, handing every DAO call to the disk
 * executor of the given AppExecutors. The two reads post their outcome back through the
 * main-thread executor, choosing between the not-available and the loaded callback. The three
 * writes report nothing back when they finish. When the disk executor is single-threaded, as
 * AppExecutors' default is, calls run in the order they were submitted, so a read queued after a
 * save sees that save.
 */
package cn.pelralix.fridayVideo.data.source.local

import cn.pelralix.baselib.utils.AppExecutors
import cn.pelralix.fridayVideo.data.source.RecordVideosDataSource
import cn.pelralix.fridayVideo.data.source.local.entity.RecordVideo

/**
 * @Description 播放记录本地数据源
 */
class RecordVideoLocalDataSource private constructor(
    val appExecutors: AppExecutors,
    val recordVideoDao: RecordVideoDao
) : RecordVideosDataSource {

    /**
     * An empty list from the DAO is reported as not available rather than as an empty load, so
     * this callback never receives an empty list.
     */
    override fun getRecordVideos(callback: RecordVideosDataSource.LoadRecordVideoCallback) {
        // The DAO is read on the disk thread, and the callbacks are posted to the main thread.
        appExecutors.diskIO.execute {
            val recordVideos = recordVideoDao.getRecordVideos()
            appExecutors.mainThread.execute {
                if (recordVideos.isEmpty()) {
                    callback.onDataNotAvailable()
                } else {
                    callback.onRecordVideoLoaded(recordVideos)
                }
            }
        }
    }

    /**
     * Looks up one record by its url; a null result from the DAO leads to onDataNotAvailable.
     */
    override fun getRecordVideo(url: String, callback: RecordVideosDataSource.GetRecordVideoCallback) {
        appExecutors.diskIO.execute {
            val recordVideo = recordVideoDao.getRecordVideoById(url)
            appExecutors.mainThread.execute {
                if (recordVideo == null) {
                    callback.onDataNotAvailable()
                } else {
                    callback.onRecordVideoLoaded(recordVideo)
                }
            }
        }
    }

    /**
     * The delete is only queued on the disk executor, and the caller gets no signal when it has
     * run.
     */
    override fun deleteRecordVideo(url: String) {
        appExecutors.diskIO.execute {
            recordVideoDao.deleteRecordVideo(url)
        }
    }

    override fun saveRecordVideo(recordVideo: RecordVideo) {
        appExecutors.diskIO.execute {
            recordVideoDao.insertRecordVideo(recordVideo)
        }
    }

    override fun deleteAllRecordVideos() {
        appExecutors.diskIO.execute {
            recordVideoDao.deleteRecordVideos()
        }
    }

    companion object {

        /**
         * The single shared instance, created by the first getInstance call.
         */
        private var instance: RecordVideoLocalDataSource? = null

        @JvmStatic
        fun getInstance(
            appExecutors: AppExecutors, recordVideoDao: RecordVideoDao
        ): RecordVideoLocalDataSource {
            // The arguments count only on the first call, like the other local data sources.
            if (instance == null) {
                instance = RecordVideoLocalDataSource(appExecutors, recordVideoDao)
            }
            return instance!!
        }
    }
}
