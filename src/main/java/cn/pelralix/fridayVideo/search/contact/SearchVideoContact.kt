/*
 * Pairs a view and a presenter for a keyword search on a chosen video source; the view receives
 * the list of matched FindVideo results.
 */
package cn.pelralix.fridayVideo.search.contact

import cn.pelralix.baselib.mvp.BasePresenter
import cn.pelralix.baselib.mvp.BaseView
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo

interface SearchVideoContact {
    interface View : BaseView<Presenter>{
        fun showFindVideos(videos: List<FindVideo>)
    }

    interface Presenter : BasePresenter{
        fun searchVideo(videoSource:Int, keyword:String)
    }
}
