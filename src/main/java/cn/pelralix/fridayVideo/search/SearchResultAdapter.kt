/*
 * Binds each FindVideo search result to one list row, showing its name and its video type name.
 */
package cn.pelralix.fridayVideo.search

import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SearchResultAdapter(videos: List<FindVideo>?): BaseQuickAdapter<FindVideo, BaseViewHolder>(R.layout.cell_search_result_layout, videos) {
    override fun convert(helper: BaseViewHolder?, item: FindVideo?) {
        // setText returns the holder, so both text views of the row are filled in one chained
        // call.
        helper!!.setText(R.id.tvVideoName, item!!.name)
                .setText(R.id.tvVideoType, item.videoTypeName)
    }
}
