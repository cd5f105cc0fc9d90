/*
 * Shows a pull-to-refresh, paged list of short videos, autoplays the first fully visible player
 * once scrolling stops, and opens a share panel for an item. The fragment asks the presenter for
 * data through loadShortVideos or refreshShortVideos. Results come back through showShortVideos,
 * inLoading and onLoadCompleted, which drive the SwipeRefreshLayout and the adapter's load-more
 * state. The page field is shared state: a refresh resets it to 1, each non-empty delivery
 * advances it, and load-more requests send its current value. onScrolled records the visible range
 * that autoPlayVideo reads when the list goes idle, and all players are released on pause or when
 * no player qualifies.
 */
package cn.pelralix.fridayVideo.video.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.jzvd.JZVideoPlayer
import cn.jzvd.JZVideoPlayerStandard
import cn.pelralix.baselib.fragment.BaseFragment
import cn.pelralix.baselib.utils.AppExecutors
import cn.pelralix.baselib.log
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.data.source.local.FridayVideoDatabase
import cn.pelralix.fridayVideo.data.source.local.ShortVideoLocalDataSource
import cn.pelralix.fridayVideo.data.source.local.entity.ShortVideo
import cn.pelralix.fridayVideo.data.source.remote.ShortVideosRemoteDataSource
import cn.pelralix.fridayVideo.data.source.remote.ShortVideosRepository
import cn.pelralix.fridayVideo.video.adapter.ShortVideoAdapter
import cn.pelralix.fridayVideo.video.contact.ShortVideosContact
import cn.pelralix.fridayVideo.video.presenter.ShortVideosPresenter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import org.jetbrains.anko.toast

class ShortVideoListFragment : BaseFragment(), ShortVideosContact.View {
    /**
     * Each read builds a new ShortVideosPresenter over the repository and the local data source,
     * and the setter ignores its value, so calls such as presenter.loadShortVideos may go to
     * different presenter instances.
     */
    override var presenter: ShortVideosContact.Presenter
        get() {
            return ShortVideosPresenter(this,
                    ShortVideosRepository
                            .getInstance(ShortVideosRemoteDataSource
                                    .getInstance(), ShortVideoLocalDataSource
                                    .getInstance(AppExecutors(),
                                            FridayVideoDatabase.getInstance(context).shortVideoDao())))
        }
        set(value) {

        }

    /**
     * Next page to request: it starts at 1, onRefresh puts it back to 1, and showShortVideos
     * raises it after each page it shows, so after the first page load-more asks for page 2.
     */
    private var page: Int = 1

    fun getPage() = page

     fun setPage(value: Int) {
        page = value
    }

    override fun showMsg(msg: String) {
        activity!!.toast(msg)
    }

    override fun onLoadNull() {

    }

    /**
     * Both loading callbacks reach the SwipeRefreshLayout through view!!, so the presenter may
     * call them only while the fragment's view exists; inLoading does not show msg.
     */
    override fun inLoading(msg: String) {
        view!!.findViewById<SwipeRefreshLayout>(R.id.srlContent).isRefreshing = true
    }

