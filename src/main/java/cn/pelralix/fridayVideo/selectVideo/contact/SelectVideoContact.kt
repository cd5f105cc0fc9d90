/*
 * Defines the filter screen's contract: the presenter takes a video type and a
 * FindVideoSelectParam to fetch matching videos, and the view receives the result through
 * showVideos.
 */
package cn.pelralix.fridayVideo.selectVideo.contact

import cn.pelralix.baselib.mvp.BasePresenter
import cn.pelralix.baselib.mvp.BaseView
import cn.pelralix.fridayVideo.data.param.FindVideoSelectParam
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo

/**
 * 筛选视频契约类
 */
interface SelectVideoContact {

    interface View : BaseView<Presenter> {

        /**
         * 展现视频的列表
         */
        fun showVideos(videos: List<FindVideo>)
    }

    interface Presenter : BasePresenter {

        fun loadVideos(videoType: Int, param: FindVideoSelectParam)
    }

}
