/*
 * Pairs a view and a presenter for fetching one video by type and id; the view gets a result per
 * kind (TV, movie, play) or a failure message.
 */
package cn.pelralix.fridayVideo.search.contact

import cn.pelralix.baselib.mvp.BasePresenter
import cn.pelralix.baselib.mvp.BaseView
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo

interface SearchBmobVideoContact {
    interface View : BaseView<Presenter>{
        fun showTV(findVideo : FindVideo)
        fun showMovie(findVideo : FindVideo)
        fun showPlay(findVideo : FindVideo)
        fun onSearchFailed(msg : String)
    }

    interface Presenter : BasePresenter{
        fun searchVideo(videoType : Int, videoId : String)
    }


}
