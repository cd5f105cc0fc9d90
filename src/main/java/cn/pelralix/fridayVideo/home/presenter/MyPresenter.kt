/*
 * Loads the stored watch records and hands them to the view as FindVideo objects. It uses the
 * local database data source and a callback. On no data it shows a message instead of a list.
 */
package cn.pelralix.fridayVideo.home.presenter

import cn.pelralix.baselib.utils.AppExecutors
import cn.pelralix.fridayVideo.MyApp
import cn.pelralix.fridayVideo.data.source.RecordVideosDataSource
import cn.pelralix.fridayVideo.data.source.local.FridayVideoDatabase
import cn.pelralix.fridayVideo.data.source.local.RecordVideoLocalDataSource
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.data.source.local.entity.RecordVideo
import cn.pelralix.fridayVideo.home.contact.MyContact

import java.text.SimpleDateFormat
import java.util.Date

class MyPresenter(val mvpView: MyContact.View) : MyContact.Presenter {

    override fun start() {}

    /**
     * Each call creates a new AppExecutors. It then gets the database and local source through
     * getInstance, so the first call's executors may be the ones kept.
     */
    override fun loadRecordVideos() {
        val appExecutors = AppExecutors()
        val database = FridayVideoDatabase.getInstance(MyApp.appContext)
        val recordVideoDao = database.recordVideoDao()
        val localDataSource = RecordVideoLocalDataSource.getInstance(appExecutors, recordVideoDao)
        localDataSource.getRecordVideos(object : RecordVideosDataSource.LoadRecordVideoCallback {
            override fun onRecordVideoLoaded(recordVideos: List<RecordVideo>) {
                val findVideos = ArrayList<FindVideo>()
                recordVideos.forEach {
                    // createdAt is read as epoch milliseconds and formatted in the device's
                    // default time zone. A new formatter is built for each record.
                    val info = SimpleDateFormat("yyyy-MM-dd").format(Date(it.createdAt))
                    // Fields that a record does not carry are filled with 0 or an empty string.
                    findVideos.add(FindVideo(it.videoType, it.fromSource, it.objectId, it.url, it.title, it.imgUrl, it.desc, 0, "", 0, 0, info, ""))
                }
                mvpView.showRecordVideos(findVideos)
            }

            override fun onDataNotAvailable() {
                // The view's current list is left as it is; only the message is shown.
                mvpView.showMsg("暂无历史记录")
            }
        })
    }
}
