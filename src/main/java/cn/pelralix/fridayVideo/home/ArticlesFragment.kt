/*
 * Shows a pageable list of articles in a RecyclerView and lets the user share one to WeChat for a
 * coin reward. Loads go through the presenter with offSet and a Bmob cache policy, and results
 * come back to showArticles, which checks each article against a local shared-history table before
 * replacing or appending adapter data. A successful share credits the current user, lowers the
 * article's shareNum in the cloud and writes a history row, so the once-a-day block holds across
 * reloads. offSet ties refresh, first load and load-more together: zero means replace, anything
 * else means append.
 */
package cn.pelralix.fridayVideo.home

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.BmobUser
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.UpdateListener
import cn.pelralix.baselib.fragment.BaseFragment
import cn.pelralix.baselib.log
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.articles.adapter.ArticleAdapter
import cn.pelralix.fridayVideo.articles.contact.ArticlesContact
import cn.pelralix.fridayVideo.articles.presenter.ArticlesPresenter
import cn.pelralix.fridayVideo.data.bean.Article
import cn.pelralix.fridayVideo.data.bean.MyUser
import cn.pelralix.fridayVideo.data.source.local.FridayVideoDatabase
import cn.pelralix.fridayVideo.data.source.local.entity.SharedHistory
import cn.pelralix.fridayVideo.web.WebActivity

