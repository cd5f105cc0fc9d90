/*
 * Shows a filterable grid of videos for one video type, passed in as an int extra, and opens a
 * details screen when a video is tapped. The filter rows are horizontal lists; each tap writes
 * that row's KeyValue value into the single shared selectParam and asks the presenter to reload.
 * The presenter answers through the View callbacks, and showVideos replaces the grid's data.
 * initData must read the type from the intent before the filter rows are filled and the first load
 * runs, since both use videoType.
 */
package cn.pelralix.fridayVideo.selectVideo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.MenuItem
import android.view.View

import cn.pelralix.baselib.recyclerViewLayoutManager.CanSettingGridLayoutManager
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.config.VideoType
import cn.pelralix.fridayVideo.data.bean.KeyValue
import cn.pelralix.fridayVideo.data.param.CusFindVideoSelecteData
import cn.pelralix.fridayVideo.data.param.FindVideoSelectParam
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.selectVideo.adapter.SelectItemsAdapter
import cn.pelralix.fridayVideo.selectVideo.contact.SelectVideoContact
import cn.pelralix.fridayVideo.selectVideo.presenter.SelectVideoPresenter
import cn.pelralix.fridayVideo.video.FindPlayDetailsActivity
import cn.pelralix.fridayVideo.video.FindTVDetailsActivity
import cn.pelralix.fridayVideo.video.MovieDetailsActivity
import cn.pelralix.fridayVideo.video.adapter.FindVideoAdapter
import cn.pelralix.fridayVideo.video.base.BaseFindVideoListActivity

import kotlinx.android.synthetic.main.activity_select_videos.*

import org.jetbrains.anko.toast

class SelectVideosActivity : BaseFindVideoListActivity(), SelectVideoContact.View {
    // A new presenter is created on every access; assignments are ignored
    override var presenter: SelectVideoContact.Presenter
        get() = SelectVideoPresenter(this, this)
        set(value) {

        }

    override fun showMsg(msg: String) {
        toast(msg)
    }

    override fun onLoadNull() {

    }

    override fun inLoading(msg: String) {
        showLoadingDialog("加载中...")
    }

    override fun onLoadCompleted() {
        hideLoadingDialog()
    }

    override fun showVideos(videos: List<FindVideo>) {
        videoAdapter.setNewData(videos)
    }

    companion object {
        /**
         * The same key is written by start and read in initData, so both must keep using this
         * constant.
         */
        private val PARAM_VIDEO_TYPE = "param-video-type"

        /**
         * Callers pass one of the VideoType constants; initData falls back to MOVIE when the extra
         * is absent.
         */
        fun start(context: Context, videoType: Int) {
            val intent = Intent(context, SelectVideosActivity::class.java)
            intent.putExtra(SelectVideosActivity.PARAM_VIDEO_TYPE, videoType)
            context.startActivity(intent)
        }
    }

    /**
     * Holds MOVIE until initData replaces it with the intent extra, so anything reading it earlier
     * sees the movie type.
     */
    private var videoType = VideoType.MOVIE
    private var videoAdapter: FindVideoAdapter = FindVideoAdapter(null)
    /**
     * The sources below query the Mango lists, so the rows offer the Mango codes.
     */
    private var priceAdapter: SelectItemsAdapter = SelectItemsAdapter(CusFindVideoSelecteData.getMangoPays())
    /**
     * Area and type rows start empty and are filled by refreshSelectItems once the video type is
     * known.
     */
    private var areaAdapter: SelectItemsAdapter = SelectItemsAdapter(ArrayList())
    private var typeAdapter: SelectItemsAdapter = SelectItemsAdapter(ArrayList())
    private var yearAdapter: SelectItemsAdapter = SelectItemsAdapter(CusFindVideoSelecteData.getYears())
    private var levelAdapter: SelectItemsAdapter = SelectItemsAdapter(ArrayList())
    private var orderAdapter: SelectItemsAdapter = SelectItemsAdapter(CusFindVideoSelecteData.getTVsOrders())
    /**
     * One shared object collects every filter choice, so selections build up across rows. For
     * example, picking an area and then a type sends both values on the second load, not just the
     * type.
     */
    private var selectParam: FindVideoSelectParam = FindVideoSelectParam()

    override fun initView() {
        rvPrice.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvPrice.adapter = priceAdapter

        rvArea.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvArea.adapter = areaAdapter

        rvType.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvType.adapter = typeAdapter

        rvYear.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvYear.adapter = yearAdapter

        rvLevel.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvLevel.adapter = levelAdapter

        rvOrder.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvOrder.adapter = orderAdapter

        // Only the results grid uses this custom layout manager, with vertical scrolling switched
        // off through its setter.
        val videoLayoutManager = CanSettingGridLayoutManager(this, 3)
        videoLayoutManager.setCanScrollVertical(false)
        rvVideos.layoutManager = videoLayoutManager
        rvVideos.adapter = videoAdapter


    }

