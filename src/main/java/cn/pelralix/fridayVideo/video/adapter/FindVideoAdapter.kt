/*
 * Binds FindVideo rows into list cells showing a cover image, level and info badges, a name and a
 * code, and routes a tap to a details screen. convert fills each recycled cell from its item and
 * attaches a click listener that captures that item. The listener first checks for a session
 * through isLogin on items whose level is above zero, then dispatches on videoType.
 */
package cn.pelralix.fridayVideo.video.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.bmob.v3.BmobUser
import cn.pelralix.baselib.loadUrl
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.account.LoginActivity
import cn.pelralix.fridayVideo.config.VideoType
import cn.pelralix.fridayVideo.data.bean.MyUser
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.video.FindPlayDetailsActivity
import cn.pelralix.fridayVideo.video.FindTVDetailsActivity
import cn.pelralix.fridayVideo.video.MovieDetailsActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FindVideoAdapter( videos: List<FindVideo>?) : BaseQuickAdapter<FindVideo, BaseViewHolder>(R.layout.cell_find_video_layout, videos) {

    override fun convert(helper: BaseViewHolder?, item: FindVideo?) {
        val iv = helper!!.getView<ImageView>(R.id.ivVideo)
        if (item!!.imgUrl.isNotEmpty()) {
            iv.loadUrl(item.imgUrl)
        }

        //level
        // Both badges are hidden when empty, so a recycled cell does not keep another item's badge.
        if (item.levelName.isNotEmpty()) {
            helper.getView<TextView>(R.id.tvLevelName).visibility = View.VISIBLE
            helper.setText(R.id.tvLevelName, item.levelName)
        } else {
            helper.getView<TextView>(R.id.tvLevelName).visibility = View.GONE
        }

        //hot
        val tvInfo = helper.getView<TextView>(R.id.tvNewItemName)
        if (item.iconInfo.isNotEmpty()) {
            tvInfo.visibility = View.VISIBLE
            tvInfo.text = item.iconInfo
        } else {
            tvInfo.visibility = View.GONE
        }

        //name
        helper.setText(R.id.tvName, item.name)

        //code
        val tvCode = helper.getView<TextView>(R.id.tvCode)
        // code is nullable here, so isNullOrEmpty hides the badge for both null and empty values.
        if (!item.code.isNullOrEmpty()) {
            tvCode.visibility = View.VISIBLE
            tvCode.text = item.code
        } else {
            tvCode.visibility = View.GONE
        }


        //click
        helper.itemView.setOnClickListener {
            // A positive level marks gated content: a logged-out user is sent to LoginActivity and
            // no details screen opens, while level 0 opens directly.
            if (item.level>0 && !isLogin()) {
                //need login
                mContext.startActivity(Intent(mContext, LoginActivity::class.java))
            } else {
                when (item.videoType) {
                    VideoType.TV -> FindTVDetailsActivity.start(mContext, item)
                    VideoType.MOVIE -> MovieDetailsActivity.start(mContext, item)
                    VideoType.PLAY -> FindPlayDetailsActivity.start(mContext, item)
                    // CARTOON items share the TV details screen.
                    VideoType.CARTOON -> FindTVDetailsActivity.start(mContext, item)
                }
            }
        }

    }

    /**
     * True when the Bmob SDK returns a current MyUser; any exception thrown while reading it
     * counts as logged out.
     */
    fun isLogin(): Boolean {
        return try {
            val user = BmobUser.getCurrentUser(MyUser::class.java)
            user != null
        } catch(e: Exception) {
            false
        }
    }

}
