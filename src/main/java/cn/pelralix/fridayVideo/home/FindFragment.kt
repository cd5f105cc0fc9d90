/*
 * Shows a tab strip over a pager of video pages and opens search from a button. initData puts a
 * FindVideosPagerAdapter built on the child fragment manager into vpFind and links tbFind to it.
 * newInstance passes two strings through the arguments bundle, and onCreate reads them back.
 */
package cn.pelralix.fridayVideo.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.pelralix.baselib.fragment.BaseFragment
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.home.adapter.FindVideosPagerAdapter
import cn.pelralix.fridayVideo.search.SearchActivity

import kotlinx.android.synthetic.main.fragment_find.*

import org.jetbrains.anko.support.v4.startActivity

/**
 * 推荐模块
 */
class FindFragment : BaseFragment() {

    override fun initView() {
    }

    override fun initListener() {
        ivSearch.setOnClickListener { startActivity<SearchActivity>() }
    }

    override fun initData() {
        // Keeps two pages on each side of the current one alive, so switching between nearby tabs
        // does not recreate them.
        vpFind.offscreenPageLimit = 2
        // The child fragment manager is used because the pages are nested inside this fragment.
        findPagerAdapter = FindVideosPagerAdapter(childFragmentManager)
        vpFind.adapter = findPagerAdapter
        // The true argument makes the tabs refresh when the adapter's content changes.
        tbFind.setupWithViewPager(vpFind, true)
    }

    private var mParam1: String? = null
    private var mParam2: String? = null
    private lateinit var findPagerAdapter : FindVideosPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
        return inflater.inflate(R.layout.fragment_find, container, false)
    }

    companion object {
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"

        fun newInstance(param1: String, param2: String) =
            FindFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
