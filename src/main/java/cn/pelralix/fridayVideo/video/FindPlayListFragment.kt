/*
 * Shows a filterable, paged grid of found videos: it sets up the grid and filter rows, passes user
 * actions to a presenter and draws the lists the presenter sends back. All requests share one
 * mutable selectParam. Filter taps and pull-to-refresh set its page to 1 and its filter fields
 * before asking for data. show() then uses that page to decide whether to replace or append, and
 * advances it after each delivered page. Loading callbacks open and close a loading dialog and
 * stop the refresh spinner.
 */
package cn.pelralix.fridayVideo.video

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.pelralix.baselib.recyclerViewLayoutManager.CanSettingGridLayoutManager
import cn.pelralix.baselib.utils.AppExecutors
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.data.bean.KeyValue
import cn.pelralix.fridayVideo.data.param.CusFindVideoSelecteData
import cn.pelralix.fridayVideo.data.param.FindVideoSelectParam
import cn.pelralix.fridayVideo.data.source.FindPlaysRepostory
import cn.pelralix.fridayVideo.data.source.local.FindPlaysLocalDataSource
import cn.pelralix.fridayVideo.data.source.local.FridayVideoDatabase
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.data.source.remote.FindPlaysRemoteDataSource
import cn.pelralix.fridayVideo.selectVideo.adapter.SelectItemsAdapter
import cn.pelralix.fridayVideo.video.adapter.FindVideoAdapter
import cn.pelralix.fridayVideo.video.base.BaseFindVideoListFragment
import cn.pelralix.fridayVideo.video.contact.FindVideosContact
import cn.pelralix.fridayVideo.video.presenter.FindPlaysPresenter

import kotlinx.android.synthetic.main.fragment_find_video_list.*
import org.jetbrains.anko.toast

