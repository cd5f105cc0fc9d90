/*
 * Pairs a presenter with its view for a video's item list. The presenter's loaders fetch items by
 * FindVideo, by id and page, or by URL. The view receives the results as FindVideoItem lists
 * through showItems.
 */
package cn.pelralix.fridayVideo.video.contact

import cn.pelralix.baselib.mvp.BasePresenter
import cn.pelralix.baselib.mvp.BaseView
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideoItem

interface FindVideoDetailsContact{
    interface Presenter : BasePresenter{
        fun loadFindVideoItemsFromMigu(video: FindVideo)
        fun loadFindVideoItemsFromTencent(video:FindVideo)
        fun loadFindVideoItemsFromMango(videoId:String,page: Int)
        fun loadFindTvDetails(url: String)

        fun loadTVItemsFromBmob(videoId: String)
        fun loadFindTVItemsFromAiqiyi(url: String)
    }
    interface View : BaseView <Presenter>{
        fun showItems(items :List<FindVideoItem>)
    }
}
