/*
 * Shows the "my" page: the Bmob current user's name or a login prompt, a badge for a newer app
 * version, a horizontal list of record videos, and rows that open other screens. initView must run
 * before showRecordVideos, because it creates the adapter that showRecordVideos fills. initData
 * reads the user and sets isLogin, registers an update listener that sets hasNewVersion, starts
 * the update check and asks the presenter for records, which return through showRecordVideos. The
 * click handlers from initListener read those two flags, and onResume reruns initData, so both
 * flags are refreshed every time the page resumes.
 */
package cn.pelralix.fridayVideo.home

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.bmob.v3.BmobUser
import cn.bmob.v3.listener.BmobUpdateListener
import cn.bmob.v3.update.BmobUpdateAgent
import cn.pelralix.baselib.log
import cn.pelralix.baselib.fragment.BaseFragment
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.account.LoginActivity
import cn.pelralix.fridayVideo.account.SettingActivity
import cn.pelralix.fridayVideo.account.VIPActivity
import cn.pelralix.fridayVideo.account.view.FeedBackActivity
import cn.pelralix.fridayVideo.articles.MyArticlesActivity
import cn.pelralix.fridayVideo.data.bean.MyUser
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.home.adapter.RecordsAdapter
import cn.pelralix.fridayVideo.home.contact.MyContact
import cn.pelralix.fridayVideo.home.presenter.MyPresenter
import cn.pelralix.fridayVideo.management.view.ManagerParseUrlActivity
import cn.pelralix.fridayVideo.management.view.UploadMovieActivity

import kotlinx.android.synthetic.main.fragment_my.*
import org.jetbrains.anko.toast
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.toast

/**
 * =========================
 * >>>>>>>我的 fragment
 * =========================
 */

class MyFragment : BaseFragment(), MyContact.View {

    private var mParam1: String? = null
    private var mParam2: String? = null

    /**
     * Stays null until initView runs.
     */
    private var videosAdapter: RecordsAdapter? = null
    var user: MyUser? = null
    var hasNewVersion: Boolean = false
    var isLogin: Boolean = false

    /**
     * Each read builds a new MyPresenter bound to this view, and values assigned to it are
     * dropped.
     */
    override var presenter: MyContact.Presenter
        get() = MyPresenter(this)
        set(value) {
        }

    override fun showMsg(msg: String) {
        activity?.toast(msg)
    }

    override fun onLoadNull() {
    }

    override fun inLoading(msg: String) {
    }


    override fun onLoadCompleted() {
    }

    override fun showRecordVideos(videos: List<FindVideo>) {
        // The non-null assertion throws if the presenter delivers results before initView has
        // created the adapter.
        videosAdapter!!.setNewData(videos)
    }


    override fun initView() {

        rvRecordVideos.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The adapter starts with no data; showRecordVideos later replaces its contents.
        videosAdapter = RecordsAdapter(null)
        rvRecordVideos.adapter = videosAdapter

    }

    override fun initListener() {

        llVIP.setOnClickListener { startActivity<VIPActivity>() }


        llUpLoad.setOnClickListener {
            // hasNewVersion is only set by the update listener in initData, so it stays false
            // until a check has reported status 0 or 3.
            if (hasNewVersion) {
                BmobUpdateAgent.forceUpdate(context)
            } else {
                toast("您已安装最新版")
            }
        }

        llFeedBack.setOnClickListener {
            // isLogin is only as current as the last initData call, which onResume triggers.
            if (isLogin) {
                startActivity<FeedBackActivity>()
            } else {
                toast("请先登录")
                startActivity<LoginActivity>()
            }


        }

        llFavorite.setOnClickListener { toast("即将上线") }

        llArticles.setOnClickListener {
            startActivity<MyArticlesActivity>()
        }

        llSetting.setOnClickListener { startActivity<SettingActivity>() }

        llParseUrl.setOnClickListener { startActivity<ManagerParseUrlActivity>() }

        llUploadMovie.setOnClickListener { startActivity<UploadMovieActivity>() }

        srlContent.setOnRefreshListener {
            // Refreshing reloads nothing; the indicator is turned off at once.
            srlContent.isRefreshing = false
        }

    }

    override fun initData() {
        // When no user is signed in this returns null, which sends control to the logged-out
        // branch.
        user = BmobUser.getCurrentUser(MyUser::class.java)

        if (user != null) {
            tvName.text = user!!.username
            tvChangeAccount.visibility = View.VISIBLE
            tvChangeAccount.setOnClickListener {
                startActivity<LoginActivity>()
            }
            isLogin = true
        } else {

            tvChangeAccount.visibility = View.GONE
            tvName.text = "登陆-注册"
            tvName.setOnClickListener {
                startActivity<LoginActivity>()
            }
            isLogin = false
        }

        // Status 0 and 3 both show "New" and set the flag, and 1 clears them. Any other code
        // leaves the previous state unchanged, so an earlier "New" can remain.
        BmobUpdateAgent.setUpdateListener(BmobUpdateListener { statusCode, update ->

            when (statusCode) {
                0 -> {//版本有更新
                    tvHasNewVersion.text = "New"
                    hasNewVersion = true
                }
                1 -> {
                    tvHasNewVersion.text = ""
                    hasNewVersion = false
                }
                3 -> {
                    tvHasNewVersion.text = "New"
                    hasNewVersion = true
                }
                else -> {
                }
            }
        })
        // Starts the check whose result reaches the listener registered just above, so
        // registration must come first.
        BmobUpdateAgent.update(context)


        presenter.loadRecordVideos()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the two strings that newInstance stored in the arguments; without arguments both
        // stay null.
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
            mParam2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my, container, false)
    }

    override fun onPause() {
        super.onPause()
        log("onpause")
    }

    override fun onResume() {
        super.onResume()
        log("onResume")
        // Rerunning initData here refreshes the login state, the version badge and the record list
        // each time the fragment becomes visible.
        initData()
    }


    companion object {

        private var ARG_PARAM1 = "param1"
        private var ARG_PARAM2 = "param2"

        /**
         * Use this instead of the bare constructor so both parameters travel in the arguments
         * Bundle, which onCreate then reads.
         */
        fun newInstance(param1: String, param2: String): MyFragment {
            val fragment = MyFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
