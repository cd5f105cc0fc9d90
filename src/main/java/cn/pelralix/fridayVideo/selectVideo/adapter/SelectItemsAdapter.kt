/*
 * Shows each KeyValue filter option as a tag cell labelled with its key, and marks as selected
 * only the cell whose adapter position equals checkPosition, which starts at the first row.
 */
package cn.pelralix.fridayVideo.selectVideo.adapter

import android.widget.TextView

import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.data.bean.KeyValue

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 筛选菜单的列表
 */
class SelectItemsAdapter(data: MutableList<KeyValue>?) : BaseQuickAdapter<KeyValue, BaseViewHolder>(R.layout.cell_tag_layout, data) {

    //点亮条目的位置
    var checkPosition: Int = 0

    override fun convert(helper: BaseViewHolder?, item: KeyValue?) {
        val tvCell = helper!!.getView<TextView>(R.id.tvTagName)
        tvCell.text = item!!.key
        tvCell.isSelected = helper.adapterPosition == checkPosition
    }

    /**
     * 设置点亮的位置
     */
    fun setCheckPoint(checkPosition: Int) {
        this.checkPosition = checkPosition
        // Redraws every row so that the old highlight is cleared as well as the new one set,
        // because convert decides selection row by row.
        notifyDataSetChanged()
    }
}
