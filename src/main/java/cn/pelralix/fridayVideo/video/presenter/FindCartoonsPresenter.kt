/*
 * Drives the cartoon list screen. Each request puts the view in its loading state and asks
 * FindCartoonsRepository for videos that match the selection parameters. It then shows either the
 * list or a no-data message, and in both cases it ends loading. Refreshing the local cache is
 * passed straight to the repository.
 */
package cn.pelralix.fridayVideo.video.presenter

import cn.pelralix.fridayVideo.data.param.FindVideoSelectParam
import cn.pelralix.fridayVideo.data.source.FindCartoonsRepository
import cn.pelralix.fridayVideo.data.source.FindVideoDataSource
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.video.contact.FindVideosContact

class FindCartoonsPresenter(val mvpView: FindVideosContact.View,
                            private val findCartoonsRepository: FindCartoonsRepository)
    : FindVideosContact.Presenter {

    override fun start() {

    }

    /**
     * Only delegates to the repository; the view state does not change and no reload follows.
     */
    override fun refreshLocalCache() {
        findCartoonsRepository.refreshAllData()
    }

    override fun loadFindVideos(findVideoParam: FindVideoSelectParam) {
        mvpView.inLoading("加载中...")
        findCartoonsRepository.getVideosBySelect(findVideoParam, object : FindVideoDataSource.LoadFindVideosCallBack {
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
     * Follows the same flow as loadFindVideos but goes through addCartoonsBySelect, and show
     * receives whatever list that call returns.
     */
    override fun addFindVideo(findVideoParam: FindVideoSelectParam) {
        mvpView.inLoading("加载中...")
        findCartoonsRepository.addCartoonsBySelect(findVideoParam, object : FindVideoDataSource.LoadFindVideosCallBack {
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
}
