/*
 * Details screen for a series or cartoon, built on the shared video details screen, where the
 * video's source picks the presenter loader that fetches the episodes. It handles five sources,
 * two more than the variety-show screen: iQiyi by the page url and Migu by the whole video.
 */
package cn.pelralix.fridayVideo.video

import android.content.Context
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.video.adapter.VideoItemAdapter
import cn.pelralix.fridayVideo.video.base.BaseVideoDetailsActivity
import cn.pelralix.fridayVideo.video.contact.FindVideoDetailsContact
import cn.pelralix.fridayVideo.video.presenter.FIndTVDetailsPresenter

/**
 * A TV series or cartoon with its episodes.
 */
class FindTVDetailsActivity : BaseVideoDetailsActivity() {
    override val itemsAdapter = VideoItemAdapter()

    override var presenter: FindVideoDetailsContact.Presenter
        get() = FIndTVDetailsPresenter(this, this)
        set(value) {}

    override fun loadItems(presenter: FindVideoDetailsContact.Presenter) {
        when (video.fromSource) {
            FindVideo.FROM_BMOB -> presenter.loadTVItemsFromBmob(video.id)
            // Mango loading starts from page one; the base class's showItems appends each page it
            // receives.
            FindVideo.FROM_Mango -> presenter.loadFindVideoItemsFromMango(video.id, 1)
            FindVideo.FROM_TENCENT -> presenter.loadFindVideoItemsFromTencent(video)
            FindVideo.FROM_AIQIYI -> presenter.loadFindTVItemsFromAiqiyi(video.url)
            FindVideo.FROM_MIGU -> presenter.loadFindVideoItemsFromMigu(video)
            else -> showMsg("暂无剧集")
        }
    }

    override fun checkItem(position: Int) {
        itemsAdapter.setCheckedPosition(position)
    }

    companion object {
        /**
         * Opened from search for TV, cartoon and retyped Migu results.
         */
        fun start(context: Context, video: FindVideo) = BaseVideoDetailsActivity.start(context, FindTVDetailsActivity::class.java, video)
    }
}
