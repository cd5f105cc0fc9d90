/*
 * Pairs the short-video presenter, which loads a given page or refreshes, with the view that shows
 * each ShortVideo list.
 */
package cn.pelralix.fridayVideo.video.contact

import cn.pelralix.baselib.mvp.BasePresenter
import cn.pelralix.baselib.mvp.BaseView
import cn.pelralix.fridayVideo.data.source.local.entity.ShortVideo

interface ShortVideosContact {
    interface Presenter :BasePresenter {
        fun loadShortVideos(page: Int)
        fun refreshShortVideos()
    }

    interface View : BaseView <Presenter>{
        fun showShortVideos(videos: List<ShortVideo>)
    }
}
