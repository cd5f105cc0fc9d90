/*
 * Shows FindVideoItem entries as detail cells with the item's desc as the title, an image, a fixed
 * level label and an optional info line, and highlights one position. The highlighted index is
 * checkPosition. setCheckedPosition changes it and rebinds all cells, while assigning the public
 * field directly leaves cells unchanged until they next bind.
 */
package cn.pelralix.fridayVideo.video.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.pelralix.baselib.loadUrl
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideoItem

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class VideoItemDetailsAdapter(collection: MutableList<FindVideoItem>? = null) : BaseQuickAdapter<FindVideoItem, BaseViewHolder>(R.layout.cell_video_item_details_layout, collection) {
    var checkPosition: Int = 0

    override fun convert(helper: BaseViewHolder?, item: FindVideoItem?) {
        helper!!.setText(R.id.tvName, item!!.desc)
        val tvLevelName = helper.getView<TextView>(R.id.tvLevelName)
        // Hidden first, so any level other than 1 or 2 ends up hidden.
        tvLevelName.visibility = View.GONE
        val llItem = helper.getView<LinearLayout>(R.id.llItem)
        when (item.level) {
            0 -> {
                tvLevelName.visibility = View.GONE
            }
            // Here the label text is fixed per level rather than taken from levelName.
            1 -> {
                tvLevelName.visibility = View.VISIBLE
                tvLevelName.text = "VIP"
            }
            2 -> {
                tvLevelName.visibility = View.VISIBLE
                tvLevelName.text = "用劵"
            }
        }

        val iv = helper.getView<ImageView>(R.id.ivItem)
        if (item.imgUrl.isNotEmpty()) {
            iv.loadUrl(item.imgUrl)
        }

        val tvInfo = helper.getView<TextView>(R.id.tvItemInfo)
        // Empty info collapses the line with GONE, so it takes no space.
        if (item.info.isEmpty()) {
            tvInfo.visibility = View.GONE
        } else {
            tvInfo.text = item.info
            tvInfo.visibility = View.VISIBLE
        }

        llItem.isSelected = helper.adapterPosition==checkPosition
    }

    fun setCheckedPosition(position: Int) {
        checkPosition = position
        notifyDataSetChanged()
    }

}
