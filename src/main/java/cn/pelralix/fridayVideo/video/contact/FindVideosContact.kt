/*
 * Pairs the find-video list presenter with its view. The presenter loads or adds videos described
 * by a FindVideoSelectParam, or refreshes the local cache. The view displays FindVideo lists.
 */
package cn.pelralix.fridayVideo.video.contact

import cn.pelralix.baselib.mvp.BasePresenter
import cn.pelralix.baselib.mvp.BaseView
import cn.pelralix.fridayVideo.data.param.FindVideoSelectParam
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo

interface FindVideosContact {
    interface Presenter : BasePresenter {
        fun loadFindVideos(findVideoParam : FindVideoSelectParam)
        fun addFindVideo(findVideoParam : FindVideoSelectParam)
        fun refreshLocalCache()

    }

    interface View : BaseView <Presenter>{
        fun show(videos: List<FindVideo>)
    }
}