    override fun initListener() {
        // Every row listener follows the same order: update the row's check point, copy the item's
        // value into its selectParam field, then reload with the whole parameter set.
        priceAdapter.setOnItemClickListener({
            adapter, view, position ->
            priceAdapter.setCheckPoint(position)
            val item = adapter.getItem(position) as KeyValue
            selectParam.payOrFree = item.value
            loadData(selectParam)
        })

        areaAdapter.setOnItemClickListener { adapter, view, position ->
            areaAdapter.setCheckPoint(position)
            val item = adapter.getItem(position) as KeyValue
            selectParam.area = item.value
            loadData(selectParam)
        }

        typeAdapter.setOnItemClickListener { adapter, view, position ->
            typeAdapter.setCheckPoint(position)
            val item = adapter.getItem(position) as KeyValue
            selectParam.type = item.value
            loadData(selectParam)
        }

        yearAdapter.setOnItemClickListener { adapter, view, position ->
            yearAdapter.setCheckPoint(position)
            val item = adapter.getItem(position) as KeyValue
            selectParam.year = item.value
            loadData(selectParam)
        }

        levelAdapter.setOnItemClickListener { adapter, view, position ->
            levelAdapter.setCheckPoint(position)
            val item = adapter.getItem(position) as KeyValue
            selectParam.level = item.value
            loadData(selectParam)
        }

        orderAdapter.setOnItemClickListener { adapter, view, position ->
            orderAdapter.setCheckPoint(position)
            val item = adapter.getItem(position) as KeyValue
            selectParam.order = item.value
            loadData(selectParam)
        }

        videoAdapter.setOnItemClickListener { adapter, view, position ->
            val video = adapter.getItem(position) as FindVideo
            // Videos with a level above zero need a logged-in user. A level-0 video opens straight
            // away, while a level-1 video without login only shows the login dialog.
            if (video.level > 0 && !isLogin()){
                showLoginDialog()
            }else{
                // The when has no else branch, so a video whose type matches none of the three
                // constants does nothing on tap.
                when (video.videoType) {
                    VideoType.TV -> {
                        FindTVDetailsActivity.start(this, video)
                    }
                    VideoType.MOVIE -> {
                        MovieDetailsActivity.start(this, video)
                    }
                    VideoType.PLAY -> {
                        FindPlayDetailsActivity.start(this, video)
                    }
                }
            }
        }
    }

    override fun initData() {
        // Must run before refreshSelectItems and loadData, which both read this field.
        videoType = intent.getIntExtra(PARAM_VIDEO_TYPE, VideoType.MOVIE)
        refreshSelectItems(videoType)
        loadData(selectParam)
    }

    /**
     * Every load goes through the presenter getter, so each reload uses a freshly built presenter.
     */
    private fun loadData(selectParam: FindVideoSelectParam) {
        presenter.loadVideos(videoType, selectParam)
    }

    /**
     * Only the area and type rows depend on the type; type 13 hides both. The Mango lists filter by
     * price, area and type alone, so the level, year and order rows are hidden.
     */
    private fun refreshSelectItems(videoType: Int) {
        // These three rows are hidden before the when runs, so they stay hidden for every type,
        // including types that match no branch.
        rvLevel.visibility = View.GONE
        rvYear.visibility = View.GONE
        rvOrder.visibility = View.GONE
        // For a type matching no branch, the area and type rows stay visible but keep their empty
        // initial lists.
        when (videoType) {
            VideoType.TV -> {
                areaAdapter.setNewData(CusFindVideoSelecteData.getMangoTVAreas())
                typeAdapter.setNewData(CusFindVideoSelecteData.getMangoTVTypes())
            }
            VideoType.MOVIE -> {
                areaAdapter.setNewData(CusFindVideoSelecteData.getMangoMovieAreas())
                typeAdapter.setNewData(CusFindVideoSelecteData.getMangoMovieTypes())
            }
            VideoType.PLAY -> {
                rvArea.visibility = View.GONE
                rvType.visibility = View.GONE
                rvLevel.visibility = View.GONE
            }
        }
    }

    /**
     * The title comes from videoType, so it matches the intent only if this runs after initData;
     * until then it shows the movie title. A type matching no branch keeps the generic default
     * title.
     */
    override fun setActionBar() {
        var title = "更多视频"
        when (videoType) {
            VideoType.TV -> {
                title = "电视剧"
            }
            VideoType.MOVIE -> {
                title = "电影"
            }
            VideoType.PLAY -> {
                title = "综艺"
            }
        }
        // The non-null assertions throw if the activity has no support action bar.
        supportActionBar!!.title = title
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The layout is set before super.onCreate, so the views of activity_select_videos already
        // exist if the setup started from super.onCreate reaches them.
        setContentView(R.layout.activity_select_videos)


        super.onCreate(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // With a null item, the safe call makes the comparison false, so nothing happens here.
        // Even after handling home, the result still comes from the superclass.
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
