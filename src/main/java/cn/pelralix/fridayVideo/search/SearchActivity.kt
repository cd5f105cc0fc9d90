/*
 * Search screen: the user types a keyword and picks a site, the presenter searches that site, and
 * the results fill a list. A tapped row opens the details screen chosen by its video type. The
 * click handler shows the progress bar before the request. Results arrive through showFindVideos,
 * and the load callbacks hide the bar again.
 */
package cn.pelralix.fridayVideo.search

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import cn.pelralix.baselib.activity.BaseActivity
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.config.VideoType
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.search.contact.SearchVideoContact
import cn.pelralix.fridayVideo.search.presenter.SearchVideoPresenter
import cn.pelralix.fridayVideo.video.FindPlayDetailsActivity
import cn.pelralix.fridayVideo.video.FindTVDetailsActivity
import cn.pelralix.fridayVideo.video.MovieDetailsActivity
import kotlinx.android.synthetic.main.activity_search.*
import org.jetbrains.anko.toast

/**
 * Searches one site by keyword; a result opens the screen for its video type.
 */
class SearchActivity : BaseActivity(), SearchVideoContact.View {
    /**
     * Starts with no data; showFindVideos replaces its whole list on each search.
     */
    private val resultAdapter = SearchResultAdapter(null)

    override var presenter: SearchVideoContact.Presenter
        get() = SearchVideoPresenter(this, this)
        set(value) {}

    override fun initView() {
        rvResults.layoutManager = LinearLayoutManager(this)
        rvResults.adapter = resultAdapter
    }

    override fun initListener() {
        btnSearch.setOnClickListener {
            // Trimmed so that a keyword of only spaces counts as empty and is rejected with a
            // toast, without sending any request.
            val keyword = etKeyword.text.toString().trim()
            if (keyword.isEmpty()) {
                toast("请输入关键字")
                return@setOnClickListener
            }
            inLoading()
            presenter.searchVideo(selectedSource(), keyword)
        }
        resultAdapter.setOnItemClickListener { _, _, position ->
            val video = resultAdapter.getItem(position)!!
            // Types outside these branches open nothing; TV and cartoon share the episode-list
            // screen.
            when (video.videoType) {
                VideoType.TV, VideoType.CARTOON -> FindTVDetailsActivity.start(this, video)
                VideoType.MOVIE -> MovieDetailsActivity.start(this, video)
                VideoType.PLAY -> FindPlayDetailsActivity.start(this, video)
            }
        }
    }

    /** The source code of the checked site: 11 iQiyi, 12 Tencent, 13 Youku, 16 Migu. */
    private fun selectedSource() = when (rgSites.checkedRadioButtonId) {
        R.id.rbTencent -> FindVideo.FROM_TENCENT
        R.id.rbYouku -> FindVideo.FROM_YOUKU
        R.id.rbMigu -> FindVideo.FROM_MIGU
        else -> FindVideo.FROM_AIQIYI
    }

    override fun initData() {
    }

    override fun setActionBar() {
        supportActionBar?.title = "搜索"
    }

    override fun showFindVideos(videos: List<FindVideo>) {
        // Migu results carry no type: a Migu page lists a series' episodes, which the TV screen reads.
        videos.filter { it.fromSource == FindVideo.FROM_MIGU }.forEach { it.videoType = VideoType.TV }
        // setNewData replaces the previous search's rows, so an empty result clears the list and
        // also shows the not-found toast.
        resultAdapter.setNewData(videos)
        if (videos.isEmpty()) toast("未找到相关视频")
    }

    override fun showMsg(msg: String) {
        toast(msg)
    }

    /**
     * Only the progress bar is shown; the message argument is not displayed.
     */
    override fun inLoading(msg: String) {
        pbLoading.visibility = View.VISIBLE
    }

    override fun onLoadCompleted() {
        pbLoading.visibility = View.GONE
    }

    override fun onLoadNull() {
        pbLoading.visibility = View.GONE
    }

    /**
     * setContentView must come before super.onCreate, because the base class runs initView there
     * and initView reaches the list view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_search)
        super.onCreate(savedInstanceState)
    }
}
