/*
 * Feeds a short-video view from a short-videos repository. Both methods show a loading state, then
 * answer through a callback that shows the list or a message and ends loading. A refresh first
 * asks the repository to refresh all data and then queries it with 1. A page load goes to the
 * repository's remote source with the given page.
 */
package cn.pelralix.fridayVideo.video.presenter

import cn.pelralix.fridayVideo.data.source.ShortVideoDataSource
import cn.pelralix.fridayVideo.data.source.local.entity.ShortVideo
import cn.pelralix.fridayVideo.data.source.remote.ShortVideosRepository
import cn.pelralix.fridayVideo.video.contact.ShortVideosContact

/**
 *Desc : 获取快看视频的可用的视频列表
 *ClassName:[ShortVideosPresenter]
 */
class ShortVideosPresenter(val mvpView: ShortVideosContact.View,
                           val shortVideosRepository: ShortVideosRepository
) : ShortVideosContact.Presenter {

    // 刷新本地视频缓存
    override fun refreshShortVideos() {
        mvpView.inLoading("记载中...")
        // The refresh is requested before getVideosBySelect is called with 1; the view reacts only
        // to that query's callback.
        shortVideosRepository.refreshAllData()
        shortVideosRepository.getVideosBySelect(1, object : ShortVideoDataSource.LoadShortVideosCallBack {
            override fun onShortVideisLoaded(videos: List<ShortVideo>) {
                mvpView.showShortVideos(videos)
                mvpView.onLoadCompleted()
            }

            override fun onDataNotAvailable() {
                // Here loading ends before the failure message is shown, the reverse of the order
                // used in loadShortVideos.
                mvpView.onLoadCompleted()
                mvpView.showMsg("加载失败")
            }
        })
    }

    override fun loadShortVideos(page: Int) {
        mvpView.inLoading("记载中...")
        // Reads the given page from the remote source directly; a failure shows a no-data message
        // and then ends loading.
        shortVideosRepository.getShortVideosFromRemoteDataSource(page, object : ShortVideoDataSource.LoadShortVideosCallBack {
            override fun onShortVideisLoaded(videos: List<ShortVideo>) {
                mvpView.showShortVideos(videos)
                mvpView.onLoadCompleted()

            }

            override fun onDataNotAvailable() {
                mvpView.showMsg("未加载到数据...")
                mvpView.onLoadCompleted()

            }
        })
    }

    override fun start() {

    }

}
