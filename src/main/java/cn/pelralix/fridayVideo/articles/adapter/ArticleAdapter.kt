/*
 * Binds each Article to a list row showing its title, description, optional header image, and a
 * share panel that appears only when canShare is set. When shareNum is above zero, the row shows
 * the remaining count, selects the code and share icons and shows the price in red. When shareNum
 * is zero, the count text reads as sold out and the price turns gray. Clicks on ivShare are passed
 * to the adapter's child-click listener.
 */
package cn.pelralix.fridayVideo.articles.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.pelralix.baselib.loadUrl
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.data.bean.Article

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.jetbrains.anko.textColor

//文章列表适配器
class ArticleAdapter(layoutResId: Int, data: List<Article>?) :
    BaseQuickAdapter<Article, BaseViewHolder>(layoutResId, data) {

    /**
     * Both helper and item are treated as non-null, so a null from the base adapter throws at the
     * !!.
     */
    override fun convert(helper: BaseViewHolder?, item: Article?) {
        helper!!.setText(R.id.tvTitle, item!!.title)
                .setText(R.id.tvDesc, item.desc)
        val iv = helper.getView<ImageView>(R.id.ivHeader)
        // Without an image, the header view is hidden; with one it shows again, as a recycled row may
        // have hidden it.
        if (item.image != null) {
            iv.visibility = View.VISIBLE
            loadUrl(iv,item.image!!.url)
        } else {
            iv.visibility = View.GONE
        }
        val llManager = helper.getView<LinearLayout>(R.id.llManager)
        val line = helper.getView<View>(R.id.vLine)
        if (item.canShare) {
            llManager.visibility = View.VISIBLE
            line.visibility = View.VISIBLE
        } else {
            llManager.visibility = View.GONE
            line.visibility = View.GONE
        }
        val ivCode = helper.getView<ImageView>(R.id.ivCode)
        val tvCodeValue = helper.getView<TextView>(R.id.tvCodeValue)
        val tvShareNum = helper.getView<TextView>(R.id.tvNum)
        val ivShare = helper.getView<ImageView>(R.id.ivShare)
        // Both branches set all four share views, so a recycled row never keeps the previous
        // article's selection or colour. The price text is the same in both branches; only its
        // colour differs.
        if (item.shareNum > 0) {
            tvShareNum.text = mContext.getString(R.string.fmt_share_num, item.shareNum)
            ivCode.isSelected = true
            ivShare.isSelected =true
            tvCodeValue.textColor = mContext.resources.getColor(R.color.text_color_red)
            tvCodeValue.text = "${item.price}积分"
        } else {
            tvShareNum.text = "已抢完"
            tvCodeValue.textColor = mContext.resources.getColor(R.color.text_color_gray)
            tvCodeValue.text = "${item.price}积分"
            ivCode.isSelected = false
            ivShare.isSelected = false
        }
        helper.addOnClickListener(R.id.ivShare)
    }
}
