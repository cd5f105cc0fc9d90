/*
 * Shows hot videos in a horizontally scrolling two-row grid, filled by the presenter through
 * addNewHotVideos. The fragment keeps its own list of every video received and hands the whole
 * list to the adapter on each delivery, so refreshData must clear that list before reloading.
 */
package cn.pelralix.fridayVideo.video

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.pelralix.baselib.fragment.BaseFragment
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.video.adapter.HotVideoAdapter
import cn.pelralix.fridayVideo.video.contact.HotVideoContact
import cn.pelralix.fridayVideo.video.presenter.HotVideosPresenter

import kotlinx.android.synthetic.main.fragment_hot_video.*
import org.jetbrains.anko.toast

/**
 * 热门视频的界面
 */
class HotVideoFragment : BaseFragment(), HotVideoContact.View {

    companion object {
        fun newInstance() =
                HotVideoFragment().apply {
                    arguments = Bundle().apply {

                    }
                }
    }

    // A new presenter is built on every access; assigned values are ignored
    override var presenter: HotVideoContact.Presenter
        get() = HotVideosPresenter(this)
        set(value) {}
    /**
     * Accumulates every delivered batch, and only refreshData empties it.
     */
    private val hotVideos = ArrayList<FindVideo>()
    private val hotAdapter = HotVideoAdapter(null)

    override fun showMsg(msg: String) {
        // activity!! throws if a message arrives after the fragment is detached.
        activity!!.toast(msg)
    }

    /**
     * Appends the batch and rebinds the adapter to the full list, so two batches of 5 videos show
     * 10 items.
     */
    override fun addNewHotVideos(videos: List<FindVideo>) {
        hotVideos.addAll(videos)
        hotAdapter.setNewData(hotVideos)
    }

    override fun inLoading(msg: String) {

    }

    override fun onLoadCompleted() {

    }

    override fun onLoadNull() {

    }

    override fun initView() {
        val gridLayoutManager = GridLayoutManager(context, 2)
        // With HORIZONTAL orientation the 2 spans become two rows that scroll sideways.
        gridLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvHot.layoutManager = gridLayoutManager
        rvHot.adapter = hotAdapter
    }

    override fun initListener() {
    }

    override fun initData() {
        presenter.loadHotVideos()
    }

    fun refreshData() {
        // Without this clear, the reloaded videos would be appended to the old ones and shown
        // twice.
        hotVideos.clear()
        presenter.loadHotVideos()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_hot_video,container, false)
    }
}
