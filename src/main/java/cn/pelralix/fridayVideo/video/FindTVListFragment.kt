/*
 * Shows a paged grid of TV series that the user can narrow with five horizontal filter rows.
 * Filter taps, pull-to-refresh and the grid's load-more all write into the shared selectParam and
 * pass it to the presenter. Results come back through show(), which uses selectParam.page to
 * decide whether to replace the list, append to it or end paging. initView must run before
 * initListener and show, because both dereference the adapter it creates.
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
import cn.pelralix.fridayVideo.data.source.FindTVsRepository
import cn.pelralix.fridayVideo.data.source.local.FindTVsLocalDataSource
import cn.pelralix.fridayVideo.data.source.local.FridayVideoDatabase
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.data.source.remote.FindTVsRemoteDataSource
import cn.pelralix.fridayVideo.selectVideo.adapter.SelectItemsAdapter
import cn.pelralix.fridayVideo.video.adapter.FindVideoAdapter
import cn.pelralix.fridayVideo.video.base.BaseFindVideoListFragment
import cn.pelralix.fridayVideo.video.contact.FindVideosContact
import cn.pelralix.fridayVideo.video.presenter.FindTVsPresenter

import kotlinx.android.synthetic.main.fragment_find_video_list.*

/**
 * 腾讯电视剧
 */
class FindTVListFragment : BaseFindVideoListFragment(), FindVideosContact.View {

    // Arguments go into a Bundle under the two keys so onCreate can read them back, including
    // after the fragment is recreated.
    companion object {
        private var ARG_PARAM1 = "param1"
        private var ARG_PARAM2 = "param2"
        fun newInstance(param1: String, param2: String) =
                FindTVListFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }

    // Filled from the arguments in onCreate, and stays null when no arguments were supplied.
    private var mParam1: String? = null
    private var mParam2: String? = null
    // Null until initView creates it, and every !! use below relies on that having happened.
    var adapter: FindVideoAdapter? = null
    // Shared query state: the filter listeners and refresh reset page to 1, and show() advances it
    // after each delivered page.
    var selectParam = FindVideoSelectParam()

    // Each filter row starts with its own Tencent list, and showMangoSelectView may swap the
    // price, area and type lists for Mango ones.
    private var priceAdapter = SelectItemsAdapter(CusFindVideoSelecteData.getTencentTvPay())
    private var areaAdapter = SelectItemsAdapter(CusFindVideoSelecteData.getTencentTvArea())
    private var typeAdapter = SelectItemsAdapter(CusFindVideoSelecteData.getTencentTvType())
    private var yearAdapter = SelectItemsAdapter(CusFindVideoSelecteData.getTencentTvYear())
    private var orderAdapter = SelectItemsAdapter(CusFindVideoSelecteData.getTencentTvOrder())

    // A new presenter is built on every access; assigned values are ignored
    override var presenter: FindVideosContact.Presenter
        get() = FindTVsPresenter(this,
                FindTVsRepository.getInstance(FindTVsRemoteDataSource.getInstance(context!!),
                        FindTVsLocalDataSource.getInstance(AppExecutors(), FridayVideoDatabase.getInstance(context).findVideoDao())))
        set(value) {}

    override fun showMsg(msg: String) {

    }

    // The loading dialog and the swipe-refresh spinner are toggled together, here and in
    // onLoadCompleted.
    override fun inLoading(msg: String) {
        showLoadingDialog(msg)
        srlContent.isRefreshing = true
    }

    override fun onLoadCompleted() {
        hideLoadingDialog()
        srlContent.isRefreshing = false
    }

    override fun onLoadNull() {
    }

    // Example: a filter tap sets page to 1, so its result replaces the list and page becomes 2.
    // The next load-more asks for page 2, and a non-empty result is appended while page becomes 3;
    // an empty result ends paging instead. A first page is set even when empty, because the page
    // check comes first.
    override fun show(videos: List<FindVideo>) {
        when {
            selectParam.page == 1 -> {
                adapter!!.setNewData(videos)
                srlContent.isRefreshing = false
                selectParam.page += 1
            }
            videos.isNotEmpty() -> {
                adapter!!.addData(videos)
                adapter!!.loadMoreComplete()
                selectParam.page += 1
            }
            else -> adapter!!.loadMoreEnd()
        }
    }


