/*
 * Pairs a view that shows watch-record videos with a presenter that loads them for it.
 */
package cn.pelralix.fridayVideo.home.contact

import cn.pelralix.baselib.mvp.BasePresenter
import cn.pelralix.baselib.mvp.BaseView
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo

interface MyContact {

    interface View : BaseView<Presenter> {

        fun showRecordVideos(videos: List<FindVideo>)

    }

    interface Presenter : BasePresenter {

        fun loadRecordVideos()
    }

}
