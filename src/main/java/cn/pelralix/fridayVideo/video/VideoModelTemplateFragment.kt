/*
 * Shows one category of videos as a three-column grid with a title, a refresh button and a more
 * button. The category comes from the integer videoType argument. Loading goes through the
 * presenter, which reports back through showVideos. skipNum is the shared paging offset: initData
 * reads it and showVideos advances it, so repeated refresh taps step through pages. Tapping an
 * item checks login for restricted videos and then opens the detail screen that matches the
 * video's type, while more opens SelectVideosActivity for the same type.
 */
package cn.pelralix.fridayVideo.video

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.BmobUser
import cn.pelralix.baselib.fragment.BaseFragment
import cn.pelralix.baselib.recyclerViewLayoutManager.CanSettingGridLayoutManager
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.account.LoginActivity
import cn.pelralix.fridayVideo.config.VideoType
import cn.pelralix.fridayVideo.data.bean.MyUser
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.selectVideo.SelectVideosActivity
import cn.pelralix.fridayVideo.video.adapter.FindVideoAdapter
import cn.pelralix.fridayVideo.video.contact.VideoModelTemplateContact
import cn.pelralix.fridayVideo.video.presenter.VideoModelTemplatePresenter
import kotlinx.android.synthetic.main.fragment_video_model_template.*
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.toast

/**
 * A simple [Fragment] subclass.
 * Use the [VideoModelTemplateFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class VideoModelTemplateFragment : BaseFragment(), VideoModelTemplateContact.Videw {
    // A new presenter is created on every access; assigned values are ignored
    override var presenter: VideoModelTemplateContact.Presenter
        get() = VideoModelTemplatePresenter(this)
        set(value) {

        }

    override fun showMsg(msg: String) {
        toast(msg)
    }

    override fun inLoading(msg: String) {

    }

    override fun onLoadCompleted() {

    }

    override fun onLoadNull() {

    }

    /**
     * Set in onCreate from the arguments; when it matches none of the three VideoType values,
     * initData and refreshData change nothing.
     */
    private var videoType: Int? = null

    /**
     * Offset passed to the next initData load; only showVideos changes it.
     */
    private var skipNum = 0

    var adapterFind = FindVideoAdapter(null)

    var loginDialog: AlertDialog? = null

    override fun showVideos(videos: List<FindVideo>) {
        adapterFind.setNewData(videos)
        // A page of fewer than six means the end was reached, so paging restarts. With skipNum at
        // 12, a result of 6 moves it to 18, while a result of 4 sets it to 0 and the next refresh
        // starts again from the first video.
        if (videos.size < 6)
            skipNum = 0
        else
            skipNum += videos.size
    }

    override fun initView() {

        rvVideos.layoutManager =
                CanSettingGridLayoutManager(context!!, 3).apply {
                    canScrollVertical = false
                }
        rvVideos.adapter = adapterFind
    }

    override fun initListener() {


        // Each tap loads from the current skipNum, so repeated taps show successive pages, taken
        // from the cache when available.
        tvRefresh.setOnClickListener {
            initData()
        }

        tvMore.setOnClickListener {
            viewMoreVideos()
        }

        adapterFind.setOnItemClickListener { adapter, view, position ->
            val video = adapter!!.getItem(position) as FindVideo

            // Only videos with a level above zero need a signed-in user; an exception while
            // reading the current user is handled the same as having no user.
            if (video.level > 0) {
                try {
                    val user = BmobUser.getCurrentUser(MyUser::class.java)
                    if (user == null) {
                        showLoginDialog()
                        return@setOnItemClickListener
                    }
                } catch (e: Exception) {
                    showLoginDialog()
                    return@setOnItemClickListener
                }
            }

            // Any other type value falls through the when, and the tap does nothing.
            when (video.videoType) {
                VideoType.TV -> FindTVDetailsActivity.start(context!!, video)
                VideoType.MOVIE -> MovieDetailsActivity.start(context!!, video)
                VideoType.PLAY -> FindPlayDetailsActivity.start(context!!, video)
            }
        }

    }

    private fun viewMoreVideos() {
        // Throws if videoType was never set from the arguments.
        SelectVideosActivity.start(context!!, videoType!!)
    }

    /**
     * Uses the paging offset and a cache-first policy, unlike refreshData.
     */
    override fun initData() {
        when (videoType) {
            VideoType.TV -> {
                tvVideoModelName.text = "电视剧"

                presenter.loadTVs(skipNum, BmobQuery.CachePolicy.CACHE_ELSE_NETWORK)
            }
            VideoType.MOVIE -> {
                tvVideoModelName.text = "电影"

                presenter.loadMovies(skipNum, BmobQuery.CachePolicy.CACHE_ELSE_NETWORK)
            }
            VideoType.PLAY -> {
                tvVideoModelName.text = "综艺"

                presenter.loadPlays(skipNum, BmobQuery.CachePolicy.CACHE_ELSE_NETWORK)
            }
        }
    }

    /**
     * Always asks the network for the first page, bypassing the cache. skipNum is not reset here;
     * showVideos sets it from the size of this result.
     */
    fun refreshData() {
        when (videoType) {
            VideoType.TV -> {
                tvVideoModelName.text = "电视剧"

                presenter.loadTVs(0, BmobQuery.CachePolicy.NETWORK_ONLY)
            }
            VideoType.MOVIE -> {
                tvVideoModelName.text = "电影"

                presenter.loadMovies(0, BmobQuery.CachePolicy.NETWORK_ONLY)
            }
            VideoType.PLAY -> {
                tvVideoModelName.text = "综艺"

                presenter.loadPlays(0, BmobQuery.CachePolicy.NETWORK_ONLY)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt yields 0 when the key is absent, so a bundle without this key still
            // sets videoType to 0.
            videoType = it.getInt(ARG_VIDEO_TYPE)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_video_model_template, container, false)
    }


    private fun showLoginDialog() {
        // The dialog is built on first use and kept, so later taps show the same instance.
        if (loginDialog == null)
            loginDialog = AlertDialog.Builder(context)
                    .setTitle("是否登陆？")
                    .setMessage("次资源需要登陆后才能观看")
                    .setPositiveButton("登陆") { _, _ ->
                        startActivity<LoginActivity>()
                    }
                    .setNegativeButton("取消") { _, _ ->

                    }.create()
        loginDialog!!.show()
    }

    companion object {
        private const val ARG_VIDEO_TYPE = "video-type"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param videoType video type.
         * @return A new instance of fragment VideoModelTemplateFragment.
         */
        fun newInstance(videoType: Int) =
                VideoModelTemplateFragment().apply {
                    arguments = Bundle().apply {
                        putInt(ARG_VIDEO_TYPE, videoType)
                    }
                }
    }
}
