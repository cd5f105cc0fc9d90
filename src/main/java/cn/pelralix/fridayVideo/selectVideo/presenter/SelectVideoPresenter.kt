/*
 * Fetches filtered videos for the filter screen and passes them to the view. loadVideos picks the
 * TV, movie or variety-show remote source singleton by video type, and each request uses the same
 * callback pattern: show the list or a type-specific message, then call onLoadCompleted.
 */
package cn.pelralix.fridayVideo.selectVideo.presenter

import android.content.Context

import cn.pelralix.fridayVideo.config.VideoType
import cn.pelralix.fridayVideo.data.param.FindVideoSelectParam
import cn.pelralix.fridayVideo.data.source.FindVideoDataSource
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.data.source.remote.FindMoviesRemoteDataSource
import cn.pelralix.fridayVideo.data.source.remote.FindPlaysRemoteDataSource
import cn.pelralix.fridayVideo.data.source.remote.FindTVsRemoteDataSource
import cn.pelralix.fridayVideo.selectVideo.contact.SelectVideoContact

/**
 * 筛选页面的presenter
 */
class SelectVideoPresenter(val context: Context, val mvpView: SelectVideoContact.View) : SelectVideoContact.Presenter {

    /**
     * Nothing is prepared here; a request starts only when the view calls loadVideos.
     */
    override fun start() {
    }

    /**
     * inLoading is called before dispatch, and both callback branches call onLoadCompleted. This
     * means every request that reaches a source is closed whether or not data came back. A
     * videoType that matches none of the three branches starts no request, so neither callback
     * fires.
     */
    override fun loadVideos(videoType: Int, param: FindVideoSelectParam) {
        mvpView.inLoading()
        when (videoType) {
            //电视剧
            VideoType.TV -> {
                FindTVsRemoteDataSource.getInstance(context).getVideosBySelect(param, object : FindVideoDataSource.LoadFindVideosCallBack {
                    override fun onFindVideosLoaded(videos: List<FindVideo>) {
                        // The list is handed over before onLoadCompleted, so the view already
                        // holds its data when loading ends.
                        mvpView.showVideos(videos)
                        mvpView.onLoadCompleted()
                    }

                    override fun onDataNotAvailable() {
                        // The message says that no TV series of this kind was loaded, so the user
                        // learns the current filters matched nothing.
                        mvpView.showMsg("未加载到此类电视剧")
                        mvpView.onLoadCompleted()
                    }
                })
            }
            //电影
            VideoType.MOVIE -> {
                FindMoviesRemoteDataSource.getInstance(context).getVideosBySelect(param, object : FindVideoDataSource.LoadFindVideosCallBack {
                    override fun onFindVideosLoaded(videos: List<FindVideo>) {
                        mvpView.showVideos(videos)
                        mvpView.onLoadCompleted()
                    }

                    override fun onDataNotAvailable() {
                        // Same pattern as the TV branch; the message names movies instead.
                        mvpView.showMsg("未加载到此类电影")
                        mvpView.onLoadCompleted()
                    }
                })
            }
            //综艺
            VideoType.PLAY -> {
                FindPlaysRemoteDataSource.getInstance(context).getVideosBySelect(param, object : FindVideoDataSource.LoadFindVideosCallBack {
                    override fun onFindVideosLoaded(videos: List<FindVideo>) {
                        mvpView.showVideos(videos)
                        mvpView.onLoadCompleted()
                    }

                    override fun onDataNotAvailable() {
                        // Same pattern again; the message names variety shows.
                        mvpView.showMsg("未加载到此类综艺")
                        mvpView.onLoadCompleted()
                    }
                })
            }
        }
    }
}
