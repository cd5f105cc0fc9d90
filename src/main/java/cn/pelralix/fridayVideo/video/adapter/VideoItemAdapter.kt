/*
 * Lists FindVideoItem entries with a name and level badge and marks one cell as selected. The
 * selected index lives in checkPosition and changes only through setCheckedPosition, which rebinds
 * every visible cell so the old mark clears.
 */
package cn.pelralix.fridayVideo.video.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideoItem

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class VideoItemAdapter(items: MutableList<FindVideoItem>? = null) : BaseQuickAdapter<FindVideoItem, BaseViewHolder>(R.layout.cell_video_item_layout, items) {
    private var checkPosition: Int = 0

    override fun convert(helper: BaseViewHolder?, item: FindVideoItem?) {
        helper!!.setText(R.id.tvName, item!!.name)
        val tvLevelName = helper.getView<TextView>(R.id.tvLevelName)
        val llItem = helper.getView<RelativeLayout>(R.id.llItem)
        // Levels 1 and 2 both show levelName; any other value except 0 leaves the badge as the
        // recycled cell had it.
        when (item.level) {
            0 -> {
                tvLevelName.visibility = View.GONE
            }
            1 -> {
                tvLevelName.visibility = View.VISIBLE
                tvLevelName.text = item.levelName
            }
            2 -> {
                tvLevelName.visibility = View.VISIBLE
                tvLevelName.text = item.levelName
            }
        }

        llItem.isSelected = helper.adapterPosition==checkPosition
    }

    /**
     * For example, setCheckedPosition(2) rebinds all cells, and only the holder at adapter
     * position 2 gets isSelected.
     */
    fun setCheckedPosition(position: Int) {
        checkPosition = position
        notifyDataSetChanged()
    }

}