    override fun initView() {
        // Uses three columns for the video grid, and context!! throws if the fragment is not
        // attached.
        val cslManager = CanSettingGridLayoutManager(context!!,3)

        rvVideos.layoutManager = cslManager
        adapter = FindVideoAdapter(null)
        rvVideos.adapter = adapter

        rvPrice.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvPrice.adapter = priceAdapter

        rvArea.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvArea.adapter = areaAdapter

        rvType.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvType.adapter = typeAdapter

        rvYear.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvYear.adapter = yearAdapter

        // The level row is hidden whatever the source.
        rvLevel.visibility = View.GONE

        rvOrder.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvOrder.adapter = orderAdapter

        // source 15 uses the Mango filter lists
        if (selectParam.sourceFrom == FindVideo.FROM_Mango) showMangoSelectView()
    }

    // Replaces the data of three filter rows with the Mango lists and shows only those three rows.
    // The year and order rows stay hidden, so the user cannot tap them.
    private fun showMangoSelectView() {
        priceAdapter.setNewData(CusFindVideoSelecteData.getMangoPays())
        typeAdapter.setNewData(CusFindVideoSelecteData.getMangoTVTypes())
        areaAdapter.setNewData(CusFindVideoSelecteData.getMangoTVAreas())
        rvType.visibility = View.VISIBLE
        rvArea.visibility = View.VISIBLE
        rvPrice.visibility = View.VISIBLE
        rvLevel.visibility = View.GONE
        rvYear.visibility = View.GONE
        rvOrder.visibility = View.GONE
    }

    override fun initListener() {
        // Load-more requests the page currently stored in selectParam, which show() has already
        // moved past the last delivered one.
        adapter!!.setOnLoadMoreListener({ presenter.addFindVideo(selectParam) }, rvVideos)

        srlContent.setOnRefreshListener {
            // Page is reset first so the refreshed result replaces the list in show(), and the
            // local cache refresh is requested before the load.
            selectParam.page = 1
            presenter.refreshLocalCache()
            presenter.loadFindVideos(selectParam)
        }

        // Each filter row follows the same steps: reset to page 1 so the result replaces the list,
        // store the tapped value, highlight the tapped item, then request data.
        priceAdapter.setOnItemClickListener { adapter, _, position ->
            val keyValue = adapter.getItem(position) as KeyValue
            selectParam.page = 1
            selectParam.payOrFree = keyValue.value
            priceAdapter.setCheckPoint(position)
            presenter.addFindVideo(selectParam)
        }
        areaAdapter.setOnItemClickListener { adapter, _, position ->
            val keyValue = adapter.getItem(position) as KeyValue
            selectParam.page = 1
            selectParam.area = keyValue.value
            areaAdapter.setCheckPoint(position)
            presenter.addFindVideo(selectParam)
        }
        typeAdapter.setOnItemClickListener { adapter, _, position ->
            val keyValue = adapter.getItem(position) as KeyValue
            selectParam.page = 1
            selectParam.type = keyValue.value
            typeAdapter.setCheckPoint(position)
            presenter.addFindVideo(selectParam)
        }
        yearAdapter.setOnItemClickListener { adapter, _, position ->
            val keyValue = adapter.getItem(position) as KeyValue
            selectParam.page = 1
            // The year and order rows write into the tencent-prefixed fields of selectParam.
            selectParam.tencentYear = keyValue.value
            yearAdapter.setCheckPoint(position)
            presenter.addFindVideo(selectParam)
        }
        orderAdapter.setOnItemClickListener { adapter, _, position ->
            val keyValue = adapter.getItem(position) as KeyValue
            selectParam.page = 1
            selectParam.tencentOrder = keyValue.value
            orderAdapter.setCheckPoint(position)
            presenter.addFindVideo(selectParam)
        }
    }

    override fun initData() {
        // The first load uses whatever filters selectParam holds at that point.
        presenter.loadFindVideos(selectParam)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null when the fragment was created without newInstance, which leaves both
        // params null.
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
            mParam2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_find_video_list, container, false)
    }

}
