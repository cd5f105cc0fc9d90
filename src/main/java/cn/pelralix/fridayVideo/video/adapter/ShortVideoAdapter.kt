/*
 * Binds ShortVideo rows into feed cells: an author avatar, text counters and content, and an
 * embedded video player set up in list mode for each item.
 */
package cn.pelralix.fridayVideo.video.adapter

import android.widget.ImageView

import cn.jzvd.JZVideoPlayerStandard
import cn.pelralix.baselib.loadUrl
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.data.source.local.entity.ShortVideo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ShortVideoAdapter( videos: List<ShortVideo>?) : BaseQuickAdapter<ShortVideo, BaseViewHolder>(R.layout.cell_short_video_layout, videos) {

    override fun convert(helper: BaseViewHolder?, item: ShortVideo?) {
        val iv = helper!!.getView<ImageView>(R.id.ivUser)
        if (item!!.userImgUrl.isNotEmpty()) {
            iv.loadUrl(item.userImgUrl)
        }

        helper.setText(R.id.tvUserName, item.userName)
                .setText(R.id.tvTime, item.time).setText(R.id.tvLike, item.likeNum)
                .setText(R.id.tvComment, item.commentNum).setText(R.id.tvShare, item.shareNum)
                .setText(R.id.tvContent, item.content).setText(R.id.tvDislike, item.dislikeNum)
        val jzVideo = helper.getView<JZVideoPlayerStandard>(R.id.jzShortVideo)
        // Sets up the recycled player again for this row's videoUrl in list-window mode, titled
        // with userName.
        jzVideo.setUp(item.videoUrl, JZVideoPlayerStandard.SCREEN_WINDOW_LIST, item.userName)

        // Registers tvShare so taps on it reach the adapter's child-click listener instead of the
        // whole cell.
        helper.addOnClickListener(R.id.tvShare)
    }
}
