/*
 * Shows a three-column grid of cartoon videos above five horizontal filter rows (pay, area, type,
 * language, year), and loads pages through a presenter. One shared FindVideoSelectParam holds the
 * current filters, and its tencentOffset acts as the paging cursor. A refresh or a filter pick
 * resets the cursor to 0. Each page that show accepts moves it on by 30. show uses the cursor to
 * choose between replacing and appending rows. The grid adapter is created in initView, and
 * initListener and initData use it through !!, so initView must run before either of them.
 */
package cn.pelralix.fridayVideo.video

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.pelralix.baselib.recyclerViewLayoutManager.CanSettingGridLayoutManager
import cn.pelralix.baselib.utils.AppExecutors
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.data.bean.KeyValue
import cn.pelralix.fridayVideo.data.param.CusFindVideoSelecteData
import cn.pelralix.fridayVideo.data.param.FindVideoSelectParam
import cn.pelralix.fridayVideo.data.source.FindCartoonsRepository
import cn.pelralix.fridayVideo.data.source.local.FindCartoonsLocalDataSource
import cn.pelralix.fridayVideo.data.source.local.FridayVideoDatabase
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.data.source.remote.FindCartoonsRemoteDataSource
import cn.pelralix.fridayVideo.selectVideo.adapter.SelectItemsAdapter
import cn.pelralix.fridayVideo.video.adapter.FindVideoAdapter
import cn.pelralix.fridayVideo.video.base.BaseFindVideoListFragment
import cn.pelralix.fridayVideo.video.contact.FindVideosContact
import cn.pelralix.fridayVideo.video.presenter.FindCartoonsPresenter

import com.chad.library.adapter.base.BaseQuickAdapter

import org.jetbrains.anko.support.v4.toast

/**
 * 腾讯动漫
 */
class FindCartoonListFragment : BaseFindVideoListFragment(), FindVideosContact.View {
    /**
     * Filled from the fragment arguments in onCreate; null when the fragment has no arguments.
     */
    private var mParam1: String? = null
    private var mParam2: String? = null

    /**
     * The one query object that the refresh listener, the load-more listener, every filter
     * listener and show all read and change in place.
     */
    private var selectParam: FindVideoSelectParam = FindVideoSelectParam()

    /**
     * Null until initView creates it.
     */
    var adapter: FindVideoAdapter? = null
    /**
     * Each filter adapter is built from its CusFindVideoSelecteData list when the fragment is
     * constructed, before any view exists; initView later attaches it to its row.
     */
    private var priceAdapter: SelectItemsAdapter = SelectItemsAdapter(CusFindVideoSelecteData.getTencentCartoonPays())
    private var areaAdapter: SelectItemsAdapter = SelectItemsAdapter(CusFindVideoSelecteData.getTencentCartoonAreas())
    private var typeAdapter: SelectItemsAdapter = SelectItemsAdapter(CusFindVideoSelecteData.getTencentCartoonTypes())
    private var languageAdapter: SelectItemsAdapter = SelectItemsAdapter(CusFindVideoSelecteData.getTencentCartoonLanguages())
    private var yearAdapter: SelectItemsAdapter = SelectItemsAdapter(CusFindVideoSelecteData.getTencentCartoonYears())


    override var presenter: FindVideosContact.Presenter
        // Every read builds a new presenter, so callers below get a fresh one each time they read
        // it.
        get() = FindCartoonsPresenter(this, FindCartoonsRepository.getInstance(FindCartoonsRemoteDataSource.instance, FindCartoonsLocalDataSource.getInstance(AppExecutors(), FridayVideoDatabase.getInstance(context).findVideoDao())))
        set(value) {

        }

    override fun showMsg(msg: String) {
        toast(msg)
    }

    /**
     * Empty on purpose in the shown code: an empty result changes nothing on screen here.
     */
    override fun onLoadNull() {

    }

    override fun inLoading(msg: String) {
        showLoadingDialog(msg)
    }