import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Use the [ArticlesFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class ArticlesFragment : BaseFragment(), ArticlesContact.View {
    companion object {
        // the fragment initialization parameters
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         */
        fun newInstance(param1: String, param2: String) =
                ArticlesFragment().apply {
                    // The two strings travel in the arguments bundle, so onCreate can read them
                    // back under the same keys.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
    private var mParam1: String? = null
    private var mParam2: String? = null
    /**
     * Offset of the next page to request. It moves in steps of 20, and showArticles treats zero as
     * a fresh list rather than a next page.
     */
    var offSet: Int = 0
    /**
     * Starts with no data; showArticles fills it through setNewData or addData.
     */
    var adapter:ArticleAdapter = ArticleAdapter(R.layout.cell_article_layout,null)
    /**
     * Each read builds a new ArticlesPresenter with this fragment as its view, and the setter
     * ignores its argument.
     */
    override var presenter: ArticlesContact.Presenter
        get() = ArticlesPresenter(context!!,this)
        set(presenter) {}

    override fun showMsg(msg: String) {
        activity!!.toast(msg)
    }

    override fun onLoadNull() {

    }

    override fun showArticles(articles: List<Article>) {
        // The history lookups run off the main thread, and only the adapter and view changes
        // happen in uiThread.
        doAsync {
            val newArticles = arrayListOf<Article>()
            articles.forEach {
                val historyDao = FridayVideoDatabase.getInstance(context).sharedHistoryDao()
                try {
                    // If the lookup throws, the catch leaves canShare as it came from the
                    // presenter.
                    val history: SharedHistory = historyDao.getSharedHistoryById(it.objectId)
                    // An article shared at any time earlier today is marked unshareable, so the
                    // share icon answers with the daily-limit toast.
                    if (isToday(history.shareTime)){
                        it.canShare = false
                    }
                }catch (e:Exception){

                }

                newArticles.add(it)
            }
            uiThread {
                // Example: first load at 0 replaces the data and moves offSet to 20. A load-more
                // at 20 that returns items appends them and moves it to 40. An empty one calls
                // loadMoreEnd and leaves offSet at 40. The step is 20 however many articles came
                // back.
                if (offSet == 0){
                    adapter.setNewData(newArticles)
                    // Only the replace branch stops the pull-to-refresh spinner, which the refresh
                    // listener started at offSet 0.
                    view!!.findViewById<SwipeRefreshLayout>(R.id.srlContent).isRefreshing = false
                    offSet+=20
                }else{
                    adapter.addData(newArticles)
                    if (!articles.isEmpty()){
                        adapter.loadMoreComplete()
                        offSet+=20
                    }else{
                        adapter.loadMoreEnd()
                    }
                }
            }
        }
    }

    fun isToday(millsTime: Long):Boolean{
        val now = System.currentTimeMillis()
        // Shares count per calendar day, so one made late yesterday no longer blocks today.
        val day = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        // Both times are formatted in the default time zone. For example, 23:50 yesterday and
        // 00:10 today give different yyyyMMdd strings, so the result is false.
        return day.format(Date(now)) == day.format(Date(millsTime))
    }

    override fun initView() {
        // Reads view!!, so it must run after onCreateView has inflated fragment_task.
        view!!.findViewById<RecyclerView>(R.id.rvRasks).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.rvRasks).adapter = adapter
    }

    override fun initListener() {
        adapter.setOnItemClickListener { adapter, _, position ->
            val article = adapter.getItem(position) as Article
            // A plain row tap opens the article's url in WebActivity with its title.
            WebActivity.start(context!!,article.url,article.title)
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.ivShare->{
                    // The icon's selected state decides whether any reward is left. When it is
                    // unselected, the user gets the "all claimed" toast and no share starts.
                    if (view.isSelected){
                        val article = adapter.getItem(position) as Article
                        if (article.canShare){
                            shareArticle(position,article)
                        }else{
                            activity!!.toast("每天只能分享一次，明天再试吧")
                        }

                    }else{
                        activity!!.toast("已领完")
                    }
                }
            }
        }
        adapter.setOnLoadMoreListener({
            // Load-more sends the current offSet, which showArticles advanced after the last page,
            // and prefers the network but falls back to cache.
            presenter.loadArticles(offSet,BmobQuery.CachePolicy.NETWORK_ELSE_CACHE)
        },view!!.findViewById(R.id.rvRasks))

        view!!.findViewById<SwipeRefreshLayout>(R.id.srlContent).setOnRefreshListener {
            // Resetting to 0 makes showArticles replace the list. NETWORK_ONLY keeps a refresh
            // from serving cached rows.
            offSet = 0
            presenter.loadArticles(offSet,BmobQuery.CachePolicy.NETWORK_ONLY)
        }

    }

    override fun initData() {
        // The first load uses cache first, so the list can appear before a network round trip.
        presenter.loadArticles(offSet,BmobQuery.CachePolicy.CACHE_ELSE_NETWORK)
    }

    override fun inLoading(msg: String) {
    }

    override fun onLoadCompleted() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
            mParam2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_task, container, false)
    }
    private fun shareArticle(position: Int,article: Article){
        // A task without a picture is shared without a thumbnail.
        val umImg = article.image?.let { UMImage(context, it.fileUrl) }
        val umWeb = UMWeb(article.url,article.title,article.desc,umImg)
        ShareAction(activity)
                .withText("我正在使用周五视频分享")
                .withMedia(umWeb)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .setCallback(object : UMShareListener{
                    override fun onResult(p0: SHARE_MEDIA?) {
                        // Only a successful share reaches giveRedMoney. Cancel, error and start
                        // are just logged.
                        log(this, "chenggong ${p0!!.name}")
                        giveRedMoney(position,article)
                    }

                    override fun onCancel(p0: SHARE_MEDIA?) {
                        log(this, p0!!.name)
                    }

                    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                        log(this, p1?.message)
                    }

                    override fun onStart(p0: SHARE_MEDIA?) {
                        log(this, "开始")
                    }

                })
                .open()
    }

    private fun giveRedMoney(position: Int,article: Article){
        val user = BmobUser.getCurrentUser(MyUser::class.java)
        // The price is added to the local user object before the update is sent. Example: money 10
        // and price 2 gives 12, which the dialog later shows as the total.
        user.money = user.money!!.plus(article.price)
        user.update(object : UpdateListener() {
            override fun done(e: BmobException?) {
                // Every article-side change below happens only after the user update succeeds.
                if (e == null){
                    article.shareNum = article.shareNum.minus(1)
                    // Only shareNum goes to the cloud: canShare is this device's mark, set after the update.
                    article.update(object :UpdateListener(){
                        override fun done(p0: BmobException?) {

                        }
                    })
                    article.canShare = false
                    // Writing the item back at its position makes the row redraw with the new
                    // shareNum and canShare.
                    adapter.setData(position,article)
                    // This row is what showArticles reads back by objectId, which keeps the
                    // article blocked for the rest of the day after a reload.
                    val history = SharedHistory(article.objectId,System.currentTimeMillis())
                    doAsync {
                        FridayVideoDatabase.getInstance(context).sharedHistoryDao().insertHistory(history)
                    }

                   AlertDialog.Builder(context!!).setTitle("收到一个红包").setMessage("分享成功奖励${article.price}币\n当前账户共有${user.money}个币").setPositiveButton("知道了",
                           object :DialogInterface.OnClickListener{
                               override fun onClick(p0: DialogInterface?, p1: Int) {

                               }
                           }).create().show()
                }else{
                    // On failure the user sees a "red packet failed" toast, and the article,
                    // adapter and history stay unchanged.
                    activity!!.toast("红包获取失败")
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the activity result on to the Umeng share SDK, which needs it to finish a share
        // and call back into the listener set in shareArticle.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data)
    }

}
