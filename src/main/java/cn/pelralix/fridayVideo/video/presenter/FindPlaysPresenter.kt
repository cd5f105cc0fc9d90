/*
 * Drives a find-videos view from a plays repository. Each load call shows a loading state, asks
 * the repository for videos matching a FindVideoSelectParam, and answers through an anonymous
 * callback. That callback either shows the list or a no-data message, and then ends the loading
 * state. The presenter registers itself on the view when it is constructed.
 */
package cn.pelralix.fridayVideo.video.presenter

import cn.pelralix.fridayVideo.data.param.FindVideoSelectParam
import cn.pelralix.fridayVideo.data.source.FindPlaysRepostory
import cn.pelralix.fridayVideo.data.source.FindVideoDataSource
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.video.contact.FindVideosContact

/**
 * Desc : 发现页界面的presenter实现
 * ClassName:[FindPlaysPresenter]
 */
class FindPlaysPresenter(val mvpView: FindVideosContact.View,
                         val findPlaysRepository: FindPlaysRepostory) : FindVideosContact.Presenter {

    /**
     * Runs at construction, so the view already holds this presenter before any load method can be
     * called.
     */
    init {
        this.mvpView.presenter = this
    }

    override fun start() {

    }

    override fun loadFindVideos(findVideoParam: FindVideoSelectParam) {
        mvpView.inLoading("加载中...")
        findPlaysRepository.getVideosBySelect(findVideoParam, object : FindVideoDataSource.LoadFindVideosCallBack {
            override fun onFindVideosLoaded(videos: List<FindVideo>) {
                mvpView.show(videos)
                // Ending the loading state on both callback paths keeps the indicator started by
                // inLoading from being left on.
                mvpView.onLoadCompleted()
            }

            override fun onDataNotAvailable() {
                mvpView.showMsg("未加载到数据")
                mvpView.onLoadCompleted()
            }
        })
    }

    /**
     * Same flow as loadFindVideos, but through addPlaysBySelect; results still go to show.
     */
    override fun addFindVideo(findVideoParam: FindVideoSelectParam) {
        mvpView.inLoading("加载中...")
        findPlaysRepository.addPlaysBySelect(findVideoParam, object : FindVideoDataSource.LoadFindVideosCallBack {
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
     * Only tells the repository to refresh; the view is neither put into loading nor updated here.
     */
    override fun refreshLocalCache() {
        findPlaysRepository.refreshAllData()

    }

}
