/*
 * Builds the home video page from four child fragments: a hot list and three template sections for
 * the MOVIE, PLAY and TV types. Each child sits in its own container of fragment_home.
 * Pull-to-refresh asks all four to reload, and the search bar opens SearchActivity.
 */
package cn.pelralix.fridayVideo.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.pelralix.baselib.fragment.BaseFragment
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.config.VideoType
import cn.pelralix.fridayVideo.search.SearchActivity
import cn.pelralix.fridayVideo.video.HotVideoFragment
import cn.pelralix.fridayVideo.video.VideoModelTemplateFragment

import kotlinx.android.synthetic.main.fragment_home.*

import org.jetbrains.anko.support.v4.startActivity

/**
 * 首页 视频模块
 */
class HomeFragment : BaseFragment() {

    /**
     * The children are created together with this fragment, so the refresh listener always works
     * on the same four instances that initData adds.
     */
    private val hotMovieFragment = HotVideoFragment.newInstance()
    private val recommendMovieModelFragment = VideoModelTemplateFragment.newInstance(VideoType.MOVIE)
    private val bestMovieModelFragment = VideoModelTemplateFragment.newInstance(VideoType.PLAY)
    private val newMovieModelFragment = VideoModelTemplateFragment.newInstance(VideoType.TV)

    override fun initView() {

    }

    override fun initListener() {
        srlContent.setOnRefreshListener {
            hotMovieFragment.refreshData()
            recommendMovieModelFragment.refreshData()
            bestMovieModelFragment.refreshData()
            newMovieModelFragment.refreshData()
            // The spinner is cleared as soon as the four refreshData calls return, without waiting
            // on any result from them.
            srlContent.isRefreshing = false
        }
        llSearch.setOnClickListener {
            startActivity<SearchActivity>()
        }
    }

    override fun initData() {
        // Each child is added in its own committed transaction, into the containers flHot,
        // flRecommend, flBest and flNew.
        childFragmentManager.beginTransaction().add(R.id.flHot, hotMovieFragment).commit()
        childFragmentManager.beginTransaction().add(R.id.flRecommend, recommendMovieModelFragment).commit()
        childFragmentManager.beginTransaction().add(R.id.flBest, bestMovieModelFragment).commit()
        childFragmentManager.beginTransaction().add(R.id.flNew, newMovieModelFragment).commit()
    }

    private var mParam1: String? = null
    private var mParam2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both values are copied from the arguments bundle only when one was set, as newInstance
        // does.
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
            mParam2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    companion object {
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"

        /**
         * Stores both strings under the private keys so that onCreate can read them back after the
         * fragment is created.
         */
        fun newInstance(param1: String, param2: String) =
            HomeFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
