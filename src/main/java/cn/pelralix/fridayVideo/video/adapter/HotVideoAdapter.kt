/*
 * Does the same binding and tap routing as the find list, using the hot list layout, except in the
 * MOVIE branch. convert fills the badges, name and code for each cell and sets a click listener
 * that holds the bound item. Taps on level-gated items with no session go to LoginActivity, and
 * other taps dispatch on videoType. A movie reaches MovieDetailsActivity as a fresh FindVideo
 * rather than as the list item itself.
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

class HotVideoAdapter( videos: List<FindVideo>?) : BaseQuickAdapter<FindVideo, BaseViewHolder>(R.layout.cell_hot_find_video_layout, videos) {

    override fun convert(helper: BaseViewHolder?, item: FindVideo?) {
        // helper and item are force-unwrapped, so a null from the base adapter throws here.
        val iv = helper!!.getView<ImageView>(R.id.ivVideo)
        if (item!!.imgUrl.isNotEmpty()) {
            iv.loadUrl(item.imgUrl)
        }

        //level
        // Hidden when empty, so a recycled cell does not keep another item's badge.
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
        // code may be null, and isNullOrEmpty hides the badge for both null and empty values.
        if (!item.code.isNullOrEmpty()) {
            tvCode.visibility = View.VISIBLE
            tvCode.text = item.code
        } else {
            tvCode.visibility = View.GONE
        }


        //click
        helper.itemView.setOnClickListener {
            // Level 0 opens freely; any positive level with no current user, such as level 1 while
            // logged out, starts the login screen instead of the details screen.
            if (item.level>0 && !isLogin()) {
                //need login
                mContext.startActivity(Intent(mContext, LoginActivity::class.java))
            } else {
                when (item.videoType) {
                    VideoType.TV -> {
                        FindTVDetailsActivity.start(mContext, item)
                    }
                    VideoType.MOVIE -> {
                        // Builds a new FindVideo from item.url, as the row's other readers pass it.
                        // Only level, name, desc, truePrice and price are copied across here.
                        val findVideo = FindVideo(item.url)
                        findVideo.level = item.level
                        findVideo.name = item.name
                        findVideo.desc = item.desc
                        findVideo.truePrice = item.truePrice
                        findVideo.price = item.price
                        MovieDetailsActivity.start(mContext, findVideo)
                    }
                    VideoType.PLAY -> {
                        FindPlayDetailsActivity.start(mContext, item)
                    }
                    // CARTOON reuses the TV details screen and receives the original item.
                    VideoType.CARTOON -> {
                        FindTVDetailsActivity.start(mContext, item)
                    }
                }
            }
        }

    }

    /**
     * True only when the Bmob SDK yields a non-null current MyUser; a thrown exception is read as
     * logged out.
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