    /**
     * Stops both progress indicators, the pull-to-refresh spinner and the loading dialog, whether
     * the load brought data or not.
     */
    override fun onLoadCompleted() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlContent).isRefreshing = false
        hideLoadingDialog()
    }

    /**
     * The offset chooses the branch. At 0, the rows replace the list and the offset becomes 30. A
     * later page of 30 rows is appended and the offset goes to 60. An empty later page calls
     * loadMoreEnd and leaves the offset unchanged, which ends paging.
     */
    override fun show(videos: List<FindVideo>) {
        if (selectParam.tencentOffset == 0) {
            adapter!!.setNewData(videos)
            requireView().findViewById<SwipeRefreshLayout>(R.id.srlContent).isRefreshing = false
            // The cursor moves only after the rows are applied, so the next load-more request
            // starts after the rows already shown.
            selectParam.tencentOffset += 30
        } else {
            if (videos.isNotEmpty()) {
                adapter!!.addData(videos)
                adapter!!.loadMoreComplete()
                selectParam.tencentOffset += 30
            } else {
                // Tells the adapter that there are no more pages.
                adapter!!.loadMoreEnd()
            }
        }
    }


    override fun initView() {
        // Three columns, so each row of the grid shows three videos.
        val canSettingGridLayoutManager = CanSettingGridLayoutManager(context!!, 3)//三列网格
        requireView().findViewById<RecyclerView>(R.id.rvVideos).layoutManager = canSettingGridLayoutManager
        adapter = FindVideoAdapter(null)
        requireView().findViewById<RecyclerView>(R.id.rvVideos).adapter = adapter

        // The filter rows scroll sideways, each with its own LinearLayoutManager.
        requireView().findViewById<RecyclerView>(R.id.rvPrice).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvPrice).adapter = priceAdapter

        requireView().findViewById<RecyclerView>(R.id.rvArea).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvArea).adapter = areaAdapter

        requireView().findViewById<RecyclerView>(R.id.rvType).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvType).adapter = typeAdapter

        requireView().findViewById<RecyclerView>(R.id.rvLevel).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvLevel).adapter = languageAdapter

        requireView().findViewById<RecyclerView>(R.id.rvYear).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvYear).adapter = yearAdapter

        // This screen has no sort-order filter, so that row of the shared layout is hidden.
        requireView().findViewById<RecyclerView>(R.id.rvOrder).visibility = View.GONE
    }


    override fun initListener() {
        // Load-more sends the current offset. show has already moved it past the rows on screen.
        adapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                presenter.addFindVideo(selectParam)
            }
        }, requireView().findViewById(R.id.rvVideos))

        requireView().findViewById<SwipeRefreshLayout>(R.id.srlContent).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Resetting the offset first makes the following result go through the replacing
                // branch of show.
                selectParam.tencentOffset = 0
                // The local cache is refreshed before the new load is requested.
                presenter.refreshLocalCache()
                presenter.loadFindVideos(selectParam)
            }
        })

        priceAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val keyValue = adapter.getItem(position) as KeyValue
                // A filter pick goes through addFindVideo with the offset at 0, so show replaces
                // the list with the filtered first page instead of appending.
                selectParam.tencentOffset = 0
                selectParam.tencentPay = keyValue.value
                // Marks the tapped entry as the selected one in its row.
                priceAdapter.setCheckPoint(position)
                presenter.addFindVideo(selectParam)
            }
        }

        areaAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val keyValue = adapter.getItem(position) as KeyValue
                selectParam.tencentOffset = 0
                selectParam.tencentArea = keyValue.value
                areaAdapter.setCheckPoint(position)
                presenter.addFindVideo(selectParam)
            }
        }

        typeAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val keyValue = adapter.getItem(position) as KeyValue
                selectParam.tencentOffset = 0
                selectParam.tencentType = keyValue.value
                typeAdapter.setCheckPoint(position)
                presenter.addFindVideo(selectParam)
            }
        }

        languageAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val keyValue = adapter.getItem(position) as KeyValue
                selectParam.tencentOffset = 0
                // languageAdapter lists the entries from getTencentCartoonLanguages, so a pick here
                // sets tencentLanguage.
                selectParam.tencentLanguage = keyValue.value
                languageAdapter.setCheckPoint(position)
                presenter.addFindVideo(selectParam)
            }
        }

        yearAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Same steps as the other filters, applied to the year value.
                val keyValue = adapter.getItem(position) as KeyValue
                selectParam.tencentOffset = 0
                selectParam.tencentYear = keyValue.value
                yearAdapter.setCheckPoint(position)
                presenter.addFindVideo(selectParam)
            }
        }
    }

    override fun initData() {
        // First load, using the default filters and offset 0.
        presenter.loadFindVideos(selectParam)
    }


    companion object {
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"

        /**
         * Stores both strings in the arguments Bundle, which Android keeps when it recreates the
         * fragment. onCreate reads them back from there.
         */
        fun newInstance(param1: String, param2: String) =
                FindCartoonListFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The let block is skipped when arguments is null, so both fields then stay null.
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
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_find_video_list, container, false)
    }
}
