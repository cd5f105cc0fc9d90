/*
 * Binds watch-record videos into list cells showing name, info text and poster. A tap on a cell
 * opens the details screen that fits the video's type. The BaseQuickAdapter base class supplies
 * the row list and mContext.
 */
package cn.pelralix.fridayVideo.home.adapter

import android.widget.ImageView

import cn.pelralix.baselib.loadUrl
import cn.pelralix.baselib.log
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.config.VideoType
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.video.FindPlayDetailsActivity
import cn.pelralix.fridayVideo.video.FindTVDetailsActivity
import cn.pelralix.fridayVideo.video.MovieDetailsActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RecordsAdapter(records: List<FindVideo>?) :
        BaseQuickAdapter<FindVideo, BaseViewHolder>(R.layout.cell_record_layout, records) {

    /**
     * Both arguments are force-unwrapped, so a null holder or item throws. The click listener is
     * replaced on every bind, so a recycled view always opens the item it currently shows.
     */
    override fun convert(helper: BaseViewHolder?, item: FindVideo?) {
        helper!!.setText(R.id.tvName, item!!.name)
                .setText(R.id.tvVideoInfo, item.iconInfo)
        val ivVideo: ImageView = helper.getView(R.id.ivVideo)
        ivVideo.loadUrl(item.imgUrl)

        helper.itemView.setOnClickListener {
            log("成功点击${item.name}")
            openVideo(item)
        }
    }

    // Video type codes: 11 TV, 12 movie, 13 variety show, 14 cartoon
    private fun openVideo(video: FindVideo) {
        // There is no else branch, so a type other than these four opens nothing. CARTOON reuses
        // the TV details screen.
        when (video.videoType) {
            VideoType.TV -> { FindTVDetailsActivity.start(mContext, video)}
            VideoType.MOVIE -> { MovieDetailsActivity.start(mContext, video)}
            VideoType.PLAY -> { FindPlayDetailsActivity.start(mContext, video)}
            VideoType.CARTOON -> { FindTVDetailsActivity.start(mContext, video)}
        }
    }
}