/**
 * A simple [Fragment] subclass.
 * Use the [FindPlayListFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class FindPlayListFragment : BaseFindVideoListFragment(),FindVideosContact.View {

    private var mParam1: String? = null
    private var mParam2: String? = null
    /**
     * Single query state, changed by the filter listeners and by show(); its page field decides
     * whether results replace or extend the list.
     */
    private var selectParam: FindVideoSelectParam = FindVideoSelectParam("", "", "", "", "11", "", 1, 0)

    /**
     * Created in initView; initListener and show dereference it with !!, so they depend on
     * initView having run first.
     */
    var adapter:FindVideoAdapter?=null

    /**
     * These filter row adapters are filled from the Mango lists here and filled again in
     * showMangoSelectView.
     */
    private var priceAdapter = SelectItemsAdapter(CusFindVideoSelecteData.getMangoPays())
    private var typeAdapter = SelectItemsAdapter(CusFindVideoSelecteData.getMangoPlayTypes())
    private var areaAdapter = SelectItemsAdapter(CusFindVideoSelecteData.getMangoPlayAreas())

    override fun inLoading(msg: String) {
        showLoadingDialog(msg)
    }

    override fun onLoadCompleted() {
        hideLoadingDialog()
        srlContent.isRefreshing=false
    }

    override fun onLoadNull() {

    }

    companion object {
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"
        /**
         * Both strings go into the arguments bundle and are read back in onCreate.
         */
        fun newInstance(param1: String, param2: String): FindPlayListFragment =
                FindPlayListFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }

    // A new presenter is built on every access
    override var presenter: FindVideosContact.Presenter
        get() = FindPlaysPresenter(this, FindPlaysRepostory.getInstance(FindPlaysRemoteDataSource.getInstance(context!!), FindPlaysLocalDataSource.getInstance(AppExecutors(),
                FridayVideoDatabase.getInstance(context!!).findVideoDao())))
        set(value) {

        }

    override fun showMsg(msg: String) {
        activity!!.toast(msg)
    }

    override fun show(videos: List<FindVideo>) {
        // Page 1 means a fresh query, so the results replace the list. Example: a filter tap sets
        // page to 1, the reply replaces the grid and page becomes 2, so the next load-more asks
        // for page 2.
        if (selectParam.page==1){
            adapter!!.setNewData(videos)
            srlContent.isRefreshing=false
            selectParam.page++
        }else{
            // For later pages, a non-empty list is appended and page advances. An empty list marks
            // load-more as ended and leaves page unchanged.
            if (videos.isNotEmpty()) {
                adapter!!.addData(videos)
                adapter!!.loadMoreComplete()
                selectParam.page++
            }else{
                adapter!!.loadMoreEnd()
            }

        }
    }

    override fun initView() {
        val gridLayoutManager=CanSettingGridLayoutManager(context!!,3)
        rvVideos.layoutManager=gridLayoutManager
        // The adapter starts with no data; the first show() call fills it.
        adapter= FindVideoAdapter(null)
        rvVideos.adapter=adapter
        rvPrice.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvPrice.adapter = priceAdapter
        rvType.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvType.adapter = typeAdapter
        // Level, order and year rows get no adapter and are hidden here and again in
        // showMangoSelectView.
        rvLevel.visibility = View.GONE
        rvOrder.visibility = View.GONE
        rvYear.visibility = View.GONE
        rvArea.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvArea.adapter = areaAdapter
        // The Mango filter rows are shown only when sourceFrom is 15.
        if (selectParam.sourceFrom == FindVideo.FROM_Mango) {
            showMangoSelectView()
        }
    }

    /**
     * Reloads the price, type and area rows from the same Mango lists used at construction, and
     * sets which rows are visible.
     */
    private fun showMangoSelectView() {
        priceAdapter.setNewData(CusFindVideoSelecteData.getMangoPays())
        typeAdapter.setNewData(CusFindVideoSelecteData.getMangoPlayTypes())
        areaAdapter.setNewData(CusFindVideoSelecteData.getMangoPlayAreas())
        rvType.visibility = View.VISIBLE
        rvArea.visibility = View.VISIBLE

        rvPrice.visibility = View.VISIBLE
        rvLevel.visibility = View.GONE
        rvYear.visibility = View.GONE
        rvOrder.visibility = View.GONE

    }

    override fun initListener() {
        // Load-more reuses selectParam with its already advanced page, so the reply takes the
        // append branch of show().
        adapter!!.setOnLoadMoreListener({
            presenter.addFindVideo(selectParam)
        },rvVideos)

        srlContent.setOnRefreshListener {
            // Page is reset before the requests so the reply lands in the replace branch of
            // show(). The local cache refresh is requested before the reload.
            selectParam.page=1
            presenter.refreshLocalCache()
            presenter.loadFindVideos(selectParam)
        }

        priceAdapter.setOnItemClickListener { adapter, view, position ->
            val keyValue = adapter.getItem(position) as KeyValue
            // Each filter tap resets paging, stores the tapped item's value, moves the check mark
            // to that position and requests data again. The other filter fields keep their earlier
            // values, so the filters combine.
            selectParam.page = 1
            selectParam.payOrFree = keyValue.value
            priceAdapter.setCheckPoint(position)
            presenter.addFindVideo(selectParam)
        }
        typeAdapter.setOnItemClickListener { adapter, view, position ->
            val keyValue = adapter.getItem(position) as KeyValue
            selectParam.page = 1
            selectParam.type = keyValue.value
            typeAdapter.setCheckPoint(position)
            presenter.addFindVideo(selectParam)
        }
        areaAdapter.setOnItemClickListener { adapter, view, position ->
            val keyValue = adapter.getItem(position) as KeyValue
            selectParam.page = 1
            selectParam.area = keyValue.value
            areaAdapter.setCheckPoint(position)
            presenter.addFindVideo(selectParam)
        }
    }

    override fun initData() {
        // The first load uses selectParam as it was built in the field initializer.
        presenter.addFindVideo(selectParam)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null when the fragment is created without newInstance, and then both
        // params stay null.
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
            mParam2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Views reached through the synthetic import, such as srlContent and rvVideos, exist only
        // after this layout is inflated.
        return inflater.inflate(R.layout.fragment_find_video_list, container, false)
    }
}
