/*
 * Lists articles from the presenter's loadMyArticles in a RecyclerView backed by MyArticleAdapter,
 * with pull-to-refresh and load-more paging. initView creates the adapter, and initListener then
 * wires clicks, refresh and load-more onto it. initData requests the first page at offset 0. Every
 * request passes offSet, and showArticles either replaces or appends rows and moves offSet
 * forward. Item taps open the article in WebActivity, while the edit button and the create icon
 * open CreateArticleActivity.
 */
package cn.pelralix.fridayVideo.articles

import android.os.Bundle

import cn.bmob.v3.BmobQuery
import cn.pelralix.baselib.activity.BaseActivity
import cn.pelralix.baselib.recyclerViewLayoutManager.CanSettingLinearLayoutManager
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.articles.adapter.MyArticleAdapter
import cn.pelralix.fridayVideo.articles.contact.ArticlesContact
import cn.pelralix.fridayVideo.articles.presenter.ArticlesPresenter
import cn.pelralix.fridayVideo.data.bean.Article
import cn.pelralix.fridayVideo.web.WebActivity

import kotlinx.android.synthetic.main.activity_my_acticles.*

import org.jetbrains.anko.toast

class MyArticlesActivity : BaseActivity(), ArticlesContact.View {

    // A new presenter is created on every access; assigned values are ignored
    override var presenter: ArticlesContact.Presenter
        get() = ArticlesPresenter(this, this)
        set(value) {
        }

    override fun inLoading(msg: String) {
    }

    override fun onLoadCompleted() {

    }

    override fun showMsg(msg: String) {
       toast(msg)
    }

    override fun onLoadNull() {

    }

    /**
     * An offSet of 0 marks a first load or a refresh, so the list is replaced and the refresh
     * spinner stops. Later pages are appended. An empty page ends load-more without moving offSet:
     * after pages at 0 and 20, offSet is 40, and an empty third page leaves it at 40.
     */
    override fun showArticles(articles: List<Article>) {
       if(offSet == 0){
           adapter!!.setNewData(articles)
           srlContent.isRefreshing = false
           offSet+=20
       }else{
           adapter!!.addData(articles)
           if(articles.isNotEmpty()){
               adapter!!.loadMoreComplete()
               offSet+=20
           }else{
               adapter!!.loadMoreEnd()
           }
       }
    }

    /**
     * Start index for the next request. Only showArticles advances it, and only the refresh
     * listener resets it to 0.
     */
    var offSet = 0

    var adapter: MyArticleAdapter? = null

    override fun initView() {
        rvArticles.run {
            val layoutManager = CanSettingLinearLayoutManager(this@MyArticlesActivity)
            layoutManager.setCanScrollVertical(false)
            this.layoutManager = layoutManager
            this@MyArticlesActivity.adapter = MyArticleAdapter(null)
            adapter = this@MyArticlesActivity.adapter
        }
    }

    override fun initListener() {
        ivCreate.setOnClickListener { CreateArticleActivity.start(this, null, CreateArticleActivity.IS_CREATE) }
        // The adapter is created in initView, so this must run after initView or the !! throws.
        adapter!!.run {
            setOnItemClickListener { adapter, _, position ->
                val article = adapter.getItem(position) as Article
                WebActivity.start(this@MyArticlesActivity, article.url, article.title)
            }

            // Only tvEdit is handled here, although MyArticleAdapter also registers clicks on
            // tvAddNum.
            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.tvEdit -> {
                        val article = adapter.getItem(position) as Article
                        CreateArticleActivity.start(this@MyArticlesActivity, article, CreateArticleActivity.IS_EDIT)
                    }
                }
            }
            // Load-more falls back to cached results when the network fails, while refresh and the
            // first load use the network only.
            setOnLoadMoreListener({ presenter.loadMyArticles(offSet, BmobQuery.CachePolicy.NETWORK_ELSE_CACHE) }, rvArticles)
        }

        srlContent.run {
            setOnRefreshListener {
                offSet = 0
                presenter.loadMyArticles(offSet, BmobQuery.CachePolicy.NETWORK_ONLY)
            }

        }

    }

    override fun initData() {
        presenter.loadMyArticles(offSet, BmobQuery.CachePolicy.NETWORK_ONLY)

    }

    override fun setActionBar() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_my_acticles)
        super.onCreate(savedInstanceState)
    }


}