    override fun onLoadCompleted() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.srlContent).isRefreshing = false
    }

    /**
     * Page 1 replaces the whole list, even with an empty result, stops the spinner and moves page
     * to 2. A later non-empty page is appended and marks load-more complete. A later empty page
     * calls loadMoreEnd, which tells the adapter there is nothing further to request.
     */
    override fun showShortVideos(videos: List<ShortVideo>) {
        if (getPage() == 1) {
            shortVideoAdapter.setNewData(videos)
            view!!.findViewById<SwipeRefreshLayout>(R.id.srlContent).isRefreshing = false
            page++
        } else if (videos.isNotEmpty()) {
            shortVideoAdapter.addData(videos)
            shortVideoAdapter.loadMoreComplete()
            page++
        } else shortVideoAdapter.loadMoreEnd()
    }


    private var mParam1: String? = null
    private var mParam2: String? = null

    companion object {
        private var ARG_PARAM1 = "param1"

        private var ARG_PARAM2 = "param2"

        /**
         * The two strings travel in the arguments Bundle, which onCreate reads back into mParam1
         * and mParam2 when arguments are present.
         */
        fun newInstance(param1: String, param2: String): ShortVideoListFragment {
            val fragment = ShortVideoListFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mParam1 = arguments!!.getString(ARG_PARAM1)
            mParam2 = arguments!!.getString(ARG_PARAM2)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_short_video_list, container, false)
    }

    /**
     * This layout manager is shared: initView attaches it to the RecyclerView, and onScrolled
     * reads visible positions from it.
     */
    private var layoutManager: LinearLayoutManager = LinearLayoutManager(context)
    private var shortVideoAdapter: ShortVideoAdapter = ShortVideoAdapter(null)

    /**
     * These fields hold the visible range written by onScrolled and read by autoPlayVideo. They
     * stay 0 until the first scroll callback.
     */
    private var firstVisible: Int = 0
    private var lastVisible: Int = 0
    private var visibleCount: Int = 0
    override fun initView() {
        view!!.findViewById<RecyclerView>(R.id.rvShortVideos).layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.rvShortVideos).adapter = shortVideoAdapter
    }

    fun getFirstVisible(): Int {
        return firstVisible
    }

    fun setFirstVisible(value: Int) {
        firstVisible = value
    }

    fun getLastVisible(): Int {
        return lastVisible
    }

    fun setLastVisible(value: Int) {
        lastVisible = value
    }

    fun getVisibleCount(): Int {
        return visibleCount
    }

    fun setVisibleCount(value: Int) {
        visibleCount = value
    }

    /**
     * Listeners use view!!, so this must run after the layout has been inflated.
     */
    override fun initListener() {

        //下拉刷新
        view!!.findViewById<SwipeRefreshLayout>(R.id.srlContent).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Page is reset before the refresh request, so the result takes the replace branch
                // of showShortVideos rather than being appended.
                page = 1
                presenter.refreshShortVideos()
            }

        })

        //上拉加载更多
        shortVideoAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Sends the current page, which showShortVideos has already moved one past the
                // last page shown.
                presenter.loadShortVideos(page)
            }

        }, view!!.findViewById(R.id.rvShortVideos))

        //点击分享
        shortVideoAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
                // Items are cast to ShortVideo, and only taps on tvShare lead anywhere, to the
                // share panel.
                val shortVideo = adapter!!.getItem(position) as ShortVideo
                when (view.id) {
                    R.id.tvShare -> {
                        share(video = shortVideo)
                    }
                }
            }

        })

        //这是自动播放视频的地方，当滑动的时候，要判断上一秒和下一秒，屏幕上显示的区域，就是当前观看的
        view!!.findViewById<RecyclerView>(R.id.rvShortVideos).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // Autoplay is checked only once scrolling has fully stopped, not while
                    // dragging or settling, so players are not started and released mid-fling.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        autoPlayVideo(recyclerView)
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {//手指滚动

                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {//手指抬起但是列表还在滚动

                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                setFirstVisible(layoutManager.findFirstVisibleItemPosition())
                setLastVisible(layoutManager.findLastVisibleItemPosition())
                // Positions come from the adapter, so this count includes partly visible items at
                // both ends.
                setVisibleCount(getLastVisible() - getFirstVisible() + 1)
            }

        })
    }

    private fun autoPlayVideo(view: RecyclerView?) {
        // visibleCount is the number of visible positions, first to last, and i indexes the
        // RecyclerView's attached children. For example, first 3 and last 5 give a count of 3, so
        // children 0 to 2 are checked. Before any scroll the count is 0, the loop is skipped and
        // every video is released.
        for (i in 0 until getVisibleCount()) {
            if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById<View>(R.id.jzShortVideo) != null) {
                val jz = view.getChildAt(i).findViewById<JZVideoPlayerStandard>(R.id.jzShortVideo)
                val rect = Rect()
                // getLocalVisibleRect clips to the on-screen part of the player. For a player 300
                // px tall with its top 40 px scrolled off, rect.top is 40 and bottom 300, so the
                // check below fails and the next child is tried.
                jz.getLocalVisibleRect(rect)
                val videoHeight = jz.height
                // 第一个完整显示的播放器：只在未播放或出错时开始播放
                if (rect.top == 0 && rect.bottom == videoHeight) {
                    if (jz.currentState == JZVideoPlayer.CURRENT_STATE_NORMAL || jz.currentState == JZVideoPlayer.CURRENT_STATE_ERROR) {
                        jz.startVideo()
                    }
                    // Returning here skips releaseAllVideos, so a player that is already playing
                    // in the fully visible slot keeps running; the release below happens only when
                    // no child passes the check.
                    return
                }
            }
        }
        JZVideoPlayerStandard.releaseAllVideos()
    }

    override fun initData() {
        presenter.loadShortVideos(1)
    }

    /**
     * Playback stops whenever the fragment is paused, for example when another screen covers it.
     */
    override fun onPause() {
        super.onPause()
        JZVideoPlayer.releaseAllVideos()
    }

    private fun share(video: ShortVideo) {
        // The launcher icon is drawn over a same-size bitmap filled with app_gray_background, so
        // any transparent pixels in the icon appear gray in the share thumbnail.
        val bitmap: Bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        val paint = Paint()
        paint.color = resources.getColor(R.color.app_gray_background)
        val bgBm = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)
        val canvas = Canvas(bgBm)
        canvas.drawRect(0F, 0F, bitmap.width.toFloat(), bitmap.height.toFloat(), paint)
        canvas.drawBitmap(bitmap, 0F, 0F, paint)

        val img = UMImage(context, bgBm)
        val title = "@${video.userName}。发了一个短视频，你尽管点开，不好看算我输！"
        val url: String = video.detailUrl
        val desc = "《周五视频》${video.content}"

        // The share links to the video's detailUrl with the built title and description. open()
        // shows a panel limited to the five listed platforms, and each callback only logs the
        // outcome.
        val web = UMWeb(url, title, desc, img)
        ShareAction(activity)
                .withMedia(web)
                .setDisplayList(
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.SINA,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.QQ
                ).setCallback(object : UMShareListener {
                    /**
                     * 分享开始的回调
                     * @param p0 平台类型
                     */
                    override fun onStart(p0: SHARE_MEDIA?) {
                        log(this, "开始")

                    }

                    /**
                     * 分享成功的回调
                     * @param p0 平台类型
                     */
                    override fun onResult(p0: SHARE_MEDIA?) {
                        // p0!! assumes the library always passes the platform on success; the same
                        // holds in onCancel.
                        log(this, "成功" + p0!!.name)
                    }

                    /**
                     * 分享失败的回调
                     * @param p0 平台类型
                     * @param p1 错误原因
                     */
                    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                        log(this, p1?.message)
                    }

                    /**
                     * 分享取消的回调
                     * @param p0 平台类型
                     */
                    override fun onCancel(p0: SHARE_MEDIA?) {
                        log(this, p0!!.name)
                    }

                }).open()

    }

}
