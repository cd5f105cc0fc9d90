/*
 * Drives the movie list screen by passing selection parameters to FindMoviesRepository and its
 * callback results to the view. Its two load methods handle the view's loading state differently,
 * and refreshing the local cache is delegated unchanged.
 */
package cn.pelralix.fridayVideo.video.presenter

import cn.pelralix.fridayVideo.data.param.FindVideoSelectParam
import cn.pelralix.fridayVideo.data.source.FindMoviesRepository
import cn.pelralix.fridayVideo.data.source.FindVideoDataSource
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.video.contact.FindVideosContact

class FindMoviesPresenter(val mvpView: FindVideosContact.View,
                          val findMoviesRepository: FindMoviesRepository)
    : FindVideosContact.Presenter {

    /**
     * The view receives its presenter at construction, so requests can reach this object right
     * away.
     */
    init {
        mvpView.presenter = this
    }

    override fun start() {

    }

    /**
     * This path starts no loading state; when no data comes it ends the one a refresh started.
     */
    override fun loadFindVideos(findVideoParam: FindVideoSelectParam) {
        // On success only show is called, so any loading indicator stays up unless something else
        // ends it.
        findMoviesRepository.getVideosBySelect(findVideoParam, object : FindVideoDataSource.LoadFindVideosCallBack {
            override fun onFindVideosLoaded(videos: List<FindVideo>) {
                mvpView.show(videos)
            }

            override fun onDataNotAvailable() {
                mvpView.showMsg("未加载到数据")
                mvpView.onLoadCompleted()
            }
        })
    }

    override fun addFindVideo(findVideoParam: FindVideoSelectParam) {
        // This path brackets the request with inLoading and onLoadCompleted.
        mvpView.inLoading("加载中...")
        findMoviesRepository.addMoviesBySelect(findVideoParam, object : FindVideoDataSource.LoadFindVideosCallBack {
            override fun onFindVideosLoaded(videos: List<FindVideo>) {
                // Loading ends here before the list or message is shown, which is the reverse of
                // the cartoon presenter's order.
                mvpView.onLoadCompleted()
                mvpView.show(videos)
            }

            override fun onDataNotAvailable() {
                mvpView.onLoadCompleted()
                mvpView.showMsg("未加载到数据")
            }
        })
    }

    /**
     * Delegates to the repository without touching the view or reloading the list.
     */
    override fun refreshLocalCache() {
        findMoviesRepository.refreshAllData()
    }

}
