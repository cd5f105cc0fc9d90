/*
 * Defines the contract between the article list view and its presenter: the presenter fetches
 * pages by offset and cache policy, and the view displays each fetched list.
 */
package cn.pelralix.fridayVideo.articles.contact

import cn.bmob.v3.BmobQuery
import cn.pelralix.baselib.mvp.BasePresenter
import cn.pelralix.baselib.mvp.BaseView
import cn.pelralix.fridayVideo.data.bean.Article

interface ArticlesContact {
    interface View : BaseView<Presenter> {
        fun showArticles(articles: List<Article>)
    }

    interface Presenter : BasePresenter {
        fun loadArticles(offset: Int, cachePolicy: BmobQuery.CachePolicy)
        fun loadMyArticles(offset: Int, cachePolicy: BmobQuery.CachePolicy)
    }
}
