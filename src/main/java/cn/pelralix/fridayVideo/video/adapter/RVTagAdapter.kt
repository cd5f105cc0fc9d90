package cn.pelralix.fridayVideo.video.adapter

import android.widget.TextView

import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.data.bean.KeyValue

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RVTagAdapter(val keyValues: ArrayList<KeyValue>) : BaseQuickAdapter<KeyValue, BaseViewHolder>(R.layout.cell_tag_layout, keyValues) {
    /**
     * Index of the tag drawn selected. It starts on the first tag.
     */
    var checkedPosition: Int = 0

    override fun convert(helper: BaseViewHolder?, item: KeyValue?) {
        helper!!.setText(R.id.tvTagName, item!!.key)
        val tv = helper.getView<TextView>(R.id.tvTagName)
        // Checked against the holder's adapter position at bind time, so a new checkedPosition
        // shows only once cells rebind; a recycled cell loses the mark of its former position.
        tv.isSelected = helper.adapterPosition==checkedPosition
    }
}
