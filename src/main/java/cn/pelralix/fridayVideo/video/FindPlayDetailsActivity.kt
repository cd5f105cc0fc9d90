/*
 * Details screen for a variety show, built on the shared video details screen, which picks the
 * episode loader from the video's source. Three sources have a loader here; any other source shows
 * a no-episodes message instead of loading.
 */
package cn.pelralix.fridayVideo.video

import android.content.Context
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.video.adapter.VideoItemDetailsAdapter
import cn.pelralix.fridayVideo.video.base.BaseVideoDetailsActivity
import cn.pelralix.fridayVideo.video.contact.FindVideoDetailsContact
import cn.pelralix.fridayVideo.video.presenter.FIndPlayDetailsPresenter

/**
 * A variety show with its episodes.
 */
class FindPlayDetailsActivity : BaseVideoDetailsActivity() {
    override val itemsAdapter = VideoItemDetailsAdapter()

    override var presenter: FindVideoDetailsContact.Presenter
        get() = FIndPlayDetailsPresenter(this, this)
        set(value) {}

    /**
     * Called by the base class after the video is read from the intent, so video is already set
     * here.
     */
    override fun loadItems(presenter: FindVideoDetailsContact.Presenter) {
        when (video.fromSource) {
            FindVideo.FROM_BMOB -> presenter.loadTVItemsFromBmob(video.id)
            FindVideo.FROM_Mango -> presenter.loadFindVideoItemsFromMango(video.id, 1)
            FindVideo.FROM_TENCENT -> presenter.loadFindVideoItemsFromTencent(video)
            else -> showMsg("暂无剧集")
        }
    }

    override fun checkItem(position: Int) {
        itemsAdapter.setCheckedPosition(position)
    }

    companion object {
        /**
         * Lets callers open this screen without knowing the base class's extra key.
         */
        fun start(context: Context, video: FindVideo) = BaseVideoDetailsActivity.start(context, FindPlayDetailsActivity::class.java, video)
    }
}
