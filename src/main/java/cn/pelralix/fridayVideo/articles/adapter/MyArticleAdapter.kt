/*
 * Binds articles to cell_my_article_layout rows, showing the title, description, optional header
 * image, and the price and share count through format strings. Unlike ArticleAdapter, it applies
 * no share-state styling. It registers tvEdit and tvAddNum for child clicks, which
 * MyArticlesActivity receives.
 */
package cn.pelralix.fridayVideo.articles.adapter

import android.view.View
import android.widget.ImageView

import cn.pelralix.baselib.loadUrl
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.data.bean.Article

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

//我的发布文章适配器
class MyArticleAdapter(data: MutableList<Article>?) : BaseQuickAdapter<Article, BaseViewHolder>(R.layout.cell_my_article_layout, data) {

    override fun convert(helper: BaseViewHolder?, item: Article?) {
        helper!!.setText(R.id.tvTitle, item!!.title)
                .setText(R.id.tvDesc, item.desc)
        val iv = helper.getView<ImageView>(R.id.ivHeader)
        // The header is made visible again when an image exists, because a recycled row may have
        // hidden it.
        if (item.image != null) {
            iv.visibility = View.VISIBLE
            loadUrl(iv,item.image!!.url)
        } else {
            iv.visibility = View.GONE
        }
        helper.setText(R.id.tvCodeValue,mContext.getString(R.string.fmt_code_num, item.price))
        helper.setText(R.id.tvNum,mContext.getString(R.string.fmt_share_num, item.shareNum))

        helper.addOnClickListener(R.id.tvEdit)
        helper.addOnClickListener(R.id.tvAddNum)
    }
}
