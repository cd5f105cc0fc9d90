/*
 * Queries pages of articles from the Bmob backend and passes the results to the view given at
 * construction. The init block links that view back to this presenter. Both loads fetch up to 20
 * rows, starting at the given offset and using the caller's cache policy. Results arrive
 * asynchronously in a FindListener callback, and failures reach the view through showMsg.
 */
package cn.pelralix.fridayVideo.articles.presenter

import android.content.Context
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.BmobUser
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.pelralix.fridayVideo.articles.contact.ArticlesContact
import cn.pelralix.fridayVideo.data.bean.Article
import cn.pelralix.fridayVideo.data.bean.MyUser

class ArticlesPresenter(var context: Context, var mvpView: ArticlesContact.View)
    : ArticlesContact.Presenter {
    init {
        mvpView.presenter = this
    }

    override fun start() {
    }

    override fun loadMyArticles(offset: Int, cachePolicy: BmobQuery.CachePolicy) {
        try {
            // A null current user fails the non-null MyUser declaration, so the catch below
            // reports the login-check message instead of querying.
            val user: MyUser = BmobUser.getCurrentUser(MyUser::class.java)
            val query = BmobQuery<Article>()
            query.setLimit(20)
            query.setSkip(offset)
            // Limits results to rows whose userId equals the current user's objectId.
            query.addWhereEqualTo("userId", user.objectId)
            query.setCachePolicy(cachePolicy)
            query.findObjects(object : FindListener<Article>() {
                override fun done(articles: MutableList<Article>?, e: BmobException?) {
                    if (e == null) {
                        // An empty page reaches the view too, which ends its spinner and load-more.
                        mvpView.showArticles(articles!!)
                    } else mvpView.showMsg("获取我的任务失败")
                }
            })
        } catch (ex: Exception) {
            mvpView.showMsg("获取我的推广任务失败，请检查是否登录")
        }
    }

    override fun loadArticles(offset: Int, cachePolicy: BmobQuery.CachePolicy) {
        val search = BmobQuery<Article>()
        search.setLimit(20)
        search.setSkip(offset)
        // Only articles with a positive shareNum are listed, ordered by price.
        search.addWhereGreaterThan("shareNum",0)
        search.order("price")
        search.setCachePolicy(cachePolicy)
        search.findObjects(object : FindListener<Article>() {
            override fun done(articles: MutableList<Article>?, e: BmobException?) {
                if (e == null) {
                    // An empty list still reaches the view; only null calls onLoadNull.
                    if (articles != null) mvpView.showArticles(articles)
                    else mvpView.onLoadNull()
                } else mvpView.showMsg(e.message!!)
            }
        })
    }
}
