/*
 * Pairs a presenter that loads hot videos without arguments with a view that receives them through
 * addNewHotVideos.
 */
package cn.pelralix.fridayVideo.video.contact

import cn.pelralix.baselib.mvp.BasePresenter
import cn.pelralix.baselib.mvp.BaseView
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo

interface HotVideoContact {
    interface Presenter : BasePresenter {
        fun loadHotVideos()
    }

    interface View : BaseView<Presenter> {
        fun addNewHotVideos(videos: List<FindVideo>)
    }
}
