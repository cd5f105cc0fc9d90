/*
 * Drives a find-videos view for TV series from a TV repository, in the same shape as the plays
 * presenter. Requests go to the repository with a FindVideoSelectParam, and an anonymous callback
 * shows the returned list or a no-data message, then ends the loading state. Construction
 * registers this presenter on the view, so the view can call back as soon as this object exists.
 */
package cn.pelralix.fridayVideo.video.presenter

import cn.pelralix.fridayVideo.data.param.FindVideoSelectParam
import cn.pelralix.fridayVideo.data.source.FindTVsRepository
import cn.pelralix.fridayVideo.data.source.FindVideoDataSource
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.video.contact.FindVideosContact

/**
 * Desc : 电视剧界面的presenter实现
 * ClassName:[FindTVsPresenter]
 */
class FindTVsPresenter(val mvpView: FindVideosContact.View,
                       val findTVsRepository: FindTVsRepository) : FindVideosContact.Presenter {

    /**
     * Set in init so the view's presenter is in place before the view triggers a load.
     */
    init {
        this.mvpView.presenter = this
    }

    override fun start() {

    }

    /**
     * Queries by the given filter; both paths end the loading state, the no-data path after a
     * message.
     */
    override fun loadFindVideos(findVideoParam: FindVideoSelectParam) {
        findTVsRepository.getVideosBySelect(findVideoParam, object : FindVideoDataSource.LoadFindVideosCallBack {
            override fun onFindVideosLoaded(videos: List<FindVideo>) {
                mvpView.show(videos)
                mvpView.onLoadCompleted()
            }

            override fun onDataNotAvailable() {
                mvpView.showMsg("未加载到数据")
                mvpView.onLoadCompleted()
            }
        })
    }

    override fun addFindVideo(findVideoParam: FindVideoSelectParam) {
        // Shows the loading state before querying addTVsBySelect; the result goes to show, the
        // same view method loadFindVideos uses, and either callback path then ends loading.
        mvpView.inLoading("加载中...")
        findTVsRepository.addTVsBySelect(findVideoParam, object : FindVideoDataSource.LoadFindVideosCallBack {
            override fun onFindVideosLoaded(videos: List<FindVideo>) {
                mvpView.show(videos)
                mvpView.onLoadCompleted()
            }

            override fun onDataNotAvailable() {
                mvpView.showMsg("未加载到数据")
                mvpView.onLoadCompleted()
            }
        })
    }

    /**
     * Delegates to the repository only; no view callbacks follow.
     */
    override fun refreshLocalCache() {
        findTVsRepository.refreshAllData()
    }

}
