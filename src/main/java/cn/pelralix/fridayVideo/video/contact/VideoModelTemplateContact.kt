/*
 * Declares three presenter loaders, for movies, TVs and plays. Each takes a skip offset and a Bmob
 * query cache policy. The view shows the resulting FindVideo lists.
 */
package cn.pelralix.fridayVideo.video.contact

import cn.bmob.v3.BmobQuery
import cn.pelralix.baselib.mvp.BasePresenter
import cn.pelralix.baselib.mvp.BaseView
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo

interface VideoModelTemplateContact {
    interface Presenter : BasePresenter {
        fun loadMovies(skip: Int,cachePolicy: BmobQuery.CachePolicy)
        fun loadTVs(skip: Int,cachePolicy: BmobQuery.CachePolicy)
        fun loadPlays(skip: Int,cachePolicy: BmobQuery.CachePolicy)
    }

    interface Videw : BaseView <Presenter>{
        fun showVideos(videos: List<FindVideo>)
    }
}
