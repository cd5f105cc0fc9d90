/*
 * Shows a three-column grid of found movies under rows of horizontal filter selectors, and acts as
 * the view half of FindVideosContact. Refresh, scrolling to the end and selector clicks all change
 * the shared selectParam and then ask the presenter to fetch. The presenter answers through show,
 * inLoading and onLoadCompleted. selectParam.page is the paging state that both sides rely on: it
 * is set to 1 before a fresh query, and show advances it after each page it accepts. initView must
 * run before initListener, because the listeners dereference the adapter that initView creates.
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
import cn.pelralix.fridayVideo.data.source.FindMoviesRepository
import cn.pelralix.fridayVideo.data.source.local.FindMoviesLocalDataSource
import cn.pelralix.fridayVideo.data.source.local.FridayVideoDatabase
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.data.source.remote.FindMoviesRemoteDataSource
import cn.pelralix.fridayVideo.selectVideo.adapter.SelectItemsAdapter
import cn.pelralix.fridayVideo.video.adapter.FindVideoAdapter
import cn.pelralix.fridayVideo.video.base.BaseFindVideoListFragment
import cn.pelralix.fridayVideo.video.contact.FindVideosContact
import cn.pelralix.fridayVideo.video.presenter.FindMoviesPresenter

import com.chad.library.adapter.base.BaseQuickAdapter

import kotlinx.android.synthetic.main.fragment_find_video_list.*

class FindMovieListFragment : BaseFindVideoListFragment(),FindVideosContact.View{

    private var mParam1: String? = null
    private var mParam2: String? = null
    var adapter:FindVideoAdapter?=null
    // This is the one mutable query used by every listener and by show. Its page field decides
    // whether show replaces the list or appends to it.
    private var selectParam=FindVideoSelectParam()//查询影片的过滤参数

    //以下是选择器的适配器
    private var priceAdapter= SelectItemsAdapter(CusFindVideoSelecteData.getTencentMoviePay())
    // Every selector adapter starts with a Tencent list. showMangoSelectView later swaps Mango
    // data into the price, type and area adapters.
    private var areaAdapter= SelectItemsAdapter(CusFindVideoSelecteData.getTencentMovieArea())
    private var typeAdapter= SelectItemsAdapter(CusFindVideoSelecteData.getTencentMovieType())
    private var awardAdapter= SelectItemsAdapter(CusFindVideoSelecteData.getTencentMovieAwards())
    private var yearAdapter= SelectItemsAdapter(CusFindVideoSelecteData.getTencentMovieYear())
    private var orderAdapter= SelectItemsAdapter(CusFindVideoSelecteData.getTencentMovieOrder())

    // Shows the loading dialog. onLoadCompleted is where it is hidden again.
    override fun inLoading(msg: String) {
        showLoadingDialog(msg)
    }

    override fun showMsg(msg: String) {

    }

    override fun onLoadNull() {

    }

    // Stops both progress indicators, the dialog and the pull-to-refresh spinner, whichever one
    // the load started.
    override fun onLoadCompleted() {
        hideLoadingDialog()
        srlContent.isRefreshing=false
    }

    // For example, with page 1 a result replaces the list and page becomes 2. A later non-empty
    // page is appended and page becomes 3. An empty page calls loadMoreEnd and leaves page
    // unchanged, so the adapter stops requesting more.
    override fun show(videos: List<FindVideo>) {
        if (selectParam.page==1){
            adapter!!.setNewData(videos)
            srlContent.isRefreshing=false
            selectParam.page++
        }else{
            if (videos.isNotEmpty()){
                adapter!!.addData(videos)
                adapter!!.loadMoreComplete()
                selectParam.page++
            }else{
                adapter!!.loadMoreEnd()
            }
        }
    }

    // The filter rows scroll horizontally, and the videos use a grid with three spans.
    override fun initView() {
        //加载影片列表
        val manager=CanSettingGridLayoutManager(context!!,3)
        rvVideos.layoutManager=manager
        // The adapter starts with no data. The first show call fills it through setNewData.
        adapter= FindVideoAdapter(null)
        rvVideos.adapter=adapter

        //加载选择器
        rvPrice.layoutManager= LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        rvPrice.adapter=priceAdapter

        rvArea.layoutManager= LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        rvArea.adapter=areaAdapter

        rvType.layoutManager= LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        rvType.adapter=typeAdapter

        rvLevel.layoutManager= LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        rvLevel.adapter=awardAdapter

        rvYear.layoutManager= LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        rvYear.adapter=yearAdapter

        rvOrder.layoutManager= LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        rvOrder.adapter=orderAdapter

        //如果来源是芒果会现实特定的
        if (selectParam.sourceFrom==FindVideo.FROM_Mango){
            showMangoSelectView()
        }

    }

    // Replaces the data in the price, type and area selectors with Mango lists. It hides the
    // award, year and order rows, whose adapters keep their Tencent lists.
    private fun showMangoSelectView() {
        priceAdapter.setNewData(CusFindVideoSelecteData.getMangoPays())
        typeAdapter.setNewData(CusFindVideoSelecteData.getMangoMovieTypes())
        areaAdapter.setNewData(CusFindVideoSelecteData.getMangoMovieAreas())

        //类型，地区，费用显示
        rvType.visibility=View.VISIBLE
        rvArea.visibility=View.VISIBLE
        rvPrice.visibility=View.VISIBLE

        //不显示的选择器
        rvLevel.visibility=View.GONE
        rvYear.visibility=View.GONE
        rvOrder.visibility=View.GONE
    }

    override fun initListener() {
        // A video with a level above zero needs a logged-in user. Otherwise a new FindVideo is
        // built from the clicked video's url, and its level, name, desc, truePrice and price are
        // copied over before MovieDetailsActivity opens.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            val video=adapter!!.getItem(position) as FindVideo
            if (video.level>0 && !isLogin()){
                //如果要登录还没有登录的情况
                showLoginDialog()
            }else{
                //不要登录的，以及已经登录的都可以进入播放界面
                val findVideo=FindVideo(video.url).apply {
                    this.level=video.level
                    this.name=video.name
                    this.desc=video.desc
                    this.truePrice=video.truePrice
                    this.price=video.price
                }
                MovieDetailsActivity.start(context!!,findVideo)
            }

        }

        // Reaching the end of rvVideos requests the next page with the current selectParam.
        // Because page is above 1 by then, show appends the result.
        adapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            presenter.addFindVideo(selectParam)
        },rvVideos)

        // page restarts at 1, and refreshLocalCache runs before loadFindVideos so the
        // reload follows the cache refresh.
        srlContent.setOnRefreshListener {
            selectParam.page=1
            presenter.refreshLocalCache()
            presenter.loadFindVideos(selectParam)
        }
        // Each selector click resets page to 1, stores the chosen value and position in
        // checkPoint, then fetches with the updated selectParam.
        priceAdapter.setOnItemClickListener { adapter, view, position ->
            val keyValue=adapter.getItem(position) as KeyValue
            // Page 1 makes show replace the grid instead of appending, so results for the new
            // filter are not mixed with the old list.
            selectParam.page=1
            selectParam.payOrFree=keyValue.value
            priceAdapter.setCheckPoint(position)
            presenter.addFindVideo(selectParam)
        }

        areaAdapter.setOnItemClickListener { adapter, view, position ->
            val keyValue=adapter.getItem(position) as KeyValue
            selectParam.page=1
            selectParam.area=keyValue.value
            areaAdapter.setCheckPoint(position)
            presenter.addFindVideo(selectParam)
        }
        typeAdapter.setOnItemClickListener { adapter, view, position ->
            val keyValue=adapter.getItem(position) as KeyValue
            selectParam.page=1
            selectParam.type=keyValue.value
            typeAdapter.setCheckPoint(position)
            presenter.addFindVideo(selectParam)
        }
        awardAdapter.setOnItemClickListener { adapter, view, position ->
            val keyValue=adapter.getItem(position) as KeyValue
            selectParam.page=1
            selectParam.tencentAwards=keyValue.value
            awardAdapter.setCheckPoint(position)
            presenter.addFindVideo(selectParam)
        }
        yearAdapter.setOnItemClickListener { adapter, view, position ->
            val keyValue=adapter.getItem(position) as KeyValue
            selectParam.page=1
            selectParam.tencentYear=keyValue.value
            yearAdapter.setCheckPoint(position)
            presenter.addFindVideo(selectParam)
        }
        orderAdapter.setOnItemClickListener { adapter, view, position ->
            val keyValue=adapter.getItem(position) as KeyValue
            selectParam.page=1
            selectParam.tencentOrder=keyValue.value
            orderAdapter.setCheckPoint(position)
            presenter.addFindVideo(selectParam)
        }
    }

    // The first fetch uses selectParam as constructed, and show fills the empty adapter with the
    // result.
    override fun initData() {
        presenter.loadFindVideos(selectParam)
    }

    // Each read constructs a new FindMoviesPresenter bound to this view. Its repository combines
    // the remote data source with a local source built on AppExecutors and the find-video DAO of
    // FridayVideoDatabase. Assignments are ignored.
    override var presenter: FindVideosContact.Presenter
        get() = FindMoviesPresenter(
                this,
                FindMoviesRepository.getInstance(
                FindMoviesRemoteDataSource.getInstance(context!!),
                FindMoviesLocalDataSource.getInstance(AppExecutors(),FridayVideoDatabase.getInstance(context).findVideoDao()))
        )
        set(value) {
        }

    companion object {
        private var ARG_PARAM1 = "param1"
        private var ARG_PARAM2 = "param2"

        /**
         * Stores both strings in the arguments Bundle under ARG_PARAM1 and ARG_PARAM2, so onCreate
         * can read them back.
         */
        fun newInstance(param1: String, param2: String) =
                FindMovieListFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, for example when the fragment is created without newInstance, mParam1
        // and mParam2 stay null.
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
            mParam2 = it.getString(ARG_PARAM2)
        }

    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflates the layout without attaching it to container. The synthetic view references
        // used in initView and the listeners resolve against this layout.
        return inflater.inflate(R.layout.fragment_find_video_list, container, false)

    }
}
